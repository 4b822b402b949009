package com.elnotra.widget;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RemoteViews;

import com.elnotra.util.IControlApplication;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.util.Logger;
import java.util.List;

/**
 * Builds the home-screen widget panels for IPTV and camera remotes. Each call inflates a fresh
 * layout, shows up to three remote tabs, enables only the keys the selected remote supports, and
 * pushes the result to a single widget id.
 */
public class WidgetRemoteViewsImp {
    /**
     * These three fields are static, so every instance and every widget id shares them. Each
     * render overwrites only the slots it fills. If the list shrinks from three entries to two,
     * thirdRemote still holds the remote from the earlier render.
     */
    private static WidgetRemoteBean firstRemote;

    private static WidgetRemoteBean secondRemote;

    private static WidgetRemoteBean thirdRemote;

    /**
     * IPTV界面更新
     */
    public  void getIPTV(Context context,WidgetRemoteBean remoteBean,int widgetId) {  
        // The order of this list decides which remote lands in slot 1, 2 or 3.
        List<WidgetRemoteBean> relist = RemoteListHelper.getlist(
                WidgetSendHelper.getInstance().getWidgetRemotes(), context);
        Logger.d("WidgetRemoteViewsImp", "getIPTV_relist=" + relist.size());
        
        // An empty list hands off to getadd, which is given no widget id, and no RemoteViews is
        // built or pushed for this widget here.
        if ((relist == null) || (relist.size() == 0)) {
            getadd(context);
        } else {
        	
        	// Drawing a single remote's panel always clears the multi-model flag, mid and RID on
        	// IControlApplication first. The empty-list branch above leaves them untouched.
        	IControlApplication.setMultiModel(false);
        	IControlApplication.setMultiModel_mid(0);
        	IControlApplication.setMultiModel_RID(null);
        	
            Logger.d("WidgetRemoteViewsImp", "getIPTV——RemoteID:" + remoteBean.getRemote_id());
            // Looked up once and passed only to getDisplayText for the label of each supported
            // key. Key availability itself is checked by remote id through isValidKey, not through
            // this object.
            Remote remote = WidgetSendHelper.getInstance().getRemote(remoteBean.getRemote_id());
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_iptv);
            
            // Every tab and its border start hidden with the normal border. The loop below then
            // only has to reveal the slots that have a remote, and an unselected tab keeps
            // border_normal without an else branch touching the image.
            remoteViews.setViewVisibility(R.id.iptv_yk1, View.GONE);
            remoteViews.setViewVisibility(R.id.iptv_yk2, View.GONE);
            remoteViews.setViewVisibility(R.id.iptv_yk3, View.GONE);
            remoteViews.setViewVisibility(R.id.iptv_yk1_img, View.GONE);
            remoteViews.setViewVisibility(R.id.iptv_yk2_img, View.GONE);
            remoteViews.setViewVisibility(R.id.iptv_yk3_img, View.GONE);
            remoteViews.setImageViewResource(R.id.iptv_yk1_img, R.drawable.border_normal);
            remoteViews.setImageViewResource(R.id.iptv_yk2_img, R.drawable.border_normal);
            remoteViews.setImageViewResource(R.id.iptv_yk3_img, R.drawable.border_normal);

            // Only the first three entries get a tab; indexes 3 and up fall into default and are
            // ignored. With five remotes, slots yk1..yk3 show entries 0..2 and entries 3 and 4
            // have no tab. With one remote, yk2 and yk3 keep the GONE state set above.
            for (int i = 0; i < relist.size(); i++) {
                switch (i) {
                    case 0:
                        firstRemote = relist.get(0);
                        remoteViews.setViewVisibility(R.id.iptv_yk1, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.iptv_yk1_img, View.VISIBLE);
                        // A tab is highlighted by comparing remote ids, not object identity. At
                        // most the matching tab turns white with border_selected. If the shown
                        // remote's id is not among the first three entries, every tab stays gray
                        // and none is highlighted.
                        if(firstRemote.getRemote_id().equals(remoteBean.getRemote_id())){
                            remoteViews.setTextColor(R.id.iptv_yk1_text,Color.WHITE);
                            remoteViews.setImageViewResource(R.id.iptv_yk1_img, R.drawable.border_selected);
                       }else{
                            remoteViews.setTextColor(R.id.iptv_yk1_text,Color.GRAY);
                        }
                        remoteViews.setImageViewResource(R.id.iptv_yk1_logo,
                                WidgetHelper.gettype(firstRemote.getLayout_id()));
                        remoteViews.setTextViewText(R.id.iptv_yk1_text,
                                firstRemote.getRemote_name());
                        // Tapping a tab uses the slot's own key name (yk1/yk2/yk3) plus the remote
                        // in that slot. The action therefore follows list position, not the remote
                        // that is currently shown.
                        remoteViews.setOnClickPendingIntent(R.id.iptv_yk1, getRemotePendingIntent(
                                context, RemoteKeyNames.yk1, widgetId, firstRemote));
                        break;

                    case 1:
                        secondRemote = relist.get(1);
                        remoteViews.setViewVisibility(R.id.iptv_yk2, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.iptv_yk2_img, View.VISIBLE);
                        if(secondRemote.getRemote_id().equals(remoteBean.getRemote_id())){
                            remoteViews.setTextColor(R.id.iptv_yk2_text,Color.WHITE);
                            remoteViews.setImageViewResource(R.id.iptv_yk2_img, R.drawable.border_selected);
                       }else{
                            remoteViews.setTextColor(R.id.iptv_yk2_text,Color.GRAY);
                        }
                        remoteViews.setImageViewResource(R.id.iptv_yk2_logo,
                                WidgetHelper.gettype(secondRemote.getLayout_id()));
                        remoteViews.setTextViewText(R.id.iptv_yk2_text,
                                secondRemote.getRemote_name());
                        remoteViews.setOnClickPendingIntent(R.id.iptv_yk2, getRemotePendingIntent(
                                context, RemoteKeyNames.yk2, widgetId, secondRemote));
                        break;

                    case 2:
                        thirdRemote = relist.get(2);
                        remoteViews.setViewVisibility(R.id.iptv_yk3, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.iptv_yk3_img, View.VISIBLE);
                        if(thirdRemote.getRemote_id().equals(remoteBean.getRemote_id())){
                            remoteViews.setTextColor(R.id.iptv_yk3_text,Color.WHITE);
                            remoteViews.setImageViewResource(R.id.iptv_yk3_img, R.drawable.border_selected);
                       }else{
                            remoteViews.setTextColor(R.id.iptv_yk3_text,Color.GRAY);
                        }
                        remoteViews.setImageViewResource(R.id.iptv_yk3_logo,
                                WidgetHelper.gettype(thirdRemote.getLayout_id()));
                        remoteViews.setTextViewText(R.id.iptv_yk3_text,
                                thirdRemote.getRemote_name());
                        remoteViews.setOnClickPendingIntent(R.id.iptv_yk3, getRemotePendingIntent(
                                context, RemoteKeyNames.yk3, widgetId, thirdRemote));
                        break;
                    default:
                        break;
                }
            }

            // Each key follows the same rule. If the shown remote has the key, it gets the active
            // drawable and a send intent that carries the key name, remote id, widget id and
            // display text. If not, it gets the "_null" drawable and the intent from
            // getNullPendingIntent, so the button never keeps a send action for a key the remote
            // lacks.
            if (WidgetSendHelper.getInstance().isValidKey(
                    remoteBean.getRemote_id(), KeyType.power)) {
                remoteViews.setImageViewResource(R.id.iptv_dianyuan, R.drawable.btn_power);
                remoteViews.setOnClickPendingIntent(
                        R.id.iptv_dianyuan,
                        getSendPendingIntent(context, RemoteKeyNames.power, remoteBean.getRemote_id(),
                                widgetId, WidgetHelper.getDisplayText(context, remote, KeyType.power)));
            } else {
                remoteViews.setOnClickPendingIntent(R.id.iptv_dianyuan,
                        getNullPendingIntent(context, widgetId));
                remoteViews.setImageViewResource(R.id.iptv_dianyuan, R.drawable.power_null);
            }

            // Previous/next reuse the same btn_up/btn_down and up_null/down_null images as volume
            // up/down further down. Only the view id and key name tell the two pairs apart.
            if (WidgetSendHelper.getInstance().isValidKey(
                    remoteBean.getRemote_id(), KeyType.previous)) {
                remoteViews.setImageViewResource(R.id.iptv_pagejia, R.drawable.btn_up);
                remoteViews.setOnClickPendingIntent(
                        R.id.iptv_pagejia,
                        getSendPendingIntent(context, RemoteKeyNames.previous, remoteBean.getRemote_id(),
                                widgetId, WidgetHelper.getDisplayText(context, remote, KeyType.previous)));
            } else {
                remoteViews.setOnClickPendingIntent(R.id.iptv_pagejia,
                        getNullPendingIntent(context, widgetId));
                remoteViews.setImageViewResource(R.id.iptv_pagejia, R.drawable.up_null);
            }

            if (WidgetSendHelper.getInstance().isValidKey(
                    remoteBean.getRemote_id(), KeyType.next)) {
                remoteViews.setImageViewResource(R.id.iptv_pagejian, R.drawable.btn_down);
                remoteViews.setOnClickPendingIntent(
                        R.id.iptv_pagejian,
                        getSendPendingIntent(context, RemoteKeyNames.next, remoteBean.getRemote_id(),
                                widgetId, WidgetHelper.getDisplayText(context, remote, KeyType.next)));
            } else {
                remoteViews.setOnClickPendingIntent(R.id.iptv_pagejian,
                        getNullPendingIntent(context, widgetId));
                remoteViews.setImageViewResource(R.id.iptv_pagejian, R.drawable.down_null);
            }

            if (WidgetSendHelper.getInstance().isValidKey(
                    remoteBean.getRemote_id(), KeyType.back)) {
                remoteViews.setImageViewResource(R.id.iptv_fanhui, R.drawable.btn_fanhui);
                remoteViews.setOnClickPendingIntent(
                        R.id.iptv_fanhui,
                        getSendPendingIntent(context, RemoteKeyNames.back, remoteBean.getRemote_id(), widgetId,
                                WidgetHelper.getDisplayText(context, remote, KeyType.back)));
            } else {
                remoteViews.setOnClickPendingIntent(R.id.iptv_fanhui,
                        getNullPendingIntent(context, widgetId));
                remoteViews.setImageViewResource(R.id.iptv_fanhui, R.drawable.back_null);
            }

            if (WidgetSendHelper.getInstance().isValidKey(
                    remoteBean.getRemote_id(), KeyType.menu_ok)) {
                remoteViews.setImageViewResource(R.id.iptv_ok, R.drawable.btn_menu_ok_white);
                remoteViews.setOnClickPendingIntent(
                        R.id.iptv_ok,
                        getSendPendingIntent(context, RemoteKeyNames.menuOk, remoteBean.getRemote_id(),
                                widgetId, WidgetHelper.getDisplayText(context, remote, KeyType.menu_ok)));
            } else {
                remoteViews.setOnClickPendingIntent(R.id.iptv_ok,
                        getNullPendingIntent(context, widgetId));
                remoteViews.setImageViewResource(R.id.iptv_ok, R.drawable.menu_ok_null);
            }
            
            if (WidgetSendHelper.getInstance().isValidKey(
                    remoteBean.getRemote_id(), KeyType.menu_up)) {
                remoteViews.setImageViewResource(R.id.iptv_shang, R.drawable.btn_menu_up_white);
                remoteViews.setOnClickPendingIntent(
                        R.id.iptv_shang,
                        getSendPendingIntent(context, RemoteKeyNames.menuUp, remoteBean.getRemote_id(),
                                widgetId, WidgetHelper.getDisplayText(context, remote, KeyType.menu_up)));
            } else {
                remoteViews.setOnClickPendingIntent(R.id.iptv_shang,
                        getNullPendingIntent(context, widgetId));
                remoteViews.setImageViewResource(R.id.iptv_shang, R.drawable.menu_up_null);
            }
            
            if (WidgetSendHelper.getInstance().isValidKey(
                    remoteBean.getRemote_id(), KeyType.menu_down)) {
                remoteViews.setImageViewResource(R.id.iptv_xia, R.drawable.btn_menu_down_white);
                remoteViews.setOnClickPendingIntent(
                        R.id.iptv_xia,
                        getSendPendingIntent(context, RemoteKeyNames.menuDown, remoteBean.getRemote_id(),
                                widgetId, WidgetHelper.getDisplayText(context, remote, KeyType.menu_down)));
            } else {
                remoteViews.setOnClickPendingIntent(R.id.iptv_xia,
                        getNullPendingIntent(context, widgetId));
                remoteViews.setImageViewResource(R.id.iptv_xia, R.drawable.menu_down_white_null);
            }
            
            if (WidgetSendHelper.getInstance().isValidKey(
                    remoteBean.getRemote_id(), KeyType.menu_left)) {
                remoteViews.setImageViewResource(R.id.iptv_zuo, R.drawable.btn_menu_left_white);
                remoteViews.setOnClickPendingIntent(
                        R.id.iptv_zuo,
                        getSendPendingIntent(context, RemoteKeyNames.menuLeft, remoteBean.getRemote_id(),
                                widgetId, WidgetHelper.getDisplayText(context, remote, KeyType.menu_left)));
            } else {
                remoteViews.setOnClickPendingIntent(R.id.iptv_zuo,
                        getNullPendingIntent(context, widgetId));
                remoteViews.setImageViewResource(R.id.iptv_zuo, R.drawable.menu_left_white_null);
            }
            
            if (WidgetSendHelper.getInstance().isValidKey(
                    remoteBean.getRemote_id(), KeyType.menu_right)) {
                remoteViews.setImageViewResource(R.id.iptv_you, R.drawable.btn_menu_right_white);
                remoteViews.setOnClickPendingIntent(
                        R.id.iptv_you,
                        getSendPendingIntent(context, RemoteKeyNames.menuRight, remoteBean.getRemote_id(),
                                widgetId, WidgetHelper.getDisplayText(context, remote, KeyType.menu_right)));
            } else {
                remoteViews.setOnClickPendingIntent(R.id.iptv_you,
                        getNullPendingIntent(context, widgetId));
                remoteViews.setImageViewResource(R.id.iptv_you, R.drawable.menu_right_null);
            }
            
            if (WidgetSendHelper.getInstance().isValidKey(
                    remoteBean.getRemote_id(), KeyType.vol_up)) {
                remoteViews.setImageViewResource(R.id.iptv_yinliangjia, R.drawable.btn_up);
                remoteViews.setOnClickPendingIntent(
                		R.id.iptv_yinliangjia,
                        getSendPendingIntent(context, RemoteKeyNames.volUp, remoteBean.getRemote_id(),
                                widgetId, WidgetHelper.getDisplayText(context, remote, KeyType.vol_up)));
            } else {
            	remoteViews.setOnClickPendingIntent(R.id.iptv_yinliangjia,
                        getNullPendingIntent(context, widgetId));
            	remoteViews.setImageViewResource(R.id.iptv_yinliangjia, R.drawable.up_null);
            }
            
            if (WidgetSendHelper.getInstance().isValidKey(
                    remoteBean.getRemote_id(), KeyType.vol_down)) {
                remoteViews.setImageViewResource(R.id.iptv_yinliangjian, R.drawable.btn_down);
                remoteViews.setOnClickPendingIntent(
                		R.id.iptv_yinliangjian,
                        getSendPendingIntent(context, RemoteKeyNames.volDown, remoteBean.getRemote_id(),
                                widgetId, WidgetHelper.getDisplayText(context, remote, KeyType.vol_down)));
            } else {
            	remoteViews.setOnClickPendingIntent(R.id.iptv_yinliangjian,
                        getNullPendingIntent(context, widgetId));
            	remoteViews.setImageViewResource(R.id.iptv_yinliangjian, R.drawable.down_null);
            }
            
            // The app button is wired on every render, whatever keys the current remote supports.
            remoteViews.setOnClickPendingIntent(R.id.iptv_ykapp, getIxtetroApp(context));

            // updateAppWidget is given the full RemoteViews for this widget id only. Other widget
            // ids are not redrawn by this call.
            AppWidgetManager Widgetmanager = AppWidgetManager.getInstance(context);
            Widgetmanager.updateAppWidget(widgetId, remoteViews);
        }
    }
    
    /**
     * Camera界面更新
     */
    public  void getCAM(Context context,WidgetRemoteBean remoteBean,int widgetId) {  
    	   List<WidgetRemoteBean> relist = RemoteListHelper.getlist(
                   WidgetSendHelper.getInstance().getWidgetRemotes(), context);
           Logger.d("WidgetRemoteViewsImp", "getCAM_relist=" + relist.size());
           
           if ((relist == null) || (relist.size() == 0)) {
               getadd(context);
           } else {
           	
           	// As in getIPTV, the multi-model state is cleared only when there is at least one
           	// remote to show.
           	IControlApplication.setMultiModel(false);
           	IControlApplication.setMultiModel_mid(0);
           	IControlApplication.setMultiModel_RID(null);
           	
               Logger.d("WidgetRemoteViewsImp", "getCAM——RemoteID:" + remoteBean.getRemote_id());
               Remote remote = WidgetSendHelper.getInstance().getRemote(remoteBean.getRemote_id());
               RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_camera);
               
               // All three camera tabs are hidden and given the normal border before the loop, so
               // slots without a remote stay hidden.
               remoteViews.setViewVisibility(R.id.cam_yk1, View.GONE);
               remoteViews.setViewVisibility(R.id.cam_yk2, View.GONE);
               remoteViews.setViewVisibility(R.id.cam_yk3, View.GONE);
               remoteViews.setViewVisibility(R.id.cam_yk1_img, View.GONE);
               remoteViews.setViewVisibility(R.id.cam_yk2_img, View.GONE);
               remoteViews.setViewVisibility(R.id.cam_yk3_img, View.GONE);
               remoteViews.setImageViewResource(R.id.cam_yk1_img, R.drawable.border_normal);
               remoteViews.setImageViewResource(R.id.cam_yk2_img, R.drawable.border_normal);
               remoteViews.setImageViewResource(R.id.cam_yk3_img, R.drawable.border_normal);

               // Indexes past 2 are dropped here as well, so at most three camera tabs appear.
               for (int i = 0; i < relist.size(); i++) {
                   switch (i) {
                       case 0:
                           firstRemote = relist.get(0);
                           remoteViews.setViewVisibility(R.id.cam_yk1, View.VISIBLE);
                           remoteViews.setViewVisibility(R.id.cam_yk1_img, View.VISIBLE);
                           if(firstRemote.getRemote_id().equals(remoteBean.getRemote_id())){
                               remoteViews.setTextColor(R.id.cam_yk1_text,Color.WHITE);
                               remoteViews.setImageViewResource(R.id.cam_yk1_img, R.drawable.border_selected);
                          }else{
                               remoteViews.setTextColor(R.id.cam_yk1_text,Color.GRAY);
                           }
                           remoteViews.setImageViewResource(R.id.cam_yk1_logo,
                                   WidgetHelper.gettype(firstRemote.getLayout_id()));
                           remoteViews.setTextViewText(R.id.cam_yk1_text,
                                   firstRemote.getRemote_name());
                           remoteViews.setOnClickPendingIntent(R.id.cam_yk1, getRemotePendingIntent(
                                   context, RemoteKeyNames.yk1, widgetId, firstRemote));
                           break;

                       case 1:
                           secondRemote = relist.get(1);
                           remoteViews.setViewVisibility(R.id.cam_yk2, View.VISIBLE);
                           remoteViews.setViewVisibility(R.id.cam_yk2_img, View.VISIBLE);
                           if(secondRemote.getRemote_id().equals(remoteBean.getRemote_id())){
                               remoteViews.setTextColor(R.id.cam_yk2_text,Color.WHITE);
                               remoteViews.setImageViewResource(R.id.cam_yk2_img, R.drawable.border_selected);
                          }else{
                               remoteViews.setTextColor(R.id.cam_yk2_text,Color.GRAY);
                           }
                           remoteViews.setImageViewResource(R.id.cam_yk2_logo,
                                   WidgetHelper.gettype(secondRemote.getLayout_id()));
                           remoteViews.setTextViewText(R.id.cam_yk2_text,
                                   secondRemote.getRemote_name());
                           remoteViews.setOnClickPendingIntent(R.id.cam_yk2, getRemotePendingIntent(
                                   context, RemoteKeyNames.yk2, widgetId, secondRemote));
                           break;

                       case 2:
                           thirdRemote = relist.get(2);
                           remoteViews.setViewVisibility(R.id.cam_yk3, View.VISIBLE);
                           remoteViews.setViewVisibility(R.id.cam_yk3_img, View.VISIBLE);
                           if(thirdRemote.getRemote_id().equals(remoteBean.getRemote_id())){
                               remoteViews.setTextColor(R.id.cam_yk3_text,Color.WHITE);
                               remoteViews.setImageViewResource(R.id.cam_yk3_img, R.drawable.border_selected);
                          }else{
                               remoteViews.setTextColor(R.id.cam_yk3_text,Color.GRAY);
                           }
                           remoteViews.setImageViewResource(R.id.cam_yk3_logo,
                                   WidgetHelper.gettype(thirdRemote.getLayout_id()));
                           remoteViews.setTextViewText(R.id.cam_yk3_text,
                                   thirdRemote.getRemote_name());
                           remoteViews.setOnClickPendingIntent(R.id.cam_yk3, getRemotePendingIntent(
                                   context, RemoteKeyNames.yk3, widgetId, thirdRemote));
                           break;
                       default:
                           break;
                   }
               }
               
               // The shutter is the only sendable key on this panel. Without shutter_one it shows
               // shutter_one_null and gets the null intent, the same fallback the IPTV keys use.
               if (WidgetSendHelper.getInstance().isValidKey(
                         remoteBean.getRemote_id(), KeyType.shutter_one)) {
                       remoteViews.setImageViewResource(R.id.cam_camera, R.drawable.shutter_one);
                       remoteViews.setOnClickPendingIntent(
                       		R.id.cam_camera,
                               getSendPendingIntent(context, RemoteKeyNames.shutterOne, remoteBean.getRemote_id(),
                                       widgetId, WidgetHelper.getDisplayText(context, remote, KeyType.shutter_one)));
               } else {
            	   remoteViews.setOnClickPendingIntent(R.id.cam_camera,
                               getNullPendingIntent(context, widgetId));
            	   remoteViews.setImageViewResource(R.id.cam_camera, R.drawable.shutter_one_null);
               }
               
               // As on the IPTV panel, the app button is wired whether or not the shutter key
               // exists.
               remoteViews.setOnClickPendingIntent(R.id.cam_ykapp, getIxtetroApp(context));

               AppWidgetManager Widgetmanager = AppWidgetManager.getInstance(context);
               Widgetmanager.updateAppWidget(widgetId, remoteViews);
           }
       }

}
