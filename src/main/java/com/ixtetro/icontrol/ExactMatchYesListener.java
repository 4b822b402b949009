package com.ixtetro.icontrol;

import android.view.View;

import com.elnotra.util.TimeSpanUtils;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.util.Logger;

/**
 * Handles the try-again answer: the shown key is sent again. It shares activity.askView with the no
 * and confirm listeners, so only one answer is handled at a time.
 */
class ExactMatchYesListener implements View.OnClickListener {

    final ExactMatchRemoteActivity activity;
    private final Remote remote;
    private final RemoteKey pageInfo;

    ExactMatchYesListener(ExactMatchRemoteActivity activity, Remote remote, RemoteKey pageInfo) {

        this.activity = activity;
        this.remote = remote;
        this.pageInfo = pageInfo;
    }

    @Override
    public void onClick(View v) {
        // A tap that comes too soon after the previous one is dropped before the guard is read or
        // changed.
        if (TimeSpanUtils.isFastDoubleClick()) {
            Logger.e("ExactMatchRemoteActivity", "BtnYesOnclickListener...........快速点击，不处理");
            return;
        }
        if (!activity.askView.isDoing()) {
            activity.askView.setDoing(true);

            activity.sendTestKey(remote, pageInfo);
        }
        // Reset on every path past the double-click check, including when the guard was already
        // set.
        activity.askView.setDoing(false);
    }
}
