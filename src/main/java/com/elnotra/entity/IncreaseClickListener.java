/*
 * Increase-button handler that reads the owner's field and writes back the value raised by the
 * step.
 */
package com.elnotra.entity;

import android.view.View;

import com.ixtetro.icontrol.util.Logger;

class IncreaseClickListener implements android.view.View.OnClickListener {
	
	IncreaseClickListener(UpDownEditText owner) {this.owner=owner;}
	
	final UpDownEditText owner;
	
	@Override
	public void onClick(View v) {
		String input=owner.edittxt_up_down_edittext_input.getText().toString();
		int inputNum=0;
		if(input!=null&&!input.equals(""))
		{
			inputNum=Integer.parseInt(input);
			// With step 1 and MAXNUM 999, 998 turns into 999 and 999 stays; empty text is written
			// back as 0.
			if(inputNum<owner.MAXNUM)
			inputNum+=owner.increase_num;//每次增加设定的加减数目
		}
		Logger.v("UpDownEditText", "input = "+inputNum);
		owner.edittxt_up_down_edittext_input.setText(inputNum+"");
	}
}
