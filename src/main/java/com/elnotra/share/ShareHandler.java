/*
 * Declares the sharing calls used by the app: share panels for an image, device or program text, a
 * plain chooser send, and an SSO result hook.
 */
package com.elnotra.share;

import android.content.Intent;

import com.umeng.socialize.media.UMImage;

public interface ShareHandler {
	public void ShowShare(UMImage umi);
	public void ShareSilver(String shortContent,String path );
	public void ShareResult(int requestCode, int resultCode, Intent data);
	public void ShowYaoKongShare(String fileName, UMImage umImage);
	public void ShowJieMuShare(String show,UMImage umi);
	

}
