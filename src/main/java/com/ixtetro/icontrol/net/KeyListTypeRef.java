/*
 * Fastjson type token that captures List<RemoteKey> for generic deserialization.
 */
package com.ixtetro.icontrol.net;

import com.alibaba.fastjson.TypeReference;
import com.ixtetro.icontrol.model.RemoteKey;

import java.util.List;

class KeyListTypeRef extends TypeReference<List<RemoteKey>> {
}
