/*
 * Search button of RemotesLibActivity that works in two steps. The first click reveals the input
 * field in place of the title; later clicks validate the text and run the search. Text that
 * contains a caret, double quote, single quote, vertical bar, at sign, ampersand, exclamation mark
 * or percent sign triggers an error toast. A trimmed keyword equal to lastKeyword is ignored.
 */
package com.ixtetro.icontrol;

import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import com.sorce.remotel.R;
import com.ixtetro.icontrol.util.Logger;

class RemotesLibSearchClickListener implements View.OnClickListener {
    final RemotesLibActivity activity;

    RemotesLibSearchClickListener(RemotesLibActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.inputEditText.getVisibility() == View.GONE) {

            activity.inputEditText.setVisibility(View.VISIBLE);
            activity.titleView.setVisibility(View.GONE);

        } else {
            Editable editable = activity.inputEditText.getText();
            // The pattern must match the whole trimmed text, so a single excluded character
            // anywhere fails it; for example "tv%" is rejected. Blank text skips the check and
            // goes on to the keyword comparison.
            if (editable != null && editable.toString().trim().length() > 0 && !editable.toString().trim().matches("[^\\^\"^'^|^@^&^!^%]+")) {
                Toast.makeText(activity.getApplicationContext(), R.string.SceneActivity_notice_rename_scene_input_error, Toast.LENGTH_SHORT).show();

            } else {

                // The trimmed text is compared, so adding surrounding spaces alone does not count
                // as a new keyword when lastKeyword holds a trimmed form.
                if (editable.toString().trim().equals(activity.lastKeyword)) {

                    Logger.w("RemotesLibActivity", "点击搜索按钮，但是关键词与上次一样。忽略....");
                    return;

                } else {

                    Logger.d("RemotesLibActivity", "点击搜索..........新的关键词  -> " + editable.toString());

                    // The trimmed text is loaded, while the log line above prints the untrimmed
                    // input.
                    activity.loadRemotes(editable.toString().trim());
                }
            }
        }
    }
}
