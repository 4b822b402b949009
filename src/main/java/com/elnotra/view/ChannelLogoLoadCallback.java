/*
 * Receives a channel logo that AsyncImageLoader delivers later and puts it into whichever row of
 * the adapter's ListView still shows that channel. getView tags each logo ImageView with the
 * channel id as a string, and this callback finds the view again by that tag.
 */
package com.elnotra.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.elnotra.util.AsyncImageLoader;
import com.ixtetro.icontrol.tv.entity.ChannelNum;
import com.ixtetro.icontrol.util.Logger;

class ChannelLogoLoadCallback implements AsyncImageLoader.ChannelLogoCallback {

    final RoomConfigChannelNumAdapter adapter;

    private final ChannelNum channelNum;

    ChannelLogoLoadCallback(RoomConfigChannelNumAdapter adapter, ChannelNum channelNum) {
        this.adapter = adapter;
        this.channelNum = channelNum;
    }

    @Override
    public void imageLoaded(Bitmap img, String url) {
        ImageView imgViewByTag = (ImageView) adapter.listView
                .findViewWithTag(String.valueOf(channelNum.getChannel_id()));

        Logger.e("RoomConfigChannelNumAdapter",
                "getView.......imgviewByTag=" + imgViewByTag + ",img="
                        + img);
        // The lookup gives null when the row has scrolled away or now shows another channel,
        // because that view's tag was replaced. The bitmap is then dropped, and the logo view
        // keeps the visibility getView gave it.
        if (imgViewByTag != null) {
            imgViewByTag.setImageBitmap(img);
            imgViewByTag.setVisibility(View.VISIBLE);
        }

    }
}
