/*
 * Share button handler for TvShowFragment. It captures the program image's drawing cache as a
 * bitmap and opens the share panel with the program's pn value and that image.
 */
package com.elnotra.view.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.elnotra.share.ShareHandler;
import com.elnotra.share.ShareImpl;
import com.ixtetro.icontrol.util.Logger;
import com.umeng.socialize.media.UMImage;

class ShareClickListener implements View.OnClickListener {
	final TvShowFragment fragment;

	ShareClickListener(TvShowFragment tvShowFragment) {
		fragment = tvShowFragment;
	}

	@Override
	public void onClick(View v) {
		Logger.d("TvShowFragment", "“分享”事件........................");

		// The drawing cache must be enabled for getDrawingCache to return a bitmap; it stays
		// enabled after this click.
		fragment.tvShowImage.setDrawingCacheEnabled(true);
		Bitmap bmp = fragment.tvShowImage.getDrawingCache();

		ShareHandler shareIml = new ShareImpl(fragment.getActivity());
		UMImage im = new UMImage(fragment.getActivity(), bmp);

		shareIml.ShowJieMuShare(fragment.forenotice.getPn(), im);
	}
}
