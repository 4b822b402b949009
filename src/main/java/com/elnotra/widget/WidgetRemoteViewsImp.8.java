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
 * Builds the RemoteViews for the fan and amplifier widgets. Each one shows up to three remote tabs
 * taken from the widget's remote list, then the device keys for the selected remote.
 */
public class WidgetRemoteViewsImp {
    /**
     * These are static, so every instance and every widget id share them. Each render overwrites
     * them with the entries it just drew. A list shorter than three leaves the later ones holding
     * whatever an earlier render put there.
     */
    private static WidgetRemoteBean firstRemote;
    private static WidgetRemoteBean secondRemote;
    private static WidgetRemoteBean thirdRemote;

    /**
     * Draws the fan widget for remote_bean. It shows up to three remote tabs, then the power, head
     * shaking, wind class and wind velocity keys.
     */
    public void getFan(Context context, WidgetRemoteBean remote_bean, int appWidgetId) {
        List<WidgetRemoteBean> relist;
        relist = com.elnotra.widget.RemoteListHelper.getlist(WidgetSendHelper.getInstance().getWidgetRemotes(), context);
        Logger.d("WidgetRemoteViewsImp", "getfan_relist=" + relist.size());
        // An empty list takes the getadd path instead, and this widget id is not updated here.
        if (relist != null && relist.size() != 0) {
            // The app-wide multi-model state is cleared before drawing, and only when the list is
            // non-empty.
            IControlApplication.setMultiModel(false);
            IControlApplication.setMultiModel_mid(0);
            IControlApplication.setMultiModel_RID(null);
            Logger.d("WidgetRemoteViewsImp", "getFan\u2014\u2014RemoteID:" + remote_bean.getRemote_id());
            // Fetched once and used only to look up the display text sent with each key.
            Remote vRemote = WidgetSendHelper.getInstance().getRemote(remote_bean.getRemote_id());
            RemoteViews widget_Fan = new RemoteViews(context.getPackageName(), R.layout.widget_fan);
            // Every tab and its border start hidden, and every border starts normal. The loop
            // reveals only the slots it has an entry for, so with two remotes the third tab stays
            // gone.
            widget_Fan.setViewVisibility(R.id.fan_yk1, View.GONE);
            widget_Fan.setViewVisibility(R.id.fan_yk2, View.GONE);
            widget_Fan.setViewVisibility(R.id.fan_yk3, View.GONE);

            widget_Fan.setViewVisibility(R.id.fan_yk1_img, View.GONE);
            widget_Fan.setViewVisibility(R.id.fan_yk2_img, View.GONE);
            widget_Fan.setViewVisibility(R.id.fan_yk3_img, View.GONE);

            widget_Fan.setImageViewResource(R.id.fan_yk1_img, R.drawable.border_normal);
            widget_Fan.setImageViewResource(R.id.fan_yk2_img, R.drawable.border_normal);
            widget_Fan.setImageViewResource(R.id.fan_yk3_img, R.drawable.border_normal);

            // List order decides tab order: index 0 goes to yk1, 1 to yk2, 2 to yk3. Only those
            // three indexes have a case, so a list of five shows its first three entries and skips
            // the rest.
            for (int i = 0; i < relist.size(); i++) {
                switch (i) {
                    case 0:
                        firstRemote = relist.get(0);

                        widget_Fan.setViewVisibility(R.id.fan_yk1, View.VISIBLE);
                        widget_Fan.setViewVisibility(R.id.fan_yk1_img, View.VISIBLE);
                        // The tab whose remote id equals remote_bean's id is highlighted with
                        // white text and the selected border; the others get gray text. Every list
                        // entry must carry a non-null remote id, since equals is called on it. If
                        // remote_bean's id matches none of the shown entries, no tab is
                        // highlighted.
                        if (firstRemote.getRemote_id().equals(remote_bean.getRemote_id())) {
                            // Only the matching tab switches to the selected border; the others
                            // keep the normal border set above the loop.
                            widget_Fan.setTextColor(R.id.fan_yk1_text, Color.WHITE);
                            widget_Fan.setImageViewResource(R.id.fan_yk1_img, R.drawable.border_selected);

                        } else {
                            widget_Fan.setTextColor(R.id.fan_yk1_text, Color.GRAY);
                        }
                        widget_Fan.setImageViewResource(R.id.fan_yk1_logo, WidgetHelper.gettype(firstRemote.getLayout_id()));
                        widget_Fan.setTextViewText(R.id.fan_yk1_text, firstRemote.getRemote_name());
                        // The intent carries the slot's key name and the widget id, so taps on
                        // different tabs and on different widgets can be told apart.
                        widget_Fan.setOnClickPendingIntent(R.id.fan_yk1, getRemotePendingIntent(context, RemoteKeyNames.yk1, appWidgetId, firstRemote));
                        break;

                    case 1:
                        secondRemote = relist.get(1);
                        widget_Fan.setViewVisibility(R.id.fan_yk2, View.VISIBLE);
                        widget_Fan.setViewVisibility(R.id.fan_yk2_img, View.VISIBLE);
                        if (secondRemote.getRemote_id().equals(remote_bean.getRemote_id())) {
                            widget_Fan.setTextColor(R.id.fan_yk2_text, Color.WHITE);
                            widget_Fan.setImageViewResource(R.id.fan_yk2_img, R.drawable.border_selected);
                        } else {
                            widget_Fan.setTextColor(R.id.fan_yk2_text, Color.GRAY);

                        }
                        widget_Fan.setImageViewResource(R.id.fan_yk2_logo, WidgetHelper.gettype(secondRemote.getLayout_id()));
                        widget_Fan.setTextViewText(R.id.fan_yk2_text, secondRemote.getRemote_name());
                        widget_Fan.setOnClickPendingIntent(R.id.fan_yk2, getRemotePendingIntent(context, RemoteKeyNames.yk2, appWidgetId, secondRemote));
                        break;
                    case 2:
                        thirdRemote = relist.get(2);

                        widget_Fan.setViewVisibility(R.id.fan_yk3, View.VISIBLE);
                        widget_Fan.setViewVisibility(R.id.fan_yk3_img, View.VISIBLE);
                        if (thirdRemote.getRemote_id().equals(remote_bean.getRemote_id())) {
                            widget_Fan.setTextColor(R.id.fan_yk3_text, Color.WHITE);
                            widget_Fan.setImageViewResource(R.id.fan_yk3_img, R.drawable.border_selected);
                        } else {
                            widget_Fan.setTextColor(R.id.fan_yk3_text, Color.GRAY);

                        }
                        widget_Fan.setImageViewResource(R.id.fan_yk3_logo, WidgetHelper.gettype(thirdRemote.getLayout_id()));
                        widget_Fan.setTextViewText(R.id.fan_yk3_text, thirdRemote.getRemote_name());
                        widget_Fan.setOnClickPendingIntent(R.id.fan_yk3, getRemotePendingIntent(context, RemoteKeyNames.yk3, appWidgetId, thirdRemote));
                        break;
                }
            }
            // Every device key follows the same rule. A key the remote has gets its normal
            // drawable and a send intent carrying the key name, remote id, widget id and display
            // text. A key it lacks gets the "_null" drawable and the null intent instead, so the
            // button is wired in both cases.
            if (WidgetSendHelper.getInstance().isValidKey(remote_bean.getRemote_id(), KeyType.power)) {
                widget_Fan.setImageViewResource(R.id.fan_dianyuan, R.drawable.btn_power);
                widget_Fan.setOnClickPendingIntent(R.id.fan_dianyuan,
                        getSendPendingIntent(context, RemoteKeyNames.power,
                                remote_bean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, vRemote, KeyType.power)));
            } else {
                // Passing the widget id keeps the null intent tied to this widget.
                widget_Fan.setOnClickPendingIntent(R.id.fan_dianyuan, getNullPendingIntent(context, appWidgetId));
                widget_Fan.setImageViewResource(R.id.fan_dianyuan, R.drawable.power_null);
            }
            if (WidgetSendHelper.getInstance().isValidKey(remote_bean.getRemote_id(), KeyType.head_shaking)) {
                widget_Fan.setImageViewResource(R.id.fan_yaotou, R.drawable.btn_head_shaking);
                widget_Fan.setOnClickPendingIntent(R.id.fan_yaotou,
                        getSendPendingIntent(context, RemoteKeyNames.headShaking,
                                remote_bean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, vRemote, KeyType.head_shaking)));
            } else {
                widget_Fan.setOnClickPendingIntent(R.id.fan_yaotou, getNullPendingIntent(context, appWidgetId));
                widget_Fan.setImageViewResource(R.id.fan_yaotou, R.drawable.head_shaking_null);
            }
            if (WidgetSendHelper.getInstance().isValidKey(remote_bean.getRemote_id(), KeyType.wind_class)) {
                widget_Fan.setImageViewResource(R.id.fan_fenglei, R.drawable.btn_wind_class);
                widget_Fan.setOnClickPendingIntent(R.id.fan_fenglei,
                        getSendPendingIntent(context, RemoteKeyNames.windClass,
                                remote_bean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, vRemote, KeyType.wind_class)));
            } else {
                widget_Fan.setOnClickPendingIntent(R.id.fan_fenglei, getNullPendingIntent(context, appWidgetId));
                widget_Fan.setImageViewResource(R.id.fan_fenglei, R.drawable.wind_class_null);
            }
            if (WidgetSendHelper.getInstance().isValidKey(remote_bean.getRemote_id(), KeyType.wind_velocity)) {
                widget_Fan.setImageViewResource(R.id.fan_fengsu, R.drawable.btn_wind_velocity);
                widget_Fan.setOnClickPendingIntent(R.id.fan_fengsu,
                        getSendPendingIntent(context, RemoteKeyNames.windVelocity,
                                remote_bean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, vRemote, KeyType.wind_velocity)));
            } else {
                widget_Fan.setOnClickPendingIntent(R.id.fan_fengsu, getNullPendingIntent(context, appWidgetId));
                widget_Fan.setImageViewResource(R.id.fan_fengsu, R.drawable.wind_velocity_null);
            }
            // The app button is wired on every render, whatever keys the remote has.
            widget_Fan.setOnClickPendingIntent(R.id.fan_ykapp,
                    getIxtetroApp(context));
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            // updateAppWidget replaces the whole view of this widget id. Every tab and key must
            // therefore be set in this call, and anything left unset shows as the layout defines
            // it.
            appWidgetManager.updateAppWidget(appWidgetId, widget_Fan);

        } else {
            getadd(context);
        }

    }

    /**
     * Draws the amplifier widget for remote_bean in the same way as getFan. Its keys are power,
     * mute, volume up and down, pause, stop, rewind and forward.
     */
    public void getAMP(Context context, WidgetRemoteBean remote_bean, int appWidgetId) {
        List<WidgetRemoteBean> relist;
        relist = RemoteListHelper.getlist(WidgetSendHelper.getInstance().getWidgetRemotes(), context);
        // Same list rules as getFan: tabs come from the first three entries, and an empty list
        // goes to getadd.
        Logger.d("WidgetRemoteViewsImp", "getAMP_relist=" + relist.size());
        if (relist != null && relist.size() != 0) {
            IControlApplication.setMultiModel(false);
            IControlApplication.setMultiModel_mid(0);
            IControlApplication.setMultiModel_RID(null);
            Logger.d("WidgetRemoteViewsImp", "getAMP\u2014\u2014RemoteID:" + remote_bean.getRemote_id());
            Remote vRemote = WidgetSendHelper.getInstance().getRemote(remote_bean.getRemote_id());
            RemoteViews widget_Amp = new RemoteViews(context.getPackageName(), R.layout.widget_amplifier);
            widget_Amp.setViewVisibility(R.id.amp_yk1, View.GONE);
            widget_Amp.setViewVisibility(R.id.amp_yk2, View.GONE);
            widget_Amp.setViewVisibility(R.id.amp_yk3, View.GONE);

            widget_Amp.setViewVisibility(R.id.amp_yk1_img, View.GONE);
            widget_Amp.setViewVisibility(R.id.amp_yk2_img, View.GONE);
            widget_Amp.setViewVisibility(R.id.amp_yk3_img, View.GONE);

            widget_Amp.setImageViewResource(R.id.amp_yk1_img, R.drawable.border_normal);
            widget_Amp.setImageViewResource(R.id.amp_yk2_img, R.drawable.border_normal);
            widget_Amp.setImageViewResource(R.id.amp_yk3_img, R.drawable.border_normal);

            for (int i = 0; i < relist.size(); i++) {
                switch (i) {
                    case 0:
                        firstRemote = relist.get(0);
                        widget_Amp.setViewVisibility(R.id.amp_yk1, View.VISIBLE);
                        widget_Amp.setViewVisibility(R.id.amp_yk1_img, View.VISIBLE);
                        if (firstRemote.getRemote_id().equals(remote_bean.getRemote_id())) {
                            widget_Amp.setTextColor(R.id.amp_yk1_text, Color.WHITE);
                            widget_Amp.setImageViewResource(R.id.amp_yk1_img, R.drawable.border_selected);
                        } else {
                            widget_Amp.setTextColor(R.id.amp_yk1_text, Color.GRAY);
                        }
                        // The tab logo is chosen from the entry's layout id, and the tab text is
                        // its remote name.
                        widget_Amp.setImageViewResource(R.id.amp_yk1_logo, WidgetHelper.gettype(firstRemote.getLayout_id()));
                        widget_Amp.setTextViewText(R.id.amp_yk1_text, firstRemote.getRemote_name());
                        widget_Amp.setOnClickPendingIntent(R.id.amp_yk1, getRemotePendingIntent(context, RemoteKeyNames.yk1, appWidgetId, firstRemote));

                        break;

                    case 1:
                        secondRemote = relist.get(1);
                        widget_Amp.setViewVisibility(R.id.amp_yk2, View.VISIBLE);
                        widget_Amp.setViewVisibility(R.id.amp_yk2_img, View.VISIBLE);
                        if (secondRemote.getRemote_id().equals(remote_bean.getRemote_id())) {
                            widget_Amp.setTextColor(R.id.amp_yk2_text, Color.WHITE);
                            widget_Amp.setImageViewResource(R.id.amp_yk2_img, R.drawable.border_selected);
                        } else {
                            widget_Amp.setTextColor(R.id.amp_yk2_text, Color.GRAY);

                        }
                        widget_Amp.setImageViewResource(R.id.amp_yk2_logo, WidgetHelper.gettype(secondRemote.getLayout_id()));
                        widget_Amp.setTextViewText(R.id.amp_yk2_text, secondRemote.getRemote_name());
                        widget_Amp.setOnClickPendingIntent(R.id.amp_yk2, getRemotePendingIntent(context, RemoteKeyNames.yk2, appWidgetId, secondRemote));

                        break;
                    case 2:
                        thirdRemote = relist.get(2);
                        widget_Amp.setViewVisibility(R.id.amp_yk3, View.VISIBLE);
                        widget_Amp.setViewVisibility(R.id.amp_yk3_img, View.VISIBLE);
                        if (thirdRemote.getRemote_id().equals(remote_bean.getRemote_id())) {
                            widget_Amp.setTextColor(R.id.amp_yk3_text, Color.WHITE);
                            widget_Amp.setImageViewResource(R.id.amp_yk3_img, R.drawable.border_selected);
                        } else {
                            widget_Amp.setTextColor(R.id.amp_yk3_text, Color.GRAY);

                        }
                        widget_Amp.setImageViewResource(R.id.amp_yk3_logo, WidgetHelper.gettype(thirdRemote.getLayout_id()));
                        widget_Amp.setTextViewText(R.id.amp_yk3_text, thirdRemote.getRemote_name());
                        widget_Amp.setOnClickPendingIntent(R.id.amp_yk3, getRemotePendingIntent(context, RemoteKeyNames.yk3, appWidgetId, thirdRemote));
                        break;
                }
            }
            // Unlike the other amplifier keys, power and mute set no drawable when the key is
            // valid, so the layout's own image is shown for them.
            if (WidgetSendHelper.getInstance().isValidKey(remote_bean.getRemote_id(), KeyType.power)) {
                widget_Amp.setOnClickPendingIntent(R.id.amp_dianyuan,
                        getSendPendingIntent(context, RemoteKeyNames.power,
                                remote_bean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, vRemote, KeyType.power)));
            } else {
                widget_Amp.setOnClickPendingIntent(R.id.amp_dianyuan, getNullPendingIntent(context, appWidgetId));
                widget_Amp.setImageViewResource(R.id.amp_dianyuan, R.drawable.power_null);
            }
            if (WidgetSendHelper.getInstance().isValidKey(remote_bean.getRemote_id(), KeyType.mute)) {
                widget_Amp.setOnClickPendingIntent(R.id.amp_jingyin,
                        getSendPendingIntent(context, RemoteKeyNames.mute,
                                remote_bean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, vRemote, KeyType.mute)));
            } else {
                widget_Amp.setOnClickPendingIntent(R.id.amp_jingyin, getNullPendingIntent(context, appWidgetId));
                widget_Amp.setImageViewResource(R.id.amp_jingyin, R.drawable.mute_null);
            }
            if (WidgetSendHelper.getInstance().isValidKey(remote_bean.getRemote_id(), KeyType.vol_up)) {
                widget_Amp.setImageViewResource(R.id.amp_yinliangjia, R.drawable.btn_up);
                widget_Amp.setOnClickPendingIntent(R.id.amp_yinliangjia,
                        getSendPendingIntent(context, RemoteKeyNames.volUp,
                                remote_bean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, vRemote, KeyType.vol_up)));
            } else {
                widget_Amp.setOnClickPendingIntent(R.id.amp_yinliangjia, getNullPendingIntent(context, appWidgetId));
                widget_Amp.setImageViewResource(R.id.amp_yinliangjia, R.drawable.up_null);
            }
            if (WidgetSendHelper.getInstance().isValidKey(remote_bean.getRemote_id(), KeyType.vol_down)) {
                widget_Amp.setImageViewResource(R.id.amp_yinliangjian, R.drawable.btn_down);
                widget_Amp.setOnClickPendingIntent(R.id.amp_yinliangjian,
                        getSendPendingIntent(context, RemoteKeyNames.volDown,
                                remote_bean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, vRemote, KeyType.vol_down)));
            } else {
                widget_Amp.setOnClickPendingIntent(R.id.amp_yinliangjian, getNullPendingIntent(context, appWidgetId));
                widget_Amp.setImageViewResource(R.id.amp_yinliangjian, R.drawable.down_null);
            }
            if (WidgetSendHelper.getInstance().isValidKey(remote_bean.getRemote_id(), KeyType.pause)) {
                widget_Amp.setImageViewResource(R.id.amp_bofang, R.drawable.btn_pause);
                widget_Amp.setOnClickPendingIntent(R.id.amp_bofang,
                        getSendPendingIntent(context, RemoteKeyNames.pause,
                                remote_bean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, vRemote, KeyType.pause)));
            } else {
                widget_Amp.setOnClickPendingIntent(R.id.amp_bofang, getNullPendingIntent(context, appWidgetId));
                widget_Amp.setImageViewResource(R.id.amp_bofang, R.drawable.pause_null);
            }
            if (WidgetSendHelper.getInstance().isValidKey(remote_bean.getRemote_id(), KeyType.stop)) {
                widget_Amp.setImageViewResource(R.id.amp_stop, R.drawable.btn_stop);
                widget_Amp.setOnClickPendingIntent(R.id.amp_stop,
                        getSendPendingIntent(context, RemoteKeyNames.stop,
                                remote_bean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, vRemote, KeyType.stop)));
            } else {
                widget_Amp.setOnClickPendingIntent(R.id.amp_stop, getNullPendingIntent(context, appWidgetId));
                widget_Amp.setImageViewResource(R.id.amp_stop, R.drawable.stop_null);
            }
            if (WidgetSendHelper.getInstance().isValidKey(remote_bean.getRemote_id(), KeyType.rewind)) {
                widget_Amp.setImageViewResource(R.id.amp_syq, R.drawable.btn_rewind);
                widget_Amp.setOnClickPendingIntent(R.id.amp_syq,
                        getSendPendingIntent(context, RemoteKeyNames.rewind,
                                remote_bean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, vRemote, KeyType.rewind)));
            } else {
                widget_Amp.setOnClickPendingIntent(R.id.amp_syq, getNullPendingIntent(context, appWidgetId));
                widget_Amp.setImageViewResource(R.id.amp_syq, R.drawable.rewind_null);
            }
            if (WidgetSendHelper.getInstance().isValidKey(remote_bean.getRemote_id(), KeyType.forward)) {
                widget_Amp.setImageViewResource(R.id.amp_xyq, R.drawable.btn_forward);
                widget_Amp.setOnClickPendingIntent(R.id.amp_xyq,
                        getSendPendingIntent(context, RemoteKeyNames.forward,
                                remote_bean.getRemote_id(), appWidgetId, WidgetHelper.getDisplayText(context, vRemote, KeyType.forward)));
            } else {
                widget_Amp.setOnClickPendingIntent(R.id.amp_xyq, getNullPendingIntent(context, appWidgetId));
                widget_Amp.setImageViewResource(R.id.amp_xyq, R.drawable.forward_null);
            }
            widget_Amp.setOnClickPendingIntent(R.id.amp_ykapp,
                    getIxtetroApp(context));
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            appWidgetManager.updateAppWidget(appWidgetId, widget_Amp);

        } else {
            getadd(context);
        }
    }


}
