package com.ixtetro.irda.accessory;

import com.ixtetro.irda.accessory.Device;
import com.ixtetro.irda.accessory.IrCommand;
import com.ixtetro.irda.accessory.ProgramInfo;
import com.ixtetro.irda.accessory.Rooms;

/**
 * What IrDAService reports to a client that registered with IIrDAService.registerCallback.
 */
interface IIrDAServiceCallback {
	void onFailure(int errorCode);

	/** 1 enter accessory mode, 2 exit, 0 send the command */
	void controlAccessory(int action, in IrCommand command);

	/** 1 ready to create a device, 0 a command sent during setup, 2 the device data */
	void setupDevice(int state, in IrCommand command, in Device device);

	void syncRooms(in Rooms rooms);

	void syncProgramInfo(in ProgramInfo[] programInfos);
}
