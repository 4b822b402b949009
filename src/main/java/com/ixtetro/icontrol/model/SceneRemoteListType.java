/*
 * Subclasses fastjson's TypeReference so the generic type List<Scene> survives erasure and can be
 * passed to JSON.parseObject; it also keeps a reference to the SettingsSync that created it.
 */
package com.ixtetro.icontrol.model;

import com.alibaba.fastjson.TypeReference;

import java.util.List;

/**
 * 场景列表类型
 * 
 *
 */
class SceneRemoteListType extends TypeReference<List<Scene>>{


	final SettingsSync owner;
	SceneRemoteListType(SettingsSync target){
		this.owner=target;
	}
	
}
