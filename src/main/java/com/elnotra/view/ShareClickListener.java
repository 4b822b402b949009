/*
 * Shares a program that is airing now. It captures the thumbnail view's current pixels through the
 * drawing cache, wraps them in a UMImage for the adapter's activity, and passes the program name
 * and image to ShareImpl. The activity is reached through the ForenoticeItemClickListener that
 * created this listener.
 */
package com.elnotra.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.elnotra.share.ShareHandler;
import com.elnotra.share.ShareImpl;
import com.ixtetro.icontrol.tv.entity.TvForenotice;
import com.umeng.socialize.media.UMImage;

class ShareClickListener implements View.OnClickListener {
    final ForenoticeItemClickListener parent;
    private final ImageView imageView;
    private final TvForenotice forenotice;

    ShareClickListener(ForenoticeItemClickListener forenoticeGridAdapter, ImageView shareImg, TvForenotice aforenotice) {
        parent = forenoticeGridAdapter;
        imageView=shareImg;
        forenotice=aforenotice;
    }

    @Override
    public void onClick(View view) {
        // The drawing cache must be enabled before getDrawingCache can return the view's pixels.
        imageView.setDrawingCacheEnabled(true);
        Bitmap bitmap=imageView.getDrawingCache();
        ShareHandler share=new ShareImpl(parent.adapter.activity);
        UMImage image=new UMImage(parent.adapter.activity, bitmap);
        share.ShowJieMuShare(forenotice.getPn(), image);
    }
}
