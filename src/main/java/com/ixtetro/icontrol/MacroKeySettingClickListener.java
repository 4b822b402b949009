/*
 * Macro-setting button inside the add-channel dialog. It dismisses that dialog and starts the
 * macro key screen for a result with request code 9080. The activity must check for 9080 when the
 * result comes back.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.view.View;

import com.elnotra.entity.FeatureDialog;

class MacroKeySettingClickListener implements View.OnClickListener {
    private final FeatureDialog dialog;
    final AddFavoriteChannelHandler owner;

    MacroKeySettingClickListener(AddFavoriteChannelHandler owner, FeatureDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        final Intent intent = new Intent(owner.activity, MacroKeySettingActivity.class);
        owner.activity.startActivityForResult(intent, 9080);
    }
}
