/*
 * Draws a bitmap scaled to fit and centered, with the crop rectangle mapped from image pixels to
 * view pixels as a white outline, and moves that rectangle in image pixels on drags.
 * setImageBitmap must come before getCroppedBitmap, which cuts from the full-resolution bitmap.
 */
package com.km.hotballoonlwp.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows an image fitted to the view with a square crop box, the largest the image holds, that the
 * user drags to place.
 */
public class CropImageView extends View {

	private Bitmap mBitmap;
	// the crop box in image pixels
	private Rect mCrop = new Rect();
	private float mLastX, mLastY;
	private Paint mBoxPaint = new Paint();

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mBoxPaint.setStyle(Paint.Style.STROKE);
		mBoxPaint.setStrokeWidth(4);
		mBoxPaint.setColor(Color.WHITE);
	}

	public void setImageBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
		// A 40 by 20 image gives side 20, left 10 and top 0, so the box starts at 10,0 to 30,20.
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		int left = (bitmap.getWidth() - side) / 2;
		int top = (bitmap.getHeight() - side) / 2;
		mCrop.set(left, top, left + side, top + side);
		invalidate();
	}

	public Bitmap getCroppedBitmap() {
		return Bitmap.createBitmap(mBitmap, mCrop.left, mCrop.top, mCrop.width(), mCrop.height());
	}

	// view pixels a image pixel takes
	private float getScale() {
		// A 400 by 400 view over a 40 by 20 image gives min(10, 20) = 10, leaving 100 empty pixels
		// above and below.
		return Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mBitmap == null) {
			return;
		}
		float scale = getScale();
		float left = (getWidth() - mBitmap.getWidth() * scale) / 2;
		float top = (getHeight() - mBitmap.getHeight() * scale) / 2;
		canvas.drawBitmap(mBitmap, null,
				new RectF(left, top, left + mBitmap.getWidth() * scale, top + mBitmap.getHeight() * scale), null);
		canvas.drawRect(left + mCrop.left * scale, top + mCrop.top * scale,
				left + mCrop.right * scale, top + mCrop.bottom * scale, mBoxPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mBitmap == null) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = event.getX();
			mLastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float scale = getScale();
			// Dividing by scale and truncating to int drops moves under one image pixel; mLast
			// advances only by the applied amount below, so the remainder counts toward the next
			// move.
			int dx = (int) ((event.getX() - mLastX) / scale);
			int dy = (int) ((event.getY() - mLastY) / scale);
			// the box stays inside the image
			dx = Math.max(-mCrop.left, Math.min(dx, mBitmap.getWidth() - mCrop.right));
			dy = Math.max(-mCrop.top, Math.min(dy, mBitmap.getHeight() - mCrop.bottom));
			mCrop.offset(dx, dy);
			// Because mLast follows the clamped box rather than the finger, a finger dragged past
			// an edge must come back past that point before the box moves back.
			mLastX += dx * scale;
			mLastY += dy * scale;
			invalidate();
			break;
		}
		return true;
	}
}
