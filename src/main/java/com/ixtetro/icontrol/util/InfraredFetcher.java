package com.ixtetro.icontrol.util;

import com.elnotra.entity.control.OpenCloseState;
import com.elnotra.util.RemoteUtils;
import com.ixtetro.icontrol.acsetting.AidHotState;
import com.ixtetro.icontrol.acsetting.AirRemoteState;
import com.ixtetro.icontrol.acsetting.AirTimerOption;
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
import com.ixtetro.icontrol.model.Infrared;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Picks the infrared codes to send for a key.
 * <p>
 * Plain keys send their stored codes, leaving out the empty-logic and protocol placeholder rows.
 * A key learned with an "A" and a "B" code (AddAbKeyListener) sends them in turn. A memory key
 * sends its steps (RemoteUtils.detachMemoryKey) one after the other.
 * <p>
 * Air conditioners keep an AirRemoteState, which every key moves on. While the state is off only
 * the power and timer keys do anything.
 * <ul>
 * <li>Multi-model remotes store one code per state, as DiyStepTwoActivity.fillInfrared records
 * them: the power key has functionType OpenCloseState (open 0, close 1); the mode key has the
 * mode code (AirConditionerMode = ModeState codes) with the temperature in remarks for warm and
 * cold; temp_up/temp_down hold one code per mode (warm, cold) and temperature (remarks); the
 * wind_amount key has the level code (0 auto, 1 to 4). The code of the next state is sent; a
 * state without a learned code is skipped (mode, wind) or not reached (temperature).</li>
 * <li>Protocol keys (protocol above 0) hold only a placeholder; the emitter encodes the state.
 * They send one 16-byte frame: the 8 header bytes of Infrared.AIR_REMOTE_PROTOCOL_INFRARED_VALUE,
 * then protocol, power, mode, temperature, wind (amount in the low nibble, direction + 1 in the
 * high nibble, 0 for none), the switch flags (hoz, ver, anion, comfort, flash air, aid hot, light,
 * mute), more flags (power saving, sleep, super, wet, timer, temperature display in bits 5-6) and
 * the timer in half hours.</li>
 * <li>Other air conditioner remotes send their plain codes and the state follows the key.</li>
 * </ul>
 */
public class InfraredFetcher {

	private static final String TAG = "InfraredFetcher";

	private static final int PROTOCOL_HEADER_LENGTH = 8;

	private static final int PROTOCOL_FRAME_LENGTH = 16;

	private static InfraredFetcher instance;

	/**
	 * Remarks ("A" or "B") of the code last sent, per key id, for keys with an A/B pair.
	 */
	private final Map<String, String> lastAbRemarks = new HashMap<String, String>();

	private InfraredFetcher() {
	}

	public static synchronized InfraredFetcher getInstance() {
		if (instance == null) {
			instance = new InfraredFetcher();
		}
		return instance;
	}

	/**
	 * The codes of a key of a remote without state. Never null.
	 */
	public synchronized List<Infrared> fetchInfrareds(Remote remote, RemoteKey key) {
		List<Infrared> infrareds = new ArrayList<Infrared>();
		if (key == null) {
			return infrareds;
		}

		if (isMemoryKey(key.getKeyType())) {
			List<RemoteKey> steps = detachSteps(key);
			if (!steps.isEmpty()) {
				for (RemoteKey step : steps) {
					infrareds.addAll(pickAB(step, sendableRows(step)));
				}
				return infrareds;
			}
		}

		infrareds.addAll(pickAB(key, sendableRows(key)));
		Logger.d(TAG, "fetchInfrareds......key = " + key.getKeyType() + ", infrareds.size = " + infrareds.size());
		return infrareds;
	}

	/**
	 * The codes of an air conditioner key for the state after the key, and moves the state on.
	 * Without a state (an air conditioner whose state is not kept) the key's plain codes are
	 * returned. Never null.
	 */
	public synchronized List<Infrared> fetchAirInfrareds(Remote remote, RemoteKey key, AirRemoteState state) {
		List<Infrared> infrareds = new ArrayList<Infrared>();
		if (key == null) {
			return infrareds;
		}
		if (state == null) {
			return fetchInfrareds(remote, key);
		}

		if (isMemoryKey(key.getKeyType())) {
			List<RemoteKey> steps = detachSteps(key);
			if (steps.isEmpty()) {
				return fetchInfrareds(remote, key);
			}
			for (RemoteKey step : steps) {
				infrareds.addAll(fetchAirKeyInfrareds(remote, step, state));
			}
			return infrareds;
		}
		return fetchAirKeyInfrareds(remote, key, state);
	}

