package com.umeng.socom.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Stand-in for the Umeng SDK's file helpers: decode an image file, a file's name, does it exist.
 */
public class FileUtils {

	public static Bitmap getBitmapFromFile(String path) {
		return BitmapFactory.decodeFile(path);
	}

	public static String getFileName(String path) {
		return new File(path).getName();
	}

	public static boolean isFileExist(String path) {
		return new File(path).exists();
	}
}
