/*
 * Sends RESULT_CANCELED back to the brand screen's caller and closes it; the result is set before
 * finish so that it is delivered.
 */
package com.ixtetro.icontrol;

import android.app.Activity;
import android.view.View;

class BrandSelectCancelClickListener implements View.OnClickListener {

    final BrandSelectActivity activity;

    BrandSelectCancelClickListener(BrandSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //返回RESULT_CANCEL
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
