package com.ixtetro.icontrol;

import android.content.DialogInterface;

import com.elnotra.dev.DeviceManager;
import com.elnotra.dev.DeviceMode;
import com.ixtetro.icontrol.model.MachineType;

/**
 * Runs after a signal is received. Multi-model air conditioners go to the key-function dialog,
 * whose power, mode, temperature and wind dialogs set the state the signal stands for; all others
 * go to key selection.
 */
class DiyNextStepListener implements android.content.DialogInterface.OnClickListener {
    final DiyStepTwoActivity activity;

    DiyNextStepListener(DiyStepTwoActivity diystepactivity) {
        super();
        activity = diystepactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.receivedDialog.cancel();
        if(activity.diyRemote.getMachine().getMachineType() == MachineType.air_conditioner && activity.diyRemote.getModel().isMultiModel()) {
            activity.showKeyFunctionDialog();
            return;
        } else {
            activity.chooseKeyView.refrashSeletedKeyImg(activity.getAvailableKeyTypes());
            // The device is switched to DIY mode only when the check does not return 1.
            if(DeviceManager.getDeviceManager().checkDevice(DeviceMode.diy) != 1)
                DeviceManager.getDeviceManager().setDevModel(DeviceMode.diy, true);
            activity.chooseKeyDialog.show();
            return;
        }
    }
}
