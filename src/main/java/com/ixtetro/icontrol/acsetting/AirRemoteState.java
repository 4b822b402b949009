/*
 * Holds one air conditioner's last known settings as a serializable bean with one enum-valued
 * field per function. The Remote constructor fills every setting with its off or default value,
 * and gives a wind direction only to remotes that have a wind direction key. The no-argument
 * constructor leaves every field null for the setters to fill. Each getter and setter reads or
 * writes its own field directly, with no checks and no links between fields.
 */
package com.ixtetro.icontrol.acsetting;

import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;

/**
 * The last known state of one air conditioner, kept per remote id (RemoteStateManager stores the
 * map as JSON in the preferences). InfraredFetcher moves it on with every key sent.
 */
public class AirRemoteState implements java.io.Serializable {

	/**
	 * Version number for Java serialization; changing it makes instances written by Java
	 * serialization under the old number fail to read back.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Ties the state to its remote; it is copied from Remote.getId() without any check, so it may
	 * be null.
	 */
	private String remote_id;
	private PowerState power;
	private ModeState mode;
	/**
	 * The target temperature, 16 to 31 degrees, read as a plain number through value().
	 */
	private AirTimerOption temp;
	private WindAmount wind_amount;
	/**
	 * The only field the Remote constructor can leave null, so any code reading it must allow for
	 * null.
	 */
	private WindDirection wind_direction;
	private HozState wind_hoz;
	private VerState wind_ver;
	private TempDisplay temp_display;
	private TimeState time;
	private AnionState anion;
	private ComfortState comfort;
	private FlashAirState flash_air;
	private AidHotState hot;
	private LightState light;
	private MuteState mute;
	private PowerSavingState power_saving;
	private SleepState sleep;
	private SuperState super_mode;
	private WetState wet;

	/**
	 * Leaves every field null, remote_id included, so a state built here has none of the defaults
	 * below until each setter is called.
	 */
	public AirRemoteState() {
	}

	/**
	 * A new air conditioner is off and set to cool 26 degrees, automatic wind, every extra
	 * function off. Only a remote with a wind direction key gets a wind direction (AUTO); for the
	 * others it stays null, which hides it on the screen.
	 */
	public AirRemoteState(Remote remote) {
		// remote must not be null, and neither may remote.getKeys(), since the for-each loop below
		// dereferences that list.
		remote_id = remote.getId();
		power = PowerState.POWER_OFF;
		mode = ModeState.COOL;
		temp = AirTimerOption.T26;
		wind_amount = WindAmount.AUTO;
		wind_hoz = HozState.HOZ_OFF;
		wind_ver = VerState.VER_OFF;
		temp_display = TempDisplay.DISPLAY_TARGET_TEMP;
		time = TimeState.TIME_OFF;
		anion = AnionState.ANION_OFF;
		comfort = ComfortState.COMFORT_OFF;
		flash_air = FlashAirState.FLASH_OFF;
		hot = AidHotState.AIDHOT_OFF;
		light = LightState.LIGHT_OFF;
		mute = MuteState.MUTE_OFF;
		power_saving = PowerSavingState.POWER_SAVING_OFF;
		sleep = SleepState.SLEEP_OFF;
		super_mode = SuperState.SUPER_OFF;
		wet = WetState.WET_OFF;
		// Null entries in the key list are skipped. The loop stops at the first air_wind_direct
		// key, so several such keys still set AUTO only once.
		for (RemoteKey key : remote.getKeys()) {
			if (key != null && key.getKeyType() == KeyType.air_wind_direct) {
				wind_direction = WindDirection.AUTO;
				break;
			}
		}
	}

	public String getRemote_id() {
		return remote_id;
	}

	public void setRemote_id(String remote_id) {
		this.remote_id = remote_id;
	}

	public PowerState getPower() {
		return power;
	}

	public void setPower(PowerState power) {
		this.power = power;
	}

	public ModeState getMode() {
		return mode;
	}

	public void setMode(ModeState mode) {
		this.mode = mode;
	}

	public AirTimerOption getTemp() {
		return temp;
	}

	public void setTemp(AirTimerOption temp) {
		this.temp = temp;
	}

	public WindAmount getWind_amount() {
		return wind_amount;
	}

	public void setWind_amount(WindAmount wind_amount) {
		this.wind_amount = wind_amount;
	}

	public WindDirection getWind_direction() {
		return wind_direction;
	}

	public void setWind_direction(WindDirection wind_direction) {
		this.wind_direction = wind_direction;
	}

	public HozState getWind_hoz() {
		return wind_hoz;
	}

	public void setWind_hoz(HozState wind_hoz) {
		this.wind_hoz = wind_hoz;
	}

	public VerState getWind_ver() {
		return wind_ver;
	}

	public void setWind_ver(VerState wind_ver) {
		this.wind_ver = wind_ver;
	}

	public TempDisplay getTemp_display() {
		return temp_display;
	}

	public void setTemp_display(TempDisplay temp_display) {
		this.temp_display = temp_display;
	}

	public TimeState getTime() {
		return time;
	}

	public void setTime(TimeState time) {
		this.time = time;
	}

	public AnionState getAnion() {
		return anion;
	}

	public void setAnion(AnionState anion) {
		this.anion = anion;
	}

	public ComfortState getComfort() {
		return comfort;
	}

	public void setComfort(ComfortState comfort) {
		this.comfort = comfort;
	}

	public FlashAirState getFlash_air() {
		return flash_air;
	}

	public void setFlash_air(FlashAirState flash_air) {
		this.flash_air = flash_air;
	}

	public AidHotState getHot() {
		return hot;
	}

	public void setHot(AidHotState hot) {
		this.hot = hot;
	}

	public LightState getLight() {
		return light;
	}

	public void setLight(LightState light) {
		this.light = light;
	}

	public MuteState getMute() {
		return mute;
	}

	public void setMute(MuteState mute) {
		this.mute = mute;
	}

	public PowerSavingState getPower_saving() {
		return power_saving;
	}

	public void setPower_saving(PowerSavingState power_saving) {
		this.power_saving = power_saving;
	}

	public SleepState getSleep() {
		return sleep;
	}

	public void setSleep(SleepState sleep) {
		this.sleep = sleep;
	}

	public SuperState getSuper_mode() {
		return super_mode;
	}

	public void setSuper_mode(SuperState super_mode) {
		this.super_mode = super_mode;
	}

	public WetState getWet() {
		return wet;
	}

	public void setWet(WetState wet) {
		this.wet = wet;
	}
}
