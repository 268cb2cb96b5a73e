package com.km.hotballoonlwp.Utils;

import com.km.hotballoonlwp.R;

public class AppConstant {

	public static int[] BACKGROUND = { R.drawable.bg };
	public static int[] BACKGROUND_LANDSCAPE = { R.drawable.bg };

	/**
	 * Only four drawables, so a frame index must stay within 0 to 3.
	 */
	public static int[] FRAME = { R.drawable.balloon_1, R.drawable.balloon_2,
			R.drawable.balloon_3,R.drawable.balloon_5 };

	
	public static float expected_x[] = { 54, 54, 54, 54, 54, 54 };

	public static float expected_y[] = { 56, 56, 56, 56, 56, 56 };
}
