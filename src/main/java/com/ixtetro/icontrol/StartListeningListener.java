/*
 * Starts learning a signal. It shows the listening dialog and its animation, starts listening on
 * the activity, then closes the notice dialog.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.ixtetro.icontrol.util.Logger;

class StartListeningListener implements android.content.DialogInterface.OnClickListener {
    final DiyStepTwoActivity activity;
    private final CheckBox box;

    StartListeningListener(DiyStepTwoActivity diystepactivity, CheckBox checkbox) {
        super();
        activity = diystepactivity;
        box = checkbox;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        activity.listeningDialog.show();
        Logger.v("DIY_STEP_TWO", "DIY Step two ...start listening animation..");
        activity.listeningView.startAnimation();
        activity.startListening();
        dialoginterface.dismiss();
        // set_htc_diy_notice_enable receives false when the box is checked, since isChecked() ^
        // true is then false. An unchecked box leaves the setting unchanged.
        if(box.isChecked())
            activity.app.set_htc_diy_notice_enable(box.isChecked() ^ true);
    }
}
