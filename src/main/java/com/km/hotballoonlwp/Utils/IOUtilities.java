/*
 * A static helper that closes any Closeable, printing an IOException from close instead of passing
 * it to the caller.
 */
package com.km.hotballoonlwp.Utils;

import java.io.Closeable;
import java.io.IOException;

public class IOUtilities {

	// close a stream quietly; a null stream is skipped
	public static void closeStream(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
