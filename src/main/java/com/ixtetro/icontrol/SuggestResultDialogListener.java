/*
 * Button listener for the feedback result dialog. On result 0 (success), it clears the title and
 * details fields; in every case it dismisses the dialog.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

class SuggestResultDialogListener implements DialogInterface.OnClickListener {
	SuggestResultDialogListener(SuggestResultHandler ac, int num) {
		suggestHandler = ac;
		result = num;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (result == 0) {
			suggestHandler.activity.titleEdit.setText("");
			suggestHandler.activity.detailsEdit.setText("");
		}
		dialog.dismiss();
	}
	/** 消息处理handler */
	final SuggestResultHandler	suggestHandler;
	private final int				result;
}
