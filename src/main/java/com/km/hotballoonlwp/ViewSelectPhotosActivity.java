/*
 * Shows the images saved in the external-storage folder named by app_name in a grid, newest first.
 * A long press deletes an image after confirmation, and cropping a gallery picture adds one. The
 * add path runs from cropImage to a gallery pick, then to CustomPicker, which calls
 * onImageSelected at once, then to the CropImage screen, and ends by reading a temp file at the
 * storage root and saving it as a PNG in the folder. onResume rescans the folder, and because it
 * runs after onActivityResult, a just-saved crop appears on return. The static code tracks which
 * image is being cropped across these screens.
 */
package com.km.hotballoonlwp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.km.hotballoonlwp.Utils.BitmapUtil;
import com.km.hotballoonlwp.Utils.IOUtilities;
import com.km.hotballoonlwp.Utils.UIUtils;
import com.km.hotballoonlwp.adapter.ViewBubblePhotoAdapter;
import com.km.hotballoonlwp.crop.CropImage;
import com.km.hotballoonlwp.crop.ImageObject;
import com.km.hotballoonlwp.listener.OnImageSelectedListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

public class ViewSelectPhotosActivity extends Activity implements AdapterView.OnItemLongClickListener, OnImageSelectedListener {

	// for crop image
	private final int REQUEST_CODE_ADD_IMAGE = 1000;

