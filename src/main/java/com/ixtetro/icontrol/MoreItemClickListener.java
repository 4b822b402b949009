/*
 * Opens the device selection dialog on click.
 */
package com.ixtetro.icontrol;

import android.view.View;

class MoreItemClickListener implements View.OnClickListener {
    final MoreActivity activity;

    MoreItemClickListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.showDeviceSelectDialog();//直接将界面置于选择设备的界面
    }
}
