/*
 * Remote layout that adds an AirRemoteScreen beneath the inherited layout. The screen is refreshed
 * after each base display and torn down after the base destroy.
 */
package com.elnotra.view.remotelayout;

import android.content.Context;
import android.os.Handler;

import com.elnotra.view.AirRemoteScreen;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.util.Logger;

public class AirRemoteLayout extends RemoteLayout {
    private AirRemoteScreen airScreen;

    public AirRemoteLayout(Context context, Remote remote, Handler handler) {
        super(context, remote, handler);
        // orientation is the inherited field, already set because super() runs first.
        this.airScreen = new AirRemoteScreen(context, null, remote, this.orientation);
        addView(this.airScreen);
    }

    @Override
    public void display() {
        Logger.w("RemoteLayout", "AirRemoteLayout...............display");
        super.display();
        Logger.i("RemoteLayout", "AirRemoteLayout...............设置空调状态屏 ");
        this.airScreen.setAirScreen();
        Logger.i("RemoteLayout", "AirRemoteLayout...............display.....完成 ");
    }

    @Override
    public void destroy() {
        super.destroy();
        this.airScreen.destroy();
        // Once nulled, display must not be called again, since it dereferences airScreen.
        this.airScreen = null;
    }
}
