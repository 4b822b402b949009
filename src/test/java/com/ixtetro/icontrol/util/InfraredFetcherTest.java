/*
 * Builds remotes in memory and feeds them to the InfraredFetcher instance with an AirRemoteState
 * that the fetch calls read and move. Air conditioner remotes are marked multi-model, and their
 * keys carry one Infrared row per state. Each row gets a function type and a remarks label, and
 * its bytes are derived from both, so a returned row can be told apart by either. The tests call
 * fetch several times on the same state and key, so the order of calls within a test is part of
 * what is checked.
 */
package com.ixtetro.icontrol.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.ixtetro.icontrol.acsetting.AirRemoteState;
import com.ixtetro.icontrol.acsetting.AirTimerOption;
import com.ixtetro.icontrol.acsetting.ModeState;
import com.ixtetro.icontrol.acsetting.PowerState;
import com.ixtetro.icontrol.model.Infrared;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.RemoteModel;
import com.sorce.remotel.AppRule;
import com.sorce.remotel.AppTestRunner;

/**
 * The rules the air conditioner keys and every sent key rest on: which learned
 * code InfraredFetcher picks for the state a key leads to, and how the state moves.
 */
@RunWith(AppTestRunner.class)
public class InfraredFetcherTest {

	@Rule
	public AppRule app = new AppRule();

	/**
	 * This is the same shared instance that getInstance gives the rest of the app.
	 */
	private final InfraredFetcher fetcher = InfraredFetcher.getInstance();

	@Test
	public void modeKeySkipsModesWithoutALearnedCode() {
		// The key has rows only for AUTO and COOL. From AUTO one press goes to COOL, passing any
		// mode without a row, and the next press wraps back to AUTO.
		RemoteKey mode = key(KeyType.mode, 0, ir(ModeState.AUTO.value(), "-9999"), ir(ModeState.COOL.value(), "26"));
		Remote remote = airRemote(mode);
		AirRemoteState state = on(remote, ModeState.AUTO, AirTimerOption.T26);

		assertEquals(ModeState.COOL.value(), only(fetcher.fetchAirInfrareds(remote, mode, state)).getFunctionType());
		assertEquals(ModeState.COOL, state.getMode());
		assertEquals(ModeState.AUTO.value(), only(fetcher.fetchAirInfrareds(remote, mode, state)).getFunctionType());
		assertEquals(ModeState.AUTO, state.getMode());
	}

	@Test
	public void temperatureStopsAtTheLastLearnedOneAndMovesOnlyInCoolAndHeat() {
		// Starting from COOL at 29, up returns the row marked 30. With no row above 30, the next
		// press returns nothing and the temperature stays at T30.
		RemoteKey up = key(KeyType.temp_up, 0, ir(ModeState.COOL.value(), "29"), ir(ModeState.COOL.value(), "30"),
				ir(ModeState.DRY.value(), "30"));
		Remote remote = airRemote(up);
		AirRemoteState state = on(remote, ModeState.COOL, AirTimerOption.T29);

		assertEquals("30", only(fetcher.fetchAirInfrareds(remote, up, state)).getRemarks());
		assertTrue(fetcher.fetchAirInfrareds(remote, up, state).isEmpty());
		assertEquals(AirTimerOption.T30, state.getTemp());

		state.setMode(ModeState.DRY);
		state.setTemp(AirTimerOption.T29);
		// DRY has a row for 30, yet in DRY up returns nothing and the temperature stays at T29.
		assertTrue(fetcher.fetchAirInfrareds(remote, up, state).isEmpty());
		assertEquals(AirTimerOption.T29, state.getTemp());
	}

	@Test
	public void whileOffOnlyPowerAndTimerAct() {
		RemoteKey mode = key(KeyType.mode, 0, ir(ModeState.AUTO.value(), "-9999"), ir(ModeState.COOL.value(), "26"));
		RemoteKey power = key(KeyType.power, 0, ir(0, "A"), ir(1, "A"));
		RemoteKey timer = key(KeyType.air_time, 1, Infrared.buildAirRemoteDefaultInfrared("timer", KeyType.air_time));
		Remote remote = airRemote(mode, power, timer);
		// A fresh state is used. By the test's name it starts with the power off.
		AirRemoteState state = new AirRemoteState(remote);

		// While off, the mode key returns nothing, and the state's mode is COOL afterwards.
		assertTrue(fetcher.fetchAirInfrareds(remote, mode, state).isEmpty());
		assertEquals(ModeState.COOL, state.getMode());
		assertEquals(1, fetcher.fetchAirInfrareds(remote, timer, state).size());
		// Power sends the row whose function type is 0 to open and the one with type 1 to close,
		// switching the state each time.
		assertEquals(0, only(fetcher.fetchAirInfrareds(remote, power, state)).getFunctionType()); // open
		assertEquals(PowerState.POWER_ON, state.getPower());
		assertEquals(1, only(fetcher.fetchAirInfrareds(remote, power, state)).getFunctionType()); // close
		assertEquals(PowerState.POWER_OFF, state.getPower());
	}

