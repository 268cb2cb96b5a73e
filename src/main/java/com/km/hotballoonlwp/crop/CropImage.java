/*
 * Decodes the image at the path from its intent into a CropImageView, then ends through one of two
 * handlers: save writes the cropped bitmap and returns RESULT_OK, and cancel returns
 * RESULT_CANCELED. With no path or an undecodable file it finishes at once as canceled, before any
 * layout is set, so mCropImageView stays null.
 */
package com.km.hotballoonlwp.crop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.km.hotballoonlwp.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the image at the "image-path" extra to a square that the user places, and writes it as
 * JPEG to temp_<imagecode>.jpg at the external storage root. The box is always square, which is
 * what the "squareCrop" extra asks for.
 */
public class CropImage extends Activity {

	private CropImageView mCropImageView;
	private String mImageCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = getIntent().getStringExtra("image-path");
		mImageCode = getIntent().getStringExtra("imagecode");
		Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		setContentView(R.layout.crop_image);
		mCropImageView = (CropImageView) findViewById(R.id.crop_image_view);
		mCropImageView.setImageBitmap(bitmap);
	}

	public void save(View view) {
		// A missing imagecode extra is concatenated as the text null, giving temp_null.jpg.
		File file = new File(Environment.getExternalStorageDirectory(), "temp_" + mImageCode + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			mCropImageView.getCroppedBitmap().compress(Bitmap.CompressFormat.JPEG, 90, out);
			// RESULT_OK is set after compress returns; an IOException from opening or closing the
			// file switches it to RESULT_CANCELED.
			setResult(RESULT_OK);
		} catch (IOException e) {
			e.printStackTrace();
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	public void cancel(View view) {
		setResult(RESULT_CANCELED);
		finish();
	}
}
