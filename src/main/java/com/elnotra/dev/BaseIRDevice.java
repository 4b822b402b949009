package com.elnotra.dev;

import android.content.Context;

/**
 * Base of the devices that load their own driver library: all of it is IRDevice.
 */
public abstract class BaseIRDevice extends IRDevice {

	protected BaseIRDevice(Context c) {
		super(c);
	}
}
