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
import com.ixtetro.icontrol.acsetting.AirRemoteState;
import com.ixtetro.icontrol.acsetting.HozState;
import com.ixtetro.icontrol.acsetting.ModeState;
import com.ixtetro.icontrol.acsetting.PowerState;
import com.ixtetro.icontrol.acsetting.VerState;
import com.ixtetro.icontrol.acsetting.WindAmount;
import com.ixtetro.icontrol.acsetting.WindDirection;
import com.ixtetro.icontrol.util.Logger;
import java.util.List;

/**
 * Builds the air-conditioner widget layout, which shows the current AC state, the first three
 * remotes as tabs and the AC control buttons for one widget id.
 */
public class WidgetRemoteViewsImp {
	/**
	 * Static, so these hold whichever remotes the most recent call put in each tab, shared by
	 * every instance and widget.
	 */
	private static WidgetRemoteBean firstRemote;
	private static WidgetRemoteBean secondRemote;
	private static WidgetRemoteBean thirdRemote;

	//状态展示空调   单独处理    

	public void getShowAir(Context context, WidgetRemoteBean remote, int mid) {
		List<WidgetRemoteBean> relist = RemoteListHelper.getlist(WidgetSendHelper.getInstance().getWidgetRemotes(), context);
		Logger.d("WidgetRemoteViewsImp", "getShowAir_relist=" + relist.size());
		if (relist == null || relist.size() == 0) {//没有遥控器时
			getadd(context);
		} else {
			// Records this widget id and remote id in the application-wide multi-model fields
			// before any view is built.
			IControlApplication.setMultiModel(true);
			IControlApplication.setMultiModel_mid(mid);
			IControlApplication.setMultiModel_RID(remote.getRemote_id());
			Logger.d("WidgetRemoteViewsImp", "getIxtetroApp_or_two" + IControlApplication.isMultiModel() + "," + IControlApplication.getMultiModel_mid() + "," + IControlApplication.getMultiModel_RID());
			// Used only to produce the display text passed with each button's intent.
			Remote rem = WidgetSendHelper.getInstance().getRemote(remote.getRemote_id());
			RemoteViews views = new RemoteViews(context.getPackageName(),
					R.layout.widget_viewingscreen);
			// Fetched without the remote id, so the same AC state is shown for whichever remote is
			// selected.
			AirRemoteState state = WidgetSendHelper.getInstance().getWidgetAirRemoteState();
			// With power off every state indicator is hidden, but the control buttons below are
			// still wired up.
			if (state.getPower() == PowerState.POWER_OFF) {//显示电源关
				views.setViewVisibility(R.id.view_show_wind_amount, View.GONE);//风量
				views.setViewVisibility(R.id.view_show_wind_mode, View.GONE);//模式
				views.setViewVisibility(R.id.view_show_wind_horizontal, View.GONE);//水平风
				views.setViewVisibility(R.id.view_show_wind_vertical, View.GONE);//垂直风
				views.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.GONE);//水平垂直风
				views.setViewVisibility(R.id.view_show_wind_temp, View.GONE);//温度       
				views.setViewVisibility(R.id.view_show_wind_temp_symbol, View.GONE);//摄氏度                 
			} else {//电源开
				// Both are hidden first so that the checks below only have to turn them back on; a
				// direction other than DOWN, UP or MIDDLE leaves the combined indicator hidden.
				views.setViewVisibility(R.id.view_show_wind_vertical, View.GONE);//垂直风  不显示
				views.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.GONE);//水平风  垂直风不显示

				if (state.getWind_hoz() == HozState.HOZ_ON) {//水平风开显示 
					views.setViewVisibility(R.id.view_show_wind_horizontal, View.VISIBLE);
				} else {
					views.setViewVisibility(R.id.view_show_wind_horizontal, View.GONE);
				}

				if (state.getWind_ver() == VerState.VER_ON) {//垂直风开显示
					views.setViewVisibility(R.id.view_show_wind_vertical, View.VISIBLE);
				} else {
					views.setViewVisibility(R.id.view_show_wind_vertical, View.GONE);
				}

				if (state.getWind_direction() == WindDirection.DOWN) {//下
					views.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.VISIBLE);
					views.setImageViewResource(R.id.view_show_wind_vertical_horizontal, R.drawable.img_air_direction_down);
				} else if (state.getWind_direction() == WindDirection.UP) {//上
					views.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.VISIBLE);
					views.setImageViewResource(R.id.view_show_wind_vertical_horizontal, R.drawable.img_air_direction_up);
				} else if (state.getWind_direction() == WindDirection.MIDDLE) {//中
					views.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.VISIBLE);
					views.setImageViewResource(R.id.view_show_wind_vertical_horizontal, R.drawable.img_air_direction_mid);
				} else if (state.getWind_direction() == WindDirection.AUTO) {//自动
					views.setViewVisibility(R.id.view_show_wind_vertical_horizontal, View.GONE);
				}

				// Shown here before the wind-amount check, because AUTO hides it again further
				// down.
				views.setViewVisibility(R.id.view_show_wind_amount, View.VISIBLE);//风量
				views.setViewVisibility(R.id.view_show_wind_mode, View.VISIBLE);//模式

				// The temperature image is set in every mode, even when it is hidden by the mode
				// check below.
				views.setImageViewResource(R.id.view_show_wind_temp, WidgetHelper.getImg_temp(state.getTemp().value()));
				views.setImageViewResource(R.id.view_show_wind_mode, WidgetHelper.getmode(state.getMode().value()));

				// Temperature and its symbol appear only in COOL or HOT.
				if (state.getMode() == ModeState.COOL || state.getMode() == ModeState.HOT) {
					views.setViewVisibility(R.id.view_show_wind_temp, View.VISIBLE);
					views.setViewVisibility(R.id.view_show_wind_temp_symbol, View.VISIBLE);
				} else {
					views.setViewVisibility(R.id.view_show_wind_temp, View.GONE);
					views.setViewVisibility(R.id.view_show_wind_temp_symbol, View.GONE);
				}

				if (state.getWind_amount() == WindAmount.AUTO) {//自动
					views.setViewVisibility(R.id.view_show_wind_amount, View.GONE);
				} else if (state.getWind_amount() == WindAmount.LEVEL_1) {
					views.setImageViewResource(R.id.view_show_wind_amount, R.drawable.wind_amount_black_one);
				} else if (state.getWind_amount() == WindAmount.LEVEL_2) {
					views.setImageViewResource(R.id.view_show_wind_amount, R.drawable.wind_amount_black_two);
				} else if (state.getWind_amount() == WindAmount.LEVEL_3) {
					views.setImageViewResource(R.id.view_show_wind_amount, R.drawable.wind_amount_black_three);
				} else if (state.getWind_amount() == WindAmount.LEVEL_4) {
					views.setImageViewResource(R.id.view_show_wind_amount, R.drawable.wind_amount_black_four);
				}
			}
			// All three tabs are reset to hidden with a normal border, so a list shorter than
			// three leaves the unused tabs hidden and unselected.
			views.setViewVisibility(R.id.view_yk1, View.GONE);
			views.setViewVisibility(R.id.view_yk2, View.GONE);
			views.setViewVisibility(R.id.view_yk3, View.GONE);

			views.setViewVisibility(R.id.view_yk1_img, View.GONE);
			views.setViewVisibility(R.id.view_yk2_img, View.GONE);
			views.setViewVisibility(R.id.view_yk3_img, View.GONE);
			views.setImageViewResource(R.id.view_yk1_img, R.drawable.border_normal);
			views.setImageViewResource(R.id.view_yk2_img, R.drawable.border_normal);
			views.setImageViewResource(R.id.view_yk3_img, R.drawable.border_normal);

			// Only indexes 0 to 2 have a tab; any further remotes in the list are skipped.
			for (int i = 0; i < relist.size(); i++) {
				switch (i) {
				case 0:
					firstRemote = relist.get(0);
					views.setViewVisibility(R.id.view_yk1, View.VISIBLE);
					views.setViewVisibility(R.id.view_yk1_img, View.VISIBLE);
					// The tab whose remote id matches the selected remote gets white text and the
					// selected border; the others get gray text.
					if (firstRemote.getRemote_id().equals(remote.getRemote_id())) {
						views.setTextColor(R.id.view_yk1_text, Color.WHITE);
						views.setImageViewResource(R.id.view_yk1_img, R.drawable.border_selected);
					} else {
						views.setTextColor(R.id.view_yk1_text, Color.GRAY);
					}
					views.setImageViewResource(R.id.view_yk1_logo, WidgetHelper.gettype((firstRemote.getLayout_id())));
					views.setTextViewText(R.id.view_yk1_text, firstRemote.getRemote_name());
					views.setOnClickPendingIntent(R.id.view_yk1, getRemotePendingIntent(context, RemoteKeyNames.yk1, mid, firstRemote));
					break;
				case 1:
					secondRemote = relist.get(1);
					views.setViewVisibility(R.id.view_yk2, View.VISIBLE);
					views.setViewVisibility(R.id.view_yk2_img, View.VISIBLE);
					if (secondRemote.getRemote_id().equals(remote.getRemote_id())) {
						views.setTextColor(R.id.view_yk2_text, Color.WHITE);
						views.setImageViewResource(R.id.view_yk2_img, R.drawable.border_selected);
					} else {
						views.setTextColor(R.id.view_yk2_text, Color.GRAY);
					}
					views.setImageViewResource(R.id.view_yk2_logo, WidgetHelper.gettype((secondRemote.getLayout_id())));
					views.setTextViewText(R.id.view_yk2_text, secondRemote.getRemote_name());
					views.setOnClickPendingIntent(R.id.view_yk2, getRemotePendingIntent(context, RemoteKeyNames.yk2, mid, secondRemote));
					break;
				case 2:
					thirdRemote = relist.get(2);
					views.setViewVisibility(R.id.view_yk3, View.VISIBLE);
					views.setViewVisibility(R.id.view_yk3_img, View.VISIBLE);
					if (thirdRemote.getRemote_id().equals(remote.getRemote_id())) {
						views.setTextColor(R.id.view_yk3_text, Color.WHITE);
						views.setImageViewResource(R.id.view_yk3_img, R.drawable.border_selected);
					} else {
						views.setTextColor(R.id.view_yk3_text, Color.GRAY);
					}
					views.setImageViewResource(R.id.view_yk3_logo, WidgetHelper.gettype((thirdRemote.getLayout_id())));
					views.setTextViewText(R.id.view_yk3_text, thirdRemote.getRemote_name());
					views.setOnClickPendingIntent(R.id.view_yk3, getRemotePendingIntent(context, RemoteKeyNames.yk3, mid, thirdRemote));
					break;
				}
			}

			// Each key follows the same pattern: if the remote has the key, the normal button
			// image and a send intent are used; otherwise a placeholder image and the null intent
			// are used.
			if (WidgetSendHelper.getInstance().isValidKey(remote.getRemote_id(), KeyType.power)) {
				// 电源
				views.setImageViewResource(R.id.view_dianyuan, R.drawable.btn_power);
				views.setOnClickPendingIntent(R.id.view_dianyuan, getShowAirPendingIntent(context, RemoteKeyNames.airPower, mid, remote, remote.getRemote_id(), WidgetHelper.getDisplayText(context, rem,
						KeyType.signal)));
			} else {
				// 电源
				views.setOnClickPendingIntent(R.id.view_dianyuan, getNullPendingIntent(context, mid));
				views.setImageViewResource(R.id.view_dianyuan, R.drawable.power_null);
			}

			if (WidgetSendHelper.getInstance().isValidKey(remote.getRemote_id(), KeyType.mode)) {
				// 模式
				views.setImageViewResource(R.id.view_moshi, R.drawable.btn_mode);
				views.setOnClickPendingIntent(R.id.view_moshi, getShowAirPendingIntent(context, RemoteKeyNames.airMode, mid, remote, remote.getRemote_id(), WidgetHelper.getDisplayText(context, rem, KeyType.signal)));
			} else {
				// 模式
				views.setOnClickPendingIntent(R.id.view_moshi, getNullPendingIntent(context, mid));
				views.setImageViewResource(R.id.view_moshi, R.drawable.mode_null);
			}

			if (WidgetSendHelper.getInstance().isValidKey(remote.getRemote_id(), KeyType.temp_up)) {
				// 温度加
				views.setImageViewResource(R.id.view_wendujia, R.drawable.btn_up);
				views.setOnClickPendingIntent(R.id.view_wendujia, getShowAirPendingIntent(context, RemoteKeyNames.airTempUp, mid, remote, remote.getRemote_id(), WidgetHelper.getDisplayText(context, rem,
						KeyType.signal)));
			} else {
				// 温度加
				views.setOnClickPendingIntent(R.id.view_wendujia, getNullPendingIntent(context, mid));
				views.setImageViewResource(R.id.view_wendujia, R.drawable.up_null);
			}

			if (WidgetSendHelper.getInstance().isValidKey(remote.getRemote_id(), KeyType.temp_down)) {
				// 温度减
				views.setImageViewResource(R.id.view_wendujian, R.drawable.btn_down);
				views.setOnClickPendingIntent(R.id.view_wendujian, getShowAirPendingIntent(context, RemoteKeyNames.airTempDown, mid, remote, remote.getRemote_id(), WidgetHelper.getDisplayText(context, rem,
						KeyType.signal)));
			} else {
				// 温度减
				views.setOnClickPendingIntent(R.id.view_wendujian, getNullPendingIntent(context, mid));
				views.setImageViewResource(R.id.view_wendujian, R.drawable.down_null);
			}

			if (WidgetSendHelper.getInstance().isValidKey(remote.getRemote_id(), KeyType.wind_amount)) {
				// 风量
				views.setImageViewResource(R.id.view_fengliang, R.drawable.btn_wind_amount);
				views.setOnClickPendingIntent(R.id.view_fengliang, getShowAirPendingIntent(context, RemoteKeyNames.airWindAmount, mid, remote, remote.getRemote_id(), WidgetHelper.getDisplayText(context, rem,
						KeyType.signal)));
			} else {
				// 风量
				views.setOnClickPendingIntent(R.id.view_fengliang, getNullPendingIntent(context, mid));
				views.setImageViewResource(R.id.view_fengliang, R.drawable.wind_amount_null);
			}

			// When the remote has this key, the combined direction button is hidden here and only
			// shown again if the air_wind_direct check below passes.
			if (WidgetSendHelper.getInstance().isValidKey(remote.getRemote_id(), KeyType.wind_vertical)) {
				// 风向
				views.setViewVisibility(R.id.view_fengxiang_vertical, View.VISIBLE);
				views.setViewVisibility(R.id.view_fengxiang_vertical_horizontal, View.GONE);
				views.setImageViewResource(R.id.view_fengxiang_vertical, R.drawable.btn_wind_vertical);
				views.setOnClickPendingIntent(R.id.view_fengxiang_vertical, getShowAirPendingIntent(context, RemoteKeyNames.airWindVertical, mid, remote, remote.getRemote_id(), WidgetHelper.getDisplayText(
						context, rem, KeyType.signal)));
			} else {
				// 风向
				views.setOnClickPendingIntent(R.id.view_fengxiang_vertical, getNullPendingIntent(context, mid));
				views.setImageViewResource(R.id.view_fengxiang_vertical, R.drawable.wind_vertical_null);
			}

			// This check runs after the vertical one, so when both keys exist the combined button
			// wins and the vertical button is hidden. It also hides the vertical-wind indicator,
			// overriding what the power-on branch set. If neither key exists, neither branch
			// changes visibility, and the layout's defaults apply.
			if (WidgetSendHelper.getInstance().isValidKey(remote.getRemote_id(), KeyType.air_wind_direct)) {
				// 风向
				views.setViewVisibility(R.id.view_fengxiang_vertical_horizontal, View.VISIBLE);
				views.setViewVisibility(R.id.view_fengxiang_vertical, View.GONE);
				views.setViewVisibility(R.id.view_show_wind_vertical, View.GONE);
				views.setImageViewResource(R.id.view_fengxiang_vertical_horizontal, R.drawable.btn_wind_vertical_horizontal);
				views.setOnClickPendingIntent(R.id.view_fengxiang_vertical_horizontal, getShowAirPendingIntent(context, RemoteKeyNames.airWindDirect, mid, remote, remote.getRemote_id(),
						WidgetHelper.getDisplayText(context, rem, KeyType.signal)));
			} else {
				// 风向
				views.setOnClickPendingIntent(R.id.view_fengxiang_vertical_horizontal, getNullPendingIntent(context, mid));
				views.setImageViewResource(R.id.view_fengxiang_vertical_horizontal, R.drawable.wind_vertical_horizontal_null);
			}

			if (WidgetSendHelper.getInstance().isValidKey(remote.getRemote_id(), KeyType.wind_horizontal)) {
				// 风向
				views.setImageViewResource(R.id.view_fengxiang_horizontal, R.drawable.btn_wind_horizontal);
				views.setOnClickPendingIntent(R.id.view_fengxiang_horizontal, getShowAirPendingIntent(context, RemoteKeyNames.airWindHorizontal, mid, remote, remote.getRemote_id(),
						WidgetHelper.getDisplayText(context, rem, KeyType.signal)));
			} else {
				// 风向
				views.setOnClickPendingIntent(R.id.view_fengxiang_horizontal, getNullPendingIntent(context, mid));
				views.setImageViewResource(R.id.view_fengxiang_horizontal, R.drawable.wind_horizontal_null);
			}

			// The app shortcut is wired up whatever the key set is.
			views.setOnClickPendingIntent(R.id.view_ykapp, getIxtetroApp(context));
			AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
			// Replaces the whole view of this widget id, so anything not set above falls back to
			// the layout defaults.
			appWidgetManager.updateAppWidget(mid, views);
		}
	}

}
