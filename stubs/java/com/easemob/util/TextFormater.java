/* Stand-in for the Easemob chat SDK 2.x (com.easemob.util): human readable file sizes. */
package com.easemob.util;

import java.util.Locale;

public class TextFormater {

	// 512 -> "512B", 2048 -> "2.0KB", 3145728 -> "3.0MB"
	public static String getDataSize(long size) {
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return String.format(Locale.US, "%.1fKB", size / 1024f);
		} else if (size < 1024L * 1024 * 1024) {
			return String.format(Locale.US, "%.1fMB", size / (1024f * 1024f));
		}
		return String.format(Locale.US, "%.1fGB", size / (1024f * 1024f * 1024f));
	}
}
