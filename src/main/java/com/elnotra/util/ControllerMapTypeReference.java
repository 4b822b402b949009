/*
 * Fastjson type token for a map from String keys to AirRemoteState, so a parse keeps the generic
 * value type.
 */
package com.elnotra.util;

import com.alibaba.fastjson.TypeReference;
import com.ixtetro.icontrol.acsetting.AirRemoteState;

import java.util.Map;

class ControllerMapTypeReference extends TypeReference<Map<String, AirRemoteState>> {
    final RemoteStateManager owner;

    ControllerMapTypeReference(RemoteStateManager owner) {
        this.owner = owner;
    }
}