	private List<Infrared> fetchAirKeyInfrareds(Remote remote, RemoteKey key, AirRemoteState state) {
		List<Infrared> infrareds = new ArrayList<Infrared>();
		KeyType type = key.getKeyType();
		boolean usable = isOn(state) || type == KeyType.power || type == KeyType.air_time;

		if (key.getProtocol() > 0) {
			if (usable) {
				moveState(state, type);
				infrareds.add(buildProtocolInfrared(key, state, 0));
			}
		} else if (!isMultiModel(remote)) {
			infrareds.addAll(fetchInfrareds(remote, key));
			if (usable && !infrareds.isEmpty()) {
				moveState(state, type);
			}
		} else if (usable) {
			infrareds.addAll(fetchStateRows(key, state));
		}

		Logger.d(TAG, "fetchAirInfrareds......key = " + type + ", power = " + state.getPower() + ", mode = " + state.getMode()
				+ ", temp = " + state.getTemp() + ", wind = " + state.getWind_amount() + ", infrareds.size = " + infrareds.size());
		return infrareds;
	}

	/**
	 * The codes that bring the air conditioner to the given power, mode, wind amount and
	 * temperature (the advanced schedule); a null target keeps the current value. A remote whose
	 * power key is a protocol key gets one frame for the whole state, others their learned codes.
	 * The state follows what was sent. Never null.
	 */
	public synchronized List<Infrared> fetchAirInfrareds(Remote remote, AirRemoteState state, PowerState power, ModeState mode,
			WindAmount windAmount, AirTimerOption temp) {
		List<Infrared> infrareds = new ArrayList<Infrared>();
		if (remote == null || state == null) {
			return infrareds;
		}

		RemoteKey powerKey = findKey(remote, KeyType.power);
		if (powerKey != null && powerKey.getProtocol() > 0) {
			if (power != null) {
				state.setPower(power);
			}
			if (mode != null) {
				state.setMode(mode);
			}
			if (windAmount != null) {
				state.setWind_amount(windAmount);
			}
			if (temp != null) {
				state.setTemp(temp);
			}
			infrareds.add(buildProtocolInfrared(powerKey, state, 0));
			return infrareds;
		}

		if (power == PowerState.POWER_OFF) {
			Infrared row = powerRow(powerKey, false, isOn(state));
			if (row != null || !isOn(state)) {
				addRow(infrareds, row);
				state.setPower(PowerState.POWER_OFF);
			}
			return infrareds;
		}

		if (!isOn(state)) {
			Infrared row = powerRow(powerKey, true, false);
			if (row == null) {
				return infrareds;
			}
			infrareds.add(row);
			state.setPower(PowerState.POWER_ON);
		}

		ModeState targetMode = mode != null ? mode : modeOf(state);
		AirTimerOption targetTemp = temp != null ? temp : tempOf(state);

		RemoteKey modeKey = findKey(remote, KeyType.mode);
		List<Infrared> modeRows = rowsWithFunction(sendableRows(modeKey), targetMode.value());
		if (!modeRows.isEmpty()) {
			infrareds.add(modeRow(modeRows, targetMode, targetTemp.value(), state));
		}

		if (hasTemp(modeOf(state)) && tempOf(state) != targetTemp) {
			Infrared row = tempRow(findKey(remote, KeyType.temp_up), modeOf(state), targetTemp.value());
			if (row == null) {
				row = tempRow(findKey(remote, KeyType.temp_down), modeOf(state), targetTemp.value());
			}
			if (row != null) {
				infrareds.add(row);
				state.setTemp(targetTemp);
			}
		}

		if (windAmount != null) {
			List<Infrared> windRows = rowsWithFunction(sendableRows(findKey(remote, KeyType.wind_amount)), windAmount.value());
			if (!windRows.isEmpty()) {
				infrareds.add(windRows.get(0));
				state.setWind_amount(windAmount);
			}
		}

		Logger.d(TAG, "fetchAirInfrareds......advanced set: infrareds.size = " + infrareds.size());
		return infrareds;
	}

