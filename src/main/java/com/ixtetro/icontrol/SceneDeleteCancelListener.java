/*
 * Dialog listener for declining a scene delete; its handler is empty, so nothing is deleted or
 * changed.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class SceneDeleteCancelListener implements DialogInterface.OnClickListener {

    final SceneActivity activity;

    SceneDeleteCancelListener(SceneActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
