/*
 * Round image that replaces the avatar in several steps. A click opens the action sheet. The
 * chosen entry starts the camera or the gallery through mFragment. The host fragment must pass its
 * results on to onActivityResult here, which decodes the picked image, crops it, writes a JPEG to
 * the cache directory and calls the listener. setFragment and setFragmentManager must both be
 * called before a click does anything.
 */
package com.valdatro.xibao.common.view.circlephoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.valdatro.xibao.common.view.actionsheet.AndroidActionSheetFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 可换头像的圆形图片：点击后选“拍照”或“从相册选择”，由 setFragment 给出的片段启动相机或相册；
 * 结果经片段的 onActivityResult 转给本视图的 onActivityResult，裁成居中的正方形、缩到 AVATAR_SIZE，
 * 存为缓存目录里的 JPEG 文件，再回调 AfterCropListener.afterCrop(图片, 文件路径)。
 */
public class AvatarImageView extends RoundImageView {

	public interface AfterCropListener {
		void afterCrop(Bitmap photo, String imageUrl);
	}

	/**
	 * Request codes the host fragment passes back; results with any other code are ignored.
	 */
	public static final int REQUEST_CAMERA = 0x4a01;
	public static final int REQUEST_GALLERY = 0x4a02;
	/** 头像边长（像素） */
	private static final int AVATAR_SIZE = 300;

	private FragmentManager mFragmentManager;
	private Fragment mFragment;
	private String mAccountName;
	private AfterCropListener mAfterCropListener;

	public AvatarImageView(Context context) {
		this(context, null);
	}

	public AvatarImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Makes the view respond to clicks even when used in a layout with no clickable attribute.
		setClickable(true);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				choosePhoto();
			}
		});
	}

	public void setFragmentManager(FragmentManager fragmentManager) {
		mFragmentManager = fragmentManager;
	}

	public void setFragment(Fragment fragment) {
		mFragment = fragment;
	}

	/** 用于头像文件名 */
	public void setAccountName(String accountName) {
		mAccountName = accountName;
	}

	public void setAfterCropListener(AfterCropListener listener) {
		mAfterCropListener = listener;
	}

	private void choosePhoto() {
		// If either fragment or manager is missing, the click does nothing.
		if (mFragment == null || mFragmentManager == null) {
			return;
		}
		AndroidActionSheetFragment.build(mFragmentManager)
				.setChoice(AndroidActionSheetFragment.Builder.CHOICE.ITEM)
				.setTitle("更换头像")
				.setTag("AvatarImageView")
				.setItems(new String[]{"拍照", "从相册选择"})
				.setOnItemClickListener(new AndroidActionSheetFragment.OnItemClickListener() {
					@Override
					public void onItemClick(int position) {
						// Position 0 matches "拍照" (take photo) in the items array and starts the
						// camera; any other position opens the gallery picker.
						if (position == 0) {
							// Without an output URI, a camera app returns its picture as a Bitmap
							// in the "data" extra, which onActivityResult reads.
							mFragment.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
						} else {
							Intent intent = new Intent(Intent.ACTION_PICK);
							intent.setType("image/*");
							mFragment.startActivityForResult(intent, REQUEST_GALLERY);
						}
					}
				}).show();
	}

	/** 片段收到的结果转到这里；不是本视图发出的请求就忽略 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled requests, results with no Intent and codes not sent from this view all return
		// without changes.
		if (resultCode != Activity.RESULT_OK || data == null
				|| (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY)) {
			return;
		}
		Bitmap picked = null;
		// The camera thumbnail extra is tried first. A gallery pick, or a camera result without
		// that extra, falls back to decoding the returned URI.
		if (requestCode == REQUEST_CAMERA && data.getExtras() != null
				&& data.getExtras().get("data") instanceof Bitmap) {
			picked = (Bitmap) data.getExtras().get("data");
		} else if (data.getData() != null) {
			picked = decode(data.getData());
		}
		if (picked == null) {
			return;
		}
		Bitmap avatar = crop(picked);
		// The file name is fixed per account, so each new avatar overwrites the last one. A null
		// account name uses "user".
		File file = new File(getContext().getCacheDir(),
				"avatar_" + (mAccountName == null ? "user" : mAccountName) + ".jpg");
		OutputStream out = null;
		try {
			out = new FileOutputStream(file);
			avatar.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			Log.e("AvatarImageView", "保存头像失败", e);
			return;
		} finally {
			// The stream is closed in the finally block on both the success and failure paths.
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
		}
		if (mAfterCropListener != null) {
			mAfterCropListener.afterCrop(avatar, file.getAbsolutePath());
		}
	}

	private Bitmap decode(Uri uri) {
		InputStream in = null;
		try {
			in = getContext().getContentResolver().openInputStream(uri);
			// openInputStream can return null, and decodeStream returns null for undecodable data.
			// Either way onActivityResult gets null and stops.
			return in == null ? null : BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			Log.e("AvatarImageView", "读取图片失败", e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ignored) {
				}
			}
		}
	}

	/** 取中间最大的正方形并缩到 AVATAR_SIZE */
	private Bitmap crop(Bitmap source) {
		// Example: an 800×600 image gives size 600 and x offset 100, so the middle 600×600 square
		// is taken and then scaled to 300×300. Squares of 300 or less are kept at their own size.
		int size = Math.min(source.getWidth(), source.getHeight());
		Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
				(source.getHeight() - size) / 2, size, size);
		return size > AVATAR_SIZE ? Bitmap.createScaledBitmap(square, AVATAR_SIZE, AVATAR_SIZE, true) : square;
	}
}
