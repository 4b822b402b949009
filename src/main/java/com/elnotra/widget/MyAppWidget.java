/*
 * Receives the widget's broadcasts and turns each button action into a call on
 * WidgetRemoteViewsImp. Each broadcast first rebuilds the widget list from WidgetSendHelper's
 * remotes through RemoteListHelper.getlist. With no usable remote it calls getadd; otherwise it
 * matches the action against RemoteKeyNames constants and passes the intent on, adding a KeyType
 * for named keys. The lifecycle overrides only log and delegate, except onUpdate, which asks
 * WidgetSendHelper to initialise its widget remotes and is reached only through the base
 * onReceive.
 */
package com.elnotra.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

/**
 * As an AppWidgetProvider subclass, every broadcast for the widget enters through onReceive below,
 * and the lifecycle methods here run only when that method hands the intent to the base class.
 */
public class MyAppWidget extends AppWidgetProvider {

    /**
     * The base onReceive dispatches this when the first instance of the widget is placed; it only
     * logs before using the framework default.
     */
    @Override
    public void onEnabled(Context context) {
        Logger.debug("MyAppWidget", "log:onEnabled");
        super.onEnabled(context);
    }

    /**
     * The counterpart of onEnabled, dispatched when the last instance is removed; this class holds
     * no fields, so there is nothing of its own to release.
     */
    @Override
    public void onDisabled(Context context) {
        Logger.debug("MyAppWidget", "log:onDisabled");
        super.onDisabled(context);
    }

