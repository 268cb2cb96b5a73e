package com.km.hotballoonlwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.google.android.gms.ads.AdView;
import com.km.hotballoonlwp.Utils.ApplicationController;
import com.km.hotballoonlwp.Utils.BitmapUtil;
import com.km.hotballoonlwp.crop.CropImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PhotoScreenTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final File appDir = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));

	/** The gallery: answers a content:// Uri with the DATA path it is given, or with no row. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static so it can be set before Robolectric creates the provider; pick sets it on every
		 * call.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor has whatever columns the query asks for and one value per row, which
			// matches BitmapUtil's one-column DATA projection.
			MatrixCursor cursor = new MatrixCursor(projection);
			// A null path leaves the cursor empty, so moveToFirst fails and getPath gives null.
			if (path != null) {
				cursor.addRow(new Object[] { path });
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Writes a PNG, its left half leftColor and its right half rightColor. */
	static File photo(File file, int width, int height, int leftColor, int rightColor) throws Exception {
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(leftColor);
		// Columns from width / 2 on take rightColor: for width 40, x 0 to 19 are leftColor and 20
		// to 39 are rightColor.
		for (int x = width / 2; x < width; x++) {
			for (int y = 0; y < height; y++) {
				bitmap.setPixel(x, y, rightColor);
			}
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so decoding gives back exactly these colours, which exact-colour
			// pixel counts rely on.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	private ActivityController<ViewSelectPhotosActivity> launch() {
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Asserting the class checks the manifest's launcher entry as well as the screen.
		assertEquals(ViewSelectPhotosActivity.class.getName(), launcher.getComponent().getClassName());
		// setup takes the activity through create, start, postCreate, resume and visible.
		return Robolectric.buildActivity(ViewSelectPhotosActivity.class, launcher).setup();
	}

	private GridView grid(Activity activity) {
		return (GridView) activity.findViewById(R.id.gridview_calendars);
	}

	/** Clicks the add button and answers the gallery pick with the given item; returns the crop request. */
	private Intent pick(ViewSelectPhotosActivity activity, String galleryPath) {
		Gallery.path = galleryPath;
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
		activity.findViewById(R.id.button_add_photo).performClick();
		ShadowActivity screen = shadowOf(activity);
		ShadowActivity.IntentForResult pick = screen.getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(1000, pick.requestCode);
		// The pick's result reaches the screen's onActivityResult, and the screen must then ask
		// for CropImage, which the next lines assert.
		screen.receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		ShadowActivity.IntentForResult crop = screen.getNextStartedActivityForResult();
		assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());
		return crop.intent;
	}

	private static void touch(View view, int action, float x) {
		// A single-pointer event at (x, 10) with downTime 0 and no meta state.
		view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 10, 0));
	}

	@Test
	public void applicationSetsUpTheImageLoader() {
		assertTrue(context instanceof ApplicationController);
		assertEquals(context, ApplicationController.getInstance());
		assertTrue(ImageLoader.getInstance().isInited());
	}

	@Test
	public void gridShowsSavedPhotosNewestFirst() throws Exception {
		photo(new File(appDir, "CroppedImage-100.png"), 4, 4, Color.RED, Color.RED);
		photo(new File(appDir, "CroppedImage-200.jpg"), 4, 4, Color.RED, Color.RED);
		photo(new File(appDir, "notes.txt"), 4, 4, Color.RED, Color.RED);

		GridView grid = grid(launch().get());

		// notes.txt is left out, and the higher-numbered, later-written file is item 0.
		assertEquals(2, grid.getAdapter().getCount());
		assertEquals("CroppedImage-200.jpg", ((File) grid.getAdapter().getItem(0)).getName());
	}

	@Test
	public void addPhotoPicksCropsSquareAndSavesIt() throws Exception {
		File picked = photo(new File(Environment.getExternalStorageDirectory(), "DCIM/picked.png"), 40, 20,
				Color.RED, Color.BLUE);
		ActivityController<ViewSelectPhotosActivity> controller = launch();
		Intent cropRequest = pick(controller.get(), picked.getPath());

		// the user drags the box past the right edge: it stops there, over the blue half
		CropImage crop = Robolectric.buildActivity(CropImage.class, cropRequest).setup().get();
		View cropView = crop.findViewById(R.id.crop_image_view);
		touch(cropView, MotionEvent.ACTION_DOWN, 10);
		// Whatever the view's scale, the jump is clamped to width - right = 40 - 30 = 10, moving
		// the box from 10..30 to 20..40, the blue half.
		touch(cropView, MotionEvent.ACTION_MOVE, 1000);
		touch(cropView, MotionEvent.ACTION_UP, 1000);
		crop.findViewById(R.id.button_save).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
		// The two activities are built separately, so CropImage's result is delivered to the
		// screen by hand before pause and resume.
		shadowOf(controller.get()).receiveResult(cropRequest, Activity.RESULT_OK, null);
		controller.pause().resume();

		GridView grid = grid(controller.get());
		assertEquals(1, grid.getAdapter().getCount());
		File saved = (File) grid.getAdapter().getItem(0);
		assertTrue(saved.getName().matches("CroppedImage-\\d+\\.png"));
		Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath());
		// 20 by 20 because the square's side is min(40, 20).
		assertEquals(20, bitmap.getWidth());
		assertEquals(20, bitmap.getHeight());
		int pixel = bitmap.getPixel(0, 10);
		// Thresholds stand in for exact blue because the crop goes through JPEG; x 0 of the saved
		// image is x 20 of the picked one, the first blue column.
		assertTrue(Color.blue(pixel) > 200 && Color.red(pixel) < 50);
	}

	@Test
	public void pickWithNoPathShowsToastAndSavesNothing() {
		ActivityController<ViewSelectPhotosActivity> controller = launch();
		// The crop request still goes out, and CropImage built from it finishes at once as
		// canceled.
		Intent cropRequest = pick(controller.get(), null);

		assertEquals(context.getString(R.string.msg_unable_to_load_image), ShadowToast.getTextOfLatestToast());
		CropImage crop = Robolectric.buildActivity(CropImage.class, cropRequest).setup().get();
		assertTrue(crop.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
		// The canceled result goes back to the screen, which then shows no photo.
		shadowOf(controller.get()).receiveResult(cropRequest, Activity.RESULT_CANCELED, null);
		controller.pause().resume();
		assertEquals(0, grid(controller.get()).getAdapter().getCount());
	}

	@Test
	public void cropCancelsOnUndecodableImageAndOnCancel() throws Exception {
		File notAnImage = new File(Environment.getExternalStorageDirectory(), "broken.png");
		// A zero-byte file, which BitmapFactory cannot decode, so onCreate cancels before setting
		// its layout.
		new FileOutputStream(notAnImage).close();
		CropImage broken = Robolectric.buildActivity(CropImage.class,
				new Intent().putExtra("image-path", notAnImage.getPath())).setup().get();
		assertTrue(broken.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(broken).getResultCode());

		File image = photo(new File(Environment.getExternalStorageDirectory(), "ok.png"), 8, 8, Color.RED, Color.RED);
		CropImage crop = Robolectric.buildActivity(CropImage.class,
				new Intent().putExtra("image-path", image.getPath()).putExtra("imagecode", "selected_pic")).setup().get();
		crop.findViewById(R.id.button_cancel).performClick();
		assertTrue(crop.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
		// Cancel writes nothing, so the temp file named from imagecode never appears.
		assertFalse(new File(Environment.getExternalStorageDirectory(), "temp_selected_pic.jpg").exists());
	}

	@Test
	public void getPathTakesAFileUriByItsPath() {
		// Uri.fromFile encodes the space and Uri.getPath decodes it, so the path comes back as
		// given.
		assertEquals("/sdcard/a b.png", BitmapUtil.getPath(context, Uri.fromFile(new File("/sdcard/a b.png"))));
	}

	@Test
	public void longPressAsksAndYesDeletesNoKeeps() throws Exception {
		File older = photo(new File(appDir, "CroppedImage-100.png"), 4, 4, Color.RED, Color.RED);
		File newer = photo(new File(appDir, "CroppedImage-200.png"), 4, 4, Color.RED, Color.RED);
		GridView grid = grid(launch().get());

		// Position 0 is the newer file, CroppedImage-200.png.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(context.getString(R.string.decision), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling runs any work the click posted to the main looper before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(newer.exists());
		assertEquals(2, grid.getAdapter().getCount());

		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(newer.exists());
		// Only the pressed file goes, and the grid's list shrinks to the older one.
		assertTrue(older.exists());
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals(older, grid.getAdapter().getItem(0));
	}

	@Test
	public void adViewLivesWithTheScreen() {
		ActivityController<ViewSelectPhotosActivity> controller = launch();
		assertTrue(controller.get().findViewById(R.id.adView) instanceof AdView);
		// Runs the whole lifecycle with the ad view in place to see that teardown completes.
		controller.pause().resume().pause().stop().destroy();
		assertTrue(controller.get().isDestroyed());
	}
}
