/*
 * Applies the adapter's messages to the grand key view on the handler's thread. Code 1 switches to
 * delete mode and hides the new item row, code 0 switches back to add mode, and code 2 starts
 * dragging the row given in arg1.
 */
package com.elnotra.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.sorce.remotel.R;
import com.ixtetro.icontrol.util.Logger;

class SettingHandler extends Handler {
	final SetGrandKeyView view;

	SettingHandler(SetGrandKeyView setGrandKeyView) {
		this.view = setGrandKeyView;
	}

	@Override
	public void handleMessage(Message msg) {
		if(msg.what == 1){
			view.newItemContent.setVisibility(View.GONE);
			view.addOrDeleteButton.setImageResource(R.drawable.img_edit_delete);
			view.addOrDeleteState = SetGrandKeyView.AddOrDeleteState.DELETE;
			view.checkMaxSelected();
			Logger.d("SetGrandKeyView", "settingHandler....set..addOrDeleteBtnState = DELETE");
		}else if(msg.what == 0){
			view.addOrDeleteButton.setImageResource(R.drawable.img_add);
			view.addOrDeleteState = SetGrandKeyView.AddOrDeleteState.ADD;
			view.checkMaxSelected();
			Logger.v("SetGrandKeyView", "settingHandler....set..addOrDeleteBtnState = ADD");
		}else if(msg.what == 2){
			view.selectedKeysList.startDragging(msg.arg1);
		}
		// Every message, even one with an unknown code, ends with focus moved to the flipper.
		view.settingWaysFlipper.requestFocus();
	}
}
