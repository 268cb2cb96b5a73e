/*
 * Robolectric tests of the wallpaper: a frame shows the background and a photo; the frame loop
 * moves balloons, keeps them flying and halts on stop; and the manifest's service engine builds,
 * replaces and drops its WallpaperServiceHandler on visibility, orientation and preference
 * changes. Pixels are checked by exact colour counts on a BitmapSurfaceHolder's bitmap, and
 * private fields are read by reflection.
 */
package com.km.hotballoonlwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.km.hotballoonlwp.Utils.PreferenceUtil;
import com.km.hotballoonlwp.host.BitmapSurfaceHolder;
import com.km.hotballoonlwp.inside_aquarium.WallpaperServiceHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	private static final int BACKGROUND = Color.rgb(135, 206, 235); // drawable bg

	private final Context context = RuntimeEnvironment.getApplication();

	private static int count(Bitmap bitmap, int color) {
		int count = 0;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				// This is an exact ARGB match, so pixels blended by scaling at a bitmap's edge are
				// not counted.
				if (bitmap.getPixel(x, y) == color) {
					count++;
				}
			}
		}
		return count;
	}

	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	private WallpaperServiceHandler startedHandler(BitmapSurfaceHolder holder) {
		WallpaperServiceHandler handler = new WallpaperServiceHandler();
		// Always portrait, so the portrait background list is used.
		handler.initialize(context, holder, Configuration.ORIENTATION_PORTRAIT);
		handler.render();
		return handler;
	}

	@Test
	public void frameShowsBackgroundAndSavedPhotoInABalloon() throws Exception {
		File appDir = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));
		// a photo for every balloon, so the last one drawn, which nothing covers, carries one
		for (int i = 0; i < 4; i++) {
			PhotoScreenTest.photo(new File(appDir, "CroppedImage-" + i + ".png"), 10, 10, Color.MAGENTA, Color.MAGENTA);
		}
		BitmapSurfaceHolder holder = new BitmapSurfaceHolder(200, 300);

		startedHandler(holder);

		assertTrue(count(holder.bitmap, BACKGROUND) > 0);
		// The 10 by 10 photo is scaled up, but its inside pixels stay exactly MAGENTA.
		assertTrue(count(holder.bitmap, Color.MAGENTA) > 0);
	}

	@Test
	public void balloonsRiseComeBackAndStop() {
		BitmapSurfaceHolder holder = new BitmapSurfaceHolder(200, 300);
		WallpaperServiceHandler handler = startedHandler(holder);
		Bitmap first = holder.bitmap.copy(Bitmap.Config.ARGB_8888, false);

		handler.start();
		// 200 ms is five frames at the 40 ms delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertFalse(first.sameAs(holder.bitmap));

		// long after every balloon has left the top, balloons still fly
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		// 200 * 300 is every pixel; 60 s is 1500 frames, while even the slowest speed, 0.002 a
		// frame, crosses the height in 500.
		assertTrue(count(holder.bitmap, BACKGROUND) < 200 * 300);

		handler.stop();
		// Calling stop twice must leave no loop running.
		handler.stop();
		Bitmap stopped = holder.bitmap.copy(Bitmap.Config.ARGB_8888, false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		// Equal bitmaps after 200 ms mean no frame was drawn after stop.
		assertTrue(stopped.sameAs(holder.bitmap));
	}

	@Test
	public void manifestServiceEngineRebuildsItsHandler() throws Exception {
		List<ResolveInfo> services = context.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
		// Exactly one wallpaper service must be declared.
		assertEquals(1, services.size());
		// WallpaperInfo parses the service's wallpaper meta-data, including its settings activity.
		WallpaperInfo info = new WallpaperInfo(context, services.get(0));
		assertEquals(ViewSelectPhotosActivity.class.getName(), info.getSettingsActivity());
		WallpaperService service = (WallpaperService) Robolectric.setupService(
				Class.forName(info.getServiceName()).asSubclass(WallpaperService.class));
		WallpaperService.Engine engine = service.onCreateEngine();

		engine.onVisibilityChanged(true);
		Object visible = field(engine, "_aquarium");
		assertTrue((Boolean) field(visible, "running"));

		Configuration landscape = new Configuration(service.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// An orientation change must stop the old handler and start a new one.
		service.onConfigurationChanged(landscape);
		Object turned = field(engine, "_aquarium");
		assertNotSame(visible, turned);
		assertFalse((Boolean) field(visible, "running"));
		assertTrue((Boolean) field(turned, "running"));

		// Setting this preference on the service must rebuild the handler again.
		PreferenceUtil.setCallBackOnService(service, true);
		Object called = field(engine, "_aquarium");
		assertNotSame(turned, called);
		assertTrue((Boolean) field(called, "running"));

		engine.onVisibilityChanged(false);
		// Hiding the engine drops its handler and stops the last one.
		assertNull(field(engine, "_aquarium"));
		assertFalse((Boolean) field(called, "running"));
	}
}
