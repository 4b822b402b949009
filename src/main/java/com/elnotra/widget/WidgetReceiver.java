/*
 * Reacts to two broadcast actions for the widget, reading and acting on state held by the shared
 * WidgetSendHelper. On the connect action it switches the device manager to control mode and then
 * replays the last pending send stored on the helper. On the air remote refresh action it redraws
 * the air conditioner view, but only when the refreshed remote is the one the widget is using and
 * the application's multi-model state is fully set.
 */
package com.elnotra.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elnotra.dev.DeviceManager;
import com.elnotra.dev.DeviceMode;
import com.elnotra.util.IControlApplication;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

class WidgetReceiver extends BroadcastReceiver {

    /**
     * Pending send fields and the remote list are read straight from this helper, so they reflect
     * whatever it holds when the broadcast arrives.
     */
    final WidgetSendHelper sendHelper;

    WidgetReceiver(WidgetSendHelper sendHelper){
        this.sendHelper = sendHelper;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 设备连接上：切换到控制模式，若有未完成的发送则重新发送一次
        if("intent_action_green_light".equals(intent.getAction())){
            Logger.i("WidgetSendHeplerImp","initBraodcasetReceiver...............INTENT_ACTION_GREEN_LIGHT 设备连接上...设置发送模式");
            // Switching to control mode happens before the replay below, so the resent signal goes
            // out in that mode.
            DeviceManager.getDeviceManager().setDevModel(DeviceMode.control,false);

            Logger.d("WidgetSendHeplerImp","initBraodcasetReceiver...............pre_send_remote_id = "+sendHelper.pendingRemoteId
                    +",pre_send_keytype = "+ sendHelper.pendingKeyType
                    +",pre_send_displaytext = "+sendHelper.pendingDisplayText);
            // Only remote id and key type are required; display text and intent are passed on as
            // they are, even when null.
            if( null!= sendHelper.pendingRemoteId && null!= sendHelper.pendingKeyType){
                Logger.e("WidgetSendHeplerImp","initBraodcasetReceiver.............设备连接成功，尝试重新发送信号");
                sendHelper.send(sendHelper.pendingRemoteId, sendHelper.pendingKeyType, sendHelper.pendingDisplayText, sendHelper.pendingIntent);
            }
            return ;
        }

        if("action_air_remote_state_refrash_screen".equals(intent.getAction())){
            String rid = intent.getStringExtra("REMOTE_ID");
            // A missing REMOTE_ID extra or no widget remote in use means nothing is redrawn.
            if (null != rid && null != sendHelper.usingWidgetRemote && rid.equals(sendHelper.usingWidgetRemote.getId())){
                Logger.i("WidgetSendHeplerImp", "状态改变的空调");
                Logger.d("WidgetSendHeplerImp","getIxtetroApp_or"+IControlApplication.isMultiModel()+","+IControlApplication.getMultiModel_mid()+","+IControlApplication.getMultiModel_RID());
                // Even for a matching remote, the redraw is skipped unless multi-model is on, its
                // mid is nonzero and its RID is set; the view is then built for that RID, not for
                // the id from the intent.
                if (IControlApplication.isMultiModel() && IControlApplication.getMultiModel_mid() != 0 && IControlApplication.getMultiModel_RID() != null){
                    Logger.d("WidgetSendHeplerImp","getIxtetroApp_or_one"+IControlApplication.isMultiModel()+","+IControlApplication.getMultiModel_mid()+","+IControlApplication.getMultiModel_RID());
                    // The bean list is rebuilt from the helper's widget remotes on every refresh
                    // before the RID lookup.
                    List<WidgetRemoteBean> remotelist_data=RemoteListHelper.getlist(sendHelper.widgetRemotes, sendHelper.context);
                    WidgetRemoteViewsImp.getInstance().getShowAir(sendHelper.context, RemoteListHelper.getRemotebean(remotelist_data, IControlApplication.getMultiModel_RID()), IControlApplication.getMultiModel_mid());
                    Logger.d("WidgetSendHeplerImp","getIxtetroApp_or_two"+IControlApplication.isMultiModel()+","+IControlApplication.getMultiModel_mid()+","+IControlApplication.getMultiModel_RID());
                }
            }
        }
    }

}
