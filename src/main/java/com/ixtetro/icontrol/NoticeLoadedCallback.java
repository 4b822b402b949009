/*
 * Receives the result of loading a notice. It saves the notice through the app only when the error
 * code is 10000 and the notice is not null. Any other result just logs the code and leaves any
 * saved notice untouched.
 */
package com.ixtetro.icontrol;

import com.ixtetro.icontrol.entity.AppPromotion;
import com.ixtetro.icontrol.net.GeneralService;
import com.ixtetro.icontrol.util.Logger;

class NoticeLoadedCallback implements GeneralService.IxtetroNoticeListener {

    final IControlBaseActivity activity;

    NoticeLoadedCallback(IControlBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIxtetroNoticeLoaded(AppPromotion ixtetroNotice, int errcode) {
        Logger.d("MyDebug", "onIxtetroNoticeLoaded.............errcode = " + errcode + ",notice");
        if (errcode == 10000 && ixtetroNotice != null) {
            activity.app.saveIxtetroNotice(ixtetroNotice);
        }
    }
}
