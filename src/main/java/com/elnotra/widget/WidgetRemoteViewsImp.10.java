package com.elnotra.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.elnotra.util.IControlApplication;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.acsetting.AirRemoteState;
import com.ixtetro.icontrol.acsetting.HozState;
import com.ixtetro.icontrol.acsetting.ModeState;
import com.ixtetro.icontrol.acsetting.PowerState;
import com.ixtetro.icontrol.acsetting.VerState;
import com.ixtetro.icontrol.acsetting.WindAmount;
import com.ixtetro.icontrol.acsetting.WindDirection;

// Refreshes the air-conditioner widget views for a given remote state and wind settings.
public class WidgetRemoteViewsImp  {

    /**
     * Rebuilds every indicator of the widget_viewingscreen layout from acState and pushes the
     * result to the widget whose id is the "mid" extra. The intent must carry extras:
     * Intent.getExtras() returns null when there are none, and the next line would then throw.
     */
    public void refreshMode(Context context, Intent intent, AirRemoteState acState) {

        //刷新界面模式信息
        Bundle extras = intent.getExtras();
        // Bundle.getInt returns 0 when the key is absent, so the update at the end would then
        // target widget id 0.
        int mid = extras.getInt(RemoteKeyNames.mid);
        String remoteId = extras.getString(RemoteKeyNames.remoteId);
        // This runs before the null check on acState, so the widget remote is initialised even
        // when nothing is shown. remoteId is null if the extra is missing.
        WidgetSendHelper.getInstance().initWidgetRemote(remoteId);

        // 记录多空调模式
        IControlApplication.setMultiModel(true);
        IControlApplication.setMultiModel_mid(mid);
        IControlApplication.setMultiModel_RID(remoteId);

        // A fresh RemoteViews starts from the layout's defaults, and updateAppWidget replaces the
        // widget's whole view with it. Nothing carries over from an earlier refresh, so every
        // indicator that matters is set explicitly below.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_viewingscreen);

        if (acState != null) {
            // Powered off: the same seven views as the null-state branch are hidden, leaving no
            // stale mode, wind or temperature icons.
            if (acState.getPower() == PowerState.POWER_OFF) {
                remoteViews.setViewVisibility(R.id.view_show_wind_amount, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_mode, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_horizontal, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_vertical, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_temp, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_temp_symbol, View.GONE);
            } else {
                // These two start hidden so that a value matching none of the checks below leaves
                // them hidden. Vertical is always decided again just below. Vertical_horizontal
                // stays hidden only for a direction outside DOWN, UP, MIDDLE and AUTO.
                remoteViews.setViewVisibility(R.id.view_show_wind_vertical, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.GONE);

                if (acState.getWind_hoz() == HozState.HOZ_ON) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_horizontal, View.VISIBLE);
                } else {
                    remoteViews.setViewVisibility(R.id.view_show_wind_horizontal, View.GONE);
                }

                if (acState.getWind_ver() == VerState.VER_ON) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_vertical, View.VISIBLE);
                } else {
                    remoteViews.setViewVisibility(R.id.view_show_wind_vertical, View.GONE);
                }

                // Only DOWN, UP and MIDDLE show the direction icon, each with its own drawable.
                // AUTO hides it.
                if (acState.getWind_direction() == WindDirection.DOWN) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.VISIBLE);
                    remoteViews.setImageViewResource(R.id.view_show_wind_vertical_horizontal, R.drawable.img_air_direction_down);
                } else if (acState.getWind_direction() == WindDirection.UP) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.VISIBLE);
                    remoteViews.setImageViewResource(R.id.view_show_wind_vertical_horizontal, R.drawable.img_air_direction_up);
                } else if (acState.getWind_direction() == WindDirection.MIDDLE) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.VISIBLE);
                    remoteViews.setImageViewResource(R.id.view_show_wind_vertical_horizontal, R.drawable.img_air_direction_mid);
                } else if (acState.getWind_direction() == WindDirection.AUTO) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.GONE);
                }

                // Amount is made visible before the wind-amount checks, because AUTO hides it
                // again there. An amount outside AUTO and LEVEL_1 to LEVEL_4 stays visible with
                // whatever image the layout supplies.
                remoteViews.setViewVisibility(R.id.view_show_wind_amount, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.view_show_wind_mode, View.VISIBLE);

                // getTemp() and getMode() are dereferenced without checks, so both must be
                // non-null whenever power is not off. The temperature image is set in every mode,
                // but the next check hides it outside COOL and HOT.
                remoteViews.setImageViewResource(R.id.view_show_wind_temp, WidgetHelper.getImg_temp(acState.getTemp().value()));
                remoteViews.setImageViewResource(R.id.view_show_wind_mode, WidgetHelper.getmode(acState.getMode().value()));

                // Temperature and its symbol are shown only in COOL or HOT; every other mode hides
                // both.
                if (acState.getMode() == ModeState.COOL || acState.getMode() == ModeState.HOT) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_temp, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.view_show_wind_temp_symbol, View.VISIBLE);
                } else {
                    remoteViews.setViewVisibility(R.id.view_show_wind_temp, View.GONE);
                    remoteViews.setViewVisibility(R.id.view_show_wind_temp_symbol, View.GONE);
                }

                // AUTO has no level icon, so the amount view is hidden. LEVEL_1 to LEVEL_4 map to
                // the one to four black drawables.
                if (acState.getWind_amount() == WindAmount.AUTO) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_amount, View.GONE);
                } else if (acState.getWind_amount() == WindAmount.LEVEL_1) {
                    remoteViews.setImageViewResource(R.id.view_show_wind_amount, R.drawable.wind_amount_black_one);
                } else if (acState.getWind_amount() == WindAmount.LEVEL_2) {
                    remoteViews.setImageViewResource(R.id.view_show_wind_amount, R.drawable.wind_amount_black_two);
                } else if (acState.getWind_amount() == WindAmount.LEVEL_3) {
                    remoteViews.setImageViewResource(R.id.view_show_wind_amount, R.drawable.wind_amount_black_three);
                } else if (acState.getWind_amount() == WindAmount.LEVEL_4) {
                    remoteViews.setImageViewResource(R.id.view_show_wind_amount, R.drawable.wind_amount_black_four);
                }
            }
        } else {
            // No state known: all seven indicators are hidden, matching the power-off branch.
            remoteViews.setViewVisibility(R.id.view_show_wind_amount, View.GONE);
            remoteViews.setViewVisibility(R.id.view_show_wind_mode, View.GONE);
            remoteViews.setViewVisibility(R.id.view_show_wind_horizontal, View.GONE);
            remoteViews.setViewVisibility(R.id.view_show_wind_vertical, View.GONE);
            remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.GONE);
            remoteViews.setViewVisibility(R.id.view_show_wind_temp, View.GONE);
            remoteViews.setViewVisibility(R.id.view_show_wind_temp_symbol, View.GONE);
        }
        // Replaces the full view of widget mid. Any view not set above falls back to its layout
        // default.
        AppWidgetManager.getInstance(context).updateAppWidget(mid, remoteViews);
    }

    /**
     * 刷新界面风扇信息，转速刷新
     */
    public void refreshAmount(Context context, Intent intent, AirRemoteState acState) {

        //刷新界面模式信息
        Bundle extras = intent.getExtras();
        // The body of this method is identical to refreshMode: it rebuilds every indicator, not
        // only the fan amount. The extras must be present, and a missing "mid" reads as 0.
        int mid = extras.getInt(RemoteKeyNames.mid);
        String remoteId = extras.getString(RemoteKeyNames.remoteId);
        // Runs even when acState is null; remoteId is null if the extra is missing.
        WidgetSendHelper.getInstance().initWidgetRemote(remoteId);
        // 记录多空调模式
        IControlApplication.setMultiModel(true);
        IControlApplication.setMultiModel_mid(mid);
        IControlApplication.setMultiModel_RID(remoteId);

        // A new RemoteViews, so every indicator is set explicitly. updateAppWidget replaces the
        // whole view.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_viewingscreen);

        if (acState != null) {
            if (acState.getPower() == PowerState.POWER_OFF) {
                remoteViews.setViewVisibility(R.id.view_show_wind_amount, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_mode, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_horizontal, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_vertical, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_temp, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_temp_symbol, View.GONE);
            } else {
                // Hidden first so that an unmatched wind direction leaves vertical_horizontal
                // hidden.
                remoteViews.setViewVisibility(R.id.view_show_wind_vertical, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.GONE);

                if (acState.getWind_hoz() == HozState.HOZ_ON) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_horizontal, View.VISIBLE);
                } else {
                    remoteViews.setViewVisibility(R.id.view_show_wind_horizontal, View.GONE);
                }

                if (acState.getWind_ver() == VerState.VER_ON) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_vertical, View.VISIBLE);
                } else {
                    remoteViews.setViewVisibility(R.id.view_show_wind_vertical, View.GONE);
                }

                if (acState.getWind_direction() == WindDirection.DOWN) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.VISIBLE);
                    remoteViews.setImageViewResource(R.id.view_show_wind_vertical_horizontal, R.drawable.img_air_direction_down);
                } else if (acState.getWind_direction() == WindDirection.UP) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.VISIBLE);
                    remoteViews.setImageViewResource(R.id.view_show_wind_vertical_horizontal, R.drawable.img_air_direction_up);
                } else if (acState.getWind_direction() == WindDirection.MIDDLE) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.VISIBLE);
                    remoteViews.setImageViewResource(R.id.view_show_wind_vertical_horizontal, R.drawable.img_air_direction_mid);
                } else if (acState.getWind_direction() == WindDirection.AUTO) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.GONE);
                }

                // Amount is made visible here and hidden again below only for AUTO.
                remoteViews.setViewVisibility(R.id.view_show_wind_amount, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.view_show_wind_mode, View.VISIBLE);

                // getTemp() and getMode() must be non-null when power is not off.
                remoteViews.setImageViewResource(R.id.view_show_wind_temp, WidgetHelper.getImg_temp(acState.getTemp().value()));
                remoteViews.setImageViewResource(R.id.view_show_wind_mode, WidgetHelper.getmode(acState.getMode().value()));

                if (acState.getMode() == ModeState.COOL || acState.getMode() == ModeState.HOT) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_temp, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.view_show_wind_temp_symbol, View.VISIBLE);
                } else {
                    remoteViews.setViewVisibility(R.id.view_show_wind_temp, View.GONE);
                    remoteViews.setViewVisibility(R.id.view_show_wind_temp_symbol, View.GONE);
                }

                if (acState.getWind_amount() == WindAmount.AUTO) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_amount, View.GONE);
                } else if (acState.getWind_amount() == WindAmount.LEVEL_1) {
                    remoteViews.setImageViewResource(R.id.view_show_wind_amount, R.drawable.wind_amount_black_one);
                } else if (acState.getWind_amount() == WindAmount.LEVEL_2) {
                    remoteViews.setImageViewResource(R.id.view_show_wind_amount, R.drawable.wind_amount_black_two);
                } else if (acState.getWind_amount() == WindAmount.LEVEL_3) {
                    remoteViews.setImageViewResource(R.id.view_show_wind_amount, R.drawable.wind_amount_black_three);
                } else if (acState.getWind_amount() == WindAmount.LEVEL_4) {
                    remoteViews.setImageViewResource(R.id.view_show_wind_amount, R.drawable.wind_amount_black_four);
                }
            }
        } else {
            remoteViews.setViewVisibility(R.id.view_show_wind_amount, View.GONE);
            remoteViews.setViewVisibility(R.id.view_show_wind_mode, View.GONE);
            remoteViews.setViewVisibility(R.id.view_show_wind_horizontal, View.GONE);
            remoteViews.setViewVisibility(R.id.view_show_wind_vertical, View.GONE);
            remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.GONE);
            remoteViews.setViewVisibility(R.id.view_show_wind_temp, View.GONE);
            remoteViews.setViewVisibility(R.id.view_show_wind_temp_symbol, View.GONE);
        }
        // Replaces the full view of widget mid; views left unset show their layout defaults.
        AppWidgetManager.getInstance(context).updateAppWidget(mid, remoteViews);
    }

    /**
     * 刷新界面风向信息，上下扫风
     */
    public void refreshWind_vertical(Context context, Intent intent, AirRemoteState acState) {

        //刷新界面模式信息
        Bundle extras = intent.getExtras();
        // The body of this method is identical to refreshMode: it redraws mode, temperature and
        // amount as well as the swing indicators. A missing "mid" reads as 0.
        int mid = extras.getInt(RemoteKeyNames.mid);
        String remoteId = extras.getString(RemoteKeyNames.remoteId);
        // Runs even when acState is null; remoteId is null if the extra is missing.
        WidgetSendHelper.getInstance().initWidgetRemote(remoteId);
        // 记录多空调模式
        IControlApplication.setMultiModel(true);
        IControlApplication.setMultiModel_mid(mid);
        IControlApplication.setMultiModel_RID(remoteId);

        // A new RemoteViews, so every indicator is set explicitly. updateAppWidget replaces the
        // whole view.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_viewingscreen);

        if (acState != null) {
            if (acState.getPower() == PowerState.POWER_OFF) {
                remoteViews.setViewVisibility(R.id.view_show_wind_amount, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_mode, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_horizontal, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_vertical, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_temp, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_temp_symbol, View.GONE);
            } else {
                // Hidden first; the swing and direction checks below decide their final
                // visibility.
                remoteViews.setViewVisibility(R.id.view_show_wind_vertical, View.GONE);
                remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.GONE);

                if (acState.getWind_hoz() == HozState.HOZ_ON) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_horizontal, View.VISIBLE);
                } else {
                    remoteViews.setViewVisibility(R.id.view_show_wind_horizontal, View.GONE);
                }

                if (acState.getWind_ver() == VerState.VER_ON) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_vertical, View.VISIBLE);
                } else {
                    remoteViews.setViewVisibility(R.id.view_show_wind_vertical, View.GONE);
                }

                if (acState.getWind_direction() == WindDirection.DOWN) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.VISIBLE);
                    remoteViews.setImageViewResource(R.id.view_show_wind_vertical_horizontal, R.drawable.img_air_direction_down);
                } else if (acState.getWind_direction() == WindDirection.UP) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.VISIBLE);
                    remoteViews.setImageViewResource(R.id.view_show_wind_vertical_horizontal, R.drawable.img_air_direction_up);
                } else if (acState.getWind_direction() == WindDirection.MIDDLE) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.VISIBLE);
                    remoteViews.setImageViewResource(R.id.view_show_wind_vertical_horizontal, R.drawable.img_air_direction_mid);
                } else if (acState.getWind_direction() == WindDirection.AUTO) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.GONE);
                }

                // Amount is made visible here and hidden again below only for AUTO.
                remoteViews.setViewVisibility(R.id.view_show_wind_amount, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.view_show_wind_mode, View.VISIBLE);

                // getTemp() and getMode() must be non-null when power is not off.
                remoteViews.setImageViewResource(R.id.view_show_wind_temp, WidgetHelper.getImg_temp(acState.getTemp().value()));
                remoteViews.setImageViewResource(R.id.view_show_wind_mode, WidgetHelper.getmode(acState.getMode().value()));

                if (acState.getMode() == ModeState.COOL || acState.getMode() == ModeState.HOT) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_temp, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.view_show_wind_temp_symbol, View.VISIBLE);
                } else {
                    remoteViews.setViewVisibility(R.id.view_show_wind_temp, View.GONE);
                    remoteViews.setViewVisibility(R.id.view_show_wind_temp_symbol, View.GONE);
                }

                if (acState.getWind_amount() == WindAmount.AUTO) {
                    remoteViews.setViewVisibility(R.id.view_show_wind_amount, View.GONE);
                } else if (acState.getWind_amount() == WindAmount.LEVEL_1) {
                    remoteViews.setImageViewResource(R.id.view_show_wind_amount, R.drawable.wind_amount_black_one);
                } else if (acState.getWind_amount() == WindAmount.LEVEL_2) {
                    remoteViews.setImageViewResource(R.id.view_show_wind_amount, R.drawable.wind_amount_black_two);
                } else if (acState.getWind_amount() == WindAmount.LEVEL_3) {
                    remoteViews.setImageViewResource(R.id.view_show_wind_amount, R.drawable.wind_amount_black_three);
                } else if (acState.getWind_amount() == WindAmount.LEVEL_4) {
                    remoteViews.setImageViewResource(R.id.view_show_wind_amount, R.drawable.wind_amount_black_four);
                }
            }
        } else {
            remoteViews.setViewVisibility(R.id.view_show_wind_amount, View.GONE);
            remoteViews.setViewVisibility(R.id.view_show_wind_mode, View.GONE);
            remoteViews.setViewVisibility(R.id.view_show_wind_horizontal, View.GONE);
            remoteViews.setViewVisibility(R.id.view_show_wind_vertical, View.GONE);
            remoteViews.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.GONE);
            remoteViews.setViewVisibility(R.id.view_show_wind_temp, View.GONE);
            remoteViews.setViewVisibility(R.id.view_show_wind_temp_symbol, View.GONE);
        }
        // Replaces the full view of widget mid; views left unset show their layout defaults.
        AppWidgetManager.getInstance(context).updateAppWidget(mid, remoteViews);
    }
}
