package com.elnotra.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.elnotra.util.IControlApplication;
import com.elnotra.util.RemoteUtils;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.acsetting.AirRemoteState;
import com.ixtetro.icontrol.acsetting.HozState;
import com.ixtetro.icontrol.acsetting.ModeState;
import com.ixtetro.icontrol.acsetting.PowerState;
import com.ixtetro.icontrol.acsetting.VerState;
import com.ixtetro.icontrol.acsetting.WindAmount;
import com.ixtetro.icontrol.acsetting.WindDirection;
import com.ixtetro.icontrol.util.Logger;

import java.util.ArrayList;
import java.util.List;

// Builds and refreshes the home-screen widget views and their click intents.
public class WidgetRemoteViewsImp {
	private static WidgetRemoteBean firstRemote;
	private static WidgetRemoteBean secondRemote;
	private static WidgetRemoteBean thirdRemote;

	public void getCustom(Context context, WidgetRemoteBean nowr, int mid) {
		List<WidgetRemoteBean> relist = WidgetSendHelper.getInstance()
				.getWidgetRemotes(); // 获得遥控器集合
		relist = RemoteListHelper.getlist(relist, context); // 获得已添加的遥控器集合
		Logger.d("WidgetRemoteViewsImp", "getCustom_relist=" + relist.size());
		// When no remotes are added, the add screen is shown and the method returns before the
		// multi-model flags are touched.
		if (relist == null || relist.size() == 0) {
			getadd(context);
			return;
		}
		// 关闭多模式
		IControlApplication.setMultiModel(false);
		IControlApplication.setMultiModel_mid(0);
		IControlApplication.setMultiModel_RID(null);

		Logger.d("WidgetRemoteViewsImp", "getCustom——RemoteID:"
				+ nowr.getRemote_id());
		Remote remote = WidgetSendHelper.getInstance().getRemote(
				nowr.getRemote_id());
		String displayText = "";
		// 红外指令集合名字显示，遍历方式
		List<RemoteKeyBinding> keybindings = new ArrayList<RemoteKeyBinding>();
		if (remote != null && remote.getKeys() != null) {
			for (RemoteKey key : remote.getKeys()) {
				if (key == null)
					continue;
				switch (key.getKeyType()) {
				// 根据存放的名字
				case powerstart:
				case power:
				case lower:
				case louder:
				case volumeup:
				case voiceup:
				case channelup:
				case channeldown:
				case menu:
				case circulate:
					// Only for these key types does a stored name win. A blank or whitespace-only
					// name falls back to the generic key name. All other types always use the
					// generic name.
					boolean keyNameExist = (key.getDisplayText() != null && !key
							.getDisplayText().trim().equals("")) ? true : false;
					if (keyNameExist) {
						displayText = key.getDisplayText();
					} else {
						displayText = RemoteUtils.getKeyName(key.getKeyType());
					}
					break;
				// 直接找名字
				default:
					displayText = RemoteUtils.getKeyName(key.getKeyType());
					break;
				}
				// 红外指令集合名字显示集合
				keybindings.add(new RemoteKeyBinding(displayText, key
						.getKeyType()));
			}
		}
		// 加载布局更新widget
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widget_other);
		// 隐藏下面按钮
		views.setViewVisibility(R.id.custom_yk1, View.GONE);
		views.setViewVisibility(R.id.custom_yk2, View.GONE);
		views.setViewVisibility(R.id.custom_yk3, View.GONE);
		views.setViewVisibility(R.id.custom_yk1_img, View.GONE);
		views.setViewVisibility(R.id.custom_yk2_img, View.GONE);
		views.setViewVisibility(R.id.custom_yk3_img, View.GONE);

		// Every border starts as normal, so only the remote matching nowr ends up with
		// border_selected.
		views.setImageViewResource(R.id.custom_yk1_img,R.drawable.border_normal);
		views.setImageViewResource(R.id.custom_yk2_img, R.drawable.border_normal);
		views.setImageViewResource(R.id.custom_yk3_img, R.drawable.border_normal);
		
