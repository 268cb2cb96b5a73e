package com.km.hotballoonlwp.Utils;

import java.io.IOException;
import java.io.InputStream;

public class IOUtilities {

	// close a stream quietly; a null stream is skipped
	public static void closeStream(InputStream stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
