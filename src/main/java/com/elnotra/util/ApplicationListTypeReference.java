/*
 * Captures the generic type List<RemoteUsage> for fastjson deserialization, and keeps the
 * IControlApplication given to its constructor.
 */
package com.elnotra.util;

import com.alibaba.fastjson.TypeReference;
import com.ixtetro.icontrol.entity.RemoteUsage;

import java.util.List;

class ApplicationListTypeReference extends TypeReference<List<RemoteUsage>>{
	final IControlApplication application;

	ApplicationListTypeReference(IControlApplication application) {
		this.application = application;
	}
}
