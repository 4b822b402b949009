/*
 * Draws an air-conditioner status panel as a RelativeLayout: the constructor inflates a fixed set
 * of indicator views, sizes and positions each one in multiples of a cell width taken from
 * ScreenAdapter, and loads skin-specific mode icons. showAirScreen then maps an AirRemoteState
 * onto those views, hiding all of them when power is off and otherwise toggling each indicator and
 * choosing its image. A BroadcastReceiver registered on the supplied Context turns refresh and
 * skin-change broadcasts into Handler messages with what 1 and what 0. setAirScreen and
 * refrashForChangingSkin redraw from the state held by RemoteStateManager or from a passed-in
 * state. modeDrawables is filled by applySkinStyle and read by showAirScreen, so a skin is always
 * applied before any state is shown, and destroy must be called once to unregister the receiver.
 */
package com.elnotra.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnotra.util.RemoteStateManager;
import com.elnotra.util.ScreenAdapter;
import com.elnotra.util.ScreenAdapter.Orientation;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.acsetting.AidHotState;
import com.ixtetro.icontrol.acsetting.AirRemoteState;
import com.ixtetro.icontrol.acsetting.AnionState;
import com.ixtetro.icontrol.acsetting.ComfortState;
import com.ixtetro.icontrol.acsetting.FlashAirState;
import com.ixtetro.icontrol.acsetting.HozState;
import com.ixtetro.icontrol.acsetting.LightState;
import com.ixtetro.icontrol.acsetting.ModeState;
import com.ixtetro.icontrol.acsetting.MuteState;
import com.ixtetro.icontrol.acsetting.PowerSavingState;
import com.ixtetro.icontrol.acsetting.PowerState;
import com.ixtetro.icontrol.acsetting.SleepState;
import com.ixtetro.icontrol.acsetting.SuperState;
import com.ixtetro.icontrol.acsetting.TempDisplay;
import com.ixtetro.icontrol.acsetting.TimeState;
import com.ixtetro.icontrol.acsetting.VerState;
import com.ixtetro.icontrol.acsetting.WetState;
import com.ixtetro.icontrol.acsetting.WindAmount;
import com.ixtetro.icontrol.acsetting.WindDirection;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.util.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Owns the inflated status layout as its single child, plus direct references to each indicator
 * inside it, so a redraw never has to search the view tree again.
 */
public class AirRemoteScreen extends RelativeLayout {

	/**
	 * Kept for registering and unregistering the receiver and for loading drawables; the same
	 * Context must be used in destroy as in registerReceiver.
	 */
	private Context context;

	private ImageView modeView;
	private ImageView windAmountView;
	private ImageView windHorizontalView;
	private ImageView windVerticalView;
	private ImageView tempView;
	private TextView tempSymbolView;
	private ImageView windDirectionView;
	private LayoutInflater inflater;

	private Remote remoteInfo;

	/**
	 * Size in pixels of one layout cell; every width, height and margin below is an integer
	 * multiple of it (or 1.5 or 3.5 of it, truncated to int).
	 */
	private int unitWidth;

	private ImageView lightView;
	private ImageView superView;
	private ImageView sleepView;
	private ImageView flashAirView;
	private ImageView aidHotView;
	private ImageView timeView;
	private ImageView wetView;
	private ImageView anionView;
	private ImageView powerSavingView;
	private ImageView comfortView;
	private ImageView tempDisplayView;
	private ImageView muteView;

	/**
	 * Mode icon per ModeState.value(), rebuilt for the current skin by applySkinStyle;
	 * showAirScreen looks the current mode up here rather than by resource id.
	 */
	private Map<Integer, Drawable> modeDrawables;

	/**
	 * Held so destroy can unregister exactly the instance that was registered.
	 */
	private StateReceiver stateReceiver;

	/**
	 * Selects one of two placement tables in every layout method; only its value() is consulted,
	 * and values 0 and 8 take the second table.
	 */
	private Orientation screenType;

	/**
	 * Background child of the inflated layout; its drawable is swapped between the black and white
	 * backgrounds on skin changes.
	 */
	private View backgroundView;

	/**
	 * Text color for the degree symbol, applied by applySkinStyle according to the skin.
	 */
	public static final int TEXT_COLOR_BLACK_SKIN = Color.parseColor("#1F1F1F");
	public static final int TEXT_COLOR_WHITE_SKIN = Color.parseColor("#1F1F1F");
	public static final int ACCENT_COLOR_BLUE = Color.parseColor("#0087CD");
	/**
	 * Shared instance from RemoteStateManager.getRemoteStateManager(); setAirScreen reads the
	 * currently displayed state from it.
	 */
	RemoteStateManager remoteStateManager;

	/**
	 * Construction order matters: the handler is created before the receiver is registered so
	 * onReceive always has a handler to post to, and initView runs last because it needs
	 * screenType, context and the inflater.
	 */
	public AirRemoteScreen(Context context, AttributeSet attrs, Remote remote, Orientation screenType) {
		super(context, attrs);
		this.context = context;
		this.remoteInfo = remote;
		this.screenType = screenType;
		inflater = LayoutInflater.from(context);
		remoteStateManager = RemoteStateManager.getRemoteStateManager();
		// The handler receives this screen and the remote; onReceive posts every refresh and
		// skin-change message to it.
		refreshHandler = new AirRemoteScreenHandler(this, remote);
		// Registers immediately, so broadcasts may arrive before initView has finished; messages
		// go through the handler rather than touching views directly.
		registerReceiver();
		initView();
	}

	private void initView() {
		// Must be read before any layout method runs, since all of them multiply by unitWidth;
		// with a zero cell width every view would be sized and placed at zero.
		this.unitWidth = ScreenAdapter.getScreenAdapter().getLayoutCellWidth();
		Logger.d("AirRemoteScreen", "初始化空调显示屏....init_screen..........UNIT_WIDTH = " + unitWidth);

		// Inflated without a parent, so the root gets no LayoutParams from the XML;
		// layoutScreenBackground therefore builds fresh params instead of reading them.
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.air_remote_state_screen_layout, null);