		// Only the first three remotes get a button; the switch ignores j >= 3. The three static
		// fields are shared by every widget instance and are overwritten on each build.
		for (int j = 0; j < relist.size(); j++) {
			switch (j) {
			case 0:
				// 显示第一个
				firstRemote = relist.get(0);
				views.setViewVisibility(R.id.custom_yk1, View.VISIBLE);
				views.setViewVisibility(R.id.custom_yk1_img, View.VISIBLE);
				// Matching is by remote id, so the highlighted button is the one for nowr even
				// when nowr is not first in the list.
				if (firstRemote.getRemote_id().equals(nowr.getRemote_id())) {
					views.setTextColor(R.id.custom_yk1_text, Color.WHITE);
					views.setImageViewResource(R.id.custom_yk1_img,
							R.drawable.border_selected);
				} else {
					views.setTextColor(R.id.custom_yk1_text, Color.GRAY);
				}
				// 图标
				views.setImageViewResource(R.id.custom_yk1_logo,WidgetHelper.gettype(firstRemote
						.getLayout_id()));
				// 文本
				views.setTextViewText(R.id.custom_yk1_text,
						firstRemote.getRemote_name());
				// 按钮
				views.setOnClickPendingIntent(R.id.custom_yk1,
						getRemotePendingIntent(context,
								RemoteKeyNames.yk1, mid, firstRemote));
				break;
			case 1:
				// 显示第二个
				secondRemote = relist.get(1);
				views.setViewVisibility(R.id.custom_yk2, View.VISIBLE);
				views.setViewVisibility(R.id.custom_yk2_img, View.VISIBLE);
				if (secondRemote.getRemote_id()
						.equals(nowr.getRemote_id())) {
					views.setTextColor(R.id.custom_yk2_text, Color.WHITE);
					views.setImageViewResource(R.id.custom_yk2_img,
							R.drawable.border_selected);
				} else {
					views.setTextColor(R.id.custom_yk2_text, Color.GRAY);
				}
				// 图标
				views.setImageViewResource(R.id.custom_yk2_logo,WidgetHelper.gettype(secondRemote
						.getLayout_id()));
				// 文本
				views.setTextViewText(R.id.custom_yk2_text,
						secondRemote.getRemote_name());
				// 按钮
				views.setOnClickPendingIntent(R.id.custom_yk2,
						getRemotePendingIntent(context,
								RemoteKeyNames.yk2, mid, secondRemote));
				break;
			case 2:
				// 显示第三个
				thirdRemote = relist.get(2);
				views.setViewVisibility(R.id.custom_yk3, View.VISIBLE);
				views.setViewVisibility(R.id.custom_yk3_img, View.VISIBLE);
				if (thirdRemote.getRemote_id().equals(nowr.getRemote_id())) {
					views.setTextColor(R.id.custom_yk3_text, Color.WHITE);
					views.setImageViewResource(R.id.custom_yk3_img,
							R.drawable.border_selected);
				} else {
					views.setTextColor(R.id.custom_yk3_text, Color.GRAY);
				}
				// 图标
				views.setImageViewResource(R.id.custom_yk3_logo,WidgetHelper.gettype(thirdRemote
						.getLayout_id()));
				// 文本
				views.setTextViewText(R.id.custom_yk3_text,
						thirdRemote.getRemote_name());
				// 按钮
				views.setOnClickPendingIntent(R.id.custom_yk3,
						getRemotePendingIntent(context,
								RemoteKeyNames.yk3, mid, thirdRemote));
				break;
			}
		}
		List<String> relistname = WidgetHelper.getOtherViewBtnId();
		List<String> relistACTION = WidgetHelper.getOtherViewBtnACTION();

