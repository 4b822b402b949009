/*
 * Front end for coin and purchase calls, built as a lazily created singleton. Each public method
 * checks network availability and replies 12000 directly to the callback when it is unavailable;
 * otherwise it wraps its arguments in a task handed to the inherited execute. That task then posts
 * to its endpoint and reports through the same callback. close() drops the singleton so the next
 * getInstance builds a fresh service.
 */
package com.ixtetro.icontrol.net;

import android.content.Context;

import com.ixtetro.icontrol.coins.UserCoinsInfo;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

public class PayService extends BaseNetService {
    private static final String TAG = "PayService";
    private static PayService instance;

    private PayService(Context context) {
        super(context);
    }

    public interface GotCoinsCallback {
        void onGotCoins(int result);
    }

    /**
     * The context is used only when no instance exists; later calls return the existing service
     * and ignore their argument until close() clears it.
     */
    public static PayService getInstance(Context context) {

        if (instance == null) {
            instance = new PayService(context);
        }

        return instance;
    }

    /**
     * earnCoins becomes the task's coins entry and dealPrice its amount entry.
     */
    public void buyOrEarnCoins(String userToken, int earnCoins, int dealPrice, final GotCoinsCallback callback) {
        if (!isNetworkAvailable()) {
            callback.onGotCoins(12000);
            return;
        }
        execute(new BuyOrEarnCoinsTask(this, userToken, earnCoins, dealPrice, callback));
    }

    public interface DealCanceledCallback {
        void onDealCanceled(int result);
    }

    /**
     * payed_coins fills the task's dealId slot and got_coins its amount slot, so they are sent at
     * indices 1 and 2.
     */
    public void cancelDeal(String userToken, int payed_coins, int got_coins, final DealCanceledCallback callback) {
        if (!isNetworkAvailable()) {
            callback.onDealCanceled(12000);
            return;
        }

        execute(new CancelDealTask(this, userToken, payed_coins, got_coins, callback));
    }

    public interface BuyRemoteCallback {
        void onBuyRemoteDone(int result);
    }

    /**
     * costCoins is sent as the price entry, between remoteId and quantity.
     */
    public void buyRemote(String userToken, String remoteId, int costCoins, int quantity, BuyRemoteCallback callback) {
        if (!isNetworkAvailable()) {
            callback.onBuyRemoteDone(12000);
            return;
        }
        execute(new BuyRemoteTask(this, userToken, remoteId, costCoins, quantity, callback));
    }

    public interface PaidRemoteIdsCallback {
        void onPaidRemoteIDsLoaded(int result, List<String> ids);
    }

    public void loadPaidRemoteIDs(String userToken, final PaidRemoteIdsCallback callback) {
        if (!isNetworkAvailable()) {
            callback.onPaidRemoteIDsLoaded(12000, null);
            return;
        }
        execute(new LoadPaidRemoteIdsTask(this, userToken, callback));
    }


    public interface AssetsCallback {
        void onAssetsLoaded(int result, UserCoinsInfo ui);
    }

    public void getUserAssets(String userToken, AssetsCallback callback) {
        if (!isNetworkAvailable()) {
            callback.onAssetsLoaded(12000, null);
            return;
        }
        execute(new GetUserAssetsTask(this, userToken, callback));
    }

    public interface DonatedCallback {
        void onDonated(int result);
    }

    /**
     * coins becomes the task's amount entry and sharePlatform its quantity entry, after the user
     * and friend tokens.
     */
    public void share_coins(String userToken, String friendToken, int coins, int sharePlatform, final DonatedCallback callback) {
        if (!isNetworkAvailable()) {
            callback.onDonated(12000);
            return;
        }

        execute(new ShareCoinsTask(this, userToken, friendToken, coins, sharePlatform, callback));
    }

    public interface ReferrerGotCallback {
        void onGot(int result);
    }

    /**
     * Only the user and referrer tokens are sent.
     */
    public void referrer_got_coins(String userToken, String referrerToken, final ReferrerGotCallback callback) {
        if (!isNetworkAvailable()) {
            callback.onGot(12000);
            return;
        }
        execute(new ReferrerGotCoinsTask(this, userToken, referrerToken, callback));
    }

    /**
     * Clearing instance after super.close() means a later getInstance call creates a new
     * PayService with a new context.
     */
    @Override
    public void close() {

        Logger.w(TAG, "PAYSERVICE.....close");
        super.close();
        instance = null;
    }
}
