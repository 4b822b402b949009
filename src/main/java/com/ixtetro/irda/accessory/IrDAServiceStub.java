/*
 * Implements the IIrDAService binder interface by passing each call to the owning IrDAService.
 * Registering or unregistering a callback updates service.callbacks and then reports the new
 * client count. Program-info and create-device requests are handed on, and device types, brands
 * and app version are read from the service. Null callbacks are logged and otherwise ignored.
 */
package com.ixtetro.irda.accessory;

import android.os.RemoteException;

import com.ixtetro.icontrol.util.Logger;

class IrDAServiceStub extends IIrDAService.Stub{
    
    final IrDAService service;
    
    IrDAServiceStub(final IrDAService service){
        this.service = service;
    }

	@Override
	public void registerCallback(IIrDAServiceCallback callback)
			throws RemoteException {
		if (callback == null) {
			Logger.e("IrDAService",
					"registerCallback.................callback  = callback");
		} else {
			Logger.i("IrDAService",
					"registerCallback.................callback = " + callback);

			// Registers first and reports after, so the reported count includes this callback.
			service.callbacks.register(callback);
			service.reportClientCount();
		}
	}

	@Override
	public void unregisterCallback(IIrDAServiceCallback callback)
			throws RemoteException {
		if (callback == null) {
			Logger.e(
					"IrDAService",
					"unregisterCallback................callback = " + callback);
		} else {
			Logger.i(
					"IrDAService",
					"unregisterCallback................callback = " + callback);

			// Reports after unregistering, so the count no longer includes this callback.
			service.callbacks.unregister(callback);
			service.reportClientCount();
		}
	}

	@Override
	public void getProgramInfo(final int channel_id) throws RemoteException {
		service.requestProgramInfo(channel_id);
	}

	@Override
	public DeviceType[] getDeviceType() throws RemoteException {
		return service.getDeviceTypes();
	}

	@Override
	public Brand[] getDeviceBrand(final int deviceType) throws RemoteException {
		return service.getBrands(deviceType);
	}

	@Override
	public void createDevice() throws RemoteException {
		service.requestCreateDevice();
	}
	
	@Override
    public int getServiceVersion() throws RemoteException {
        // A fixed interface version of 1, independent of the service instance.
        return 1;
    }

    @Override
    public String[] getAPKVersion() throws RemoteException {
        return service.getAppVersion();
    }


}
