/*
 * Shows the handler's progress dialog, reads the bitmap from the given path on a background
 * thread, then dismisses the dialog and shares directly through QQSsoHandler.
 */
package com.umeng.socialize.sso;

import com.umeng.socialize.controller.auth.BaseAsyncTask;
import com.umeng.socom.util.FileUtils;

class LoadLocalImageTask extends BaseAsyncTask<Void> {

	final QQSsoHandler qqHandler;
	private final String imagePath;

	LoadLocalImageTask(QQSsoHandler qqHandler, String imagePath) {
		super();
		this.qqHandler = qqHandler;
		this.imagePath = imagePath;
	}

	@Override
	protected Void doInBackground() {
		FileUtils.getBitmapFromFile(imagePath);
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		qqHandler.showProgressDialog("");
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		qqHandler.dismissProgressDialog();
		// Only the file name of the path, not the full path, is stored as the static message's
		// image path before the share starts.
		String fileName = FileUtils.getFileName(imagePath);
		QQSsoHandler.qqShareMsg.setImagePath(fileName);
		qqHandler.shareDirectly();
	}
}
