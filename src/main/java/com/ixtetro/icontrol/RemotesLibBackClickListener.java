/*
 * Back button handler for RemotesLibActivity that picks one of two exits by the activity's
 * returnToMain flag.
 */
package com.ixtetro.icontrol;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class RemotesLibBackClickListener implements View.OnClickListener {
    final RemotesLibActivity activity;

    RemotesLibBackClickListener(RemotesLibActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.returnToMain) {
            Intent intent = new Intent(activity, MainActivity.class);
            // CLEAR_TOP finishes any activities above an existing MainActivity in the task instead
            // of stacking a new copy on top of them.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        } else {
            // Otherwise the caller receives RESULT_OK with no data, and this activity finishes.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
