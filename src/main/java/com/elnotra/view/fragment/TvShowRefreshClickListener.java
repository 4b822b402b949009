/*
 * Calls the fragment's requestEpg on every click; it holds only the fragment reference.
 */
package com.elnotra.view.fragment;

import android.view.View;

class TvShowRefreshClickListener implements View.OnClickListener {
    final TvShowFragment fragment;

    TvShowRefreshClickListener(TvShowFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onClick(View arg0) {
        this.fragment.requestEpg();
    }
}