	/**
	 * The codes that set the timer of a protocol air conditioner to the given minutes: a timed
	 * power-on while it is off, a timed power-off while it is on. Never null.
	 */
	public synchronized List<Infrared> fetchAirTimeInfrareds(RemoteKey key, int minutes, AirRemoteState state) {
		List<Infrared> infrareds = new ArrayList<Infrared>();
		if (key == null || state == null) {
			return infrareds;
		}
		state.setTime(minutes > 0 ? TimeState.TIME_ON : TimeState.TIME_OFF);
		if (key.getProtocol() > 0) {
			infrareds.add(buildProtocolInfrared(key, state, minutes));
		} else {
			infrareds.addAll(fetchInfrareds(null, key));
		}
		return infrareds;
	}

	/**
	 * Multi-model remote: the learned code of the state the key leads to.
	 */
	private List<Infrared> fetchStateRows(RemoteKey key, AirRemoteState state) {
		List<Infrared> infrareds = new ArrayList<Infrared>();
		List<Infrared> rows = sendableRows(key);

		switch (key.getKeyType()) {
		case power: {
			boolean turnOn = !isOn(state);
			if (hasFunction(rows, OpenCloseState.open.value()) || hasFunction(rows, OpenCloseState.close.value())) {
				Infrared row = powerRow(key, turnOn, !turnOn);
				if (row != null) {
					infrareds.add(row);
					state.setPower(turnOn ? PowerState.POWER_ON : PowerState.POWER_OFF);
				}
				return infrareds;
			}
			break;
		}
		case mode: {
			ModeState current = modeOf(state);
			for (int i = 1; i <= 5; i++) {
				ModeState next = ModeState.getMode((current.value() + i) % 5);
				List<Infrared> modeRows = rowsWithFunction(rows, next.value());
				if (!modeRows.isEmpty()) {
					infrareds.add(modeRow(modeRows, next, tempOf(state).value(), state));
					return infrareds;
				}
			}
			break;
		}
		case temp_up:
		case temp_down: {
			if (hasTempRows(rows)) {
				ModeState mode = modeOf(state);
				if (hasTemp(mode)) {
					int step = key.getKeyType() == KeyType.temp_up ? 1 : -1;
					for (int t = tempOf(state).value() + step; t >= 16 && t <= 31; t += step) {
						Infrared row = tempRow(key, mode, t);
						if (row != null) {
							infrareds.add(row);
							state.setTemp(AirTimerOption.getTemp(t));
							break;
						}
					}
				}
				return infrareds;
			}
			break;
		}
		case wind_amount: {
			WindAmount current = windOf(state);
			for (int i = 1; i <= 5; i++) {
				WindAmount next = WindAmount.getWindAmount((current.value() + i) % 5);
				List<Infrared> windRows = rowsWithFunction(rows, next.value());
				if (!windRows.isEmpty()) {
					infrareds.add(windRows.get(0));
					state.setWind_amount(next);
					return infrareds;
				}
			}
			break;
		}
		default:
			break;
		}

		// a key learned as one code (or an A/B pair): send it and move the state as the key does
		infrareds.addAll(pickAB(key, rows));
		if (!infrareds.isEmpty()) {
			moveState(state, key.getKeyType());
		}
		return infrareds;
	}

