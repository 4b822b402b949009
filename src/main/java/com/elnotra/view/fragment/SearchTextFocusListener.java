/*
 * Clears the search box on every focus change, both when the box gains focus and when it loses it.
 */
package com.elnotra.view.fragment;

import android.view.View;

class SearchTextFocusListener implements View.OnFocusChangeListener {
	final ForenoticeMenuFragment fragment;

	SearchTextFocusListener(ForenoticeMenuFragment forenoticeMenuFragment) {
		fragment = forenoticeMenuFragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		fragment.searchView.setText("");
	}
}
