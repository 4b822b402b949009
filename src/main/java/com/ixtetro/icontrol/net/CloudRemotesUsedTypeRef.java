/*
 * Fastjson type token that lets a JSON array decode as List<RemoteUsage>.
 */
package com.ixtetro.icontrol.net;

import com.alibaba.fastjson.TypeReference;
import com.ixtetro.icontrol.entity.RemoteUsage;

import java.util.List;

class CloudRemotesUsedTypeRef extends TypeReference<List<RemoteUsage>> {
}
