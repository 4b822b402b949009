/*
 * Cleans a remote's key list in place. Keys with no type or no infrared data are removed, and of
 * several keys sharing a type only the last is kept, except memory keys.
 */
package com.elnotra.util;

import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepeatKeyFilter {

	public static void filterRepeatKeys(Remote remote) {

		if (remote != null) {
			filterRepeatKeys(remote.getKeys());
		}

	}

	public static void filterRepeatKeys(List<RemoteKey> keys) {

		if (keys == null || keys.size() == 0) {
			return;
		}
		Map<KeyType, RemoteKey> map = new HashMap<KeyType, RemoteKey>();

		// Walking backwards means remove(i) shifts only items already visited, and it makes the
		// last key of each type win. For types [power, volume, power], index 2 is kept and index 0
		// removed, leaving [volume, power].
		for (int i = keys.size() - 1; i >= 0; i--) {

			RemoteKey key = keys.get(i);
			
			if(key == null 
					|| key.getKeyType() == null 
					|| key.getInfrareds() == null
					|| key.getInfrareds().size() == 0) {
				keys.remove(i);
				continue;
			}
			
			KeyType type = key.getKeyType();
			// memory keys may legitimately repeat
			if (type == KeyType.memorykey || type == KeyType.memorykey_one
					|| type == KeyType.memorykey_two) {
				continue;
			}
			if (map.get(type) == null) {
				map.put(type, key);
			} else {
				keys.remove(i);
			}
		}

		map.clear();

	}

}
