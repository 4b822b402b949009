/*
 * Checks the text typed into a remark dialog when its button is pressed and stores it on the
 * owning view. Blank or valid input is saved and the dialog is dismissed. Input that is too long
 * or has a forbidden character only shows a toast and leaves owner.remark unchanged.
 */
package com.elnotra.view;

import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.Toast;

import com.elnotra.util.ByteUtil;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.util.Logger;

class ChoseKeyRemarkDialogListener implements DialogInterface.OnClickListener {
    
    final RecInfrareds_ChoseKeyFunctionView owner;
    
    private final TextView remarkView;
    
    ChoseKeyRemarkDialogListener(RecInfrareds_ChoseKeyFunctionView owner, TextView remarkView) {
	super();
	this.owner = owner;
	this.remarkView = remarkView;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
	String remark = remarkView.getText().toString().trim();
	Logger.e("RecInfrareds_ChoseKeyFunctionView", "initCustomKeyDialog........remark=" + remark);
	// trim() does not return null, so the empty check decides. Blank input stores a single space.
	if (remark == null || remark.equals("")) {
	    owner.remark = " ";
	    dialog.dismiss();
	} else {
	    // The limit of 120 is measured by ByteUtil.getStringLengthSmall, not by String.length.
	    if (ByteUtil.getStringLengthSmall(remark) > 120) {
		Toast.makeText(owner.activityContext, R.string.RecInfrareds_ChoseKeyFunctionView_input_length_notice, Toast.LENGTH_LONG).show();
	    } else if (!remark.matches("[^\\^\"^'^|^@^&^!^%]+")) {
		Toast.makeText(owner.activityContext, R.string.RecInfrareds_ChoseKeyFunctionView_input_error_notice, Toast.LENGTH_LONG).show();
	    } else {
		owner.remark = remark;
		dialog.dismiss();
	    }
	}
    }

}
