/*
 * Message handler that shows one animation frame per message. Each message's what field indexes
 * animationImages, and that frame is set on the owner's animationView.
 */
package com.elnotra.view;

import android.os.Handler;
import android.os.Message;

class ListeningHandler extends Handler {
    
    final RecInfrareds_ListeningView owner;
    
    ListeningHandler(RecInfrareds_ListeningView owner) {
	super();
	this.owner = owner;
    }
    
    @Override
    public void handleMessage(Message msg) {
	super.handleMessage(msg);
	owner.animationView.setImageBitmap(owner.animationImages.get(msg.what));
    }
    
}
