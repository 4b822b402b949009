/*
 * Start button of the navigation screen. It picks a destination from the start-from extra, opens
 * the main screen accordingly and then closes the navigation screen.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.view.View;

import com.ixtetro.icontrol.util.Logger;

class NavigationStartClickListener implements View.OnClickListener {
    final NavigationActivity activity;

    NavigationStartClickListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A missing extra defaults to 1002, so a launch without it takes the first-run path.
        int startFrom = activity.getIntent().getIntExtra("NavigationActivity_start_from", 1002);

        // 1002: started on first run, 1001: opened from inside the app
        if (startFrom == 1002) {
            Logger.w("MyDebug", "initWidget.............START_FOR_FIRSTRUNNING");
            /*
             * 跳转至MainActivity
			 */
            final Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("intent_params_first_run", true);
            // With this flag, if a main screen already exists in the task, the activities above it
            // are cleared instead of a second one being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } else if (startFrom == 1001) {
            final Intent intent = new Intent(activity, MainActivity.class);
            // On this path the main screen is asked to show its about page.
            intent.putExtra("SHOW_ID", MainActivity.aboutPageId);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
        // This runs for every value. A value other than 1001 or 1002 closes the screen without
        // opening another one.
        activity.finish();
    }
}
