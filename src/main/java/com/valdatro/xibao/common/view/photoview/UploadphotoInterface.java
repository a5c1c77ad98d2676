package com.valdatro.xibao.common.view.photoview;

/**
 * Interface for the dismiss big photo callback
 */
public interface UploadphotoInterface {

	/**
	 * Interface definition for a callback to be invoked when the big photo is tapped with a single
	 * tap.
	 *
	 */
	interface OnSingleTapDismissBigPhotoListener {

		/**
		 * A callback to receive the dismiss big photo event.
		 */
		void onDismissBigPhoto();
	}

}
