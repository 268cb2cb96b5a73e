/*
 * Activity transition helpers, plus a recursive finder for .jpg and .png files that lists the
 * images saved under the external-storage folder named by app_name.
 */
package com.km.hotballoonlwp.Utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.km.hotballoonlwp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UIUtils {

	// set start animation
	public static void activityOpenAnim(Activity activity) {

		activity.overridePendingTransition(R.anim.activity_open_translate,
				R.anim.activity_close_scale);

	}

	// set end animation
	public static void activityCloseAnim(Activity activity) {
		// The closing transition is overridden only above Honeycomb (API 11); older versions keep
		// the default animation.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB)
			activity.overridePendingTransition(R.anim.activity_open_scale,
					R.anim.activity_close_translate);
	}

	// get all files from Directory
	public static ArrayList<File> getListFiles(File parentDir) {
		ArrayList<File> inFiles = new ArrayList<File>();
		try {
			// listFiles returns null for a missing or unreadable directory; the loop then throws,
			// the catch swallows the error, and whatever files were gathered so far are returned.
			File[] files = parentDir.listFiles();
			for (File file : files) {
				if (file.isDirectory()) {
					inFiles.addAll(getListFiles(file));
				} else {
					// The suffix test is case-sensitive, so names ending in .JPG or .jpeg are
					// skipped.
					if (file.getName().endsWith(".jpg")
							|| file.getName().endsWith(".png")) {
						inFiles.add(file);
					}
				}
			}
		} catch (Exception io) {

		}
		return inFiles;
	}

	// get paths of all cropped images
	public static List<File> getCroppedFileList(Context context) {
		String root = Environment.getExternalStorageDirectory().toString();
		// Created when absent, so the scan that follows always has a directory to read.
		File myDir = new File(root + "/" + context.getString(R.string.app_name));

		if (!myDir.exists()) {
			myDir.mkdirs();
		}
		return UIUtils.getListFiles(myDir);
	}
}
