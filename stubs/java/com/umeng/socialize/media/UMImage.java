package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the Umeng share SDK's image: a bitmap (which may be null) or a local file. To be
 * shared it is written once to a PNG file in the app's cache (waitImageToSerialize), whose path
 * getImageCachePath gives.
 */
public class UMImage extends UMediaObject {
	private static final String TAG = "UMImage";

	private final Context context;
	private final Bitmap bitmap;
	private String cachePath;

	public UMImage(Context context, Bitmap bitmap) {
		this.context = context.getApplicationContext();
		this.bitmap = bitmap;
	}

	public UMImage(Context context, File file) {
		this.context = context.getApplicationContext();
		this.bitmap = null;
		this.cachePath = file.getAbsolutePath();
	}

	public boolean isSerialized() {
		return cachePath != null;
	}

	/** Writes the bitmap to the cache file now, unless it is already there or there is none. */
	public void waitImageToSerialize() {
		if (cachePath != null || bitmap == null || bitmap.isRecycled())
			return;
		File dir = context.getExternalCacheDir();
		if (dir == null)
			dir = context.getCacheDir();
		OutputStream out = null;
		try {
			File file = File.createTempFile("share_image", ".png", dir);
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			cachePath = file.getAbsolutePath();
		} catch (IOException e) {
			Log.e(TAG, "cannot cache the share image", e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/** The image file, or null while it is not written. */
	public String getImageCachePath() {
		return cachePath;
	}
}
