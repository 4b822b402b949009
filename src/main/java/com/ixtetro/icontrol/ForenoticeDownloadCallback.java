/*
 * Receives a downloaded forenotice list from TvService, filters it by a pp value if one is given,
 * and stores it on the activity. It then posts the supplied Message to the activity's handler with
 * what set to 1 on success or 2 on failure. The TvService request is closed once the result has
 * been handed over.
 */
package com.ixtetro.icontrol;

import android.os.Message;

import com.ixtetro.icontrol.net.TvService;
import com.ixtetro.icontrol.tv.entity.TvForenotice;

import java.util.List;

class ForenoticeDownloadCallback implements TvService.TvForenoticesCallback {
    final TvForenoticeForChannelGridActivity activity;
    private final Message message;
    private final String filter;
    private final TvService request;

    ForenoticeDownloadCallback(TvForenoticeForChannelGridActivity activity, Message message, String filter, TvService request) {
        this.activity = activity;
        this.message = message;
        this.filter = filter;
        this.request = request;
    }

    @Override
    public void onDownloaded(int errorCode, List<TvForenotice> list) {
        // Only error code 10000 counts as success, and a null list with that code still posts what
        // 2.
        if (errorCode == 10000) {
            message.what = 1;
            if (list != null) {
                if (filter != null) {
                    // An item is kept only if its getPp string contains the filter wrapped as ",
                    // filter,". For filter 7 the needle is ", 7,", so "a, 7, b," matches but "7,
                    // 8," does not.
                    String fp = ", " + filter + ",";
                    // Walking backwards lets remove(i) run without shifting the items still to be
                    // visited; items whose pp is null are dropped too.
                    for (int i = list.size() - 1; i >= 0; i--) {
                        TvForenotice f = list.get(i);
                        if (f.getPp() == null) {
                            list.remove(i);
                        } else {
                            if (!f.getPp().contains(fp))
                                list.remove(i);
                        }
                    }
                }

                activity.forenotices = list;
            } else {
                message.what = 2;
            }
        } else {
            message.what = 2;
        }

        // The post is skipped once the activity is destroyed, while the request is closed either
        // way.
        if (!activity.isDestroyed()) {
            activity.handler.sendMessage(message);
        }
        request.close();

    }
}
