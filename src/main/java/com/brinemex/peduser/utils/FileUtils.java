package com.brinemex.peduser.utils;

import java.io.Closeable;
import java.io.File;
import java.text.DecimalFormat;

/**
 * File names and sizes.
 */
public class FileUtils {

	/**
	 * The part after the last "/".
	 */
	public static String getFileName(String path) {
		if (path == null) {
			return "";
		}
		// With no "/", lastIndexOf gives -1, so the whole path is returned. "a/b.txt" gives
		// "b.txt", and "a/" gives "".
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * The extension without the dot; "" when there is none.
	 */
	public static String getFileExtension(String path) {
		String name = getFileName(path);
		int dot = name.lastIndexOf('.');
		// Only the name is searched, so a dot in a folder does not count. "x.tar.gz" gives "gz",
		// and ".bashrc" gives "bashrc".
		return dot >= 0 ? name.substring(dot + 1) : "";
	}

	/**
	 * Bytes of all files below the folder; 0 for null.
	 */
	public static long getFolderSize(File dir) {
		long size = 0;
		// listFiles gives null for a non-folder or an unreadable one, which counts as 0.
		File[] files = dir == null ? null : dir.listFiles();
		if (files != null) {
			for (File f : files) {
				size += f.isDirectory() ? getFolderSize(f) : f.length();
			}
		}
		return size;
	}

	public static String formatFileSize(long size) {
		// Bytes are shown whole. Larger units have two decimals: 1536 gives "1.50KB".
		DecimalFormat df = new DecimalFormat("#.00");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1048576) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1073741824) {
			return df.format(size / 1048576.0) + "MB";
		}
		return df.format(size / 1073741824.0) + "GB";
	}

	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				// Errors on close are dropped.
				c.close();
			} catch (Exception e) {
			}
		}
	}
}
