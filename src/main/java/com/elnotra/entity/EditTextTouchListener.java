/*
 * Clears the numeric field on its first touch if it still shows "000", then ends first editing so
 * later touches keep whatever text is there.
 */
package com.elnotra.entity;

import android.view.MotionEvent;
import android.view.View;

import com.ixtetro.icontrol.util.Logger;

class EditTextTouchListener implements View.OnTouchListener {
	final UpDownEditText editText;
	EditTextTouchListener(UpDownEditText editText) {
		this.editText = editText;
	}
	/* (non-Javadoc)
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		String input = editText.edittxt_up_down_edittext_input.getText().toString();
		Logger.e("UpDownEditText", "edittxt_up_down_edittext_input........onClick............input=" + input);
		if (editText.firstEdit && input.equals("000")) {
			editText.edittxt_up_down_edittext_input.setText("");
			// 首次编辑完成
			editText.firstEdit = false;
		}
		// Returning false leaves the touch unconsumed, so the field still gets its normal focus
		// and cursor handling.
		return false;
	}
}
