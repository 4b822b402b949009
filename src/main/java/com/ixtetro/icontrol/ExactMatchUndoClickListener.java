/*
 * Undo button handler that moves the match one step back in the activity's ordered list of
 * matchable key types. It clears the answer marks of the affected types, then posts 3002 and
 * reloads the exact-match remotes.
 */
package com.ixtetro.icontrol;

import android.view.View;

import com.ixtetro.icontrol.util.JsonUtil;
import com.ixtetro.icontrol.util.Logger;

class ExactMatchUndoClickListener implements View.OnClickListener {

	final ExactMatchRemoteActivity activity;

	ExactMatchUndoClickListener(ExactMatchRemoteActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Logger.e("ExactMatchRemoteActivity", "btn_exact_match_undo...onClick...........执行撤销....pageInfo = " + JsonUtil.toJSONString(activity.pageInfo));
		// A next key of -1 means every type has been answered, so undo reopens the last one; for
		// example, types A, B, C with next -1 become next C, with only C's marks cleared.
		if (activity.pageInfo.getNext_key() == -1) {

			int next = activity.matchableKeyTypes.get(activity.matchableKeyTypes.size() - 1).value();
			activity.clearKeyMarks(next);
			activity.pageInfo.setNext_key(next);

		} else {

			for (int i = activity.matchableKeyTypes.size() - 1; i >= 0; --i) {

				if (activity.matchableKeyTypes.get(i).value() == activity.pageInfo.getNext_key()) {

					// When next is already the first type (i = 0), or is not in the list, nothing
					// is cleared or moved, but the 3002 message and the reload still run.
					if (i >= 1) {
						int next = activity.matchableKeyTypes.get(i - 1).value();

						activity.clearKeyMarks(next);
						activity.clearKeyMarks(activity.pageInfo.getNext_key());
						activity.pageInfo.setNext_key(next);
						break;
					}
				}
			}
		}

		Logger.i("ExactMatchRemoteActivity", "btn_exact_match_undo...onClick...........执行撤销....后pageInfo = " + JsonUtil.toJSONString(activity.pageInfo));
		// Message 3002 makes the handler refresh the state grid and the match result.
		activity.handler.sendMessage(activity.handler.obtainMessage(3002));

		activity.loadExactMatchRemotes();
	}
}
