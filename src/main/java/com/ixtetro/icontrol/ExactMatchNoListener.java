/*
 * Handles the no answer while keys are tested. After a fast-double-click check, and while askView
 * is not busy, it advances to the next key. If the activity reports that more are needed, it
 * builds a load-more query that excludes the first key of each remaining candidate remote and
 * reloads with loadMore set. The askView flag is cleared at the end even when the click was
 * skipped as busy.
 */
package com.ixtetro.icontrol;

import android.view.View;

import com.ixtetro.icontrol.util.JsonUtil;
import com.elnotra.util.TimeSpanUtils;
import com.ixtetro.icontrol.entity.KeyMatchData;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.util.Logger;

class ExactMatchNoListener implements View.OnClickListener {

    final ExactMatchRemoteActivity activity;
    private final RemoteKey pageInfo;

    ExactMatchNoListener(ExactMatchRemoteActivity activity, RemoteKey pageInfo) {
        this.activity = activity;
        this.pageInfo = pageInfo;
    }

    @Override
    public void onClick(View v) {
        if (TimeSpanUtils.isFastDoubleClick()) {
            Logger.e("ExactMatchRemoteActivity", "BtnNoOnclickListener...........快速点击，不处理");
            return;
        }
        if (!activity.askView.isDoing()) {
            activity.askView.setDoing(true);

            activity.goNextKey(pageInfo);
            if (activity.needLoadMore()) {
                // The clone keeps addWrongKey from changing activity.pageInfo, so every no answer
                // starts from the same base query.
                KeyMatchData morePageInfo = activity.pageInfo.clone();
                Logger.d("ExactMatchRemoteActivity", "BtnNoOnclickListener.........morePageInfo = " + JsonUtil.toJSONString(morePageInfo));
                // Starts at curMatchedIndex. For example, with index 2 and five remotes, the first
                // keys of remotes 2, 3 and 4 become wrong keys. A negative index makes every pass
                // continue, and remotes with no keys add nothing.
                for (int i = activity.curMatchedIndex; i < activity.matchingRemotes.size(); i++) {

                    if (activity.curMatchedIndex < 0) {
                        continue;
                    }
                    Remote remote = activity.matchingRemotes.get(i);
                    if (remote != null && remote.getKeys() != null && remote.getKeys().size() > 0) {
                        RemoteKey k = remote.getKeys().get(0);
                        activity.addWrongKey(morePageInfo, k);
                    }
                }
                Logger.v("ExactMatchRemoteActivity", "BtnNoOnclickListener.........morePageInfo = " + JsonUtil.toJSONString(morePageInfo));
                activity.doLoadExactMatchedRemotes(morePageInfo, true);
            }
        }
        activity.askView.setDoing(false);
    }
}
