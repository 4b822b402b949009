package com.ixtetro.irda.accessory;

import com.ixtetro.irda.accessory.Brand;
import com.ixtetro.irda.accessory.DeviceType;
import com.ixtetro.irda.accessory.IIrDAServiceCallback;

/**
 * The accessory service an external app binds with the action of this interface's name.
 */
interface IIrDAService {
	void registerCallback(IIrDAServiceCallback callback);

	void unregisterCallback(IIrDAServiceCallback callback);

	void getProgramInfo(int channelId);

	DeviceType[] getDeviceType();

	Brand[] getDeviceBrand(int deviceType);

	void createDevice();

	int getServiceVersion();

	String[] getAPKVersion();
}
