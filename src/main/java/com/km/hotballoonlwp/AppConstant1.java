package com.km.hotballoonlwp;

public class AppConstant1 {

	public static final String APP_FOLDER = "Bubbles Photo";
	public static final String BUBBLES_IMAGE = "Bubbles Image";
	public static final String BUBBLES_OVER_IMAGE = "Bubbles Over Image";

	public static final String EXTRA_SHAPE_ID = "shapeid";

	public static final String FILE_EXTENSION = ".png";

	/**
	 * Unlike its neighbours this key is not final, so any class can reassign it.
	 */
	public static String KEY_IMAGE_URI = "image_uri";

	// Extra Tags

	public static final String EXTRA_IMAGE_URI = "imageuri";
}
