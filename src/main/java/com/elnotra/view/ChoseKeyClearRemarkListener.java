/*
 * Dialog button handler that resets the owning view's remark to a single space, the same value
 * ChoseKeyRemarkDialogListener stores for blank input.
 */
package com.elnotra.view;

import android.content.DialogInterface;

class ChoseKeyClearRemarkListener implements DialogInterface.OnClickListener {
    
    final RecInfrareds_ChoseKeyFunctionView owner;
    
    ChoseKeyClearRemarkListener(RecInfrareds_ChoseKeyFunctionView owner) {
	super();
	this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
	owner.remark = " ";
    }

}
