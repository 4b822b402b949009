/*
 * Shows an advanced-settings screen whose rows read their current values from the application
 * object, where each row opens a slider dialog or flips a toggle through listener classes that
 * receive this activity. onCreate sizes the header relative to screen width and then calls
 * initViews. initViews binds each row, fills in its text or button image, attaches listeners, and
 * finally hides rows according to the device type. The show...Dialog methods wrap a
 * SeelBarSettingView in a CustomDialog and pass that view to the OK listener. The refresh...Button
 * methods redraw a toggle from stored state and are package-visible, so listener classes in this
 * package can call them.
 */
package com.ixtetro.icontrol;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnotra.dev.DeviceChecker;
import com.elnotra.entity.CustomDialog;
import com.elnotra.util.AppSettings;
import com.elnotra.util.IControlApplication;
import com.elnotra.view.SeelBarSettingView;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.util.Logger;

public class MoreSeniorSettingsActivity extends IControlBaseActivity {

	TextView sendingIntervalText;
	static final int colorWhite = Color.parseColor("#ffffff");
	static final int colorBlue = Color.parseColor("#5CACEE");
	static final int colorGray = Color.parseColor("#9AC0CD");

	private View moreHead;
	TextView volumeText;
	TextView sensivityText;

	LinearLayout sendingIntervalLayout;

	LinearLayout volumeLayout;
	LinearLayout sensivityLayout;
	private LinearLayout vibrateLayout;
	private LinearLayout audioReversalLayout;
	LinearLayout headerFooterHeightLayout;
	TextView headerFooterHeightText;
	private LinearLayout menuOkEndLayout;

	private ImageButton vibrateButton;
	private ImageButton audioReversalButton;
	private ImageButton menuOkEndButton;
	private ImageButton digitalHeadButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.e("MyDebug", "TiQiaRegistActivity....onCreate....");

