/*
 * Click handler that sends one stored IR data item through the shared SendHelper. It first
 * vibrates for 50 ms when the app's vibration setting allows it.
 */
package com.elnotra.view;

import android.app.Service;
import android.os.Vibrator;
import android.view.View;
import android.view.View.OnClickListener;

import com.elnotra.dev.IControlIRData;
import com.elnotra.util.SendHelper;

class ReceivedSendClickListener implements OnClickListener {
    
    final RecInfrareds_ReceivedView owner;
    
    private final IControlIRData irData;
    
    ReceivedSendClickListener(RecInfrareds_ReceivedView owner, IControlIRData irData) {
	super();
	this.owner = owner;
	this.irData = irData;
    }

    @Override
    public void onClick(View v) {
	// The vibration is only feedback: the send below runs whether or not it happens.
	if (owner.app.isVibratable()) {
	    Vibrator vibrator = (Vibrator) owner.context.getSystemService(Service.VIBRATOR_SERVICE);
	    vibrator.vibrate(50);
	}
	SendHelper.getSendHelper().send(irData);
    }
}
