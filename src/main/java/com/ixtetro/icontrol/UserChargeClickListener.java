/*
 * Click listener on the user screen that starts a gold-coin top-up through RemotePayManager,
 * passing the ActivityUser instance, and logs the click first.
 */
package com.ixtetro.icontrol;

import android.view.View;

import com.elnotra.billing.RemotePayManager;
import com.ixtetro.icontrol.util.Logger;

class UserChargeClickListener implements View.OnClickListener {
    final ActivityUser user;

    UserChargeClickListener(ActivityUser user) {
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        Logger.d("ActivityUser", "btn_user_assets_charge........onClick......点击充值");

        //请求购买金币
        RemotePayManager.getRemotePayManager().topUpGoldCoins(user);
    }
}
