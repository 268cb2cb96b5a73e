/*
 * main runs this class's one test through JUnitCore, prints failure traces and exits with 0 or 1.
 * The test finds the launcher activity and the wallpaper service through the package manager
 * rather than by class, and reaches the engine's _aquarium handler by reflection to swap in a
 * bitmap holder before one render.
 */
package com.km.hotballoonlwp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.service.wallpaper.WallpaperService;
import android.widget.GridView;

import com.km.hotballoonlwp.host.BitmapSurfaceHolder;
import com.km.hotballoonlwp.inside_aquarium.WallpaperServiceHandler;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Paths;

/**
 * Starts the app as Android would, under Robolectric, with target/sdcard as the external storage:
 * the launcher activity prints how many photos its grid shows, and the wallpaper service's engine
 * becomes visible and draws one frame, through a bitmap surface, into target/wallpaper-frame.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	public static void main(String[] args) {
		// Set before runClasses, so it is in place when Robolectric starts up.
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		// Robolectric leaves a thread running
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start() throws Exception {
		// Set first, so both appDir and the screen's photo list resolve under target/sdcard.
		ShadowEnvironment.setExternalStorageDirectory(Paths.get("target", "sdcard").toAbsolutePath());
		Context context = RuntimeEnvironment.getApplication();
		File appDir = new File(Environment.getExternalStorageDirectory(), context.getString(R.string.app_name));

		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.gridview_calendars);
		System.out.println("Photo screen shows " + grid.getAdapter().getCount() + " photos from " + appDir);

		String serviceName = context.getPackageManager()
				.queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE), 0).get(0).serviceInfo.name;
		WallpaperService service = (WallpaperService) Robolectric.setupService(
				Class.forName(serviceName).asSubclass(WallpaperService.class));
		WallpaperService.Engine engine = service.onCreateEngine();
		// Making the engine visible creates and starts its _aquarium handler, which WallpaperTest
		// checks.
		engine.onVisibilityChanged(true);

		// the host's surface: the engine's handler draws on a bitmap
		Field handlerField = engine.getClass().getDeclaredField("_aquarium");
		handlerField.setAccessible(true);
		WallpaperServiceHandler handler = (WallpaperServiceHandler) handlerField.get(engine);
		Field holderField = WallpaperServiceHandler.class.getDeclaredField("surfaceHolder");
		holderField.setAccessible(true);
		// At 1080 wide, each balloon is drawn 270 pixels wide, a quarter of the width.
		BitmapSurfaceHolder holder = new BitmapSurfaceHolder(1080, 1920);
		// The handler keeps what initialize loaded, so only the surface changes and render draws
		// the same scene into the bitmap.
		holderField.set(handler, holder);
		handler.render();
		// Hiding the engine stops the frame loop, and the bitmap keeps the frame already drawn.
		engine.onVisibilityChanged(false);

		File frame = new File("target", "wallpaper-frame.png");
		try (FileOutputStream out = new FileOutputStream(frame)) {
			holder.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wallpaper frame written to " + frame.getAbsolutePath());
	}
}
