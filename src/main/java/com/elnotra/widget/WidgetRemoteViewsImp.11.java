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
import com.ixtetro.icontrol.acsetting.WindAmount;
import com.ixtetro.icontrol.acsetting.WindDirection;
import com.ixtetro.icontrol.acsetting.HozState;
import com.ixtetro.icontrol.acsetting.VerState;
import com.ixtetro.icontrol.acsetting.PowerState;
import com.ixtetro.icontrol.acsetting.ModeState;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.util.Logger;

public class WidgetRemoteViewsImp {

		/**
		 * Despite the name, this redraws every air-conditioner indicator in the same way
		 * refreshView does, not only the horizontal swing.
		 */
		public void refreshWind_horizontal(Context context, Intent intent,
									AirRemoteState airRemoteState) {
			Bundle bundle = intent.getExtras();
			// Bundle.getInt returns 0 when the mid extra is missing, and the update at the end
			// would then target widget id 0. The intent must carry extras, since getExtras() is
			// dereferenced straight away.
			int mid = bundle.getInt(RemoteKeyNames.mid);
			String RemoteID = bundle.getString(RemoteKeyNames.remoteId);
			WidgetSendHelper.getInstance().initWidgetRemote((RemoteID));
			IControlApplication.setMultiModel(true);
			IControlApplication.setMultiModel_mid(mid);
			IControlApplication.setMultiModel_RID(RemoteID);
			// A fresh RemoteViews is built on each call instead of reusing one, so no state
			// carries over from an earlier refresh.
			RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.widget_viewingscreen);
			if (airRemoteState != null) {
				if (airRemoteState.getPower() == PowerState.POWER_OFF) {
					remoteViews.setViewVisibility(R.id.view_show_wind_amount,
							View.GONE);
					remoteViews.setViewVisibility(R.id.view_show_wind_mode,
							View.GONE);
					remoteViews.setViewVisibility(
							R.id.view_show_wind_horizontal, View.GONE);
					remoteViews
							.setViewVisibility(R.id.view_show_wind_vertical,
									View.GONE);
					remoteViews.setViewVisibility(
							R.id.view_show_wind_vertical_horizontal,
							View.GONE);
					remoteViews
							.setViewVisibility(R.id.view_show_wind_temp,
									View.GONE);
					remoteViews.setViewVisibility(
							R.id.view_show_wind_temp_symbol, View.GONE);

				} else {

					// These two views are hidden first and then set again below; RemoteViews
					// applies actions in the order they were added, so the later call decides what
					// is shown.
					remoteViews.setViewVisibility(R.id.view_show_wind_vertical,
							View.GONE);
					remoteViews.setViewVisibility(
							R.id.view_show_wind_vertical_horizontal,
							View.GONE);

					if (airRemoteState.getWind_hoz() == HozState.HOZ_ON) {
						remoteViews.setViewVisibility(
								R.id.view_show_wind_horizontal, View.VISIBLE);
					} else {
						remoteViews.setViewVisibility(
								R.id.view_show_wind_horizontal, View.GONE);
					}

					if (airRemoteState.getWind_ver() == VerState.VER_ON) {
						remoteViews.setViewVisibility(
								R.id.view_show_wind_vertical, View.VISIBLE);
					} else {
						remoteViews.setViewVisibility(
								R.id.view_show_wind_vertical, View.GONE);
					}
					// If the direction matches none of the four values, the combined direction
					// view keeps the GONE set above.
					if (airRemoteState.getWind_direction() == WindDirection.DOWN) {
						remoteViews
								.setViewVisibility(
										R.id.view_show_wind_vertical_horizontal,
										View.VISIBLE);
						remoteViews
								.setImageViewResource(
										R.id.view_show_wind_vertical_horizontal,
										R.drawable.img_air_direction_down);

					} else if (airRemoteState.getWind_direction() == WindDirection.UP) {
						remoteViews
								.setViewVisibility(
										R.id.view_show_wind_vertical_horizontal,
										View.VISIBLE);
						remoteViews
								.setImageViewResource(
										R.id.view_show_wind_vertical_horizontal,
										R.drawable.img_air_direction_up);

					} else if (airRemoteState.getWind_direction() == WindDirection.MIDDLE) {
						remoteViews
								.setViewVisibility(
										R.id.view_show_wind_vertical_horizontal,
										View.VISIBLE);
						remoteViews
								.setImageViewResource(
										R.id.view_show_wind_vertical_horizontal,
										R.drawable.img_air_direction_mid);

					} else if (airRemoteState.getWind_direction() == WindDirection.AUTO) {
						remoteViews
								.setViewVisibility(
										R.id.view_show_wind_vertical_horizontal,
										View.GONE);
					}
					// Amount and mode are shown whenever power is on; the amount may still be
					// hidden again below.
					remoteViews.setViewVisibility(R.id.view_show_wind_amount,
							View.VISIBLE);
					remoteViews.setViewVisibility(R.id.view_show_wind_mode,
							View.VISIBLE);

					// The temperature image is set in every mode, but the block below shows it and
					// its symbol only in COOL or HOT.
					remoteViews.setImageViewResource(
							R.id.view_show_wind_temp,
							WidgetHelper.getImg_temp(airRemoteState.getTemp()
									.value()));
					remoteViews.setImageViewResource(
							R.id.view_show_wind_mode, WidgetHelper
									.getmode(airRemoteState.getMode().value()));
					if (airRemoteState.getMode() == ModeState.COOL
							|| airRemoteState.getMode() == ModeState.HOT) {
						remoteViews.setViewVisibility(
								R.id.view_show_wind_temp, View.VISIBLE);
						remoteViews.setViewVisibility(
								R.id.view_show_wind_temp_symbol, View.VISIBLE);
					} else {
						remoteViews.setViewVisibility(
								R.id.view_show_wind_temp, View.GONE);
						remoteViews.setViewVisibility(
								R.id.view_show_wind_temp_symbol, View.GONE);
					}

					// AUTO hides the amount view that was just made visible; LEVEL_1 to LEVEL_4
					// only swap its image. Any other value leaves it visible with the layout's own
					// image.
					if (airRemoteState.getWind_amount() == WindAmount.AUTO) {
						remoteViews
								.setViewVisibility(R.id.view_show_wind_amount,
										View.GONE);
					} else if (airRemoteState.getWind_amount() == WindAmount.LEVEL_1) {
						remoteViews.setImageViewResource(
								R.id.view_show_wind_amount,
								R.drawable.wind_amount_black_one);
					} else if (airRemoteState.getWind_amount() == WindAmount.LEVEL_2) {
						remoteViews.setImageViewResource(
								R.id.view_show_wind_amount,
								R.drawable.wind_amount_black_two);
					} else if (airRemoteState.getWind_amount() == WindAmount.LEVEL_3) {
						remoteViews
								.setImageViewResource(
										R.id.view_show_wind_amount,
										R.drawable.wind_amount_black_three);
					} else if (airRemoteState.getWind_amount() == WindAmount.LEVEL_4) {
						remoteViews
								.setImageViewResource(
										R.id.view_show_wind_amount,
										R.drawable.wind_amount_black_four);
					}

				}
			} else {
				remoteViews.setViewVisibility(R.id.view_show_wind_amount,
						View.GONE);
				remoteViews.setViewVisibility(R.id.view_show_wind_mode,
						View.GONE);
				remoteViews.setViewVisibility(R.id.view_show_wind_horizontal,
						View.GONE);
				remoteViews.setViewVisibility(R.id.view_show_wind_vertical,
						View.GONE);
				remoteViews.setViewVisibility(
						R.id.view_show_wind_vertical_horizontal, View.GONE);
				remoteViews
						.setViewVisibility(R.id.view_show_wind_temp, View.GONE);
				remoteViews.setViewVisibility(R.id.view_show_wind_temp_symbol,
						View.GONE);
			}