		layoutScreenBackground(layout);

		backgroundView = layout.findViewById(R.id.rlayout_air_screen_bg);

		// Compares the stored int style with the black value; any other value gets the white
		// background.
		if (remoteInfo.getStyle() == RemoteStyle.black.value())
			backgroundView.setBackgroundResource(R.drawable.dw_screen_bg_black);
		else
			backgroundView.setBackgroundResource(R.drawable.dw_screen_bg_white);

		modeView = (ImageView) layout.findViewById(R.id.imgview_air_state_mode);
		windAmountView = (ImageView) layout.findViewById(R.id.imgview_air_state_wind_amount);
		windHorizontalView = (ImageView) layout.findViewById(R.id.imgview_air_state_wind_hoz);
		windVerticalView = (ImageView) layout.findViewById(R.id.imgview_air_state_wind_ver);
		tempView = (ImageView) layout.findViewById(R.id.imgview_air_state_temp);
		tempSymbolView = (TextView) layout.findViewById(R.id.txtview_air_state_temp_symbol);

		anionView = (ImageView) layout.findViewById(R.id.imgview_air_state_anion);
		comfortView = (ImageView) layout.findViewById(R.id.imgview_air_state_comfort);
		flashAirView = (ImageView) layout.findViewById(R.id.imgview_air_state_flash_air);
		aidHotView = (ImageView) layout.findViewById(R.id.imgview_air_state_hot);
		lightView = (ImageView) layout.findViewById(R.id.imgview_air_state_light);
		powerSavingView = (ImageView) layout.findViewById(R.id.imgview_air_state_power_saving);
		sleepView = (ImageView) layout.findViewById(R.id.imgview_air_state_sleep);
		superView = (ImageView) layout.findViewById(R.id.imgview_air_state_super);
		tempDisplayView = (ImageView) layout.findViewById(R.id.imgview_air_state_temp_display);
		timeView = (ImageView) layout.findViewById(R.id.imgview_air_state_time);
		wetView = (ImageView) layout.findViewById(R.id.imgview_air_state_wet);
		windDirectionView = (ImageView) layout.findViewById(R.id.imgview_air_state_wind_direction);
		muteView = (ImageView) layout.findViewById(R.id.imgview_air_state_mute);

		// Children of the inflated RelativeLayout already carry RelativeLayout.LayoutParams, which
		// the layout methods cast and adjust in place.
		layoutAllViews();

		// The inflated layout becomes this view's only child.
		addView(layout);

