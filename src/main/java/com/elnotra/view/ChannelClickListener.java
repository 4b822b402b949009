/*
 * Opens the per-channel program grid screen when a channel's info area is tapped. It passes the
 * channel as fastjson text and, for a program-type menu, the menu's numeric value as a string. The
 * adapter supplies both the launching context and the current showType, which is read at click
 * time rather than when the listener was built.
 */
package com.elnotra.view;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixtetro.icontrol.util.JsonUtil;
import com.ixtetro.icontrol.TvForenoticeForChannelGridActivity;
import com.ixtetro.icontrol.tv.entity.Channel;
import com.ixtetro.icontrol.util.Logger;

class ChannelClickListener implements View.OnClickListener {
    final ForenoticeGridAdapter adapter;
    private final Channel channel;

    ChannelClickListener(ForenoticeGridAdapter forenoticeGridAdapter, Channel foreChannel) {
        adapter = forenoticeGridAdapter;
        channel = foreChannel;
    }

    @Override
    public void onClick(View view) {
        Logger.d("TvForenoticeGridAdapter", "跳转到....TvForenoticeForChannelGridActivity.............channel = " + JsonUtil.toJSONString(channel));
        Intent intent = new Intent(adapter.context, TvForenoticeForChannelGridActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because adapter.context is the application context, not
        // an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("com.ixtetro.icontrol.forenotice_for_channel_json", JSON.toJSONString(channel));

        // Only the five listed menus add the show-type extra; a null showType or any other menu
        // value leaves it out.
        if (adapter.showType != null) {
            switch (adapter.showType) {
                case Movie:
                case Teleplay:
                case Sports:
                case News:
                case Amuse:
                    intent.putExtra("com.ixtetro.icontrol.forenotice_for_tvshow_pp", String.valueOf(adapter.showType.value()));
                    break;
                default:
                    break;

            }
        }
        adapter.context.startActivity(intent);

    }

}
