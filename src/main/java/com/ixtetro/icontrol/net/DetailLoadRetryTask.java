/*
 * Defers client.loadDetail with the stored key, value and listener to whatever thread runs it; all
 * result handling happens inside loadDetail.
 */
package com.ixtetro.icontrol.net;

class DetailLoadRetryTask implements Runnable {

	final RemoteClient client;
	private final String key;
	private final String value;
	private final RemoteClient.DownloadListener callback;

	DetailLoadRetryTask(RemoteClient client, String key, String value, RemoteClient.DownloadListener callback) {
		this.client = client;
		this.key = key;
		this.value = value;
		this.callback = callback;
	}

	@Override
	public void run() {
		client.loadDetail(key, value, callback);
	}

}
