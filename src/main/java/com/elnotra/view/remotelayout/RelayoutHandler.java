/*
 * Handles message 2011 by removing the first key group whose id equals the message object's text.
 * The group is taken off its positions and off the current screen. Unless it is in the layout's
 * added list, it is recorded in the removed list.
 */
package com.elnotra.view.remotelayout;

import android.os.Handler;
import android.os.Message;

import com.ixtetro.icontrol.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;

class RelayoutHandler extends Handler {
	final RemoteLayout layout;

	RelayoutHandler(RemoteLayout layout) {
		this.layout = layout;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 2011) {
			if (layout.keyGroups == null)
				return;
			// remove the key group whose id is carried in the message

			BaseKeyGroup keyGroup = null;

			for (Iterator<BaseKeyGroup> ite = layout.keyGroups.iterator(); ite
					.hasNext();) {
				keyGroup = ite.next();
				if (keyGroup != null
						&& keyGroup.getGroup_id()
								.equals(msg.obj.toString())) {
					Logger.w(
							"RemoteLayout",
							"mRelayoutHandler................删除group_id = "
									+ keyGroup.getGroup_id() + " 的组合布局");
					layout.keyGroups.remove(keyGroup);
					keyGroup.removePositions();

					if (layout.removedGroups == null) {
						layout.removedGroups = new ArrayList<BaseKeyGroup>();
					}
					// A group found in the added list is only dropped from that list and is not
					// listed as removed, so the two entries cancel out.
					if (layout.addedGroups == null || !layout.addedGroups.contains(keyGroup)) {
						// 否则不用记
						layout.removedGroups.add(keyGroup);
					}

					if (layout.addedGroups != null) {
						layout.addedGroups.remove(keyGroup);
					}
					// The screen index is the flipper's displayed child plus one; for example,
					// child 0 maps to screens entry 1.
					layout.screens.get(layout.screenFlipper.getDisplayedChild()
							+ 1).removeView(keyGroup);

					// Stopping here keeps the iterator from advancing after the list has changed.
					break;
				}
			}

		}
	}
}
