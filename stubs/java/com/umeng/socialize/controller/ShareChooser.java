package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.media.UMImage;

import java.io.File;

/**
 * Part of the Umeng share stand-in: the share panel is Android's ACTION_SEND chooser with the text
 * and, when there is one, the image written to a file.
 */
public class ShareChooser {

	public static void open(Activity activity, String subject, String text, UMImage image) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		if (subject != null)
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		if (text != null)
			intent.putExtra(Intent.EXTRA_TEXT, text);
		if (image != null) {
			image.waitImageToSerialize();
			if (image.getImageCachePath() != null) {
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(image.getImageCachePath())));
			}
		}
		activity.startActivity(Intent.createChooser(intent, subject));
	}
}
