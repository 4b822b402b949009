/*
 * Closes the screen by finishing the activity it holds; the click does nothing else.
 */
package com.ixtetro.airadvancedset;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final AIRAdvanceSetActivity activity;

    FinishClickListener(AIRAdvanceSetActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        this.activity.finish();
    }

}
