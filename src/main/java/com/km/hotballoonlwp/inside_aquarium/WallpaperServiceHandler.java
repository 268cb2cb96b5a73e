/*
 * Animates the wallpaper on the main looper. initialize loads the background for the orientation,
 * the frame bitmaps and the saved photos, and seeds each balloon's place and speed. start posts
 * drawFrame, which raises every balloon, wraps it to the bottom, renders and reposts itself until
 * stop. render and drawFrame read the arrays that initialize builds, so initialize must run first.
 */
package com.km.hotballoonlwp.inside_aquarium;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.km.hotballoonlwp.Utils.AppConstant;
import com.km.hotballoonlwp.Utils.FrameSpace;
import com.km.hotballoonlwp.Utils.PreferenceUtil;
import com.km.hotballoonlwp.Utils.UIUtils;

import java.io.File;
import java.util.List;
import java.util.Random;

/**
 * Draws the wallpaper: the background, and balloons rising over it, each carrying a saved photo.
 */
public class WallpaperServiceHandler {

	private static final long FRAME_DELAY = 40; // milliseconds between frames

	private SurfaceHolder surfaceHolder;
	private Bitmap background;
	private Bitmap[] frames; // one per entry of AppConstant.FRAME
	private int[] frameIndexes; // each balloon's position in AppConstant.FRAME
	private Bitmap[] photos;
	// places and speeds as fractions of the surface, so they hold for any surface size
	private float[] x, y, speed;
	/**
	 * Starts at 1 and is refreshed by every render, so the wrap test uses the size from the last
	 * frame drawn.
	 */
	private float balloonHeightPart = 1f; // the balloon's height as a part of the surface's
	private boolean running;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Random random = new Random();

	private final Runnable drawFrame = new Runnable() {
		@Override
		public void run() {
			for (int i = 0; i < y.length; i++) {
				y[i] -= speed[i];
				// a balloon that has left the top comes back in from the bottom
				if (y[i] < -balloonHeightPart) {
					// y = 1 puts the balloon's top at the bottom edge; x up to 0.75 keeps a
					// quarter-width balloon inside, as 0.75 + 0.25 = 1.
					y[i] = 1f;
					x[i] = random.nextFloat() * 0.75f;
				}
			}
			render();
			if (running) {
				handler.postDelayed(this, FRAME_DELAY);
			}
		}
	};

	public void initialize(Context context, SurfaceHolder holder, int orientation) {
		surfaceHolder = holder;
		Resources res = context.getResources();
		int[] backgrounds = orientation == Configuration.ORIENTATION_LANDSCAPE
				? AppConstant.BACKGROUND_LANDSCAPE : AppConstant.BACKGROUND;
		background = BitmapFactory.decodeResource(res, backgrounds[PreferenceUtil.getBackgroundIndex(context)]);

		List<File> files = UIUtils.getCroppedFileList(context);
		// There is at least one balloon per frame design and one per photo beyond that: 5 photos
		// over 3 designs give 5 balloons, and 2 photos give 3, one of them empty.
		int count = Math.max(files.size(), AppConstant.FRAME.length);
		int frameIndex = PreferenceUtil.getFrameIndex(context);
		frames = new Bitmap[AppConstant.FRAME.length];
		for (int f = 0; f < frames.length; f++) {
			frames[f] = BitmapFactory.decodeResource(res, AppConstant.FRAME[f]);
		}
		frameIndexes = new int[count];
		photos = new Bitmap[count];
		x = new float[count];
		y = new float[count];
		speed = new float[count];
		for (int i = 0; i < count; i++) {
			// Designs cycle from the preferred one: with 3 designs and preference 2, balloons get
			// 2, 0, 1, 2, 0.
			frameIndexes[i] = (frameIndex + i) % AppConstant.FRAME.length;
			if (i < files.size()) {
				photos[i] = BitmapFactory.decodeFile(files.get(i).getPath());
			}
			x[i] = random.nextFloat() * 0.75f;
			y[i] = random.nextFloat() * 0.7f;
			// Each balloon rises 0.002 to 0.006 of the height a frame; at one frame every 40 ms, a
			// climb of the full height takes about 7 to 20 seconds.
			speed[i] = 0.002f + random.nextFloat() * 0.004f;
		}
	}

	public void render() {
		Canvas canvas = surfaceHolder.lockCanvas();
		// lockCanvas gives null while the surface is not ready; the frame is then skipped and no
		// unlock is due.
		if (canvas == null) {
			return;
		}
		try {
			int width = canvas.getWidth();
			int height = canvas.getHeight();
			canvas.drawBitmap(background, null, new RectF(0, 0, width, height), null);
			// a balloon is a quarter of the surface wide, in FrameSpace's base proportions
			float balloonWidth = width / 4f;
			float balloonHeight = balloonWidth * FrameSpace.BASE_HEIGHT / FrameSpace.BASE_WIDTH;
			balloonHeightPart = balloonHeight / height;
			for (int i = 0; i < frameIndexes.length; i++) {
				float left = x[i] * width;
				float top = y[i] * height;
				canvas.drawBitmap(frames[frameIndexes[i]], null, new RectF(left, top, left + balloonWidth, top + balloonHeight), null);
				if (photos[i] != null) {
					int[] space = FrameSpace.getFrameSpaceSize(balloonWidth, balloonHeight,
							AppConstant.FRAME[frameIndexes[i]]);
					// Photo offsets are in FrameSpace base units and scale by the same factor as
					// the balloon, so the photo keeps its spot in the frame at any size; it is
					// drawn over its frame, and later balloons cover earlier ones.
					float photoLeft = left + AppConstant.expected_x[frameIndexes[i]] * balloonWidth / FrameSpace.BASE_WIDTH;
					float photoTop = top + AppConstant.expected_y[frameIndexes[i]] * balloonHeight / FrameSpace.BASE_HEIGHT;
					canvas.drawBitmap(photos[i], null,
							new RectF(photoLeft, photoTop, photoLeft + space[0], photoTop + space[1]), null);
				}
			}
		} finally {
			surfaceHolder.unlockCanvasAndPost(canvas);
		}
	}

	public void start() {
		// The guard keeps a second start from posting a second loop.
		if (!running) {
			running = true;
			handler.postDelayed(drawFrame, FRAME_DELAY);
		}
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(drawFrame);
	}
}
