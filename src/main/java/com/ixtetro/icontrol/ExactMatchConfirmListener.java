package com.ixtetro.icontrol;

import android.view.View;

import com.elnotra.util.TimeSpanUtils;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.util.Logger;

/**
 * Confirms the shown key, then notifies the activity and closes its loading dialog. It uses the
 * same fast-click check and askView doing flag as the yes and no buttons.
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
        if (!activity.askView.isDoing()) {
            activity.askView.setDoing(true);

            activity.addOkKey(pageInfo);

            // The loading dialog is closed only after both calls above return.
            activity.onConfirmed();
            activity.loadingDialog.dismiss();
        }
        activity.askView.setDoing(false);
    }
}