		super.onCreate(savedInstanceState);
		activityName = "MoreActivity";
		// When the inherited isInit flag is set, the method returns before any layout is set, so
		// the header sizing and initViews are skipped.
		if (isInit)
			return;
		setContentView(R.layout.more_senior_settings);
		RelativeLayout head = (RelativeLayout) findViewById(R.id.more_head);
		RelativeLayout.LayoutParams headParams = (RelativeLayout.LayoutParams) head.getLayoutParams();
		// Scales 40 dip by screenWidth*2/(720*density): if dipToPixels gives 80 at density 2 and
		// screenWidth is 720, the height is 80*720*2/(720*2) = 80, and at screenWidth 1080 it
		// becomes 120.
		headParams.height = (int) (dipToPixels(this, 40.0F) * screenWidth * 2 / (720.0F * density));
		TextView titleView = (TextView) findViewById(R.id.txtview_more_tittle);
		// The title text size uses the same factor, so 22 stays 22 at screenWidth 720 and density
		// 2 and grows to 33 at screenWidth 1080.
		titleView.setTextSize(22 * screenWidth * 2 / (720.0F * density));
		// Must come after setContentView, because every lookup in initViews uses views inflated
		// from this layout.
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void initViews() {
		moreHead = findViewById(R.id.more_head);
		// The header is hidden when the application reports either the normal or the reversed
		// landscape orientation.
		if (app.getVerOrHoz() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || app.getVerOrHoz() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
			moreHead.setVisibility(View.GONE);
		sendingIntervalLayout = (LinearLayout) findViewById(R.id.linearlayout_more_set_grand_key_sending_interval);
		sendingIntervalText = (TextView) sendingIntervalLayout.findViewById(R.id.txtview_more_using_sending_interval);
		// The stored interval is shown with a " ms" suffix, so 200 becomes "200 ms".
		sendingIntervalText.setText("" + app.getSendingInterval() + " ms");
		sendingIntervalLayout.setOnTouchListener(new GrandKeyIntervalTouchListener(this));
		// Each row gets both a touch listener and a click listener, each constructed with this
		// activity; what a tap opens is decided inside those listener classes.
		sendingIntervalLayout.setOnClickListener(new CalibrateClickListener(this));

		volumeLayout = (LinearLayout) findViewById(R.id.linearlayout_more_set_using_zaza_max_volume);
		volumeText = ((TextView) volumeLayout.findViewById(R.id.txtview_more_using_volume));
		volumeText.setText("" + app.getMaxVolume() + "%");
		volumeLayout.setOnTouchListener(new VolumeTagTouchListener(this));
		volumeLayout.setOnClickListener(new ZazaSettingClickListener(this));

		sensivityLayout = (LinearLayout) findViewById(R.id.linearlayout_more_set_using_zaza_sensivity);
		sensivityText = ((TextView) sensivityLayout.findViewById(R.id.txtview_more_using_sensivity));
		// The sensitivity row shows the name DeviceChecker gives for the stored value rather than
		// the raw number.
		sensivityText.setText(DeviceChecker.getZaZaSensivityName(app.getZazaSensivity()));
		sensivityLayout.setOnTouchListener(new SensivityTouchListener(this));
		sensivityLayout.setOnClickListener(new ZazaOptionClickListener(this));

		menuOkEndButton = (ImageButton) findViewById(R.id.imgbutton_set_menu_ok_end);
		// Each toggle image is set from stored state before its listener is attached, so the
		// screen opens showing the current setting.
		refreshMenuOkEndButton();
		menuOkEndButton.setOnClickListener(new MenuOkEndToggleListener(this));

		digitalHeadButton = (ImageButton) findViewById(R.id.imgbutton_set_digital_head);
		refreshDigitalHeadButton();
		digitalHeadButton.setOnClickListener(new DigitalHeadToggleListener(this));

		vibrateButton = (ImageButton) findViewById(R.id.imgbutton_set_vibrate);
		refreshVibrateButton();
		vibrateButton.setOnClickListener(new VibrateToggleListener(this));

		audioReversalButton = (ImageButton) findViewById(R.id.imgbutton_audio_reversal);
		refreshAudioTrackButton();
		audioReversalButton.setOnClickListener(new AudioTrackClickListener(this));

		headerFooterHeightLayout = (LinearLayout) findViewById(R.id.linearlayout_more_set_using_zaza_header_footer_height);
		headerFooterHeightText = (TextView) headerFooterHeightLayout.findViewById(R.id.txtview_more_using_header_footer_height);
		headerFooterHeightLayout.setOnTouchListener(new ZazaHeaderHeightTouchListener(this));
		headerFooterHeightLayout.setOnClickListener(new ZazaInterferenceClickListener(this));

		vibrateLayout = (LinearLayout)findViewById(R.id.linearlayout_more_set_vibrate);
		audioReversalLayout = (LinearLayout)findViewById(R.id.linearlayout_more_audio_reversal);
		menuOkEndLayout = (LinearLayout)findViewById(R.id.linearlayout_more_set_menu_ok_end);

		// Must run last, after vibrateLayout, audioReversalLayout and menuOkEndLayout are looked
		// up just above, because updateLayoutVisibility dereferences all of them.
		updateLayoutVisibility();
	}

	private void updateLayoutVisibility() {
		// Every named case sets the same result: the interval, vibrate and menu-ok-end rows are
		// shown, and the volume, sensitivity, audio reversal and header/footer height rows are
		// hidden.
		switch (IControlApplication.defaultType) {
		case ZTE:
		case ZTE_STAR_ONE:
			sendingIntervalLayout.setVisibility(View.VISIBLE);
			volumeLayout.setVisibility(View.GONE);
			sensivityLayout.setVisibility(View.GONE);
			vibrateLayout.setVisibility(View.VISIBLE);
			audioReversalLayout.setVisibility(View.GONE);
			headerFooterHeightLayout.setVisibility(View.GONE);
			menuOkEndLayout.setVisibility(View.VISIBLE);
			break;
		case CW:
			sendingIntervalLayout.setVisibility(View.VISIBLE);
			volumeLayout.setVisibility(View.GONE);
			sensivityLayout.setVisibility(View.GONE);
			vibrateLayout.setVisibility(View.VISIBLE);
			audioReversalLayout.setVisibility(View.GONE);
			headerFooterHeightLayout.setVisibility(View.GONE);
			menuOkEndLayout.setVisibility(View.VISIBLE);
			break;
		case TCL:
			sendingIntervalLayout.setVisibility(View.VISIBLE);
			volumeLayout.setVisibility(View.GONE);
			sensivityLayout.setVisibility(View.GONE);
			vibrateLayout.setVisibility(View.VISIBLE);
			audioReversalLayout.setVisibility(View.GONE);
			headerFooterHeightLayout.setVisibility(View.GONE);
			menuOkEndLayout.setVisibility(View.VISIBLE);
			break;
		// For any other device type, every row keeps the visibility declared in the layout except
		// the header/footer height row, which is hidden.
		default:
			headerFooterHeightLayout.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * The slider has a maximum of 100, a " %" suffix and a starting value of 1, and the title is a
	 * literal string rather than a resource; the OK listener is given the slider so it can read
	 * the chosen value, while Cancel has no listener.
	 */
	final void showZaZaInterferenceDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_menu_info_details).setTitle("设置ZaZa干扰度");

		SeelBarSettingView seelBarSettingView = new SeelBarSettingView(getApplicationContext());
		seelBarSettingView.setMaxValue(100);
		seelBarSettingView.setCurSetting(1, " %", "");
		seelBarSettingView.setSeelBarType(SeelBarSettingView.SettingType.SettingAmpFactor);
		builder.setView(seelBarSettingView);
		builder.setPositiveButton(R.string.public_ok, new ZazaHeaderHeightDialogListener(this, seelBarSettingView));
		builder.setNegativeButton(R.string.public_cancel, null);
		builder.create().show();
	}

	/**
	 * This dialog has the same shape but starts from the stored maximum volume.
	 */
	final void showMaxVolumeDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_menu_info_details).setTitle(R.string.layout_txtview_more_set_using_zaza_max_volume);

