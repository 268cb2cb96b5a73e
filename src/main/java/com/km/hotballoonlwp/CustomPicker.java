/*
 * Chooses a crop shape without showing anything: constructing it saves shape index 1 through
 * PreferenceUtil, then calls the listener with 1, so the caller's callback runs before the
 * constructor returns.
 */
package com.km.hotballoonlwp;

import android.app.Dialog;
import android.content.Context;

import com.km.hotballoonlwp.Utils.PreferenceUtil;
import com.km.hotballoonlwp.listener.OnImageSelectedListener;

public class CustomPicker {

	private OnImageSelectedListener mImageSelectedListener;
	private Context mContext;
	public Dialog mDialog;

	public CustomPicker(Context context, OnImageSelectedListener imageSelectedListener) {
		mContext = context;
		mImageSelectedListener = imageSelectedListener;
		init();
	}

	// always selects the square shape
	private void init() {
		// Saved before the callback, so a listener that reads PreferenceUtil.getIndexShape already
		// sees 1.
		PreferenceUtil.setIndexShape(mContext, 1);
		mImageSelectedListener.onImageSelected(1);
	}
}
