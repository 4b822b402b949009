package com.elnotra.view.fragment;

import android.view.View;

import com.sorce.remotel.R;

class ToggleVisibilityClickListener implements View.OnClickListener {
	final ForenoticeFragment fragment;

	ToggleVisibilityClickListener(ForenoticeFragment forenoticeFragment) {
		fragment = forenoticeFragment;
	}

	/**
	 * Toggles the content layout between VISIBLE and GONE, and INVISIBLE counts as hidden. The button
	 * background follows the new state: selector_hide_up when hidden, selector_hide_down when
	 * shown.
	 */
	@Override
	public void onClick(View v) {
		if (fragment.layout.getVisibility() == View.VISIBLE) {
			fragment.layout.setVisibility(View.GONE);
			fragment.hideButton.setBackgroundResource(R.drawable.selector_hide_up);
		} else {
			fragment.layout.setVisibility(View.VISIBLE);
			fragment.hideButton.setBackgroundResource(R.drawable.selector_hide_down);
		}
	}
}
