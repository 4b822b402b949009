/*
 * Fastjson TypeReference for List<CityProviderRemote> that ProviderRemotesTask uses to parse the
 * response payload into typed provider remotes.
 */
package com.ixtetro.icontrol.net;

import com.alibaba.fastjson.TypeReference;
import com.ixtetro.icontrol.tv.entity.CityProviderRemote;

import java.util.List;

final class ProviderRemotesListType extends  TypeReference<List<CityProviderRemote>>{
	final ProviderRemotesTask task;
	ProviderRemotesListType(ProviderRemotesTask task){
		this.task=task;
	}

}
