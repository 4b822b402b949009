/*
 * Click listener that opens RemotesLibActivity's menu popup, passing the clicked view to
 * showMenuPopup.
 */
package com.ixtetro.icontrol;

import android.view.View;

class RemotesLibViewClickListener implements View.OnClickListener {
    final RemotesLibActivity activity;

    RemotesLibViewClickListener(RemotesLibActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showMenuPopup(v);
    }
}
