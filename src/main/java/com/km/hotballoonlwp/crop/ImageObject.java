/*
 * Holds a bitmap, a Resources object and an int shape code that is set after construction and is 0
 * until then.
 */
package com.km.hotballoonlwp.crop;

import android.content.res.Resources;
import android.graphics.Bitmap;

/**
 * A cropped image with the resources it was made with and the shape it was cropped to.
 */
public class ImageObject {

	private Bitmap mBitmap;
	private Resources mResources;
	private int mShape;

	public ImageObject(Bitmap bitmap, Resources res) {
		mBitmap = bitmap;
		mResources = res;
	}

	public void setShape(int shape) {
		mShape = shape;
	}
}
