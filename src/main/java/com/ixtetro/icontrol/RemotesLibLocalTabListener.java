/*
 * Switches RemotesLibActivity's search to the local source. It mirrors the cloud tab: the
 * backgrounds are swapped the other way, the local list is shown, the cloud list is hidden, and
 * remotes reload with the current input text.
 */
package com.ixtetro.icontrol;

import android.view.View;

import com.sorce.remotel.R;

class RemotesLibLocalTabListener implements View.OnClickListener {
    final RemotesLibActivity activity;

    RemotesLibLocalTabListener(RemotesLibActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A repeated click on the local tab is ignored, so nothing reloads while the source is
        // unchanged.
        if (activity.searchSource != RemotesLibActivity.SearchSource.LOCAL) {
            activity.searchSource = RemotesLibActivity.SearchSource.LOCAL;

            activity.cloudSearchButton.setBackgroundResource(R.drawable.selector_gray_to_white);
            activity.localSearchButton.setBackgroundResource(R.drawable.selector_blue_to_gray);

            activity.cloudListView.setVisibility(View.GONE);
            activity.localListView.setVisibility(View.VISIBLE);
            // The raw input text is used, which may include surrounding spaces that the search
            // button would have trimmed.
            String keyword = activity.inputEditText.getText().toString();
            activity.loadRemotes(keyword);
        }
    }
}