	/**
	 * What a key does to the state, code or not.
	 */
	private void moveState(AirRemoteState state, KeyType type) {
		switch (type) {
		case power:
			state.setPower(isOn(state) ? PowerState.POWER_OFF : PowerState.POWER_ON);
			break;
		case mode:
			state.setMode(ModeState.getMode((modeOf(state).value() + 1) % 5));
			break;
		case temp_up:
		case temp_down:
			if (hasTemp(modeOf(state))) {
				int t = tempOf(state).value() + (type == KeyType.temp_up ? 1 : -1);
				state.setTemp(AirTimerOption.getTemp(Math.max(16, Math.min(31, t))));
			}
			break;
		case wind_amount:
			state.setWind_amount(WindAmount.getWindAmount((windOf(state).value() + 1) % 5));
			break;
		case wind_horizontal:
			state.setWind_hoz(state.getWind_hoz() == HozState.HOZ_ON ? HozState.HOZ_OFF : HozState.HOZ_ON);
			break;
		case wind_vertical:
			state.setWind_ver(state.getWind_ver() == VerState.VER_ON ? VerState.VER_OFF : VerState.VER_ON);
			break;
		case air_wind_direct:
			WindDirection direction = state.getWind_direction() == null ? WindDirection.AUTO : state.getWind_direction();
			state.setWind_direction(WindDirection.getWindDirection((direction.value() + 1) % 4));
			break;
		case air_light:
			state.setLight(state.getLight() == LightState.LIGHT_ON ? LightState.LIGHT_OFF : LightState.LIGHT_ON);
			break;
		case air_super:
			state.setSuper_mode(state.getSuper_mode() == SuperState.SUPER_ON ? SuperState.SUPER_OFF : SuperState.SUPER_ON);
			break;
		case air_sleep:
			state.setSleep(state.getSleep() == SleepState.SLEEP_ON ? SleepState.SLEEP_OFF : SleepState.SLEEP_ON);
			break;
		case air_flash_air:
			state.setFlash_air(state.getFlash_air() == FlashAirState.FLASH_ON ? FlashAirState.FLASH_OFF : FlashAirState.FLASH_ON);
			break;
		case air_aid_hot:
			state.setHot(state.getHot() == AidHotState.AIDHOT_ON ? AidHotState.AIDHOT_OFF : AidHotState.AIDHOT_ON);
			break;
		case air_time:
			state.setTime(state.getTime() == TimeState.TIME_ON ? TimeState.TIME_OFF : TimeState.TIME_ON);
			break;
		case air_wet:
			state.setWet(state.getWet() == WetState.WET_ON ? WetState.WET_OFF : WetState.WET_ON);
			break;
		case air_anion:
			state.setAnion(state.getAnion() == AnionState.ANION_ON ? AnionState.ANION_OFF : AnionState.ANION_ON);
			break;
		case air_power_saving:
			state.setPower_saving(state.getPower_saving() == PowerSavingState.POWER_SAVING_ON ? PowerSavingState.POWER_SAVING_OFF
					: PowerSavingState.POWER_SAVING_ON);
			break;
		case air_comfort:
			state.setComfort(state.getComfort() == ComfortState.COMFORT_ON ? ComfortState.COMFORT_OFF : ComfortState.COMFORT_ON);
			break;
		case air_temp_display:
			TempDisplay display = state.getTemp_display() == null ? TempDisplay.DISPLAY_TARGET_TEMP : state.getTemp_display();
			state.setTemp_display(TempDisplay.values()[(display.ordinal() + 1) % TempDisplay.values().length]);
			break;
		case air_quick_cool:
			state.setMode(ModeState.COOL);
			state.setSuper_mode(SuperState.SUPER_ON);
			break;
		case air_quick_hot:
			state.setMode(ModeState.HOT);
			state.setSuper_mode(SuperState.SUPER_ON);
			break;
		case mute:
			state.setMute(state.getMute() == MuteState.MUTE_ON ? MuteState.MUTE_OFF : MuteState.MUTE_ON);
			break;
		default:
			break;
		}
	}

