/*
 * Loads data for SceneRemoteSettingSyncActivity. It reads local scenes and room configs from the
 * database and attaches each config's remote, loaded without keys. It then drops configs still
 * lacking a remote and signals success to the activity.
 */
package com.ixtetro.icontrol;

import com.elnotra.database.DataBaseManager;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.tv.entity.RoomConfig;

class SceneRemoteLoadTask implements Runnable {

	SceneRemoteLoadTask(SceneRemoteSettingSyncActivity ac) {
		activity = ac;
	}

	@Override
	public void run() {
		activity.localScenes = DataBaseManager.getDataBaseManager().loadScenes();
		activity.localChannelSettings = DataBaseManager.getDataBaseManager().getRoomConfigs();

		if (activity.localChannelSettings != null && activity.localChannelSettings.size() > 0) {
			for (RoomConfig config : activity.localChannelSettings) {
				if (config.getRemote_id() != null) {
					Remote remote = DataBaseManager.getDataBaseManager().getRemoteWithoutKeys(config.getRemote_id());
					if (remote != null) {
						config.setRemote(remote);
					}
				}
			}

			// 移除没有遥控器的房间配置
			for (int index = activity.localChannelSettings.size() - 1; index >= 0; --index) {
				// The index runs from the end, so removing an entry does not shift entries not yet
				// checked.
				if (activity.localChannelSettings.get(index).getRemote() == null) {
					activity.localChannelSettings.remove(index);
				}
			}
		}

		// Success is reported even when no configs were loaded.
		activity.sendSuccessMessage();
	}

	final SceneRemoteSettingSyncActivity activity;
}
