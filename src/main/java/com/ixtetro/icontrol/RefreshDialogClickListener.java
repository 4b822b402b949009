/*
 * Fetches the next page of cloud search results. While dataOver is false it shows the loading
 * dialog and runs RefreshThreadRunnable on a new thread.
 */
package com.ixtetro.icontrol;

import android.view.View;

import com.ixtetro.icontrol.util.Logger;

class RefreshDialogClickListener implements View.OnClickListener {

	final RemotesLibActivity activity;

	RefreshDialogClickListener(RemotesLibActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// When dataOver is true the click does nothing; SearchRemotesCallback is where dataOver is
		// written.
		if (activity.dataOver == false) {
			Logger.w("RemotesLibActivity", "弹出等待对话框....................");
			activity.loadingDialog.show();
			new Thread(new RefreshThreadRunnable(this)).start();
		}

	}
}
