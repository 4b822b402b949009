package com.ixtetro.icontrol;

import android.view.View;

import com.elnotra.util.TimeSpanUtils;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.util.Logger;

/**
 * Confirms the shown key, then notifies the activity and closes its loading dialog. It uses the
 * same fast-click check and clickGuard as the yes and no buttons.
 */
class ExactMatchConfirmListener implements View.OnClickListener {

    final ExactMatchRemoteActivity activity;
    private final RemoteKey pageInfo;

    ExactMatchConfirmListener(ExactMatchRemoteActivity activity, RemoteKey pageInfo) {

        this.activity = activity;
        this.pageInfo = pageInfo;
    }

    @Override
    public void onClick(View v) {
        if (TimeSpanUtils.isFastDoubleClick()) {
            Logger.e("ExactMatchRemoteActivity", "BtnYesOnclickListener...........快速点击，不处理");
            return;
        }
        if (!activity.clickGuard.isDoing()) {
            activity.clickGuard.setDoing(true);

            ExactMatchRemoteActivity.confirmKey(activity, pageInfo);

            // The loading dialog is closed only after both calls above return.
            activity.onConfirmed();
            activity.loadingDialog.dismiss();
        }
        activity.clickGuard.setDoing(false);
    }
}
