/*
 * Search box with the same input, clear-icon and suggestion flow as ProjectSearchView, but its
 * label is hidden and the keyboard is dismissed by the field's window token. Typing attaches the
 * category autocomplete adapter and asks the SearchViewListener for fresh suggestions; empty text
 * hides the clear icon and the list. The keyboard search key calls onSearch with a null category
 * id, and a tapped suggestion calls it with that category's id. setAutoCompleteAdapter only stores
 * the adapter and sets the list height; the adapter goes onto the list on the next non-empty text
 * change.
 */
package com.valdatro.xibao.common.view.search;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdatro.xibao.R;
import com.valdatro.xibao.common.view.flowlayout.WholeListView;
import com.valdatro.xibao.module.entity.CategroyEntity;
import com.valdatro.xibao.module.performance.adapter.QuickAdapter;
import com.kristain.common.utils.StringUtils;

/**
 * 搜索框
 */

public class SearchView extends LinearLayout {
	private Context mContext;
	private EditText etInput;
	private WholeListView lvTips;
	private ImageView ivDelete;
	/**
	 * Hint adapter. It is shown only if the list has no adapter yet, and whether it is set
	 * controls adapter detachment on empty text.
	 */
	private ArrayAdapter<String> mHintAdapter;
	/**
	 * Category suggestions that feed the tap handler and the list height.
	 */
	private QuickAdapter<CategroyEntity> mAutoCompleteAdapter;
	private SearchViewListener mListener;
	private TextView text;

	/**
	 * 设置搜索回调接口
	 *
	 * @param listener
	 *            监听
	 */
	public void setSearchViewListener(SearchViewListener listener) {
		mListener = listener;
	}

	/**
	 * 回调接口
	 */
	public interface SearchViewListener {
		/**
		 * 提示词需要更新时呼叫
		 *
		 * @param text
		 *            搜索内容
		 */
		void onRefreshAutoComplete(String text);

		/**
		 * 点击搜索的按钮时呼叫
		 *
		 * @param text
		 *            搜索内容
		 */
		void onSearch(String text,String flag);

		/**
		 * Invoked after every text change with the full text; its result is ignored here.
		 */
		boolean isflag(String text);
	}

	public SearchView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.search_layout, this);
		initViews();
	}

	private void initViews() {
		etInput = (EditText) findViewById(R.id.search_et_input);
		lvTips = (WholeListView) findViewById(R.id.search_lv_tips);
		ivDelete = (ImageView) findViewById(R.id.search_iv_delete);
        text = (TextView) findViewById(R.id.text) ;
		// The label stays hidden in this variant.
		text.setVisibility(GONE);
		lvTips.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
									int i, long l) {
				// Reads the tapped row from the autocomplete adapter, so a tap relies on that
				// adapter being attached, as it is after any non-empty input.
				CategroyEntity text = mAutoCompleteAdapter.getItem(i);
				// This setText re-enters onTextChanged and makes the list visible, so the hide
				// below has to follow it.
				etInput.setText(text.getName());
				// Places the cursor after the chosen name.
				etInput.setSelection(text.getName().length());
				lvTips.setVisibility(View.GONE);
				notifyStartSearching(text.getName(),text.getId());
			}
		});
		/**
		 * 注册输入框内容变化监听器
		 */
		etInput.addTextChangedListener(new EditChangedListener());
		etInput.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reopens suggestions on a tap into the field only when some exist.
				if(mAutoCompleteAdapter == null || mAutoCompleteAdapter.isEmpty()){
					lvTips.setVisibility(View.GONE);
				}else {
					lvTips.setVisibility(View.VISIBLE);
				}


			}
		});

		/**
		 * 清空键的点击事件
		 */
		ivDelete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty text sends onTextChanged down its empty branch, which hides the list too.
				etInput.setText("");
				ivDelete.setVisibility(View.GONE);
			}
		});

		/**
		 * 键盘上搜索键监听
		 */
		etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int i,
										  KeyEvent keyEvent) {
				// Other editor actions are consumed by the true return without doing anything.
				if (i == EditorInfo.IME_ACTION_SEARCH) {
					lvTips.setVisibility(View.GONE);
					notifyStartSearching(etInput.getText().toString(),null);
				}
				return true;
			}
		});
	}

	/**
	 * 通知监听者 进行搜索操作
	 *
	 * @param text
	 */
	private void notifyStartSearching(String text,String categroyid) {
		if (mListener != null) {
			// Passes the field's text, not the argument; on an item tap the field was just set to
			// the name, so both agree.
			mListener.onSearch(etInput.getText().toString(), categroyid);
		}
		//隐藏软键盘
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard attached to the input field's window.
		imm.hideSoftInputFromWindow(etInput.getWindowToken(), 0);
	}

	/**
	 * 设置热搜框数据适配器
	 *
	 * @param adapter
	 */
	public void setTipsHintAdapter(ArrayAdapter<String> adapter) {
		this.mHintAdapter = adapter;
		// A list that already has an adapter keeps it.
		if (lvTips.getAdapter() == null) {
			lvTips.setAdapter(mHintAdapter);
		}
	}
	/**
	 * 搜索框输入监听
	 */
	private class EditChangedListener implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i2,
									  int i3) {
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i2,
								  int i3) {
			// Shows the list first, then hides it again when no autocomplete data exists yet, so
			// an empty list never stays open.
			if (!"".equals(charSequence.toString())) {
				lvTips.setVisibility(VISIBLE);
				ivDelete.setVisibility(View.VISIBLE);
				if (mAutoCompleteAdapter != null
						&& lvTips.getAdapter() != mAutoCompleteAdapter) {
					lvTips.setAdapter(mAutoCompleteAdapter);
					Log.e("count--->", mAutoCompleteAdapter.getViewTypeCount()+"");
				}
				// This uses the data present before onRefreshAutoComplete runs, so new suggestions
				// appear only on the next change or on a tap into the field.
				if(mAutoCompleteAdapter == null || mAutoCompleteAdapter.getCount()==0){
					lvTips.setVisibility(GONE);
				}
				if (mListener != null) {
					// 更新自动补全数据
					mListener.onRefreshAutoComplete(charSequence + "");
				}
			} else {
				ivDelete.setVisibility(View.GONE);
				if (mHintAdapter != null) {
					// Clears the list's adapter, whichever it is, when a hint adapter has been
					// set.
					lvTips.setAdapter(null);
				}
				lvTips.setVisibility(View.GONE);
			}

			if (mListener != null) {
				mListener.isflag(charSequence + "");
			}
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// Hides the list again after the edit completes if StringUtils reports the text empty.
			if(StringUtils.isEmpty(editable.toString())){
				lvTips.setVisibility(View.GONE);
			}
		}
	}

	public void setAutoCompleteAdapter(QuickAdapter<CategroyEntity> adapter) {
		// Passing null hides the list but leaves any adapter already attached to it.
		this.mAutoCompleteAdapter = adapter;
		if(mAutoCompleteAdapter==null){
			lvTips.setVisibility(GONE);
		}else{
			// Height grows linearly with the item count: 3 items at a dimension of 48.9px give 3 *
			// 48 = 144px.
			int item_height= mAutoCompleteAdapter.getCount()*(int)getResources().getDimension(R.dimen.text_size_40);
			lvTips.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, item_height));

		}
	}

}
