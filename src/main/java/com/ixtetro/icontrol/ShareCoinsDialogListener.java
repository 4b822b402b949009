/*
 * When the share-coins dialog passes checkInput, reads the gold and silver coin counts and the
 * email, hands them to ActivityUser.shareCoins and dismisses the dialog. Input that fails the
 * check sends nothing and does not call dismiss.
 */
package com.ixtetro.icontrol;

import android.content.DialogInterface;

import com.elnotra.view.DialogViewShareCoins;

class ShareCoinsDialogListener implements DialogInterface.OnClickListener{
	final ActivityUser user;
	private final DialogViewShareCoins dialogViewShareCoins;
	
	ShareCoinsDialogListener(ActivityUser u, DialogViewShareCoins dialog){
		this.user = u;
		this.dialogViewShareCoins = dialog;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		if (dialogViewShareCoins.checkInput()) {
			int goldCoins = dialogViewShareCoins.getShareGoldCoins();
			int silverCoins = dialogViewShareCoins.getShareSilverCoins();
			String email = dialogViewShareCoins.getEmail();
			user.shareCoins(goldCoins, silverCoins, email);
			arg0.dismiss();
		}
	}

}
