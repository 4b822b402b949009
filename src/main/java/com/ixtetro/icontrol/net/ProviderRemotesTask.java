/*
 * Runnable that asks the provider-remotes endpoint for the remotes of a country and provider pair.
 * It reports the parsed List<CityProviderRemote> to a ProviderRemotesCallback. The two ids travel
 * as a positional JSON array in the request data.
 */
package com.ixtetro.icontrol.net;

import com.alibaba.fastjson.JSONArray;
import com.ixtetro.icontrol.net.TvService.ProviderRemotesCallback;
import com.ixtetro.icontrol.tv.entity.CityProviderRemote;
import com.ixtetro.icontrol.util.JsonUtil;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

final class ProviderRemotesTask implements Runnable {

	private final int country_id;
	private final int provider_id;
	private final ProviderRemotesCallback callback;
	final TvService service;
	
	ProviderRemotesTask(TvService service,int country_id,int provider_id,ProviderRemotesCallback callback){
		this.service=service;
		this.country_id=country_id;
		this.provider_id=provider_id;
		this.callback=callback;
	}
	
	@Override
	public void run() {
		
		// The ids are sent by position, so their order matters: country_id goes at index 0 and
		// provider_id at index 1, so 3 and 7 become [3,7]. The 2 passed here is only the initial
		// capacity of the array.
		JSONArray array=new JSONArray(2);
		
		array.add(0, country_id);
		array.add(1, provider_id);

		String url = "http://203.0.113.1:8080/tv_service/services/tv/load_provider_remotes";

		ApiRequest providerRemotesTask = new ApiRequest(TvService.serviceType);

		providerRemotesTask.setData(array);
		
		String obj=JsonUtil.toJSONString(providerRemotesTask);
		
		Logger.w(TvService.TAG, "load_provider_remotes........json=" + obj);

		final ApiResponse response = service.request(providerRemotesTask,url);

		// Unlike the 0 that most tasks here require, success needs a result type of 700. Any other
		// result type, or a null response or null data, reports 10003 with a null list.
		if (response == null || response.getResponseType() != 0
				|| response.getData() == null
				|| response.getData().getResultType() != 700) {
			callback.onLoaded(10003, null);
		} else {
		
			List<CityProviderRemote> cpRemotes=response.getData().getConcernObj(new ProviderRemotesListType(this));
			
			Logger.d(TvService.TAG, "load_provider_remotes..........cpRemotes = " + JsonUtil.toJSONString(cpRemotes));
		
			callback.onLoaded(10000, cpRemotes);
		}
		

		
	}
	

}