	@Test
	public void scheduleSendsTheLearnedCodesUnlessThePowerKeyIsAProtocolKey() {
		RemoteKey power = key(KeyType.power, 0, ir(0, "A"), ir(1, "A"));
		RemoteKey timer = key(KeyType.air_time, 1, Infrared.buildAirRemoteDefaultInfrared("timer", KeyType.air_time));
		Remote learned = airRemote(power, timer);
		// With POWER_ON and the other settings null, the learned power key's row of function type
		// 0 is returned.
		assertEquals(0, only(fetcher.fetchAirInfrareds(learned, new AirRemoteState(learned), PowerState.POWER_ON, null, null, null))
				.getFunctionType());

		// Protocol 1 with the default power infrared produces one frame of 16 bytes, and the state
		// is set to on.
		RemoteKey protocolPower = key(KeyType.power, 1, Infrared.buildAirRemoteDefaultInfrared("power", KeyType.power));
		Remote protocol = airRemote(protocolPower);
		AirRemoteState state = new AirRemoteState(protocol);
		assertEquals(16, only(fetcher.fetchAirInfrareds(protocol, state, PowerState.POWER_ON, null, null, null)).getInfraredValues().length);
		assertEquals(PowerState.POWER_ON, state.getPower());
	}

	@Test
	public void keyLearnedWithAnAAndABCodeSendsThemInTurn() {
		// Two rows share function type -9999. Repeated presses return A, B, A, so the choice
		// alternates between calls.
		RemoteKey power = key(KeyType.power, 0, ir(-9999, "A"), ir(-9999, "B"));
		Remote tv = new Remote();
		tv.setKeys(new ArrayList<RemoteKey>(Arrays.asList(power)));

		assertEquals("A", only(fetcher.fetchInfrareds(tv, power)).getRemarks());
		assertEquals("B", only(fetcher.fetchInfrareds(tv, power)).getRemarks());
		assertEquals("A", only(fetcher.fetchInfrareds(tv, power)).getRemarks());
	}

	private static Infrared only(List<Infrared> infrareds) {
		// This fails the test unless exactly one row came back.
		assertEquals(1, infrareds.size());
		return infrareds.get(0);
	}

	private static AirRemoteState on(Remote remote, ModeState mode, AirTimerOption temp) {
		AirRemoteState state = new AirRemoteState(remote);
		state.setPower(PowerState.POWER_ON);
		state.setMode(mode);
		state.setTemp(temp);
		return state;
	}

	/** A remote learned with one code per state (a multi-model air conditioner). */
	private static Remote airRemote(RemoteKey... keys) {
		Remote remote = new Remote();
		remote.setId("air");
		RemoteModel model = new RemoteModel();
		model.setMultiModel(true);
		remote.setModel(model);
		remote.setKeys(new ArrayList<RemoteKey>(Arrays.asList(keys)));
		return remote;
	}

	private static RemoteKey key(KeyType type, int protocol, Infrared... rows) {
		RemoteKey key = new RemoteKey();
		key.setId(type.name());
		key.setKeyType(type);
		// Protocol 0 marks a learned key and 1 a protocol key, as the schedule test uses them.
		key.setProtocol(protocol);
		for (Infrared row : rows) {
			// Each row takes the key type of its key.
			row.setKeyType(type);
		}
		key.setInfrareds(new ArrayList<Infrared>(Arrays.asList(rows)));
		return key;
	}

	private static Infrared ir(int function, String remarks) {
		Infrared infrared = new Infrared();
		infrared.setFunctionType(function);
		infrared.setRemarks(remarks);
		infrared.setFreq(38000);
		// The bytes are built from the function type and the remarks hash, so rows with different
		// values get different frames. The frequency is 38000 Hz.
		infrared.setInfraredValues(new byte[] {(byte) function, (byte) remarks.hashCode()});
		return infrared;
	}
}
