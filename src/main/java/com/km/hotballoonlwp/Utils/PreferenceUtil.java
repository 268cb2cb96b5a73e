/*
 * Reads and writes app settings in SharedPreferences. Each setter opens the private file named by
 * the app_name string resource, puts one value and commits it, and the matching getter reads it
 * back with a fixed default. Only the callback flag lives in a separate file, named by the
 * call_back string, under the literal key "callback". Because the file name comes from a string
 * resource, changing that resource starts a fresh, empty file.
 */
package com.km.hotballoonlwp.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.km.hotballoonlwp.R;

/**
 *	Utility Class for Preferences
 */
public class PreferenceUtil {

	/**
	 * Key names inside the app_name file; changing one leaves data saved under the old key
	 * unreachable.
	 */
	public final static String INDEX = "index";
	public final static String BACKGROUND_INDEX = "background_index";
	public final static String FRAME_INDEX = "frame_index";
	public final static String CROPPED_IMAGE_PATH_FOR_MALE = "croppedimagePathmale";
	public final static String CROPPED_IMAGE_PATH_FOR_FEMALE = "croppedimagePathfemale";
	public final static String IMAGE_PATH_PIC_WITH_FRAME_MALE = "imagePathPicWithFramemale";
	public final static String IMAGE_PATH_PIC_WITH_FRAME_FEMALE = "imagePathPicWithFramefemale";
	public static final String IMAGE_PATH_FOR_FEMALE = "imagePathfemale";
	public static final String IMAGE_PATH_FOR_MALE = "imagePathmale";
	
	
	/**
	 *	For List dialog selected Index
	 */
	public static void setIndexShape(Context context, int shape) {
		SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.app_name),
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(INDEX, shape);
		// commit writes to disk before returning, so a getter called right afterwards sees the new
		// value; its boolean result is not passed on.
		editor.commit();
	}

	public static int getIndexShape(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.app_name),
				Context.MODE_PRIVATE);
		// -1 means no shape was ever saved; CustomPicker stores 1.
		return prefs.getInt(INDEX, -1);
	}
	
	/**
	 *	For cropped Image Male Path
	 */
	public static void setCroppedImagePathForMale(Context context, String path) {
		SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.app_name),
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Passing a null path to putString removes the key, so the getter then returns its empty
		// default.
		editor.putString(CROPPED_IMAGE_PATH_FOR_MALE, path);
		editor.commit();
	}

	public static String getCroppedImagePathForMale(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.app_name),
				Context.MODE_PRIVATE);
		// Returns an empty string, not null, when no path was saved, so test with isEmpty rather
		// than for null.
		return prefs.getString(CROPPED_IMAGE_PATH_FOR_MALE, "");
	}
	
	

	
	/**
	 *	Current Background selected 
	 */
	public static void setBackgroundIndex(Context context, int index) {
		SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.app_name),
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(BACKGROUND_INDEX, index);
		editor.commit();
	}

	public static int getBackgroundIndex(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.app_name),
				Context.MODE_PRIVATE);
		// Defaults to 0, the only entry in AppConstant.BACKGROUND.
		return prefs.getInt(BACKGROUND_INDEX, 0);
	}
	/**
	 *	Current Frame Selected
	 */
	public static void setFrameIndex(Context context, int index) {
		SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.app_name),
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(FRAME_INDEX, index);
		editor.commit();
	}

	public static int getFrameIndex(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.app_name),
				Context.MODE_PRIVATE);
		// Defaults to 0, the first of the four AppConstant.FRAME ids; nothing here limits a stored
		// index to 0 through 3.
		return prefs.getInt(FRAME_INDEX, 0);
	}
	
	
	
	/**
	 *	For Male Image with Frame
	 */
	// get and set image path for male Pic with frame
	public static void setImagePathForPicWithFrameForMale(Context context, String path) {
		SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.app_name),
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(IMAGE_PATH_PIC_WITH_FRAME_MALE, path);
		editor.commit();
	}

	public static String getImagePathForPicWithFrameForMale(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.app_name),
				Context.MODE_PRIVATE);
		// Same empty-string default as the other path getters.
		return prefs.getString(IMAGE_PATH_PIC_WITH_FRAME_MALE, "");
	}
	/**
	 *	For Female Image with Frame
	 */
	public static void setImagePathForPicWithFrameForFemale(Context context, String path) {
		SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.app_name),
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(IMAGE_PATH_PIC_WITH_FRAME_FEMALE, path);
		editor.commit();
	}

	public static String getImagePathForPicWithFrameForFemale(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.app_name),
				Context.MODE_PRIVATE);
		return prefs.getString(IMAGE_PATH_PIC_WITH_FRAME_FEMALE, "");
	}
	
	
	/**
	 *	For Callback on Service
	 */
	
	public static void setCallBackOnService(Context context, boolean status) {
		// Uses the call_back file rather than app_name, so this flag is kept apart from the other
		// settings.
		SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.call_back),
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("callback", status);
		editor.commit();
	}

	public static boolean getCallBackOnService(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(context.getString(R.string.call_back),
				Context.MODE_PRIVATE);
		// false when the flag has never been written.
		return prefs.getBoolean("callback", false);
	}
}
