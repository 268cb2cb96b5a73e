/*
 * One static helper that turns an image Uri into a filesystem path, closing any cursor it opens
 * before returning.
 */
package com.km.hotballoonlwp.Utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class BitmapUtil {

	/**
	 * The file path of a picked image: a file:// Uri by its path, a content:// Uri through the
	 * MediaStore DATA column. Null when neither gives one.
	 */
	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
		if (cursor != null) {
			int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			// getColumnIndex gives -1 when the provider has no such column, and moveToFirst fails
			// on an empty cursor; both leave path null.
			if (column >= 0 && cursor.moveToFirst()) {
				path = cursor.getString(column);
			}
			cursor.close();
		}
		return path;
	}
}