		// Exactly twelve key slots are filled, so both lists from WidgetHelper must hold at least
		// twelve entries. View ids are stored as strings and parsed here. Slot i shows the i-th
		// key, so keys past the twelfth are never shown.
		for (int i = 0; i < 12; i++) {
			int id = Integer.parseInt(relistname.get(i));
			// This is i >= keybindings.size(). With 5 keys, slots 5 to 11 are hidden. A null
			// remote leaves the list empty and hides all twelve.
			if (keybindings.size() - 1 < i) {
				views.setViewVisibility(id, View.GONE);
			} else {
				RemoteKeyBinding key = keybindings.get(i);
				// A key that fails this check is hidden but still takes its slot, so later keys do
				// not move up to fill the gap.
				if (WidgetSendHelper.getInstance().isValidKey(
						nowr.getRemote_id(), key.getKeyType())) {
					views.setViewVisibility(id, View.VISIBLE);
					views.setTextViewText(id, key.getName());
					// Each slot gets its own action from relistACTION but shares request code mid.
					// PendingIntent identity ignores extras, so only the different actions keep
					// the twelve intents apart.
					views.setOnClickPendingIntent(id,
							getOtherPendingIntent(context,
									relistACTION.get(i), nowr.getRemote_id(),
									mid, key.getKeyType(), key.getName()));
				} else {
					views.setViewVisibility(id, View.GONE);
				}
			}
		}
		// 按钮
		views.setOnClickPendingIntent(R.id.custom_ykapp,
				getIxtetroApp(context));
		AppWidgetManager.getInstance(context).updateAppWidget(mid, views);
	}

	public PendingIntent getRemotePendingIntent(Context context,
			String action, int mid, WidgetRemoteBean getnowr) {
		ComponentName widget = new ComponentName(context, MyAppWidget.class);
		Intent intent = new Intent(action);
		intent.setComponent(widget);
		Bundle data = new Bundle();
		data.putInt(RemoteKeyNames.mid, mid);
		data.putSerializable(RemoteKeyNames.nowr, getnowr);
		intent.putExtras(data);
		// All three remote buttons use request code mid, so the distinct yk1, yk2 and yk3 actions
		// keep them separate. FLAG_CANCEL_CURRENT drops the older intent with the same action and
		// code, so the new extras (mid, nowr) are the ones delivered.
		return PendingIntent.getBroadcast(context, mid, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
	}

	public PendingIntent getShowAirPendingIntent(Context context,
			String action, int mid, WidgetRemoteBean getnowr,
			String getremoteId, String showText) {
		ComponentName widget = new ComponentName(context, MyAppWidget.class);
		Intent intent = new Intent(action);
		intent.setComponent(widget);
		Bundle data = new Bundle();
		data.putInt(RemoteKeyNames.mid, mid);
		data.putString(RemoteKeyNames.displayText, showText);
		data.putString(RemoteKeyNames.remoteId, getremoteId);
		data.putSerializable(RemoteKeyNames.nowr, getnowr);
		intent.putExtras(data);
		// The mid and remoteId put here are the extras refreshTemp reads back.
		return PendingIntent.getBroadcast(context, mid, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
	}

	public PendingIntent getSendPendingIntent(Context context, String action,
			String getremoteId, int b, String displayText) {
		ComponentName widget = new ComponentName(context, MyAppWidget.class);
		Intent intent = new Intent(action);
		intent.setComponent(widget);
		Bundle data = new Bundle();
		data.putString(RemoteKeyNames.remoteId, getremoteId);
		data.putString(RemoteKeyNames.displayText, displayText);
		intent.putExtras(data);
		// No mid extra is added, so a receiver of this intent cannot tell which widget sent it.
		return PendingIntent.getBroadcast(context, b, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
	}

	public PendingIntent getOtherPendingIntent(Context context, String action,
			String getremoteId, int b, KeyType keyType,  String string) {

		ComponentName widget = new ComponentName(context, MyAppWidget.class);
		Intent intent = new Intent(action);
		intent.setComponent(widget);
		Bundle data = new Bundle();
		data.putString(RemoteKeyNames.remoteId, getremoteId);
		data.putString(RemoteKeyNames.displayText, string);
		data.putSerializable(RemoteKeyNames.keyType, keyType);
		intent.putExtras(data);
		return PendingIntent.getBroadcast(context, b, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);
	}

	public PendingIntent getNullPendingIntent(Context context, int a) {
		Intent intent = new Intent(RemoteKeyNames.nullValue);
		// With flags 0, an existing PendingIntent with the same action and code is returned as is.
		return PendingIntent.getBroadcast(context, a, intent, 0);
	}

	public PendingIntent getIxtetroApp(Context context) {
		Logger.d("WidgetRemoteViewsImp", "getIxtetroApp");
		Intent intent = new Intent(context, MyAppWidget.class);
		ComponentName com = new ComponentName(context.getPackageName(),
				"com.ixtetro.icontrol.WelcomeActivity");
		intent.setComponent(com);

		// Request code 0 with flags 0 means every widget instance shares one launch intent for the
		// welcome activity.
		return PendingIntent.getActivity(context, 0, intent, 0);
	}

	public void execute(Context context, WidgetRemoteBean nowr, int mid) {
		Logger.d("WidgetRemoteViewsImp", "execute——LayoutID:"
				+ nowr.getLayout_id());

		switch (nowr.getLayout_id()) {

		case R.layout.widget_tv:
			getTv(context, nowr, mid);
			break;
		case R.layout.widget_aircondifioner:
			getAir(context, nowr, mid);
			break;
		case R.layout.widget_viewingscreen:
			getShowAir(context, nowr, mid);
			break;
		case R.layout.widget_dv_vc_cd_av:
			getDV(context, nowr, mid);
			break;
		case R.layout.widget_stb:
			getSTB(context, nowr, mid);
			break;
		case R.layout.widget_iptv:
			getIPTV(context, nowr, mid);
			break;
		case R.layout.widget_camera:
			getCAM(context, nowr, mid);
			break;
		case R.layout.widget_digital_camera:
			getDCAM(context, nowr, mid);
			break;
		case R.layout.widget_projector:
			getPro(context, nowr, mid);
			break;
		case R.layout.widget_amplifier:
			getAMP(context, nowr, mid);
			break;
		case R.layout.widget_fan:
			getFan(context, nowr, mid);
			break;
		case R.layout.widget_other:
			getCustom(context, nowr, mid);
			break;
		// Layout id 0 is shown as the custom view. Any unknown id falls through to the add screen.
		case 0:
			getCustom(context, nowr, mid);
			break;
		default:
			getadd(context);
		}
	}

	/** 更 新 界 面 **/
	public void execute(Context context, Intent intent) {
		Bundle a = intent.getExtras();
		// getInt yields 0 when the mid extra is absent. The nowr extra must be present, because
		// its layout id is read right away.
		int mid = a.getInt(RemoteKeyNames.mid);
		WidgetRemoteBean nowr = (WidgetRemoteBean) a
				.getSerializable(RemoteKeyNames.nowr);
		Logger.d("WidgetRemoteViewsImp", "execute——LayoutID:"
				+ nowr.getLayout_id());

		switch (nowr.getLayout_id()) {

		case R.layout.widget_other:
			getCustom(context, nowr, mid);
			break;
		case R.layout.widget_tv:
			getTv(context, nowr, mid);
			break;
		case R.layout.widget_aircondifioner:
			getAir(context, nowr, mid);
			break;
		case R.layout.widget_viewingscreen:
			getShowAir(context, nowr, mid);
			break;
		case R.layout.widget_dv_vc_cd_av:
			getDV(context, nowr, mid);
			break;
		case R.layout.widget_stb:
			getSTB(context, nowr, mid);
			break;
		case R.layout.widget_iptv:
			getIPTV(context, nowr, mid);
			break;
		case R.layout.widget_camera:
			getCAM(context, nowr, mid);
			break;
		case R.layout.widget_digital_camera:
			getDCAM(context, nowr, mid);
			break;
		case R.layout.widget_projector:
			getPro(context, nowr, mid);
			break;
		case R.layout.widget_amplifier:
			getAMP(context, nowr, mid);
			break;
		case R.layout.widget_fan:
			getFan(context, nowr, mid);
			break;
		// Id 0 is handled the same way as in the context/bean overload. Keep both switches in step
		// when adding layouts.
		case 0:
			getCustom(context, nowr, mid);
			break;
		default:
			getadd(context);
		}
	}

	public void Othersend(Context context, Intent intent) {
		// 接收按键事件
		Bundle a = intent.getExtras();
		// The key type comes from the extras put by getOtherPendingIntent. send instead takes it
		// from the caller.
		KeyType keyType = (KeyType) a.getSerializable(RemoteKeyNames.keyType);
		String displayText = a.getString(RemoteKeyNames.displayText);
		String getremoteId = a.getString(RemoteKeyNames.remoteId);
		Logger.d("WidgetRemoteViewsImp", "send——RemoteID:" + getremoteId
				+ ",DisplayText=" + displayText);
		WidgetSendHelper.getInstance().send(getremoteId, keyType, displayText,
				intent);
	}

	public void send(Context context, Intent intent, KeyType keyType) {
		// 接收按键事件
		Bundle a = intent.getExtras();
		String displayText = a.getString(RemoteKeyNames.displayText);
		String getremoteId = a.getString(RemoteKeyNames.remoteId);
		Logger.d("WidgetRemoteViewsImp", "send——RemoteID:" + getremoteId
				+ ",DisplayText=" + displayText);
		WidgetSendHelper.getInstance().send(getremoteId, keyType, displayText,
				intent);
	}
	/**
	 * 刷 新 控 制 界 面
	 */
	public void refresh(Context context,
			List<WidgetRemoteBean> relist) {
		Logger.d("WidgetRemoteViewsImp", "refresh_relist=" + relist.size());
		AppWidgetManager mgr = AppWidgetManager.getInstance(context);
		ComponentName cn = new ComponentName(context, MyAppWidget.class);
		int[] mid = mgr.getAppWidgetIds(cn);
		// Every widget instance is rebuilt from the first remote in relist. An empty list puts the
		// add screen on all of them.
		for (int i = 0; i < mid.length; i++) {
			int m = mid[i];
			if (relist.size() < 1) {
				Logger.d("WidgetRemoteViewsImp", "refresh___relist=nul,context="
						+ context.getPackageName() + ",mid=" + m);

				RemoteViews views = new RemoteViews(context.getPackageName(),
						R.layout.widget_add);
				views.setOnClickPendingIntent(R.id.add_btn, getInstance()
						.getIxtetroApp(context));
				mgr.updateAppWidget(m, views);
			} else {
				/** 更 新 界 面 **/
				getInstance().execute(context,relist.get(0), m);
			}
		}
	}

	/**
	 * 刷 新 温 度
	 */
	public void refreshTemp(Context context, Intent intent,
			AirRemoteState airState) {

		Bundle a = intent.getExtras();
		int mid = a.getInt(RemoteKeyNames.mid);
		String remoteId = a.getString(RemoteKeyNames.remoteId);

		Logger.d("WidgetRemoteViewsImp", "refreshTemp,mid=" + mid);
		
		// The remote is set up before multi-model is switched on for this widget and remote.
		WidgetSendHelper.getInstance().initWidgetRemote(remoteId);
		
		// 开启多模式并记录当前 widget 与遥控器
		IControlApplication.setMultiModel(true);
		IControlApplication.setMultiModel_mid(mid);
		IControlApplication.setMultiModel_RID(remoteId);

		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widget_viewingscreen);

		// Temperature starts visible. The branches below hide it when power is off, when there is
		// no state, or when the mode is not COOL or HOT.
		views.setViewVisibility(R.id.view_show_wind_temp, View.VISIBLE);
		views.setViewVisibility(R.id.view_show_wind_temp_symbol, View.VISIBLE);

		if (airState != null) {

			if (airState.getPower() == PowerState.POWER_OFF) {
				views.setViewVisibility(R.id.view_show_wind_amount, View.GONE);
				views.setViewVisibility(R.id.view_show_wind_mode, View.GONE);

				views.setViewVisibility(R.id.view_show_wind_horizontal,
						View.GONE);
				views.setViewVisibility(R.id.view_show_wind_vertical, View.GONE);
				views.setViewVisibility(R.id.view_show_wind_vertical_horizontal,
						View.GONE);

				views.setViewVisibility(R.id.view_show_wind_temp, View.GONE);
				views.setViewVisibility(R.id.view_show_wind_temp_symbol,
						View.GONE);

			} else {
				// Both direction views start hidden. A wind direction other than DOWN, UP, MIDDLE
				// or AUTO leaves the combined view hidden.
				views.setViewVisibility(R.id.view_show_wind_vertical, View.GONE);
				views.setViewVisibility(R.id.view_show_wind_vertical_horizontal,
						View.GONE);
				// 水平方向
				if (airState.getWind_hoz() == HozState.HOZ_ON) {
					views.setViewVisibility(R.id.view_show_wind_horizontal,
							View.VISIBLE);
				} else {
					views.setViewVisibility(R.id.view_show_wind_horizontal,
							View.GONE);
				}
				// 垂直方向
				if (airState.getWind_ver() == VerState.VER_ON) {
					views.setViewVisibility(R.id.view_show_wind_vertical,
							View.VISIBLE);
				} else {
					views.setViewVisibility(R.id.view_show_wind_vertical,
							View.GONE);
				}

				if (airState.getWind_direction() == WindDirection.DOWN) {
					views.setViewVisibility(
							R.id.view_show_wind_vertical_horizontal,
							View.VISIBLE);
					views.setImageViewResource(
							R.id.view_show_wind_vertical_horizontal,
							R.drawable.img_air_direction_down);
				} else if (airState.getWind_direction() == WindDirection.UP) {
					views.setViewVisibility(
							R.id.view_show_wind_vertical_horizontal,
							View.VISIBLE);
					views.setImageViewResource(
							R.id.view_show_wind_vertical_horizontal,
							R.drawable.img_air_direction_up);
				} else if (airState.getWind_direction() == WindDirection.MIDDLE) {
					views.setViewVisibility(
							R.id.view_show_wind_vertical_horizontal,
							View.VISIBLE);
					views.setImageViewResource(
							R.id.view_show_wind_vertical_horizontal,
							R.drawable.img_air_direction_mid);
				} else if (airState.getWind_direction() == WindDirection.AUTO) {
					views.setViewVisibility(
							R.id.view_show_wind_vertical_horizontal,
							View.GONE);
				}

				// 风量
				views.setViewVisibility(R.id.view_show_wind_amount,
						View.VISIBLE);
				views.setViewVisibility(R.id.view_show_wind_mode, View.VISIBLE);
				// The temperature image is set even in modes where the check below then hides it.
				views.setImageViewResource(
						R.id.view_show_wind_temp,
						WidgetHelper.getImg_temp(airState.getTemp()
								.value()));
				views.setImageViewResource(R.id.view_show_wind_mode,
						WidgetHelper.getmode(airState.getMode()
								.value()));
				if (airState.getMode() == ModeState.COOL
						|| airState.getMode() == ModeState.HOT) {
					views.setViewVisibility(R.id.view_show_wind_temp,
							View.VISIBLE);
					views.setViewVisibility(R.id.view_show_wind_temp_symbol,
							View.VISIBLE);
				} else {
					views.setViewVisibility(R.id.view_show_wind_temp,
							View.GONE);
					views.setViewVisibility(R.id.view_show_wind_temp_symbol,
							View.GONE);
				}

				// AUTO wind amount hides the icon. A level outside 1 to 4 leaves the view visible
				// with the layout's default image.
				if (airState.getWind_amount() == WindAmount.AUTO) {
					views.setViewVisibility(R.id.view_show_wind_amount,
							View.GONE);
				} else {
					if (airState.getWind_amount() == WindAmount.LEVEL_1) {
						views.setImageViewResource(R.id.view_show_wind_amount,
								R.drawable.wind_amount_black_one);
					} else if (airState.getWind_amount() == WindAmount.LEVEL_2) {
						views.setImageViewResource(R.id.view_show_wind_amount,
								R.drawable.wind_amount_black_two);
					} else if (airState.getWind_amount() == WindAmount.LEVEL_3) {
						views.setImageViewResource(R.id.view_show_wind_amount,
								R.drawable.wind_amount_black_three);
					} else if (airState.getWind_amount() == WindAmount.LEVEL_4) {
						views.setImageViewResource(R.id.view_show_wind_amount,
								R.drawable.wind_amount_black_four);
					}
				}
			}
		} else {
			views.setViewVisibility(R.id.view_show_wind_amount, View.GONE);
			views.setViewVisibility(R.id.view_show_wind_mode, View.GONE);
			views.setViewVisibility(R.id.view_show_wind_horizontal, View.GONE);
			views.setViewVisibility(R.id.view_show_wind_vertical, View.GONE);
			views.setViewVisibility(R.id.view_show_wind_vertical_horizontal,
					View.GONE);

			views.setViewVisibility(R.id.view_show_wind_temp, View.GONE);
			views.setViewVisibility(R.id.view_show_wind_temp_symbol, View.GONE);
		}

		// updateAppWidget replaces the whole view of widget mid, so every view this layout needs
		// must be set above.
		AppWidgetManager.getInstance(context).updateAppWidget(mid, views);
	}

	
}