		SeelBarSettingView seelBarSettingView = new SeelBarSettingView(getApplicationContext());
		seelBarSettingView.setSeelBarType(SeelBarSettingView.SettingType.SettingVolume);
		seelBarSettingView.setMaxValue(100);
		seelBarSettingView.setCurSetting(app.getMaxVolume(), " %", "");
		builder.setView(seelBarSettingView);
		builder.setPositiveButton(R.string.public_ok, new VolumeDialogListener(this, seelBarSettingView));
		builder.setNegativeButton(R.string.public_cancel, null);
		builder.create().show();
	}

	/**
	 * Sensitivity uses a maximum of 3 and starts from the numeric value() of the stored
	 * sensitivity, with no suffix.
	 */
	final void showSensivityDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_menu_info_details).setTitle(R.string.layout_txtview_more_set_using_zaza_sensivity);

		SeelBarSettingView seelBarSettingView = new SeelBarSettingView(getApplicationContext());
		seelBarSettingView.setSeelBarType(SeelBarSettingView.SettingType.SettingSensivity);
		seelBarSettingView.setMaxValue(3);
		seelBarSettingView.setCurSetting(app.getZazaSensivity().value(), "", "");
		builder.setView(seelBarSettingView);
		builder.setPositiveButton(R.string.public_ok, new SensivityDialogListener(this, seelBarSettingView));
		builder.setNegativeButton(R.string.public_cancel, null);
		builder.create().show();
	}

	/**
	 * The slider tops out at 1000 and starts at the stored interval narrowed to int; this is the
	 * only dialog that passes a third label string.
	 */
	final void showSendingIntervalDialog() {

		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setIcon(android.R.drawable.ic_menu_info_details).setTitle(R.string.layout_txtview_more_set_grand_key_sending_interval);

		SeelBarSettingView seelBarSettingView = new SeelBarSettingView(getApplicationContext());
		seelBarSettingView.setMaxValue(1000);
		seelBarSettingView.setCurSetting((int) app.getSendingInterval(), " ms", getString(R.string.layout_txtview_more_set_grand_key_sending_interval_new_interval));

		builder.setView(seelBarSettingView);
		builder.setPositiveButton(R.string.public_ok, new SendingIntervalDialogListener(this, seelBarSettingView));
		builder.setNegativeButton(R.string.public_cancel, null);
		builder.create().show();
	}

	/**
	 * The open and closed checkbox images mirror isVibratable.
	 */
	final void refreshVibrateButton() {
		if (app.isVibratable())
			vibrateButton.setBackgroundResource(R.drawable.img_base_checkbox_open);
		else
			vibrateButton.setBackgroundResource(R.drawable.img_base_checkbox_close);
	}
	/**
	 * Any track value other than LEFT shows the right-track image.
	 */
	final void refreshAudioTrackButton() {
		if (app.getAudioTrack() == IControlApplication.AudioTrack.LEFT)
			audioReversalButton.setBackgroundResource(R.drawable.img_audio_track_left);
		else
			audioReversalButton.setBackgroundResource(R.drawable.img_audio_track_right);
	}
	final void refreshMenuOkEndButton() {
		if (app.isMenu_ok_end())
			menuOkEndButton.setBackgroundResource(R.drawable.img_switch_yes);
		else
			menuOkEndButton.setBackgroundResource(R.drawable.img_switch_no);
	}
	/**
	 * Unlike the other toggles, this state comes from the AppSettings singleton rather than the
	 * application object.
	 */
	final void refreshDigitalHeadButton() {
		if (AppSettings.getInstance().isDigitalHead())
			digitalHeadButton.setBackgroundResource(R.drawable.img_switch_yes);
		else
			digitalHeadButton.setBackgroundResource(R.drawable.img_switch_no);
	}
}
