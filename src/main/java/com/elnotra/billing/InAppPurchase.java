/*
 * Drives a coin purchase through the in-app billing helper and holds the state shared by the
 * listener and handler classes in this package. Each constructor posts message 0, so
 * PurchaseHandler builds the helper and starts setup. buy records the chosen index and posts
 * message 2 to launch the purchase. The activity's results must be passed to onResult, and the
 * purchase, inventory and consume listeners then carry the flow on until coins are credited or the
 * purchase is cancelled.
 */
package com.elnotra.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.elnotra.entity.CustomDialog;
import com.elnotra.util.AppSettings;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.util.Logger;

public class InAppPurchase {

    /**
     * Product ids are looked up by the selectedIndex passed to buy, and valid indexes run from 0
     * to 4.
     */
    final static String[] skus = new String[]{"ixtetro_two", "ixtetro_two", "ixtetro_three", "ixtetro_four", "ixtetro_five"};
    /**
     * Created during field initialization, before either constructor body runs, so the
     * constructors can post to it; it is bound to the looper of the constructing thread.
     */
    Handler handler = new PurchaseHandler(this);
    IabHelper iabHelper;
    Context context;
    Activity activity;
    /**
     * SetupListener sets this once setup succeeds; a buy before that shows an alert and does not
     * start a purchase.
     */
    boolean setupDone = false;
    int selectedIndex = 0;
    private boolean remoteMode = false;
    ProgressDialog progressDialog;
    IabHelper.OnIabPurchaseFinishedListener purchaseFinishedListener = new PurchaseListener(this);
    IabHelper.OnConsumeFinishedListener consumeFinishedListener = new ConsumeListener(this);
    IabHelper.QueryInventoryFinishedListener inventoryListener = new InventoryListener(this);
    /**
     * Coins to credit for the current purchase; buy sets it first and ConsumeListener sets it
     * again from selectedIndex before the server call.
     */
    int pendingCoins;

    public InAppPurchase(Context context, Activity activity, String remoteId, String remoteToken, MachineType remoteDevice, RemoteStyle remoteCommand, Handler resultHandler) {
        this.context = context;
        this.activity = activity;
        this.remoteId = remoteId;
        this.remoteToken = remoteToken;
        this.remoteDevice = remoteDevice;
        this.remoteCommand = remoteCommand;
        this.resultHandler = resultHandler;
        // Remote mode makes a credited purchase continue with remotePay, and makes a cancel go
        // through buycoins and not topUpGoldCoins.
        remoteMode = true;
        handler.sendEmptyMessage(0);

    }

    public InAppPurchase(Activity activity) {
        this.context = activity.getApplicationContext();
        this.activity = activity;
        remoteMode = false;
        handler.sendEmptyMessage(0);
    }

    public IabHelper getmHelper() {
        return iabHelper;
    }

    /**
     * The progress dialog shown here also acts as the marker of a purchase in progress, which
     * cancelPurchase and showPayFailure check before acting.
     */
    public void buy(int index) {
        switch (index) {
            case 0:
                pendingCoins = 2;
                break;
            case 1:
                break;
            case 2:
                pendingCoins = 5;
                break;
            case 3:
                pendingCoins = 10;
                break;
            case 4:
                pendingCoins = 20;
                break;
        }
        progressDialog = null;
        progressDialog = ProgressDialog.show(activity, "", "Loading. Please wait...");
        // Set before message 2 is posted, because the handler reads it to pick the product to
        // launch.
        selectedIndex = index;
        handler.sendEmptyMessage(2);
    }

    // Returns true when the billing helper did not handle the activity result.
    public Boolean onResult(int requestCode, int resultCode, Intent data) {
        Logger.d("TrivialDrive", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
        if (!iabHelper.handleActivityResult(requestCode, resultCode, data))
            return true;
        else {
            Logger.d("TrivialDrive", "onActivityResult handled by IABUtil.");
            Logger.d("TrivialDrive", "Setup successful. Querying inventory." + "有待处理物品，进去处理回调接口");
            // After the helper handles a result, owned products are queried so that any still
            // unconsumed can be consumed and credited.
            iabHelper.queryInventoryAsync(inventoryListener);
            return false;
        }
    }

    public void destroy() {
        Logger.d("TrivialDrive", "destroy()");
        if (iabHelper != null)
            iabHelper.dispose();
        // Cleared so that a second destroy call does nothing; only a new message 0 creates a
        // helper again.
        iabHelper = null;
    }

    private void startTopUp() {
        if (remoteMode) {
            RemotePayManager.getRemotePayManager().buycoins();
        } else {
            RemotePayManager.getRemotePayManager().topUpGoldCoins(activity);
        }
    }

    final void showAlert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNeutralButton(context.getString(R.string.public_ok), new OkClickListener(this));
        Logger.d("TrivialDrive", "Showing alert dialog: " + message);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.setOnDismissListener(new DismissListener(this));
    }

    private String remoteId;
    private String remoteToken;
    private MachineType remoteDevice;
    private RemoteStyle remoteCommand;
    private Handler resultHandler;

    /**
     * The helper is disposed only while a progress dialog is still showing; ConsumeListener clears
     * the dialog before the server call, so a failed credit keeps the helper.
     */
    final void showPayFailure() {
        if (progressDialog != null) {
            destroy();
            progressDialog.dismiss();
            progressDialog = null;
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setTitle(context.getString(R.string.pay_prompt));
        builder.setMessage(context.getString(R.string.pay_failure));
        builder.setNegativeButton(context.getString(R.string.pay_knew), new CancelClickListener(this));
        builder.create().show();
    }


    final void onPurchaseSuccess(String name) {
        Toast.makeText(context, name, Toast.LENGTH_LONG).show();
        if (remoteMode) {
            AppSettings.getInstance().setBuying(true);
            // Continues with the remote request details stored by the remote constructor, flagging
            // a purchase as under way first.
            RemotePayManager.getRemotePayManager().remotePay(remoteId, remoteToken, remoteDevice, remoteCommand, activity, resultHandler);
        }
    }

    /**
     * Does nothing unless progressDialog is non-null; otherwise it disposes the helper, starts the
     * coin top-up path for the current mode, and then closes the dialog.
     */
    final void cancelPurchase() {
        if (progressDialog != null) {
            destroy();
            startTopUp();
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
