/*
 * Maps device categories to integer codes 1–10, plus other (-1) and ALL (-1000), and back again.
 */
package com.ixtetro.icontrol.model;

import java.util.ArrayList;
import java.util.List;

public enum MachineType {
	tv(1),

	air_conditioner(2),

	fan(3),

	projector(4),

	STB(5),

	DVx_VCx_CD_AV(6),

	camera(7),

	ir_switch(8),

	amplifier(9),

	IPTV(10),

	other(-1),

	ALL(-1000);

	private final int code;

	private MachineType(int code) {
		this.code = code;
	}

	public int value() {
		return this.code;
	}

	/**
	 * Never returns null despite the initial value: any unlisted code, including -1, reaches the
	 * default and yields other. For example, getType(11) returns other and getType(-1000) returns
	 * ALL.
	 */
	public static MachineType getType(int code) {
		MachineType type = null;
		switch (code) {
		case 1:
			type = MachineType.tv;
			break;

		case 2:
			type = MachineType.air_conditioner;
			break;

		case 3:
			type = MachineType.fan;
			break;

		case 4:
			type = MachineType.projector;
			break;

		case 5:
			type = MachineType.STB;
			break;

		case 6:
			type = MachineType.DVx_VCx_CD_AV;
			break;

		case 7:
			type = MachineType.camera;
			break;

		case 8:
			type = MachineType.ir_switch;
			break;

		case 9:
			type = MachineType.amplifier;
			break;
		case 10:
			type = MachineType.IPTV;
			break;

		case -1000:
			type = MachineType.ALL;
			break;

		default:
			type = MachineType.other;
		}
		return type;
	}
	/**
	 * Builds a new list on each call, so callers may modify it. It holds 11 constants in a fixed
	 * order that differs from code order and leaves out ALL.
	 */
	public static List<MachineType> getAllTypes(){
		List<MachineType> machineTypes= new ArrayList<MachineType>();
		machineTypes.add(tv);
		machineTypes.add(air_conditioner);
		machineTypes.add(STB);
		machineTypes.add(IPTV);
		machineTypes.add(DVx_VCx_CD_AV);
		machineTypes.add(amplifier);
		machineTypes.add(projector);
		machineTypes.add(fan);
		machineTypes.add(camera);
		machineTypes.add(ir_switch);
		machineTypes.add(other);
		return machineTypes;
	}
}
