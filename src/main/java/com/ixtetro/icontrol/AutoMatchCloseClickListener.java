/*
 * Reports RESULT_OK to the auto-match screen's caller and closes it; the result is set before
 * finish so that it is delivered.
 */
package com.ixtetro.icontrol;

import android.app.Activity;
import android.view.View;

class AutoMatchCloseClickListener implements View.OnClickListener {

    final AutoMatchRemoteActivity activity;

    AutoMatchCloseClickListener(AutoMatchRemoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //返回RESULT_OK
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
