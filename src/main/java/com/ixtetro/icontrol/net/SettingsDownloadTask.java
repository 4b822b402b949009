/*
 * Runnable that sends a user id to the channel-settings download endpoint through
 * TvService.request. It hands the parsed UserRoomSettings to a SettingsDownloadCallback and does
 * no logging of its own.
 */
package com.ixtetro.icontrol.net;

import com.ixtetro.icontrol.net.TvService.SettingsDownloadCallback;
import com.ixtetro.icontrol.tv.entity.UserRoomSettings;

final class SettingsDownloadTask implements Runnable {
	
	
	private final String user_id;
	private final SettingsDownloadCallback callback;
	final TvService service;

    SettingsDownloadTask(TvService service,String user_id,SettingsDownloadCallback callback){
    	
    	this.service=service;
    	this.user_id=user_id;
    	this.callback=callback;
    	
    }
	

	@Override
	public void run() {

		String url = "http://203.0.113.1:8080/tv_service/services/tv/sync_channel_settings_download";

		ApiRequest SynChannelSettingsDownloadTask = new ApiRequest(TvService.serviceType);
		
		SynChannelSettingsDownloadTask.setData(user_id);
		
		final ApiResponse response = service.request(SynChannelSettingsDownloadTask, url);

		// On a null response, missing data, or a non-zero response or result type, the callback
		// receives null settings and 10003. In both calls the settings argument comes first and
		// the code second.
		if (response == null || response.getResponseType() != 0
				|| response.getData() == null
				|| response.getData().getResultType() != 0) {

			callback.onSettingsDownloaded(null, 10003);
		} else {
			
				// The plain Class overload of getConcernObj is enough here because the payload is
				// a single object, not a generic list.
				UserRoomSettings setting = response.getData().getConcernObj(UserRoomSettings.class);
				callback.onSettingsDownloaded(setting, 10000);
		
		}

	}

}
