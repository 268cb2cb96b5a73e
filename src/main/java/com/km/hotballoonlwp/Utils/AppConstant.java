/*
 * Static tables and string keys shared across the app: drawable ids for the background and balloon
 * frames, per-slot x and y values, and folder and extra names.
 */
package com.km.hotballoonlwp.Utils;

import com.km.hotballoonlwp.R;

public class AppConstant {

	/**
	 * Not final, so any class can replace these arrays or their elements at run time.
	 */
	public static int[] BACKGROUND = { R.drawable.bg };
	public static int[] BACKGROUND_LANDSCAPE = { R.drawable.bg };

	/**
	 * Four entries, so valid indexes run 0 to 3; FrameSpace.getRatio maps each of these ids to a
	 * size.
	 */
	public static int[] FRAME = { R.drawable.balloon_1, R.drawable.balloon_2,
			R.drawable.balloon_3,R.drawable.balloon_5 };

	
	public static float expected_x[] = { 54, 54, 54, 54, 54, 54 };

	public static float expected_y[] = { 56, 56, 56, 56, 56, 56 };

	public static final String APP_FOLDER = "Bubbles Photo";
	public static final String BUBBLES_IMAGE = "Bubbles Image";
	public static final String BUBBLES_OVER_IMAGE = "Bubbles Over Image";

	public static final String EXTRA_SHAPE_ID = "shapeid";

	public static final String FILE_EXTENSION = ".png";

	public static String KEY_IMAGE_URI = "image_uri";

	// Extra Tags

	public static final String EXTRA_IMAGE_URI = "imageuri";
}
