/*
 * Keeps the number typed into the field between MINNUM and MAXNUM after each edit, storing the
 * parsed value in inputNum.
 */
package com.elnotra.entity;

import android.text.Editable;
import android.text.TextWatcher;

class EditTextWatcher implements TextWatcher {
	final UpDownEditText editText;
	EditTextWatcher(UpDownEditText editText) {
		this.editText = editText;
	}
	/* (non-Javadoc)
	 * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	/* (non-Javadoc)
	 * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	
	/* (non-Javadoc)
	 * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// 监视输入框数值
		String input = s.toString().trim();
		// Empty text leaves inputNum at its previous value; other text goes through
		// Integer.parseInt, which throws on non-digits or on values beyond int range.
		if(null!=input && !input.equals("")){
			editText.inputNum = Integer.parseInt(input);
			if(editText.inputNum > editText.MAXNUM)
			{
				 // Out-of-range input is replaced by the limit: with MAXNUM 99, typing 150 shows
				 // 99; setText fires afterTextChanged again with an in-range value, which stops
				 // there.
				 editText.edittxt_up_down_edittext_input.setText(editText.MAXNUM+"");
				 editText.inputNum = editText.MAXNUM;
			}else if(editText.inputNum<editText.MINNUM)
			{
				editText.edittxt_up_down_edittext_input.setText(editText.MINNUM+"");
				editText.inputNum = editText.MINNUM;
			}
		}
	}
}
