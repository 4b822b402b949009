/*
 * Decrease-button handler for UpDownEditText that steps the owner's input field down by the
 * owner's step.
 */
package com.elnotra.entity;

import android.view.View;

import com.ixtetro.icontrol.util.Logger;

class DecreaseClickListener implements android.view.View.OnClickListener {

	DecreaseClickListener(UpDownEditText owner) {
		this.owner = owner;
	}

	final UpDownEditText owner;

	@Override
	public void onClick(View v) {
		String input = owner.edittxt_up_down_edittext_input.getText().toString();
		int inputNum = 0;
		// Empty text becomes 0. With step 1 and MINNUM 0, 5 turns into 4 and 0 stays 0.
		if (input != null && !input.equals("")) {
			inputNum = Integer.parseInt(input);
			if (inputNum > owner.MINNUM) {
				inputNum -= owner.increase_num;
			}
		}
		Logger.v("UpDownEditText", "input = " + inputNum);
		owner.edittxt_up_down_edittext_input.setText(inputNum + "");
	}
}
