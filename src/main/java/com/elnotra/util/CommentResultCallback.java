/*
 * Receives the result code of a comment request from GeneralService and turns it into a Message
 * for RemoteMenuHandler's handler. CommentResultHandler then shows the matching notice.
 */
package com.elnotra.util;

import android.os.Message;

import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.net.GeneralService;

class CommentResultCallback implements GeneralService.CommentListener {

    final CommentSubmitListener parent;
    private final RemoteStyle style;

    CommentResultCallback(CommentSubmitListener parent, RemoteStyle style) {
        this.parent = parent;
        this.style = style;
    }

    @Override
    public void onCommented(int code) {

        Message message = new Message();

        // For example, code 30002 gives what 2, shown as already commented. An unlisted code gives
        // -1, which only closes the waiting dialog.
        switch (code) {
            case 10000:
                message.what = 0;
                break;
            case 10003:
                message.what = 1;
                break;
            case 30002:
                message.what = 2;
                break;
            case 30001:
                message.what = 3;
                break;
            case 12000:
                message.what = -2;
                break;
            default:
                message.what = -1;
                break;
        }

        // The style travels in arg1 so the handler can draw its notice in the remote's skin.
        message.arg1 = style.value();
        // The message is queued to the handler's thread, so the dialogs are shown there rather
        // than on the thread running this callback.
        parent.parent.owner.handler.sendMessage(message);
    }
}