			AppWidgetManager manager = AppWidgetManager.getInstance(context);
			// The widget with id mid gets exactly this RemoteViews, so every view must have been
			// given an explicit visibility in each branch above; any view left untouched falls
			// back to the layout's default.
			manager.updateAppWidget(mid, remoteViews);
		}

		/**
		 * Redraws the whole air-conditioner display for the widget named in the intent. A null
		 * state and POWER_OFF both hide all seven indicators. Otherwise each indicator is shown or
		 * hidden from the matching field of airRemoteState.
		 */
		public void refreshView(Context context, Intent intent, AirRemoteState airRemoteState) {

			Logger.d("WidgetRemoteViewsImp", "refreshView");
			Bundle bundle = intent.getExtras();
			int mid = bundle.getInt(RemoteKeyNames.mid);
			String RemoteID = bundle.getString(RemoteKeyNames.remoteId);
			WidgetSendHelper.getInstance().initWidgetRemote((RemoteID));
			Logger.d("WidgetRemoteViewsImp", "refreshView,mid=" + mid);
			IControlApplication.setMultiModel(true);
			IControlApplication.setMultiModel_mid(mid);
			IControlApplication.setMultiModel_RID(RemoteID);
			RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
					R.layout.widget_viewingscreen);
			if (airRemoteState != null) {
				if (airRemoteState.getPower() == PowerState.POWER_OFF) {
					remoteViews.setViewVisibility(R.id.view_show_wind_amount,
							View.GONE);
					remoteViews.setViewVisibility(R.id.view_show_wind_mode,
							View.GONE);
					remoteViews.setViewVisibility(
							R.id.view_show_wind_horizontal, View.GONE);
					remoteViews
							.setViewVisibility(R.id.view_show_wind_vertical,
									View.GONE);
					remoteViews.setViewVisibility(
							R.id.view_show_wind_vertical_horizontal,
							View.GONE);
					remoteViews
							.setViewVisibility(R.id.view_show_wind_temp,
									View.GONE);
					remoteViews.setViewVisibility(
							R.id.view_show_wind_temp_symbol, View.GONE);

				} else {

					remoteViews.setViewVisibility(R.id.view_show_wind_vertical,
							View.GONE);
					remoteViews.setViewVisibility(
							R.id.view_show_wind_vertical_horizontal,
							View.GONE);

					if (airRemoteState.getWind_hoz() == HozState.HOZ_ON) {
						remoteViews.setViewVisibility(
								R.id.view_show_wind_horizontal, View.VISIBLE);
					} else {
						remoteViews.setViewVisibility(
								R.id.view_show_wind_horizontal, View.GONE);
					}

					if (airRemoteState.getWind_ver() == VerState.VER_ON) {
						remoteViews.setViewVisibility(
								R.id.view_show_wind_vertical, View.VISIBLE);
					} else {
						remoteViews.setViewVisibility(
								R.id.view_show_wind_vertical, View.GONE);
					}
					if (airRemoteState.getWind_direction() == WindDirection.DOWN) {
						remoteViews
								.setViewVisibility(
										R.id.view_show_wind_vertical_horizontal,
										View.VISIBLE);
						remoteViews
								.setImageViewResource(
										R.id.view_show_wind_vertical_horizontal,
										R.drawable.img_air_direction_down);

					} else if (airRemoteState.getWind_direction() == WindDirection.UP) {
						remoteViews
								.setViewVisibility(
										R.id.view_show_wind_vertical_horizontal,
										View.VISIBLE);
						remoteViews
								.setImageViewResource(
										R.id.view_show_wind_vertical_horizontal,
										R.drawable.img_air_direction_up);

					} else if (airRemoteState.getWind_direction() == WindDirection.MIDDLE) {
						remoteViews
								.setViewVisibility(
										R.id.view_show_wind_vertical_horizontal,
										View.VISIBLE);
						remoteViews
								.setImageViewResource(
										R.id.view_show_wind_vertical_horizontal,
										R.drawable.img_air_direction_mid);

					} else if (airRemoteState.getWind_direction() == WindDirection.AUTO) {
						remoteViews
								.setViewVisibility(
										R.id.view_show_wind_vertical_horizontal,
										View.GONE);
					}
					remoteViews.setViewVisibility(R.id.view_show_wind_amount,
							View.VISIBLE);
					remoteViews.setViewVisibility(R.id.view_show_wind_mode,
							View.VISIBLE);

					remoteViews.setImageViewResource(
							R.id.view_show_wind_temp,
							WidgetHelper.getImg_temp(airRemoteState.getTemp()
									.value()));
					remoteViews.setImageViewResource(
							R.id.view_show_wind_mode, WidgetHelper
									.getmode(airRemoteState.getMode().value()));
					if (airRemoteState.getMode() == ModeState.COOL
							|| airRemoteState.getMode() == ModeState.HOT) {
						remoteViews.setViewVisibility(
								R.id.view_show_wind_temp, View.VISIBLE);
						remoteViews.setViewVisibility(
								R.id.view_show_wind_temp_symbol, View.VISIBLE);
					} else {
						remoteViews.setViewVisibility(
								R.id.view_show_wind_temp, View.GONE);
						remoteViews.setViewVisibility(
								R.id.view_show_wind_temp_symbol, View.GONE);
					}

					if (airRemoteState.getWind_amount() == WindAmount.AUTO) {
						remoteViews
								.setViewVisibility(R.id.view_show_wind_amount,
										View.GONE);
					} else if (airRemoteState.getWind_amount() == WindAmount.LEVEL_1) {
						remoteViews.setImageViewResource(
								R.id.view_show_wind_amount,
								R.drawable.wind_amount_black_one);
					} else if (airRemoteState.getWind_amount() == WindAmount.LEVEL_2) {
						remoteViews.setImageViewResource(
								R.id.view_show_wind_amount,
								R.drawable.wind_amount_black_two);
					} else if (airRemoteState.getWind_amount() == WindAmount.LEVEL_3) {
						remoteViews
								.setImageViewResource(
										R.id.view_show_wind_amount,
										R.drawable.wind_amount_black_three);
					} else if (airRemoteState.getWind_amount() == WindAmount.LEVEL_4) {
						remoteViews
								.setImageViewResource(
										R.id.view_show_wind_amount,
										R.drawable.wind_amount_black_four);
					}

				}
			} else {
				remoteViews.setViewVisibility(R.id.view_show_wind_amount,
						View.GONE);
				remoteViews.setViewVisibility(R.id.view_show_wind_mode,
						View.GONE);
				remoteViews.setViewVisibility(R.id.view_show_wind_horizontal,
						View.GONE);
				remoteViews.setViewVisibility(R.id.view_show_wind_vertical,
						View.GONE);
				remoteViews.setViewVisibility(
						R.id.view_show_wind_vertical_horizontal, View.GONE);
				remoteViews
						.setViewVisibility(R.id.view_show_wind_temp, View.GONE);
				remoteViews.setViewVisibility(R.id.view_show_wind_temp_symbol,
						View.GONE);
			}

			AppWidgetManager manager = AppWidgetManager.getInstance(context);
			manager.updateAppWidget(mid, remoteViews);
		}

		/**
		 * Picks the redraw that matches the key just pressed. A power key redraws the full
		 * display, because switching power changes which indicators exist at all. Key types not
		 * listed here do not update the widget.
		 */
		public void refreshShowAir(Context context, Intent intent, KeyType keyType, AirRemoteState airRemoteState) {
			if (keyType == KeyType.power) {
				Logger.e("WidgetRemoteViewsImp", "power");
				getInstance().refreshView(context, intent, airRemoteState);
			} else if (keyType == KeyType.mode) {
				Logger.e("WidgetRemoteViewsImp", "mode");
				getInstance().refreshMode(context, intent, airRemoteState);
			} else if (keyType == KeyType.wind_amount) {
				Logger.e("WidgetRemoteViewsImp", "wind_amount");
				getInstance().refreshAmount(context, intent, airRemoteState);
			} else if (keyType == KeyType.wind_horizontal) {
				Logger.e("WidgetRemoteViewsImp", "wind_horizontal");
				getInstance().refreshWind_horizontal(context, intent,
						airRemoteState);
			} else if (keyType == KeyType.wind_vertical) {
				Logger.e("WidgetRemoteViewsImp", "wind_vertical");
				getInstance().refreshWind_vertical(context, intent,
						airRemoteState);
			} else if (keyType == KeyType.temp_up) {
				// Temperature up and down both end in the same refreshTemp redraw.
				Logger.e("WidgetRemoteViewsImp", "temp_up");
				getInstance().refreshTemp(context, intent, airRemoteState);
			} else if (keyType == KeyType.temp_down) {
				Logger.e("WidgetRemoteViewsImp", "temp_down");
				getInstance().refreshTemp(context, intent, airRemoteState);
			} else if (keyType == KeyType.air_wind_direct) {
				Logger.e("WidgetRemoteViewsImp", "temp_down");
				getInstance().refreshTemp(context, intent, airRemoteState);
			}
		}


	}
