/*
 * Fastjson type token that captures List<Remote> for generic deserialization.
 */
package com.ixtetro.icontrol.net;

import com.alibaba.fastjson.TypeReference;
import com.ixtetro.icontrol.model.Remote;

import java.util.List;

class RemoteListTypeRef extends TypeReference<List<Remote>> {
}
