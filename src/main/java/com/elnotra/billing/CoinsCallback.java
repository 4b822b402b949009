/*
 * Turns the coin server's reply to a credit request into a Message for the purchase handler, so
 * the result is shown on the handler's thread and not on the thread of the callback.
 */
package com.elnotra.billing;

import android.os.Message;

import com.elnotra.util.AppSettings;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.net.PayService.GotCoinsCallback;
import com.ixtetro.icontrol.util.Logger;

class CoinsCallback implements GotCoinsCallback {

    final ConsumeListener consumer;

    CoinsCallback(ConsumeListener consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onGotCoins(int error_code) {
        Logger.d("TrivialDrive", "buy-error_code=" + error_code);
        Message message = new Message();
        switch (error_code) {
            case 10000:
                Logger.d("TrivialDrive", "购买成功----BUY_ERROR_CODE_SUCCESS");
                // 1121 leads to onPurchaseSuccess, which shows obj as a toast; for example, with
                // pendingCoins 5 the text is the success string, then 5, then the coin string.
                message.what = 1121;
                message.obj = consumer.payment.context.getString(R.string.pay_success_coins)
                        + consumer.payment.pendingCoins + consumer.payment.context.getString(R.string.pay_coin);
                // Marks the cached user assets as out of date once coins have been credited.
                AppSettings.getInstance()
                        .setUserAssetsOverdue();

                break;
            case 10003:
                Logger.d("TrivialDrive", "购买失败----BUY_ERROR_CODE_FAILURE");
                message.what = 1120;
                break;
            default:
                break;
        }
        consumer.payment.handler.sendMessage(message);
    }
}
