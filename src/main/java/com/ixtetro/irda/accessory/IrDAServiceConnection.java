/*
 * Sets up IrDAManager's messenger when the service binder arrives, registers the manager's
 * callback messenger with message 1001, and only then marks it bound. When the service connection
 * is lost, it clears both so sendMessage stops sending.
 */
package com.ixtetro.irda.accessory;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

class IrDAServiceConnection implements ServiceConnection {
    
    final IrDAManager manager;
    
    IrDAServiceConnection (final IrDAManager m) {
        manager = m;
    }
    
	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		manager.serviceMessenger = new Messenger(service);
		try {
			Message msg = Message.obtain(null, 1001);
			msg.replyTo = manager.callbackMessenger;
			manager.serviceMessenger.send(msg);
			// Reached only if the register message was sent; a failed send leaves bound false even
			// though the messenger is set.
			manager.bound = true;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName arg0) {
		// Android calls this when the service's process is lost, not on a normal unbind, which
		// disconnectService handles itself.
		manager.serviceMessenger = null;
		manager.bound = false;
	}

}