		// Fills modeDrawables and the skin-dependent images; without this call showAirScreen would
		// dereference a null map.
		applySkinStyle(RemoteStyle.getStyle(remoteInfo.getStyle()));
	}

	/**
	 * Calls the per-indicator positioning methods; they are independent of each other, so the
	 * order here has no effect on the result.
	 */
	private void layoutAllViews() {

		layoutAidHotView();
		layoutAnionView();
		layoutComfortView();
		layoutFlashAirView();
		layoutModeView();
		layoutMuteView();
		layoutPowerSavingView();
		layoutSleepView();
		layoutSuperView();
		layoutTempDisplayView();
		layoutTempSymbol();
		layoutTempView();
		layoutTimeView();
		layoutLightView();
		layoutWetView();
		layoutWindAmountView();
		layoutWindDirectionView();
		layoutWindHozView();
		layoutWindVerView();

	}

	/**
	 * Listens for two actions: a state refresh and a skin change; the receiver stays registered
	 * until destroy.
	 */
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_air_remote_state_refrash_screen");
		filter.addAction("action_remote_layout_skin_changed");

		stateReceiver = new StateReceiver();
		context.registerReceiver(stateReceiver, filter);
	}

	/**
	 * Runs on the main thread and only builds messages, leaving all view work to refreshHandler.
	 */
	private class StateReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// The filter only admits the two actions checked here, so one of the branches always
			// matches.
			if (intent.getAction().equals("action_air_remote_state_refrash_screen")) {
				Logger.e("AirRemoteScreen", "RefrashScreenBroadcastReceiver.................收到刷新空调屏幕广播");

				Message message = new Message();
				// what 1 carries no data and marks a plain refresh.
				message.what = 1;
				refreshHandler.sendMessage(message);
			} else if (intent.getAction().equals("action_remote_layout_skin_changed")) {
				Message message = new Message();
				// what 0 marks a skin change; the new style travels in arg1 and the uuid of the
				// remote whose skin changed travels in the Bundle.
				message.what = 0;
				// When the broadcast has no style extra, arg1 defaults to 1.
				message.arg1 = intent.getIntExtra("action_param_new_sckstyle", 1);
				Bundle bundle = new Bundle();
				bundle.putString("action_param_sckstyle_changed_remote_uuid", intent.getStringExtra("action_param_sckstyle_changed_remote_uuid"));

				message.setData(bundle);

				refreshHandler.sendMessage(message);
			}
		}
	}

	/**
	 * Assigned in the constructor and set to null by destroy; posting after destroy would fail,
	 * which is why destroy unregisters the receiver first.
	 */
	private Handler refreshHandler;

	/**
	 * Redraws every indicator from one state snapshot; a null state changes nothing, so the
	 * previous display stays on screen.
	 */
	public void showAirScreen(AirRemoteState air_state) {
		Logger.w("AirRemoteScreen", "showAirScreen......air_state = " + air_state);
		if (air_state != null) {
			// Power off hides all 19 indicator views, leaving only the background visible.
			if (air_state.getPower() == PowerState.POWER_OFF) {
				// 设置“隐藏”
				modeView.setVisibility(View.GONE);
				windAmountView.setVisibility(View.GONE);
				tempView.setVisibility(View.GONE);
				tempSymbolView.setVisibility(View.GONE);
				windHorizontalView.setVisibility(View.GONE);
				windVerticalView.setVisibility(View.GONE);

				anionView.setVisibility(View.GONE);
				comfortView.setVisibility(View.GONE);
				flashAirView.setVisibility(View.GONE);
				lightView.setVisibility(View.GONE);
				aidHotView.setVisibility(View.GONE);
				powerSavingView.setVisibility(View.GONE);
				sleepView.setVisibility(View.GONE);
				superView.setVisibility(View.GONE);
				tempDisplayView.setVisibility(View.GONE);
				timeView.setVisibility(View.GONE);
				wetView.setVisibility(View.GONE);
				windDirectionView.setVisibility(View.GONE);
				muteView.setVisibility(View.GONE);

			} else {

				// With power on, mode, wind amount and the temperature-display indicator are
				// always shown; every other indicator follows its own flag below.
				modeView.setVisibility(View.VISIBLE);
				windAmountView.setVisibility(View.VISIBLE);

				tempDisplayView.setVisibility(View.VISIBLE);

				// If the mode value has no entry in modeDrawables, get returns null and the mode
				// icon is cleared.
				modeView.setImageDrawable(modeDrawables.get(air_state.getMode().value()));
				// The large temperature digits and the degree symbol appear only in COOL or HOT;
				// in other modes the digit image is still updated below but stays hidden.
				if (air_state.getMode() == ModeState.COOL || air_state.getMode() == ModeState.HOT) {
					tempView.setVisibility(View.VISIBLE);
					tempSymbolView.setVisibility(View.VISIBLE);
				} else {
					tempView.setVisibility(View.GONE);
					tempSymbolView.setVisibility(View.GONE);
				}
				if (air_state.getWind_hoz() == HozState.HOZ_ON) {
					windHorizontalView.setVisibility(View.VISIBLE);
				} else {
					windHorizontalView.setVisibility(View.GONE);
				}
				if (air_state.getWind_ver() == VerState.VER_ON) {
					windVerticalView.setVisibility(View.VISIBLE);
				} else {
					windVerticalView.setVisibility(View.GONE);
				}
				if (air_state.getAnion() == AnionState.ANION_ON) {
					anionView.setVisibility(View.VISIBLE);
				} else {
					anionView.setVisibility(View.GONE);
				}
				if (air_state.getComfort() == ComfortState.COMFORT_ON) {
					comfortView.setVisibility(View.VISIBLE);
				} else {
					comfortView.setVisibility(View.GONE);
				}
				if (air_state.getFlash_air() == FlashAirState.FLASH_ON) {
					flashAirView.setVisibility(View.VISIBLE);
				} else {
					flashAirView.setVisibility(View.GONE);
				}
				if (air_state.getHot() == AidHotState.AIDHOT_ON) {
					aidHotView.setVisibility(View.VISIBLE);
				} else {
					aidHotView.setVisibility(View.GONE);
				}
				if (air_state.getLight() == LightState.LIGHT_ON) {
					lightView.setVisibility(View.VISIBLE);
				} else {
					lightView.setVisibility(View.GONE);
				}
				if (air_state.getMute() == MuteState.MUTE_ON) {
					muteView.setVisibility(View.VISIBLE);
				} else {
					muteView.setVisibility(View.GONE);
				}
				if (air_state.getPower_saving() == PowerSavingState.POWER_SAVING_ON) {
					powerSavingView.setVisibility(View.VISIBLE);
				} else {
					powerSavingView.setVisibility(View.GONE);
				}
				if (air_state.getSleep() == SleepState.SLEEP_ON) {
					sleepView.setVisibility(View.VISIBLE);
				} else {
					sleepView.setVisibility(View.GONE);
				}
				if (air_state.getSuper_mode() == SuperState.SUPER_ON) {
					superView.setVisibility(View.VISIBLE);
				} else {
					superView.setVisibility(View.GONE);
				}
				if (air_state.getWet() == WetState.WET_ON) {
					wetView.setVisibility(View.VISIBLE);
				} else {
					wetView.setVisibility(View.GONE);
				}
				if (air_state.getTime() == TimeState.TIME_ON) {
					timeView.setVisibility(View.VISIBLE);
				} else {
					timeView.setVisibility(View.GONE);
				}

				// A null wind direction hides the indicator; any non-null value shows it with one
				// of four images.
				if (air_state.getWind_direction() == null) {
					Logger.w("AirRemoteScreen", "###########...........imgview_air_state_wind_direction GONE");
					windDirectionView.setVisibility(View.GONE);
				} else {
					Logger.d("AirRemoteScreen", "###########...........imgview_air_state_wind_direction VISIBLE");
					windDirectionView.setVisibility(View.VISIBLE);

					// AUTO uses an animation-list resource, so the drawable can be cast to
					// AnimationDrawable and started right away.
					if (air_state.getWind_direction() == WindDirection.AUTO) {
						windDirectionView.setImageResource(R.drawable.img_anim_wind_direction);
						AnimationDrawable animationDrawable = (AnimationDrawable) windDirectionView.getDrawable();
						animationDrawable.start();
					} else {
						if (air_state.getWind_direction() == WindDirection.UP) {
							windDirectionView.setImageResource(R.drawable.img_air_direction_up);
						} else if (air_state.getWind_direction() == WindDirection.MIDDLE) {
							windDirectionView.setImageResource(R.drawable.img_air_direction_mid);
						} else {
							windDirectionView.setImageResource(R.drawable.img_air_direction_down);
						}
					}
				}

				// One image per whole degree from 16 to 31; the digits are drawn as images, not
				// text.
				switch (air_state.getTemp()) {
					case T16:
						tempView.setImageResource(R.drawable.img_temp_16);
						break;
					case T17:
						tempView.setImageResource(R.drawable.img_temp_17);
						break;
					case T18:
						tempView.setImageResource(R.drawable.img_temp_18);
						break;
					case T19:
						tempView.setImageResource(R.drawable.img_temp_19);
						break;
					case T20:
						tempView.setImageResource(R.drawable.img_temp_20);
						break;
					case T21:
						tempView.setImageResource(R.drawable.img_temp_21);
						break;
					case T22:
						tempView.setImageResource(R.drawable.img_temp_22);
						break;
					case T23:
						tempView.setImageResource(R.drawable.img_temp_23);
						break;
					case T24:
						tempView.setImageResource(R.drawable.img_temp_24);
						break;
					case T25:
						tempView.setImageResource(R.drawable.img_temp_25);
						break;
					case T26:
						tempView.setImageResource(R.drawable.img_temp_26);
						break;
					case T27:
						tempView.setImageResource(R.drawable.img_temp_27);
						break;
					case T28:
						tempView.setImageResource(R.drawable.img_temp_28);
						break;
					case T29:
						tempView.setImageResource(R.drawable.img_temp_29);
						break;
					case T30:
						tempView.setImageResource(R.drawable.img_temp_30);
						break;
					case T31:
						tempView.setImageResource(R.drawable.img_temp_31);
						break;
					// A temperature outside 16 to 31 shows the 26 image.
					default:
						tempView.setImageResource(R.drawable.img_temp_26);
						break;
				}

				// AUTO shows an animated icon; levels 1 to 4 each get a fixed image, and these
				// images are the same for both skins.
				if (air_state.getWind_amount() == WindAmount.AUTO) {
					windAmountView.setImageResource(R.drawable.img_anim_wind_amount);
					AnimationDrawable animationDrawable = (AnimationDrawable) windAmountView.getDrawable();
					animationDrawable.start();
				} else if (air_state.getWind_amount() == WindAmount.LEVEL_1) {
					windAmountView.setImageResource(R.drawable.wind_amount_black_one);
				} else if (air_state.getWind_amount() == WindAmount.LEVEL_2) {
					windAmountView.setImageResource(R.drawable.wind_amount_black_two);
				} else if (air_state.getWind_amount() == WindAmount.LEVEL_3) {
					windAmountView.setImageResource(R.drawable.wind_amount_black_three);
				} else if (air_state.getWind_amount() == WindAmount.LEVEL_4) {
					// Any other wind amount value sets no image, so the view keeps whatever it
					// showed last.
					windAmountView.setImageResource(R.drawable.wind_amount_black_four);
				}

				// Indoor and outdoor each get their own icon; every other value, including null,
				// shows the target-temperature icon.
				if (air_state.getTemp_display() == TempDisplay.DISPLAY_INDOOR_TEMP) {
					tempDisplayView.setImageResource(R.drawable.img_air_temp_display_indoor);
				} else if (air_state.getTemp_display() == TempDisplay.DISPLAY_OUTDOOR_TEMP) {
					tempDisplayView.setImageResource(R.drawable.img_air_temp_display_outdoor);
				} else {
					tempDisplayView.setImageResource(R.drawable.img_air_temp_display_target);
				}

			}
		}

	}

	/**
	 * Redraws from the state RemoteStateManager reports as displayed, so callers do not need to
	 * hold a state themselves.
	 */
	public void setAirScreen() {
		Logger.w("AirRemoteScreen", "setAirScreen...................");
		AirRemoteState air_state = remoteStateManager.getDisplayedAirRemoteState();
		showAirScreen(air_state);
	}

	/**
	 * Order matters: applySkinStyle rebuilds modeDrawables first, so the showAirScreen call at the
	 * end picks the mode icon from the new skin rather than the old one.
	 */
	public void refrashForChangingSkin(RemoteStyle style, AirRemoteState air_state) {
		Logger.d("AirRemoteScreen", "refrashForChangingSkin.........style=" + style.toString());
		// Style is dereferenced for logging above, so a null style fails before any view changes.
		applySkinStyle(style);
		if (style == RemoteStyle.black) {
			backgroundView.setBackgroundResource(R.drawable.dw_screen_bg_black);
		} else {
			backgroundView.setBackgroundResource(R.drawable.dw_screen_bg_white);
		}
		// 刷新屏幕显示
		showAirScreen(air_state);
	}

	/**
	 * Reloads everything that depends on the skin and nothing that depends on state: the mode icon
	 * map, the fixed swing icons and the symbol color.
	 */
	private void applySkinStyle(RemoteStyle style) {
		// Created on first use so initView and later skin changes share one map.
		if (modeDrawables == null)
			modeDrawables = new HashMap<Integer, Drawable>();
		// Cleared before refilling so no drawable from the previous skin survives; the five mode
		// keys are put again in both branches.
		modeDrawables.clear();

		// Only white is tested; every other style, including black, uses the black set.
		switch (style) {
			case white: {

				modeDrawables.put(ModeState.AUTO.value(), context.getResources().getDrawable(R.drawable.mode_auto_white));
				modeDrawables.put(ModeState.COOL.value(), context.getResources().getDrawable(R.drawable.mode_cold_white));
				modeDrawables.put(ModeState.DRY.value(), context.getResources().getDrawable(R.drawable.mode_drying_white));
				modeDrawables.put(ModeState.HOT.value(), context.getResources().getDrawable(R.drawable.mode_warm_white));
				modeDrawables.put(ModeState.WIND.value(), context.getResources().getDrawable(R.drawable.mode_wind_white));

				// Swing icon images are set here once per skin, because showAirScreen only changes
				// their visibility.
				this.windHorizontalView.setImageResource(R.drawable.wind_horizontal_white);
				this.windVerticalView.setImageResource(R.drawable.wind_vertical_white);

				this.tempSymbolView.setTextColor(TEXT_COLOR_WHITE_SKIN);

			}
			break;
			default: {

				modeDrawables.put(ModeState.AUTO.value(), context.getResources().getDrawable(R.drawable.mode_auto_black));
				modeDrawables.put(ModeState.COOL.value(), context.getResources().getDrawable(R.drawable.mode_cold_black));
				modeDrawables.put(ModeState.DRY.value(), context.getResources().getDrawable(R.drawable.mode_drying_black));
				modeDrawables.put(ModeState.HOT.value(), context.getResources().getDrawable(R.drawable.mode_warm_black));
				modeDrawables.put(ModeState.WIND.value(), context.getResources().getDrawable(R.drawable.mode_wind_black));

				this.windHorizontalView.setImageResource(R.drawable.wind_horizontal_black);
				this.windVerticalView.setImageResource(R.drawable.wind_vertical_black);

				this.tempSymbolView.setTextColor(TEXT_COLOR_BLACK_SKIN);
			}
			break;

		}

	}

	/**
	 * Sizes the background panel; the two tables give a 13 by 21 cell panel or a 20 by 10 cell
	 * panel, for example 390 by 630 or 600 by 300 pixels with a 30 pixel cell.
	 */
	private void layoutScreenBackground(View view) {
		Logger.d("AirRemoteScreen", "定位“状态屏背景”控件....layout_screen_bg.....");

		// New params are built because the root was inflated without a parent and has none to
		// reuse.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// orientation values other than 0 and 8 get the tall layout
		if (this.screenType.value() != 0 && this.screenType.value() != 8) {
			layoutParams.height = 21 * unitWidth;
			layoutParams.width = 13 * unitWidth;
			// The 1.5 factor is truncated: with a 25 pixel cell the margin is 37, not 37.5.
			layoutParams.leftMargin = (int) (1.5f * unitWidth);
			layoutParams.topMargin = (int) (1.5f * unitWidth);
		} else {
			layoutParams.height = 10 * unitWidth;
			layoutParams.width = 20 * unitWidth;
			layoutParams.leftMargin = 2 * unitWidth;
			layoutParams.topMargin = 2 * unitWidth;
		}
		Logger.v("AirRemoteScreen", "定位 -> height=" + layoutParams.height + ",width=" + layoutParams.width + ",leftMargin=" + layoutParams.leftMargin + ",topMargin=" + layoutParams.topMargin);
		view.setLayoutParams(layoutParams);
	}

	/**
	 * Places the large digit image: 6 by 6 cells in both tables, at left 3.5 and top 10 cells in
	 * the first and left 4 and top 1 in the second.
	 */
	private void layoutTempView() {
		Logger.d("AirRemoteScreen", "定位“温度显示”控件....layout_temp_view.....");
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tempView.getLayoutParams();
		if (this.screenType.value() != 0 && this.screenType.value() != 8) {
			layoutParams.height = 6 * unitWidth;
			layoutParams.width = 6 * unitWidth;
			// Truncated like the background margin: a 25 pixel cell gives 87 pixels.
			layoutParams.leftMargin = (int) (3.5 * unitWidth);
			layoutParams.topMargin = 10 * unitWidth;
		} else {
			layoutParams.height = 6 * unitWidth;
			layoutParams.width = 6 * unitWidth;
			layoutParams.leftMargin = 4 * unitWidth;
			layoutParams.topMargin = 1 * unitWidth;
		}
		Logger.v("AirRemoteScreen", "定位 -> height=" + layoutParams.height + ",width=" + layoutParams.width + ",leftMargin=" + layoutParams.leftMargin + ",topMargin=" + layoutParams.topMargin);
		tempView.setLayoutParams(layoutParams);
	}

	/**
	 * Places the degree symbol right after the digits: the 6-cell digit image starting at column 4
	 * ends at column 10, where the symbol begins.
	 */
	private void layoutTempSymbol() {
		Logger.d("AirRemoteScreen", "定位“温度符号”控件....layout_temp_symbol.....");
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tempSymbolView.getLayoutParams();
		if (this.screenType.value() != 0 && this.screenType.value() != 8) {
			layoutParams.height = 2 * unitWidth;
			layoutParams.width = 2 * unitWidth;
			// Right gravity pushes the symbol against the digits in the first table; the second
			// table centers it horizontally in its 2 cell box.
			tempSymbolView.setGravity(Gravity.RIGHT);
			layoutParams.leftMargin = 10 * unitWidth;
			layoutParams.topMargin = 11 * unitWidth;
		} else {
			layoutParams.height = 2 * unitWidth;
			layoutParams.width = 2 * unitWidth;
			tempSymbolView.setGravity(Gravity.CENTER_HORIZONTAL);
			layoutParams.leftMargin = 10 * unitWidth;
			layoutParams.topMargin = 2 * unitWidth;
		}
		Logger.v("AirRemoteScreen", "定位 -> height=" + layoutParams.height + ",width=" + layoutParams.width + ",leftMargin=" + layoutParams.leftMargin + ",topMargin=" + layoutParams.topMargin);
		tempSymbolView.setLayoutParams(layoutParams);
	}

	/**
	 * Mode icon is 3 by 3 cells, larger than the 2 by 2 flag icons, at column 3 row 5 in the first
	 * table and column 13 row 2 in the second.
	 */
	private void layoutModeView() {
		Logger.d("AirRemoteScreen", "定位“模式”符号控件....layout_mode_view.....");
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) modeView.getLayoutParams();

		if (this.screenType.value() != 0 && this.screenType.value() != 8) {
			layoutParams.height = 3 * unitWidth;
			layoutParams.width = 3 * unitWidth;
			layoutParams.leftMargin = 3 * unitWidth;
			layoutParams.topMargin = 5 * unitWidth;
		} else {
			layoutParams.height = 3 * unitWidth;
			layoutParams.width = 3 * unitWidth;
			layoutParams.leftMargin = 13 * unitWidth;
			layoutParams.topMargin = 2 * unitWidth;
		}
		Logger.w("AirRemoteScreen", "定位  model-> height=" + layoutParams.height + ",width=" + layoutParams.width + ",leftMargin=" + layoutParams.leftMargin + ",topMargin=" + layoutParams.topMargin);
		modeView.setLayoutParams(layoutParams);
	}

	/**
	 * Wind amount sits in the first column in both tables, at row 9 or row 2.
	 */
	private void layoutWindAmountView() {
		Logger.d("AirRemoteScreen", "定位“风量”符号控件....layout_wind_amount_view.....");
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) windAmountView.getLayoutParams();

		if (this.screenType.value() != 0 && this.screenType.value() != 8) {
			layoutParams.height = 2 * unitWidth;
			layoutParams.width = 2 * unitWidth;
			layoutParams.leftMargin = unitWidth;
			layoutParams.topMargin = 9 * unitWidth;
		} else {
			layoutParams.height = 2 * unitWidth;
			layoutParams.width = 2 * unitWidth;
			layoutParams.leftMargin = unitWidth;
			layoutParams.topMargin = 2 * unitWidth;
		}
		Logger.v("AirRemoteScreen", "定位 -> height=" + layoutParams.height + ",width=" + layoutParams.width + ",leftMargin=" + layoutParams.leftMargin + ",topMargin=" + layoutParams.topMargin);
		windAmountView.setLayoutParams(layoutParams);
	}

	/**
	 * Horizontal swing icon in the first column, two rows below the vertical swing icon in either
	 * table (row 14 against 12, row 7 against 5).
	 */
	private void layoutWindHozView() {
		Logger.d("AirRemoteScreen", "定位“水平风向”符号控件....layout_wind_hoz_view.....");
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) windHorizontalView.getLayoutParams();

		if (this.screenType.value() != 0 && this.screenType.value() != 8) {
			layoutParams.height = 2 * unitWidth;
			layoutParams.width = 2 * unitWidth;
			layoutParams.leftMargin = unitWidth;
			layoutParams.topMargin = 14 * unitWidth;
		} else {
			layoutParams.height = 2 * unitWidth;
			layoutParams.width = 2 * unitWidth;
			layoutParams.leftMargin = unitWidth;
			layoutParams.topMargin = 7 * unitWidth;
		}

		Logger.v("AirRemoteScreen", "定位 -> height=" + layoutParams.height + ",width=" + layoutParams.width + ",leftMargin=" + layoutParams.leftMargin + ",topMargin=" + layoutParams.topMargin);
		windHorizontalView.setLayoutParams(layoutParams);
	}

	/**
	 * Vertical swing icon; its cell coincides with the one layoutWindDirectionView uses in both
	 * tables.
	 */
	private void layoutWindVerView() {
		Logger.d("AirRemoteScreen", "定位“垂直风向”符号控件....layout_wind_ver_view.....");
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) windVerticalView.getLayoutParams();

		if (this.screenType.value() != 0 && this.screenType.value() != 8) {
			layoutParams.height = 2 * unitWidth;
			layoutParams.width = 2 * unitWidth;
			layoutParams.leftMargin = unitWidth;
			layoutParams.topMargin = 12 * unitWidth;
		} else {
			layoutParams.height = 2 * unitWidth;
			layoutParams.width = 2 * unitWidth;
			layoutParams.leftMargin = unitWidth;
			layoutParams.topMargin = 5 * unitWidth;
		}

		Logger.v("AirRemoteScreen", "定位 -> height=" + layoutParams.height + ",width=" + layoutParams.width + ",leftMargin=" + layoutParams.leftMargin + ",topMargin=" + layoutParams.topMargin);
		windVerticalView.setLayoutParams(layoutParams);
	}

	/**
	 * Each flag icon below is 2 by 2 cells; only the position differs between tables, here column
	 * 7 row 2 or column 5 row 7.
	 */
	private void layoutAnionView() {
		Logger.d("AirRemoteScreen", "定位“负离子”符号控件....layout_anion_view.....");
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) anionView.getLayoutParams();

		if (this.screenType.value() != 0 && this.screenType.value() != 8) {
			layoutParams.height = 2 * unitWidth;
			layoutParams.width = 2 * unitWidth;
			layoutParams.leftMargin = 7 * unitWidth;
			layoutParams.topMargin = 2 * unitWidth;
		} else {
			layoutParams.height = 2 * unitWidth;
			layoutParams.width = 2 * unitWidth;
			layoutParams.leftMargin = 5 * unitWidth;
			layoutParams.topMargin = 7 * unitWidth;
		}
		Logger.v("AirRemoteScreen", "定位 -> height=" + layoutParams.height + ",width=" + layoutParams.width + ",leftMargin=" + layoutParams.leftMargin + ",topMargin=" + layoutParams.topMargin);
		anionView.setLayoutParams(layoutParams);
	}

	/**
	 * Comfort flag at column 4 row 17 or column 13 row 5; its params are applied like the others
	 * but not logged.
	 */
	private void layoutComfortView() {
		Logger.d("AirRemoteScreen", "定位“舒适”符号控件....layout_comfort_view.....");
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) comfortView.getLayoutParams();

		if (this.screenType.value() != 0 && this.screenType.value() != 8) {
			layoutParams.height = 2 * unitWidth;
			layoutParams.width = 2 * unitWidth;
			layoutParams.leftMargin = 4 * unitWidth;
			layoutParams.topMargin = 17 * unitWidth;
		} else {
			layoutParams.height = 2 * unitWidth;
			layoutParams.width = 2 * unitWidth;
			layoutParams.leftMargin = 13 * unitWidth;
			layoutParams.topMargin = 5 * unitWidth;
		}

		comfortView.setLayoutParams(layoutParams);
	}

	/**
	 * Air-exchange flag at column 7 row 17 or column 17 row 7.
	 */
	private void layoutFlashAirView() {
		Logger.d("AirRemoteScreen", "定位“换气”符号控件....layout_flash_air_view.....");
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) flashAirView.getLayoutParams();

		if (this.screenType.value() != 0 && this.screenType.value() != 8) {
			layoutParams.height = 2 * unitWidth;
			layoutParams.width = 2 * unitWidth;
			layoutParams.leftMargin = 7 * unitWidth;
			layoutParams.topMargin = 17 * unitWidth;
		} else {
			layoutParams.height = 2 * unitWidth;
			layoutParams.width = 2 * unitWidth;
			layoutParams.leftMargin = 17 * unitWidth;
			layoutParams.topMargin = 7 * unitWidth;
		}

		Logger.v("AirRemoteScreen", "定位 -> height=" + layoutParams.height + ",width=" + layoutParams.width + ",leftMargin=" + layoutParams.leftMargin + ",topMargin=" + layoutParams.topMargin);
		flashAirView.setLayoutParams(layoutParams);
	}

	/**
	 * Auxiliary-heat flag at column 10 row 2 or column 7 row 7.
	 */
	private void layoutAidHotView() {
		Logger.d("AirRemoteScreen", "定位“辅热、干燥”符号控件....layout_aid_hot_view.....");
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) aidHotView.getLayoutParams();

		if (this.screenType.value() != 0 && this.screenType.value() != 8) {
			layoutParams.height = 2 * unitWidth;
			layoutParams.width = 2 * unitWidth;
			layoutParams.leftMargin = 10 * unitWidth;
			layoutParams.topMargin = 2 * unitWidth;
		} else {
			layoutParams.height = 2 * unitWidth;
			layoutParams.width = 2 * unitWidth;
			layoutParams.leftMargin = 7 * unitWidth;
			layoutParams.topMargin = 7 * unitWidth;
		}
		Logger.v("AirRemoteScreen", "定位 -> height=" + layoutParams.height + ",width=" + layoutParams.width + ",leftMargin=" + layoutParams.leftMargin + ",topMargin=" + layoutParams.topMargin);
		aidHotView.setLayoutParams(layoutParams);
	}

	/**
	 * Light flag at column 10 row 17 or column 17 row 5.
	 */
	private void layoutLightView() {
		Logger.d("AirRemoteScreen", "定位“灯光”符号控件....layout_light_view.....");
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lightView.getLayoutParams();

		if (this.screenType.value() != 0 && this.screenType.value() != 8) {
			layoutParams.height = 2 * unitWidth;
			layoutParams.width = 2 * unitWidth;
			layoutParams.leftMargin = 10 * unitWidth;
			layoutParams.topMargin = 17 * unitWidth;
		} else {
			layoutParams.height = 2 * unitWidth;
			layoutParams.width = 2 * unitWidth;
			layoutParams.leftMargin = 17 * unitWidth;
			layoutParams.topMargin = 5 * unitWidth;
		}
		Logger.v("AirRemoteScreen", "定位 -> height=" + layoutParams.height + ",width=" + layoutParams.width + ",leftMargin=" + layoutParams.leftMargin + ",topMargin=" + layoutParams.topMargin);
		lightView.setLayoutParams(layoutParams);
	}

	/**
	 * Power-saving flag at column 10 row 5 or column 15 row 5.
	 */
	private void layoutPowerSavingView() {
		Logger.d("AirRemoteScreen", "定位“节能”符号控件....layout_power_saving_view.....");
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) powerSavingView.getLayoutParams();

		if (this.screenType.value() != 0 && this.screenType.value() != 8) {
			layoutParams.height = 2 * unitWidth;
			layoutParams.width = 2 * unitWidth;
			layoutParams.leftMargin = 10 * unitWidth;
			layoutParams.topMargin = 5 * unitWidth;
		} else {
			layoutParams.height = 2 * unitWidth;
			layoutParams.width = 2 * unitWidth;
			layoutParams.leftMargin = 15 * unitWidth;
			layoutParams.topMargin = 5 * unitWidth;
		}
		Logger.v("AirRemoteScreen", "定位 -> height=" + layoutParams.height + ",width=" + layoutParams.width + ",leftMargin=" + layoutParams.leftMargin + ",topMargin=" + layoutParams.topMargin);
		powerSavingView.setLayoutParams(layoutParams);
	}

	/**
	 * Sleep flag at column 8 row 5 or column 15 row 7.
	 */
	private void layoutSleepView() {
		Logger.d("AirRemoteScreen", "定位“睡眠”符号控件....layout_sleepl_view.....");
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) sleepView.getLayoutParams();

		if (this.screenType.value() != 0 && this.screenType.value() != 8) {
			layoutParams.height = 2 * unitWidth;
			layoutParams.width = 2 * unitWidth;
			layoutParams.leftMargin = 8 * unitWidth;
			layoutParams.topMargin = 5 * unitWidth;
		} else {
			layoutParams.height = 2 * unitWidth;
			layoutParams.width = 2 * unitWidth;
			layoutParams.leftMargin = 15 * unitWidth;
			layoutParams.topMargin = 7 * unitWidth;
		}
		Logger.v("AirRemoteScreen", "定位 -> height=" + layoutParams.height + ",width=" + layoutParams.width + ",leftMargin=" + layoutParams.leftMargin + ",topMargin=" + layoutParams.topMargin);
		sleepView.setLayoutParams(layoutParams);
	}

	/**
	 * Super flag at column 8 row 7 or column 13 row 7, directly under the mode icon in the second
	 * table.
	 */
	private void layoutSuperView() {
		Logger.d("AirRemoteScreen", "定位“超强”符号控件....layout_super_view.....");
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) superView.getLayoutParams();

		if (this.screenType.value() != 0 && this.screenType.value() != 8) {
			layoutParams.height = 2 * unitWidth;
			layoutParams.width = 2 * unitWidth;
			layoutParams.leftMargin = 8 * unitWidth;
			layoutParams.topMargin = 7 * unitWidth;
		} else {
			layoutParams.height = 2 * unitWidth;
			layoutParams.width = 2 * unitWidth;
			layoutParams.leftMargin = 13 * unitWidth;
			layoutParams.topMargin = 7 * unitWidth;
		}
		Logger.v("AirRemoteScreen", "定位 -> height=" + layoutParams.height + ",width=" + layoutParams.width + ",leftMargin=" + layoutParams.leftMargin + ",topMargin=" + layoutParams.topMargin);
		superView.setLayoutParams(layoutParams);
	}

	/**
	 * Temperature-display flag at column 10 in both tables, row 14 or row 5.
	 */
	private void layoutTempDisplayView() {
		Logger.d("AirRemoteScreen", "定位“温度显示”符号控件....layout_temp_display_view.....");
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tempDisplayView.getLayoutParams();

		if (this.screenType.value() != 0 && this.screenType.value() != 8) {
			layoutParams.height = 2 * unitWidth;
			layoutParams.width = 2 * unitWidth;
			layoutParams.leftMargin = 10 * unitWidth;
			layoutParams.topMargin = 14 * unitWidth;
		} else {
			layoutParams.height = 2 * unitWidth;
			layoutParams.width = 2 * unitWidth;
			layoutParams.leftMargin = 10 * unitWidth;
			layoutParams.topMargin = 5 * unitWidth;
		}
		Logger.v("AirRemoteScreen", "定位 -> height=" + layoutParams.height + ",width=" + layoutParams.width + ",leftMargin=" + layoutParams.leftMargin + ",topMargin=" + layoutParams.topMargin);
		tempDisplayView.setLayoutParams(layoutParams);
	}

	/**
	 * Timer flag at column 10 row 7 or column 11 row 7.
	 */
	private void layoutTimeView() {
		Logger.d("AirRemoteScreen", "定位“定时”符号控件....layout_time_view.....");
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) timeView.getLayoutParams();

		if (this.screenType.value() != 0 && this.screenType.value() != 8) {
			layoutParams.height = 2 * unitWidth;
			layoutParams.width = 2 * unitWidth;
			layoutParams.leftMargin = 10 * unitWidth;
			layoutParams.topMargin = 7 * unitWidth;
		} else {
			layoutParams.height = 2 * unitWidth;
			layoutParams.width = 2 * unitWidth;
			layoutParams.leftMargin = 11 * unitWidth;
			layoutParams.topMargin = 7 * unitWidth;
		}

		Logger.v("AirRemoteScreen", "定位 -> height=" + layoutParams.height + ",width=" + layoutParams.width + ",leftMargin=" + layoutParams.leftMargin + ",topMargin=" + layoutParams.topMargin);
		timeView.setLayoutParams(layoutParams);
	}

	/**
	 * Humidify flag at column 1 row 17 or column 9 row 7.
	 */
	private void layoutWetView() {
		Logger.d("AirRemoteScreen", "定位“加湿”符号控件....layout_wet_view.....");
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) wetView.getLayoutParams();

		if (this.screenType.value() != 0 && this.screenType.value() != 8) {
			layoutParams.height = 2 * unitWidth;
			layoutParams.width = 2 * unitWidth;
			layoutParams.leftMargin = unitWidth;
			layoutParams.topMargin = 17 * unitWidth;
		} else {
			layoutParams.height = 2 * unitWidth;
			layoutParams.width = 2 * unitWidth;
			layoutParams.leftMargin = 9 * unitWidth;
			layoutParams.topMargin = 7 * unitWidth;
		}
		Logger.v("AirRemoteScreen", "定位 -> height=" + layoutParams.height + ",width=" + layoutParams.width + ",leftMargin=" + layoutParams.leftMargin + ",topMargin=" + layoutParams.topMargin);
		wetView.setLayoutParams(layoutParams);
	}

	/**
	 * Wind-direction icon in the first column at row 12 or row 5, the same cell as the vertical
	 * swing icon.
	 */
	private void layoutWindDirectionView() {
		Logger.d("AirRemoteScreen", "定位“风向”符号控件....layout_wind_direction_view.....");
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) windDirectionView.getLayoutParams();

		if (this.screenType.value() != 0 && this.screenType.value() != 8) {
			layoutParams.height = 2 * unitWidth;
			layoutParams.width = 2 * unitWidth;
			layoutParams.leftMargin = unitWidth;
			layoutParams.topMargin = 12 * unitWidth;
		} else {
			layoutParams.height = 2 * unitWidth;
			layoutParams.width = 2 * unitWidth;
			layoutParams.leftMargin = unitWidth;
			layoutParams.topMargin = 5 * unitWidth;
		}

		Logger.v("AirRemoteScreen", "定位 -> height=" + layoutParams.height + ",width=" + layoutParams.width + ",leftMargin=" + layoutParams.leftMargin + ",topMargin=" + layoutParams.topMargin);
		windDirectionView.setLayoutParams(layoutParams);
	}

	/**
	 * Mute flag at column 4 row 2 or column 3 row 7.
	 */
	private void layoutMuteView() {
		Logger.d("AirRemoteScreen", "定位“静音”符号控件....layout_mute_view.....");
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) muteView.getLayoutParams();

		if (this.screenType.value() != 0 && this.screenType.value() != 8) {
			layoutParams.height = 2 * unitWidth;
			layoutParams.width = 2 * unitWidth;
			layoutParams.leftMargin = 4 * unitWidth;
			layoutParams.topMargin = 2 * unitWidth;
		} else {
			layoutParams.height = 2 * unitWidth;
			layoutParams.width = 2 * unitWidth;
			layoutParams.leftMargin = 3 * unitWidth;
			layoutParams.topMargin = 7 * unitWidth;
		}
		Logger.v("AirRemoteScreen", "定位 -> height=" + layoutParams.height + ",width=" + layoutParams.width + ",leftMargin=" + layoutParams.leftMargin + ",topMargin=" + layoutParams.topMargin);
		muteView.setLayoutParams(layoutParams);
	}

	/**
	 * Must be called once when the screen is discarded; afterwards showAirScreen and the refresh
	 * methods must not be called, because modeView and other views are null.
	 */
	public void destroy() {
		// Unregistered first so no broadcast can reach onReceive and post to refreshHandler once
		// it is null; a second destroy would try to unregister an already removed receiver.
		context.unregisterReceiver(stateReceiver);
		modeView = null;
		windAmountView = null;
		inflater = null;
		// Clears the map instead of dropping it, so it only releases the cached drawables.
		modeDrawables.clear();
		// Messages already queued on the handler are not removed here.
		refreshHandler = null;
		tempView = null;
		tempSymbolView = null;
	}
}
