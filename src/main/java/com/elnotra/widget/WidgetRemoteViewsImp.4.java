package com.elnotra.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.elnotra.util.IControlApplication;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.util.Logger;
import java.util.List;

/**
 * Builds the widget layout for the remote control. The three static fields keep the remotes last
 * placed in the tabs. They are shared by every widget instance, so the widget drawn most recently
 * wins.
 */
public class WidgetRemoteViewsImp {

    private static WidgetRemoteBean firstRemote;
    private static WidgetRemoteBean secondRemote;
    private static WidgetRemoteBean thirdRemote;

    /**
     * Redraws widget appWidgetId with remoteBean as the selected remote. When the list is not
     * empty, remoteBean must be non-null, because its id drives the tab highlight and every key
     * check below.
     */
    public void getDV(Context context, WidgetRemoteBean remoteBean, int appWidgetId) {
        List<WidgetRemoteBean> relist = RemoteListHelper.getlist(WidgetSendHelper.getInstance().getWidgetRemotes(), context);
        Logger.d("WidgetRemoteViewsImp", "getDV_relist=" + relist.size());
        // With no remotes, this hands off to getadd and skips this layout and the updateAppWidget
        // call.
        if (relist == null || relist.size() == 0) {
            getadd(context);
        } else {
            // Clears the multi-model flags every time a non-empty list is drawn, before any view
            // is built.
            IControlApplication.setMultiModel(false);
            IControlApplication.setMultiModel_mid(0);
            IControlApplication.setMultiModel_RID(null);
            Logger.d("WidgetRemoteViewsImp", "getADV——RemoteID:" + remoteBean.getRemote_id());
            Remote remote = WidgetSendHelper.getInstance().getRemote(remoteBean.getRemote_id());
            // A fresh RemoteViews is built on every call, and updateAppWidget replaces the
            // widget's whole view set. So every button below sets both its image and its click
            // intent on each pass.
            RemoteViews mRemoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_dv_vc_cd_av);
            // Hide all three tabs and reset their borders first. The loop only re-shows as many
            // tabs as the list has, so with two remotes the third tab stays hidden.
            mRemoteViews.setViewVisibility(R.id.dv_yk1, View.GONE);
            mRemoteViews.setViewVisibility(R.id.dv_yk2, View.GONE);
            mRemoteViews.setViewVisibility(R.id.dv_yk3, View.GONE);
            mRemoteViews.setViewVisibility(R.id.dv_yk1_img, View.GONE);
            mRemoteViews.setViewVisibility(R.id.dv_yk2_img, View.GONE);
            mRemoteViews.setViewVisibility(R.id.dv_yk3_img, View.GONE);
            mRemoteViews.setImageViewResource(R.id.dv_yk1_img, R.drawable.border_normal);
            mRemoteViews.setImageViewResource(R.id.dv_yk2_img, R.drawable.border_normal);
            mRemoteViews.setImageViewResource(R.id.dv_yk3_img, R.drawable.border_normal);
            // Fill up to three remote tabs, highlighting the currently selected remote
            for (int k = 0; k < relist.size(); k++) {
                // Only indices 0 to 2 have tab views. Entries from index 3 on fall into default
                // and are not shown.
                switch (k) {
                    case 0:
                        // Overwrites the shared static field, so another widget instance may see
                        // this value.
                        firstRemote = relist.get(0);
                        mRemoteViews.setViewVisibility(R.id.dv_yk1, View.VISIBLE);
                        mRemoteViews.setViewVisibility(R.id.dv_yk1_img, View.VISIBLE);
                        // The list entry's id must be non-null, since equals is called on it. The
                        // selected tab gets white text and the selected border. Others get opaque
                        // grey text and keep the normal border set above.
                        if (firstRemote.getRemote_id().equals(remoteBean.getRemote_id())) {
                            mRemoteViews.setTextColor(R.id.dv_yk1_text, 0xffffffff);
                            mRemoteViews.setImageViewResource(R.id.dv_yk1_img, R.drawable.border_selected);
                        } else {
                            mRemoteViews.setTextColor(R.id.dv_yk1_text, 0xff888888);
                        }
                        // The tab icon is chosen from the remote's layout id, not from its name.
                        mRemoteViews.setImageViewResource(R.id.dv_yk1_logo, WidgetHelper.gettype(firstRemote.getLayout_id()));
                        mRemoteViews.setTextViewText(R.id.dv_yk1_text, firstRemote.getRemote_name());
                        // Each tab's intent carries the tab key, the widget id and that tab's
                        // remote, so a tap can redraw this widget with another remote selected.
                        mRemoteViews.setOnClickPendingIntent(R.id.dv_yk1, getRemotePendingIntent(context, RemoteKeyNames.yk1, appWidgetId, firstRemote));
                        break;
                    case 1:
                        secondRemote = relist.get(1);
                        mRemoteViews.setViewVisibility(R.id.dv_yk2, View.VISIBLE);
                        mRemoteViews.setViewVisibility(R.id.dv_yk2_img, View.VISIBLE);
                        if (secondRemote.getRemote_id().equals(remoteBean.getRemote_id())) {
                            mRemoteViews.setTextColor(R.id.dv_yk2_text, 0xffffffff);
                            mRemoteViews.setImageViewResource(R.id.dv_yk2_img, R.drawable.border_selected);
                        } else {
                            mRemoteViews.setTextColor(R.id.dv_yk2_text, 0xff888888);
                        }
                        mRemoteViews.setImageViewResource(R.id.dv_yk2_logo, WidgetHelper.gettype(secondRemote.getLayout_id()));
                        mRemoteViews.setTextViewText(R.id.dv_yk2_text, secondRemote.getRemote_name());
                        mRemoteViews.setOnClickPendingIntent(R.id.dv_yk2, getRemotePendingIntent(context, RemoteKeyNames.yk2, appWidgetId, secondRemote));
                        break;
                    case 2:
                        thirdRemote = relist.get(2);
                        mRemoteViews.setViewVisibility(R.id.dv_yk3, View.VISIBLE);
                        mRemoteViews.setViewVisibility(R.id.dv_yk3_img, View.VISIBLE);
                        if (thirdRemote.getRemote_id().equals(remoteBean.getRemote_id())) {
                            mRemoteViews.setTextColor(R.id.dv_yk3_text, 0xffffffff);
                            mRemoteViews.setImageViewResource(R.id.dv_yk3_img, R.drawable.border_selected);
                        } else {
                            mRemoteViews.setTextColor(R.id.dv_yk3_text, 0xff888888);
                        }
                        mRemoteViews.setImageViewResource(R.id.dv_yk3_logo, WidgetHelper.gettype(thirdRemote.getLayout_id()));
                        mRemoteViews.setTextViewText(R.id.dv_yk3_text, thirdRemote.getRemote_name());
                        mRemoteViews.setOnClickPendingIntent(R.id.dv_yk3, getRemotePendingIntent(context, RemoteKeyNames.yk3, appWidgetId, thirdRemote));
                        break;
                    default:
                        break;
                }

            }
            // Every key button follows the same rule. If the selected remote has the key, it shows
            // the active drawable and a send intent with the key's display text. If not, it shows
            // the *_null drawable and the null intent. Both branches set both the image and the
            // intent, so none comes from the layout default.
            if (WidgetSendHelper.getInstance().isValidKey(remoteBean.getRemote_id(), KeyType.pause)) {
                mRemoteViews.setImageViewResource(R.id.dv_bofang, R.drawable.btn_pause);
                // Display text is taken from remote, while the key check uses remoteBean's id.
                // Both must refer to the same remote.
                mRemoteViews.setOnClickPendingIntent(R.id.dv_bofang, getSendPendingIntent(context, RemoteKeyNames.pause, remoteBean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, remote, KeyType.pause)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.dv_bofang, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.dv_bofang, R.drawable.pause_null);
            }
            if (WidgetSendHelper.getInstance().isValidKey(remoteBean.getRemote_id(), KeyType.stop)) {
                mRemoteViews.setImageViewResource(R.id.dv_stop, R.drawable.btn_stop);
                mRemoteViews.setOnClickPendingIntent(R.id.dv_stop, getSendPendingIntent(context, RemoteKeyNames.stop, remoteBean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, remote, KeyType.stop)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.dv_stop, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.dv_stop, R.drawable.stop_null);
            }
            if (WidgetSendHelper.getInstance().isValidKey(remoteBean.getRemote_id(), KeyType.power)) {
                mRemoteViews.setImageViewResource(R.id.dv_dianyuan, R.drawable.btn_power);
                mRemoteViews.setOnClickPendingIntent(R.id.dv_dianyuan, getSendPendingIntent(context, RemoteKeyNames.power, remoteBean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, remote, KeyType.power)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.dv_dianyuan, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.dv_dianyuan, R.drawable.power_null);
            }
            if (WidgetSendHelper.getInstance().isValidKey(remoteBean.getRemote_id(), KeyType.open)) {
                mRemoteViews.setImageViewResource(R.id.dv_kaicang, R.drawable.btn_open);
                mRemoteViews.setOnClickPendingIntent(R.id.dv_kaicang, getSendPendingIntent(context, RemoteKeyNames.open, remoteBean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, remote, KeyType.open)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.dv_kaicang, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.dv_kaicang, R.drawable.open_null);
            }
            if (WidgetSendHelper.getInstance().isValidKey(remoteBean.getRemote_id(), KeyType.rewind)) {
                mRemoteViews.setImageViewResource(R.id.dv_syq, R.drawable.btn_rewind);
                mRemoteViews.setOnClickPendingIntent(R.id.dv_syq, getSendPendingIntent(context, RemoteKeyNames.rewind, remoteBean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, remote, KeyType.rewind)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.dv_syq, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.dv_syq, R.drawable.rewind_null);
            }
            if (WidgetSendHelper.getInstance().isValidKey(remoteBean.getRemote_id(), KeyType.forward)) {
                mRemoteViews.setImageViewResource(R.id.dv_xyq, R.drawable.btn_forward);
                mRemoteViews.setOnClickPendingIntent(R.id.dv_xyq, getSendPendingIntent(context, RemoteKeyNames.forward, remoteBean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, remote, KeyType.forward)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.dv_xyq, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.dv_xyq, R.drawable.forward_null);
            }
            if (WidgetSendHelper.getInstance().isValidKey(remoteBean.getRemote_id(), KeyType.menu_ok)) {
                // The menu buttons use the white drawable set, and each has its own *_null image.
                mRemoteViews.setImageViewResource(R.id.dv_ok, R.drawable.btn_menu_ok_white);
                mRemoteViews.setOnClickPendingIntent(R.id.dv_ok, getSendPendingIntent(context, RemoteKeyNames.menuOk, remoteBean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, remote, KeyType.menu_ok)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.dv_ok, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.dv_ok, R.drawable.menu_ok_null);
            }
            if (WidgetSendHelper.getInstance().isValidKey(remoteBean.getRemote_id(), KeyType.menu_up)) {
                mRemoteViews.setImageViewResource(R.id.dv_shang, R.drawable.btn_menu_up_white);
                mRemoteViews.setOnClickPendingIntent(R.id.dv_shang, getSendPendingIntent(context, RemoteKeyNames.menuUp, remoteBean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, remote, KeyType.menu_up)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.dv_shang, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.dv_shang, R.drawable.menu_up_null);
            }
            if (WidgetSendHelper.getInstance().isValidKey(remoteBean.getRemote_id(), KeyType.menu_down)) {
                mRemoteViews.setImageViewResource(R.id.dv_xia, R.drawable.btn_menu_down_white);
                mRemoteViews.setOnClickPendingIntent(R.id.dv_xia, getSendPendingIntent(context, RemoteKeyNames.menuDown, remoteBean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, remote, KeyType.menu_down)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.dv_xia, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.dv_xia, R.drawable.menu_down_white_null);
            }
            if (WidgetSendHelper.getInstance().isValidKey(remoteBean.getRemote_id(), KeyType.menu_left)) {
                mRemoteViews.setImageViewResource(R.id.dv_zuo, R.drawable.btn_menu_left_white);
                mRemoteViews.setOnClickPendingIntent(R.id.dv_zuo, getSendPendingIntent(context, RemoteKeyNames.menuLeft, remoteBean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, remote, KeyType.menu_left)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.dv_zuo, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.dv_zuo, R.drawable.menu_left_white_null);
            }
            if (WidgetSendHelper.getInstance().isValidKey(remoteBean.getRemote_id(), KeyType.menu_right)) {
                mRemoteViews.setImageViewResource(R.id.dv_you, R.drawable.btn_menu_right_white);
                mRemoteViews.setOnClickPendingIntent(R.id.dv_you, getSendPendingIntent(context, RemoteKeyNames.menuRight, remoteBean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, remote, KeyType.menu_right)));
            } else {
                mRemoteViews.setOnClickPendingIntent(R.id.dv_you, getNullPendingIntent(context, appWidgetId));
                mRemoteViews.setImageViewResource(R.id.dv_you, R.drawable.menu_right_null);
            }
            // This link is set whatever keys the remote has.
            mRemoteViews.setOnClickPendingIntent(R.id.dv_ykapp, getIxtetroApp(context));

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // Pushes the layout to this one widget id only. Other instances keep their last views
            // until they are redrawn.
            appWidgetManager.updateAppWidget(appWidgetId, mRemoteViews);
        }
    }

}
