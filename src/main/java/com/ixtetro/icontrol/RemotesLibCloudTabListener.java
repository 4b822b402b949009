/*
 * Switches RemotesLibActivity's search to the cloud source. It swaps the two tab backgrounds,
 * shows the cloud list, hides the local list, and reloads remotes using the text currently in the
 * input field.
 */
package com.ixtetro.icontrol;

import android.view.View;

import com.sorce.remotel.R;

class RemotesLibCloudTabListener implements View.OnClickListener {
    final RemotesLibActivity activity;

    RemotesLibCloudTabListener(RemotesLibActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicking the tab that is already selected does nothing, so the same source is never
        // reloaded twice in a row.
        if (activity.searchSource != RemotesLibActivity.SearchSource.CLOUD) {
            activity.searchSource = RemotesLibActivity.SearchSource.CLOUD;

            activity.cloudSearchButton.setBackgroundResource(R.drawable.selector_blue_to_gray);
            activity.localSearchButton.setBackgroundResource(R.drawable.selector_gray_to_white);

            activity.cloudListView.setVisibility(View.VISIBLE);
            activity.localListView.setVisibility(View.GONE);
            // The keyword is passed untrimmed here, while the search button trims it before
            // loading.
            String keyword = activity.inputEditText.getText().toString();
            activity.loadRemotes(keyword);
        }
    }
}