	/**
	 * The frame a protocol key sends for the state (see the class comment).
	 */
	private Infrared buildProtocolInfrared(RemoteKey key, AirRemoteState state, int minutes) {
		byte[] values = Arrays.copyOf(Infrared.AIR_REMOTE_PROTOCOL_INFRARED_VALUE, PROTOCOL_FRAME_LENGTH);
		int i = PROTOCOL_HEADER_LENGTH;
		values[i++] = (byte) key.getProtocol();
		values[i++] = (byte) (state.getPower() == null ? PowerState.POWER_OFF.value() : state.getPower().value());
		values[i++] = (byte) modeOf(state).value();
		values[i++] = (byte) tempOf(state).value();
		int direction = state.getWind_direction() == null ? 0 : state.getWind_direction().value() + 1;
		values[i++] = (byte) (windOf(state).value() | (direction << 4));
		values[i++] = (byte) (bit(state.getWind_hoz() == HozState.HOZ_ON, 0) | bit(state.getWind_ver() == VerState.VER_ON, 1)
				| bit(state.getAnion() == AnionState.ANION_ON, 2) | bit(state.getComfort() == ComfortState.COMFORT_ON, 3)
				| bit(state.getFlash_air() == FlashAirState.FLASH_ON, 4) | bit(state.getHot() == AidHotState.AIDHOT_ON, 5)
				| bit(state.getLight() == LightState.LIGHT_ON, 6) | bit(state.getMute() == MuteState.MUTE_ON, 7));
		int display = state.getTemp_display() == null ? 0 : state.getTemp_display().value();
		values[i++] = (byte) (bit(state.getPower_saving() == PowerSavingState.POWER_SAVING_ON, 0)
				| bit(state.getSleep() == SleepState.SLEEP_ON, 1) | bit(state.getSuper_mode() == SuperState.SUPER_ON, 2)
				| bit(state.getWet() == WetState.WET_ON, 3) | bit(state.getTime() == TimeState.TIME_ON, 4) | (display << 5));
		values[i] = (byte) (Math.max(0, minutes) / 30);

		Infrared infrared = Infrared.buildAirRemoteDefaultInfrared(key.getId(), key.getKeyType());
		infrared.setInfraredValues(values);
		if (key.getInfrareds() != null && !key.getInfrareds().isEmpty() && key.getInfrareds().get(0) != null) {
			infrared.setFreq(key.getInfrareds().get(0).getFreq());
		}
		return infrared;
	}

	private static int bit(boolean set, int index) {
		return set ? 1 << index : 0;
	}

	/**
	 * The steps of a memory key (RemoteUtils.detachMemoryKey). A step without a source key id
	 * takes the memory key's id, so its A/B turn is kept apart from other keys.
	 */
	private List<RemoteKey> detachSteps(RemoteKey key) {
		List<RemoteKey> steps = RemoteUtils.detachMemoryKey(key);
		for (RemoteKey step : steps) {
			if (step.getId() == null || step.getId().equals("")) {
				step.setId(key.getId());
			}
		}
		return steps;
	}

	/**
	 * The key's rows that are real codes: not null, with values, and neither the empty logic
	 * signal nor the protocol placeholder.
	 */
	private List<Infrared> sendableRows(RemoteKey key) {
		List<Infrared> rows = new ArrayList<Infrared>();
		if (key == null || key.getInfrareds() == null) {
			return rows;
		}
		for (Infrared infrared : key.getInfrareds()) {
			if (infrared != null && infrared.getInfraredValues() != null
					&& infrared.getFunctionType() != Infrared.Empty_FounctionType
					&& infrared.getFunctionType() != Infrared.AIR_REMOTE_PROTOCOL_FUNCTIONTYPE) {
				rows.add(infrared);
			}
		}
		return rows;
	}

	/**
	 * With an "A" and a "B" code, only the one not sent last time (A first); otherwise all rows.
	 */
	private List<Infrared> pickAB(RemoteKey key, List<Infrared> rows) {
		List<Infrared> a = new ArrayList<Infrared>();
		List<Infrared> b = new ArrayList<Infrared>();
		for (Infrared infrared : rows) {
			if ("A".equals(infrared.getRemarks())) {
				a.add(infrared);
			} else if ("B".equals(infrared.getRemarks())) {
				b.add(infrared);
			}
		}
		if (a.isEmpty() || b.isEmpty()) {
			return rows;
		}
		String last = key.getId() == null ? null : lastAbRemarks.get(key.getId());
		boolean sendB = "A".equals(last);
		if (key.getId() != null) {
			lastAbRemarks.put(key.getId(), sendB ? "B" : "A");
		}
		return sendB ? b : a;
	}

	/**
	 * The open or close code of a power key. A key learned as one code without open/close is a
	 * toggle, sent only when the state is to change (isOn differs from turnOn).
	 */
	private Infrared powerRow(RemoteKey powerKey, boolean turnOn, boolean isOn) {
		List<Infrared> rows = sendableRows(powerKey);
		int function = turnOn ? OpenCloseState.open.value() : OpenCloseState.close.value();
		List<Infrared> exact = rowsWithFunction(rows, function);
		if (!exact.isEmpty()) {
			return exact.get(0);
		}
		if (turnOn == isOn || hasFunction(rows, OpenCloseState.open.value()) || hasFunction(rows, OpenCloseState.close.value())) {
			return null;
		}
		List<Infrared> toggle = pickAB(powerKey, rows);
		return toggle.isEmpty() ? null : toggle.get(0);
	}

