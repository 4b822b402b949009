/*
 * Updates the hint under the feedback details field as the user types, counting trimmed
 * characters. Below 10 it shows how many characters are still needed; otherwise it shows how many
 * remain of 300.
 */
package com.ixtetro.icontrol;

import android.text.Editable;
import android.text.TextWatcher;

import com.sorce.remotel.R;

class SuggestTextWatcher implements TextWatcher {
	SuggestTextWatcher(TiQiaCloudSuggestActivity ac) {
		activity = ac;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		int wc = activity.detailsEdit.getText().toString().trim().length();// 已经输入字数
		int left;
		// For example, 4 characters shows 6 still needed, and 250 shows 50 left.
		if (wc < 10) {
			left = 10 - activity.detailsEdit.getText().toString().trim().length();
			activity.inputingInfoText.setText(activity.getString(R.string.TiQiaCloudSuggestActivity_suggest_detail_input_note_lack) + " "
					+ left + " " + activity.getString(R.string.TiQiaCloudSuggestActivity_suggest_detail_input_word));
		} else {
			left = 300 - activity.detailsEdit.getText().toString().trim().length();
			activity.inputingInfoText.setText(activity.getString(R.string.TiQiaCloudSuggestActivity_suggest_detail_input_note_left) + " "
					+ left + " " + activity.getString(R.string.TiQiaCloudSuggestActivity_suggest_detail_input_word));
		}
		// An empty field clears the hint instead of showing 10 needed.
		if (wc == 0) {
			activity.inputingInfoText.setText("");
		}
	}
	final TiQiaCloudSuggestActivity	activity;
}