    /**
     * The removed ids are not recorded by this class, so the call only logs and defers to the base
     * method.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        Logger.debug("MyAppWidget", "log:onDeleted");
        super.onDeleted(context, appWidgetIds);
    }

    /**
     * Builds no RemoteViews and makes no call on appWidgetManager; it only has the
     * WidgetSendHelper singleton initialise its widget remotes, so any redraw of the given ids is
     * left to code outside this method.
     */
    @SuppressWarnings("static-access")
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Logger.debug("MyAppWidget", "log:onUpdate");
        WidgetSendHelper.getInstance().initWidgetRemotes();
    }

    /**
     * Entry point for every broadcast, whether from the system or from a widget button. The list
     * is rebuilt on each call rather than cached, so a remote added or removed elsewhere changes
     * what the next tap does. Actions are compared with equals in one if-else chain, so the first
     * matching constant wins.
     */
    @SuppressWarnings("static-access")
    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is logged before any branch, including on the empty-list path.
        Logger.debug("MyAppWidget", "Action:" + intent.getAction());
        // getlist drops remotes that are null or lack keys or a machine, so this list can be empty
        // even when WidgetSendHelper holds remotes.
        List<WidgetRemoteBean> list = RemoteListHelper.getlist(WidgetSendHelper.getInstance().getWidgetRemotes(), context);
        // On this path getadd replaces every key handler and the base onReceive is skipped, so
        // update, enable, disable and delete broadcasts do not reach the overrides above while the
        // list is empty.
        if (list == null || list.size() == 0) {
            WidgetRemoteViewsImp.getInstance().getadd(context);

        } else {
            // yk1, yk2 and yk3 all call execute with the unchanged intent, so any difference
            // between the three must come from the intent's action.
            if(intent.getAction().equals(RemoteKeyNames.yk1)){
                WidgetRemoteViewsImp.getInstance().execute(context,intent);
            }else if(intent.getAction().equals(RemoteKeyNames.yk2)){
                WidgetRemoteViewsImp.getInstance().execute(context,intent);
            }else if(intent.getAction().equals(RemoteKeyNames.yk3)){
                WidgetRemoteViewsImp.getInstance().execute(context,intent);
            }else if(intent.getAction().equals(RemoteKeyNames.sendOne)){
                // sendOne through sendTwelve share Othersend the same way, with the intent as the
                // only thing that distinguishes them.
                WidgetRemoteViewsImp.getInstance().Othersend(context,intent);
            }else if(intent.getAction().equals(RemoteKeyNames.sendTwo)){
                WidgetRemoteViewsImp.getInstance().Othersend(context,intent);
            }else if(intent.getAction().equals(RemoteKeyNames.sendThree)){
                WidgetRemoteViewsImp.getInstance().Othersend(context,intent);
            }else if(intent.getAction().equals(RemoteKeyNames.sendFour)){
                WidgetRemoteViewsImp.getInstance().Othersend(context,intent);
            }else if(intent.getAction().equals(RemoteKeyNames.sendFive)){
                WidgetRemoteViewsImp.getInstance().Othersend(context,intent);
            }else if(intent.getAction().equals(RemoteKeyNames.sendSix)){
                WidgetRemoteViewsImp.getInstance().Othersend(context,intent);
            }else if(intent.getAction().equals(RemoteKeyNames.sendSeven)){
                WidgetRemoteViewsImp.getInstance().Othersend(context,intent);
            }else if(intent.getAction().equals(RemoteKeyNames.sendEight)){
                WidgetRemoteViewsImp.getInstance().Othersend(context,intent);
            }else if(intent.getAction().equals(RemoteKeyNames.sendNine)){
                WidgetRemoteViewsImp.getInstance().Othersend(context,intent);
            }else if(intent.getAction().equals(RemoteKeyNames.sendTen)){
                WidgetRemoteViewsImp.getInstance().Othersend(context,intent);
            }else if(intent.getAction().equals(RemoteKeyNames.sendEleven)){
                WidgetRemoteViewsImp.getInstance().Othersend(context,intent);
            }else if(intent.getAction().equals(RemoteKeyNames.sendTwelve)){
                WidgetRemoteViewsImp.getInstance().Othersend(context,intent);
            }
            else if(intent.getAction().equals(RemoteKeyNames.power)){
                // From here each named action becomes a KeyType passed with the intent to send;
                // names follow camelCase to snake_case except windDirect, which maps to
                // air_wind_direct.
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.power);
            }else if(intent.getAction().equals(RemoteKeyNames.mode)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.mode);
            }else if(intent.getAction().equals(RemoteKeyNames.tempUp)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.temp_up);
            }else if(intent.getAction().equals(RemoteKeyNames.tempDown)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.temp_down);
            }else if(intent.getAction().equals(RemoteKeyNames.windVertical)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.wind_vertical);
            }else if(intent.getAction().equals(RemoteKeyNames.windDirect)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.air_wind_direct);
            }else if(intent.getAction().equals(RemoteKeyNames.windHorizontal)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.wind_horizontal);
            }else if(intent.getAction().equals(RemoteKeyNames.volDown)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.vol_down);
            }else if(intent.getAction().equals(RemoteKeyNames.volUp)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.vol_up);
            }else if(intent.getAction().equals(RemoteKeyNames.channelDown)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.channel_down);
            }else if(intent.getAction().equals(RemoteKeyNames.channelUp)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.channel_up);
            }else if(intent.getAction().equals(RemoteKeyNames.menu)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.menu);
            }else if(intent.getAction().equals(RemoteKeyNames.menuOk)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.menu_ok);
            }else if(intent.getAction().equals(RemoteKeyNames.menuUp)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.menu_up);
            }else if(intent.getAction().equals(RemoteKeyNames.menuDown)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.menu_down);
            }else if(intent.getAction().equals(RemoteKeyNames.menuLeft)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.menu_left);
            }else if(intent.getAction().equals(RemoteKeyNames.menuRight)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.menu_right);
            }else if(intent.getAction().equals(RemoteKeyNames.pause)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.pause);
            }else if(intent.getAction().equals(RemoteKeyNames.stop)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.stop);
            }
            else if(intent.getAction().equals(RemoteKeyNames.open)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.open);
            }else if(intent.getAction().equals(RemoteKeyNames.back)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.back);
            }else if(intent.getAction().equals(RemoteKeyNames.shutterOne)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.shutter_one);
            }else if(intent.getAction().equals(RemoteKeyNames.headShaking)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.head_shaking);
            }else if(intent.getAction().equals(RemoteKeyNames.windClass)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.wind_class);
            }
            else if(intent.getAction().equals(RemoteKeyNames.mute)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.mute);
            }
            else if(intent.getAction().equals(RemoteKeyNames.previous)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.previous);
            }
            else if(intent.getAction().equals(RemoteKeyNames.next)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.next);
            }
            else if(intent.getAction().equals(RemoteKeyNames.rewind)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.rewind);
            }
            else if(intent.getAction().equals(RemoteKeyNames.forward)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.forward);
            }
            else if(intent.getAction().equals(RemoteKeyNames.windAmount)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.wind_amount);
            }
            else if(intent.getAction().equals(RemoteKeyNames.dZoomDown)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.d_zoom_down);
            }
            else if(intent.getAction().equals(RemoteKeyNames.dZoomUp)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.d_zoom_up);
            }
            else if(intent.getAction().equals(RemoteKeyNames.signal)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.signal);
            }
            else if(intent.getAction().equals(RemoteKeyNames.lookBack)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.look_back);
            }
            else if(intent.getAction().equals(RemoteKeyNames.windVelocity)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.wind_velocity);
            }
            else if(intent.getAction().equals(RemoteKeyNames.airPower)){
                // The air-prefixed actions reuse the KeyType of their unprefixed counterparts,
                // e.g. airPower and power both give KeyType.power and airWindAmount and windAmount
                // both give wind_amount, so send gets the same key type and only the intent's
                // action differs.
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.power);
            }else if(intent.getAction().equals(RemoteKeyNames.airMode)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.mode);
            }else if(intent.getAction().equals(RemoteKeyNames.airTempUp)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.temp_up);
            }else if(intent.getAction().equals(RemoteKeyNames.airTempDown)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.temp_down);
            }else if(intent.getAction().equals(RemoteKeyNames.airWindVertical)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.wind_vertical);
            }else if(intent.getAction().equals(RemoteKeyNames.airWindDirect)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.air_wind_direct);
            }else if(intent.getAction().equals(RemoteKeyNames.airWindHorizontal)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.wind_horizontal);
            }else if(intent.getAction().equals(RemoteKeyNames.airWindAmount)){
                WidgetRemoteViewsImp.getInstance().send(context, intent, KeyType.wind_amount);
            }


            // Runs for every action once the list is non-empty, matched or not, so the framework
            // still dispatches its widget broadcasts to the overrides above; button actions pass
            // through too, and the base class does not act on them.
            super.onReceive(context, intent);
        }


    }
}
