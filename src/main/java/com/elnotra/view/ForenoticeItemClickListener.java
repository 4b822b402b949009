/*
 * Handles the switch button on a program that is airing now. Depending on AppSettings, it either
 * opens the program detail screen with the notice as fastjson text, or asks the adapter to play it
 * and then replaces the cell's name with a share area. The held views belong to the cell as
 * getView bound it, so a click acts on those exact views.
 */
package com.elnotra.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elnotra.util.AppSettings;
import com.ixtetro.icontrol.TvShowActivity;
import com.ixtetro.icontrol.tv.entity.TvForenotice;

class ForenoticeItemClickListener implements View.OnClickListener {
    final ForenoticeGridAdapter adapter;
    private final TvForenotice forenotice;
    private final View rootView;
    private final TextView pnText;
    private final RelativeLayout shareLayout;
    private final ImageView shareImg;

    ForenoticeItemClickListener(ForenoticeGridAdapter forenoticeGridAdapter, TvForenotice foreforenotice, View convertView, TextView textView, RelativeLayout relativeLayout, ImageView thumbView) {
        adapter = forenoticeGridAdapter;
        forenotice = foreforenotice;
        rootView = convertView;
        pnText = textView;
        shareLayout = relativeLayout;
        shareImg = thumbView;
    }

    @Override
    public void onClick(View v) {
        if (AppSettings.getInstance().isNeedGoTvShow()) {
            Intent intent = new Intent(adapter.context, TvShowActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("intent_param_tvforenotice_json", JSON.toJSONString(forenotice));
            adapter.context.startActivity(intent);
        } else {
            // rootView receives the cell's button area from getView. It is disabled only while
            // playForenotice runs, and that method returns after a toast or after queuing
            // WatchRecordTask, so the view is re-enabled right away.
            final View btnView = rootView;
            btnView.setEnabled(false);
            adapter.playForenotice(forenotice);
            btnView.setEnabled(true);
            //显示分享按钮
            pnText.setVisibility(View.INVISIBLE);
            shareLayout.setVisibility(View.VISIBLE);
            // Each tap installs a fresh ShareClickListener bound to this notice and this cell's
            // thumbnail view.
            shareLayout.setOnClickListener(new ShareClickListener(this, shareImg, forenotice));
        }

    }

}
