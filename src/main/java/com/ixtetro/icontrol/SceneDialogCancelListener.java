/*
 * Dialog button listener with an empty handler; pressing the button changes no state.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class SceneDialogCancelListener implements DialogInterface.OnClickListener {

    final SceneActivity activity;

    SceneDialogCancelListener(SceneActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
