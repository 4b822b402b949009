/*
 * Runnable that sends a person id string to the star endpoint through TvService.request and
 * reports the parsed Person to a StarCallback. The serialized request is built only for logging.
 */
package com.ixtetro.icontrol.net;

import com.ixtetro.icontrol.net.TvService.StarCallback;
import com.ixtetro.icontrol.tv.entity.Person;
import com.ixtetro.icontrol.util.JsonUtil;
import com.ixtetro.icontrol.util.Logger;

final class StarLoadTask implements Runnable {
	
	private final String persongId;
	private final StarCallback callback;
	final TvService service;
	
	StarLoadTask(TvService service,String persongId,StarCallback callback){
		this.service=service;
		this.persongId=persongId;
		this.callback=callback;
	}

	@Override
	public void run() {
		
		
		String url = "http://203.0.113.1:8080/tv_service/services/tv/load_star";

		ApiRequest TvStarLoadTask = new ApiRequest(TvService.serviceType);

		TvStarLoadTask.setData(persongId);
		
		String obj=JsonUtil.toJSONString(TvStarLoadTask);
		
		Logger.w(TvService.TAG, "load_star........json=" + obj);

		final ApiResponse response = service.request(TvStarLoadTask,url);
		// Success here requires a result type of 800 rather than 0. A null response, missing data
		// or any other code reports 10003 with a null person.
		if (response == null || response.getResponseType() != 0
				|| response.getData() == null
				|| response.getData().getResultType() != 800) {
			callback.onStarLoaded(10003, null);
		} else {
		
			// Because the payload is a single object, the Class overload of getConcernObj is used
			// here instead of a TypeReference.
			Person person=response.getData().getConcernObj(Person.class);
			
			Logger.d(TvService.TAG, "load_star..........cpRemotes = " + JsonUtil.toJSONString(person));
		
			callback.onStarLoaded(10000, person);
		}
		
		
	}

}