	/**
	 * Of a mode's codes the one nearest to temp; the state takes the mode and the code's
	 * temperature (warm and cold codes carry it in remarks).
	 */
	private Infrared modeRow(List<Infrared> modeRows, ModeState mode, int temp, AirRemoteState state) {
		Infrared row = closestTempRow(modeRows, temp);
		state.setMode(mode);
		AirTimerOption rowTemp = AirTimerOption.getTemp(parseInt(row.getRemarks()));
		if (rowTemp != null) {
			state.setTemp(rowTemp);
		}
		return row;
	}

	/**
	 * The code of a temperature key for the mode and temperature, or null.
	 */
	private Infrared tempRow(RemoteKey tempKey, ModeState mode, int temp) {
		for (Infrared infrared : rowsWithFunction(sendableRows(tempKey), mode.value())) {
			if (parseInt(infrared.getRemarks()) == temp) {
				return infrared;
			}
		}
		return null;
	}

	private boolean hasTempRows(List<Infrared> rows) {
		for (Infrared infrared : rows) {
			if ((infrared.getFunctionType() == ModeState.COOL.value() || infrared.getFunctionType() == ModeState.HOT.value())
					&& AirTimerOption.getTemp(parseInt(infrared.getRemarks())) != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Of a mode's codes, the one whose temperature (remarks) is nearest to temp; the first when
	 * none carries a temperature.
	 */
	private Infrared closestTempRow(List<Infrared> rows, int temp) {
		Infrared closest = rows.get(0);
		int distance = Integer.MAX_VALUE;
		for (Infrared infrared : rows) {
			int rowTemp = parseInt(infrared.getRemarks());
			if (AirTimerOption.getTemp(rowTemp) != null && Math.abs(rowTemp - temp) < distance) {
				distance = Math.abs(rowTemp - temp);
				closest = infrared;
			}
		}
		return closest;
	}

	private List<Infrared> rowsWithFunction(List<Infrared> rows, int function) {
		List<Infrared> result = new ArrayList<Infrared>();
		for (Infrared infrared : rows) {
			if (infrared.getFunctionType() == function) {
				result.add(infrared);
			}
		}
		return result;
	}

	private boolean hasFunction(List<Infrared> rows, int function) {
		return !rowsWithFunction(rows, function).isEmpty();
	}

	private RemoteKey findKey(Remote remote, KeyType type) {
		for (RemoteKey key : remote.getKeys()) {
			if (key != null && key.getKeyType() == type) {
				return key;
			}
		}
		return null;
	}

	private void addRow(List<Infrared> infrareds, Infrared row) {
		if (row != null) {
			infrareds.add(row);
		}
	}

	private static int parseInt(String text) {
		try {
			return text == null ? -1 : Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static boolean isMemoryKey(KeyType type) {
		return type == KeyType.memorykey || type == KeyType.memorykey_one || type == KeyType.memorykey_two;
	}

	/**
	 * A remote learned with one code per state (RemoteModel.isMultiModel).
	 */
	private static boolean isMultiModel(Remote remote) {
		return remote != null && remote.getModel() != null && remote.getModel().isMultiModel();
	}

	private static boolean isOn(AirRemoteState state) {
		return state.getPower() != null && state.getPower() != PowerState.POWER_OFF;
	}

	/**
	 * Only cool and heat have a set temperature (the screen shows it only there).
	 */
	private static boolean hasTemp(ModeState mode) {
		return mode == ModeState.COOL || mode == ModeState.HOT;
	}

	private static ModeState modeOf(AirRemoteState state) {
		return state.getMode() == null ? ModeState.AUTO : state.getMode();
	}

	private static AirTimerOption tempOf(AirRemoteState state) {
		return state.getTemp() == null ? AirTimerOption.T26 : state.getTemp();
	}

	private static WindAmount windOf(AirRemoteState state) {
		return state.getWind_amount() == null ? WindAmount.AUTO : state.getWind_amount();
	}
}
