/*
 * Chooses the next step of exact key matching each time a page of candidate remotes arrives. A
 * lone remote with OK marks counts a match for the current next key. On the first such match its
 * first key is recorded as OK and loading goes on; later ones show the list through handler
 * message 101. Other results are shown as they are: a first load replaces matchingRemotes and
 * posts 101, and a load-more appends and posts 3002. Failures and keyless remotes move to the next
 * key type, so the callback drives repeated doLoadExactMatchedRemotes calls.
 */
package com.ixtetro.icontrol;

import com.ixtetro.icontrol.entity.KeyMatchData;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.net.RemoteApi;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

class ExactMatchLoadCallback implements RemoteApi.ExactMatchedRemotesListener {

    final ExactMatchRemoteActivity activity;
    private final KeyMatchData pageInfo;
    /**
     * The branches test this field, set when the request was made, not the loadMore argument of
     * the callback method.
     */
    private final boolean loadMore;

    ExactMatchLoadCallback(ExactMatchRemoteActivity activity, KeyMatchData pageInfo, boolean loadMore) {

        this.activity = activity;
        this.pageInfo = pageInfo;
        this.loadMore = loadMore;
    }

    @Override
    public void onExactMatchedRemotesLoaded(int result, List<Remote> remotes, boolean loadMore) {

        Logger.w("ExactMatchRemoteActivity", "onExactMatchedRemotesLoaded..............................mKeyMatchedCount.get(pageInfo.getNext_key()) = "
                + activity.matchedCounts.get(pageInfo.getNext_key()));

        // Any code other than 10000 moves to the next key type and reissues the same request with the same
        // loadMore flag.
        if (result == 10000) {

            // A null or empty first load is stored, moves to the next key type and reloads. A null or empty
            // load-more is dropped.
            if (remotes == null || remotes.size() == 0) {
                if (!this.loadMore) {
                    activity.matchingRemotes = remotes;
                    activity.moveToNextKeyType();

                    activity.doLoadExactMatchedRemotes(pageInfo, this.loadMore);
                }
                return;
            }

            if (remotes.size() != 1 || pageInfo.getOkMarks() == null || pageInfo.getOkMarks().size() <= 0) {

                if (this.loadMore) {
                    Logger.i("ExactMatchRemoteActivity", "doLoadExactMatchedRemotes................加载更多完成.........remotes.size = " + remotes.size());

                    activity.addInMatchingRemotes(remotes);

                    activity.handler.sendMessage(activity.handler.obtainMessage(3002));

                    return;
                } else {

                    activity.matchingRemotes = remotes;
                    activity.handler.sendMessage(activity.handler.obtainMessage(101));
                    return;
                }
            }

            // matchedCounts must already hold an Integer for the next key; a null from get would
            // throw on unboxing when 1 is added.
            activity.matchedCounts.put(pageInfo.getNext_key(),
                    activity.matchedCounts.get(pageInfo.getNext_key()) + 1);

            if (this.loadMore) {

                activity.addInMatchingRemotes(remotes);
                activity.handler.sendMessage(activity.handler.obtainMessage(3002));
                return;
            } else {
                activity.matchingRemotes = remotes;
                Remote r = remotes.get(0);

                // 没有按键时直接结束并重新加载
                if (r.getKeys() == null || r.getKeys().size() <= 0) {

                    activity.moveToNextKeyType();
                    activity.doLoadExactMatchedRemotes(pageInfo, false);
                    return;
                }

                // After the increment, a count of 1 means the first lone-remote hit for this key,
                // so its first key becomes OK and a fresh load follows; a count of 2 or more stops
                // and shows the remote.
                if (activity.matchedCounts.get(pageInfo.getNext_key()) == 1) {

                    RemoteKey rk = r.getKeys().get(0);
                    activity.addOkKey(rk);

                    activity.doLoadExactMatchedRemotes(pageInfo, false);
                } else {
                    activity.handler.sendMessage(activity.handler.obtainMessage(101));
                }
            }
        } else {

            activity.moveToNextKeyType();
            activity.doLoadExactMatchedRemotes(pageInfo, this.loadMore);
        }
    }

}
