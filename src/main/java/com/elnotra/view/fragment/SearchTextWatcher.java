package com.elnotra.view.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Clears the search box when the appended "not found" entry was picked into it, so that entry never
 * stays as search text (ForenoticeItemClickListener starts no search for it either).
 */
class SearchTextWatcher implements TextWatcher {
	final ForenoticeNamesHandler handler;
	private final String notFoundEntry;

	SearchTextWatcher(ForenoticeNamesHandler forenoticeNamesHandler, String notFoundEntry) {
		handler = forenoticeNamesHandler;
		this.notFoundEntry = notFoundEntry;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (notFoundEntry.equals(s.toString()))
			s.clear();
	}
}
