package com.zennoro.util;

import java.io.Closeable;
import java.io.IOException;

public class IoUtils {

	/** Closes c unless it is null; a failure to close is only printed. */
	public static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