	private Uri mFileUri;
	private File myDir;
	private ArrayList<File> listFile;
	private GridView mGridViewPhotos;
	/**
	 * Static, so every instance shares it; set to CODE_SELECTED_PIC before cropping and checked
	 * when the crop returns.
	 */
	private static String code = null;
	private final int CROP_REQUEST_GALLERY_IMG = 102;
	private String CODE_SELECTED_PIC = "selected_pic";
	protected String mStringImagePath;
	private int shape;
	private int frameIndex;
	private String resulPathBig;
	private ViewBubblePhotoAdapter adapter;
	AdView adView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_bubbles_photos);
		if (savedInstanceState != null) {
			// code is static, so it is lost when the process is killed under the crop screen.
			code = savedInstanceState.getString("code");
		}

		adView = (AdView) findViewById(R.id.adView);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		UIUtils.activityOpenAnim(this);

		mGridViewPhotos = (GridView) findViewById(R.id.gridview_calendars);

		// The same folder that saveCroppedBitmap writes into and
		// UIUtils.getCroppedFileList reads.
		String root = Environment.getExternalStorageDirectory().toString();
		myDir = new File(root + "/" + getString(R.string.app_name));
		if (!myDir.exists()) {
			myDir.mkdirs();
		}

		listFile = UIUtils.getListFiles(myDir);

		// Files compare by path, so reverse order puts CroppedImage-<millis>.png names with larger
		// timestamps first, which is newest first while the timestamps have the same number of
		// digits.
		Collections.sort(listFile, Collections.reverseOrder());

		adapter = new ViewBubblePhotoAdapter(this, listFile);
		mGridViewPhotos.setAdapter(adapter);
		mGridViewPhotos.setOnItemLongClickListener(this);

		UIUtils.activityOpenAnim(this);
	}

	@Override
	protected void onPause() {
		UIUtils.activityCloseAnim(this);
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	public void refresh() {
		mGridViewPhotos.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

		// position indexes listFile, the same list the adapter shows, so the dialog acts on the
		// item that was pressed.
		String filePath = listFile.get(position).getPath();
		final File file = new File(filePath);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setMessage(R.string.decision);
		alertDialogBuilder.setPositiveButton(R.string.positive_button,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Removing the entry from listFile and resetting the adapter keeps the
						// grid in step with the folder; if the file is already gone, nothing
						// changes.
						if (file.exists()) {
							file.delete();
							listFile.remove(position);
							refresh();
						}
					}
				});
		alertDialogBuilder.setNegativeButton(R.string.negative_button,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}

	// for crop image from gallery
	private void cropImageFromGallery() {
		Intent intentgallery = new Intent(Intent.ACTION_PICK);
		intentgallery.setType("image/*");
		intentgallery.setAction(Intent.ACTION_PICK);
		startActivityForResult(intentgallery, REQUEST_CODE_ADD_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CODE_ADD_IMAGE:
			if (resultCode == Activity.RESULT_OK) {
				mFileUri = data.getData();
				// The picked content Uri is turned into a file path; onImageSelected passes
				// mStringImagePath to CropImage.
				mStringImagePath = BitmapUtil.getPath(this, mFileUri);

				code = CODE_SELECTED_PIC;

				startCropImageActivity(mStringImagePath, CROP_REQUEST_GALLERY_IMG, 0, data, code);
			}
			break;
		case CROP_REQUEST_GALLERY_IMG:
			if (resultCode == Activity.RESULT_OK) {
				// The crop result is read from temp_selected_pic.jpg at the external storage root,
				// not from the returned Intent.
				String filePath = "" + Environment.getExternalStorageDirectory();
				if (code.equals(CODE_SELECTED_PIC)) {
					filePath += (File.separator + "temp_selected_pic.jpg");
					resulPathBig = filePath;
				}

				if (filePath != null) {
					Bitmap bitmap = getBitmapFromPath(filePath);
					if (bitmap != null) {
						ImageObject img = new ImageObject(bitmap, getResources());
						img.setShape(shape);
						setImage(bitmap, code);
					}
				}
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private Bitmap getBitmapFromPath(String resultPath) {

		Bitmap bitmap = null;
		InputStream is = null;
		try {
			is = new FileInputStream(resultPath);
			// The first pass only fills options with the image size. The stream is then closed and
			// reopened because the bounds pass has consumed it, and the second pass decodes the
			// full image with default options. A missing file yields null.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(is, null, options);
			BitmapFactory.Options newImageOptions = new BitmapFactory.Options();
			IOUtilities.closeStream(is);

			is = new FileInputStream(resultPath);
			bitmap = BitmapFactory.decodeStream(is, null, newImageOptions);

		} catch (FileNotFoundException e) {
			return bitmap;
		} finally {
			IOUtilities.closeStream(is);
		}
		return bitmap;
	}

	public void startCropImageActivity(String path, int reqCode, int resource, Intent intent, String imageCode) {
		// CustomPicker calls onImageSelected from its constructor, so the crop screen starts
		// during this call; the arguments are not read here.
		new CustomPicker(this, this);
	}

	@Override
	public void onImageSelected(final int selectedShape) {
		shape = selectedShape;
		Intent myintent = new Intent();
		myintent.putExtra("shape", selectedShape);
		switch (selectedShape) {
		// Only shape 1 adds the frame and square-crop extras, and CustomPicker only ever passes 1.
		case 1:
			myintent.putExtra("selectedFrame", frameIndex);
			myintent.putExtra("squareCrop", "squareCrop");
			break;
		}
		myintent.setClass(this, CropImage.class);

		// With no path, the toast is shown but the crop screen still starts, without an image-path
		// extra.
		if (mStringImagePath != null) {
			myintent.putExtra("image-path", mStringImagePath);
			myintent.putExtra("imagecode", code);
		} else {
			Toast.makeText(getApplicationContext(), getString(R.string.msg_unable_to_load_image), Toast.LENGTH_SHORT).show();
		}
		startActivityForResult(myintent, CROP_REQUEST_GALLERY_IMG);
	}

	public void setImage(Bitmap bitmap, String code) {
		if (bitmap != null) {
			Bitmap bitmapBig = null;
			// The bitmap argument only gates the call; what gets saved is a second decode of
			// resulPathBig, the temp crop file.
			if (resulPathBig != null) {
				bitmapBig = getBitmapFromPath(resulPathBig);
			}
			if (bitmapBig != null) {
				saveCroppedBitmap(bitmapBig, CODE_SELECTED_PIC);
			}
		}
	}

	private void saveCroppedBitmap(Bitmap bitmap, String code) {

		// The millisecond timestamp keeps names unique and makes the reverse sort put the newest
		// first.
		String fname = "CroppedImage-" + System.currentTimeMillis() + ".png";

		File file = new File(myDir, fname);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// PNG is lossless, so the quality value 90 has no effect. A failed write is only
			// logged, and its partial file is closed and removed.
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			IOUtilities.closeStream(out);
			file.delete();
		}
	}

	@Override
	protected void onResume() {
		// Rebuilt from disk on every resume rather than patched, so saves and deletions made
		// elsewhere also show.
		listFile = UIUtils.getListFiles(myDir);

		Collections.sort(listFile, Collections.reverseOrder());

		adapter = new ViewBubblePhotoAdapter(this, listFile);
		mGridViewPhotos.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		super.onResume();

		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Pairs with the restore of code in onCreate.
		outState.putString("code", code);
	}

	public void cropImage(View view) {
		cropImageFromGallery();
	}
	
	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
}
