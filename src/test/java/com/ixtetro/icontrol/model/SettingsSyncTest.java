package com.ixtetro.icontrol.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class SettingsSyncTest {

	@Test
	public void scenesSurviveTheJsonRoundTripUnderTheirWireNames() {
		Infrared ir = new Infrared();
		ir.setInfraredValues(new byte[] { 1, 2, (byte) 0xA5 });
		RemoteKey key = new RemoteKey();
		key.setId("k1");
		key.setName("power");
		key.setInfrareds(Collections.singletonList(ir));
		Remote remote = new Remote();
		remote.setId("r1");
		remote.setName("Living room TV");
		remote.setKeys(Collections.singletonList(key));
		Scene scene = new Scene();
		scene.setId("s1");
		scene.setName("Living room");
		scene.setRemotes(Collections.singletonList(remote));

		SettingsSync sync = new SettingsSync();
		sync.setSettings(Collections.singletonList(scene));
		JSONObject wire = JSON.parseArray(sync.getSettings()).getJSONObject(0).getJSONArray("remotes").getJSONObject(0);
		assertEquals("Living room TV", wire.getString("name"));
		assertEquals("power", wire.getJSONArray("keys").getJSONObject(0).getString("name"));

		List<Scene> back = sync.analyzeSceneRemoteSettings();
		Remote r = back.get(0).getRemotes().get(0);
		assertEquals("r1", r.getId());
		assertEquals("k1", r.getKeys().get(0).getId());
		assertArrayEquals(new byte[] { 1, 2, (byte) 0xA5 }, r.getKeys().get(0).getInfrareds().get(0).getInfraredValues());
	}
}
