/*
 * A bound Android service that offers two interfaces, picked by the bind intent's action: an AIDL
 * stub and a Messenger. Messages arriving on the Messenger report setup progress, accessory
 * control, rooms and program lists, and the handler relays each one to every callback in the
 * RemoteCallbackList. Requests going the other way, such as program info, device creation and the
 * client count, go out to the Messenger clients through sendOrQueue. If no client takes a request,
 * it waits in pendingMessages until the next client registers. Device types and brands are read
 * from LocalIrDb and converted with IrDAManager.
 */
package com.ixtetro.irda.accessory;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import com.ixtetro.icontrol.net.LocalIrDb;
import com.ixtetro.icontrol.util.Logger;

import java.util.ArrayList;

public class IrDAService extends Service 
{
	/**
	 * Each notify and broadcast method walks this list between beginBroadcast and finishBroadcast,
	 * and the two calls must stay paired, because RemoteCallbackList refuses to start a second
	 * broadcast while one is still open.
	 */
	final RemoteCallbackList<IIrDAServiceCallback> callbacks = new RemoteCallbackList<IIrDAServiceCallback>();

	/**
	 * Messenger clients added by message 1001 and removed by 1002, and sendToClients also drops
	 * any client whose send throws RemoteException.
	 */
	final ArrayList<Messenger> clients = new ArrayList<Messenger>();

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the service, so
	 * incoming messages are handled one at a time on that thread.
	 */
	private final Messenger messenger = new Messenger(new MessageHandler());

	/**
	 * Outbound messages that no client accepted, kept until flushPendingMessages runs when a
	 * client registers.
	 */
	private final ArrayList<Message> pendingMessages = new ArrayList<Message>();

	private final IIrDAService.Stub binder = new IrDAServiceStub(this);

	@Override
	public void onCreate()
	{
		super.onCreate();
		Logger.d("IrDAService", "IrDAService....................onCreate");
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		// kill unregisters every callback and disables the list, so later registrations are
		// refused.
		callbacks.kill();
		clients.clear();
		pendingMessages.clear();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) 
	{
		Logger.d("IrDAService", "IrDAService....................onStartCommand");
		// START_STICKY asks the system to recreate the service after it is killed, delivering a
		// null intent in that case.
		return START_STICKY;
	};

	@Override
	public IBinder onBind(Intent intent) 
	{
		Logger.d("IrDAService", "IrDAService....................onBind");
		
		// An AIDL interface-name action gets the stub, this class's name gets the Messenger
		// binder, and any other action gets null, which refuses the bind.
		if (IIrDAService.class.getName().equals(intent.getAction())) {
			return binder;
		}

		if (IrDAService.class.getName().equals(intent.getAction())) {
			return messenger.getBinder();
		}

		return null;
	}

	class MessageHandler extends Handler {

		@Override
		public void handleMessage(Message msg) 
		{
			Messenger client = null;
			switch(msg.what) {
			case 1001:// register a client messenger
				client = msg.replyTo;
				if (client != null) {
					Log.i("IrDAService", "register client:" + client);
					clients.add(client);
				}
				// This runs after the add, so a register message with no replyTo still flushes and
				// reports if earlier clients exist.
				if (clients.size() > 0) {
					flushPendingMessages();
					reportClientCount();
				}
				break;

			case 1002:// unregister a client messenger
				client = msg.replyTo;
				if (client != null) {
					Log.i("IrDAService", "unregister client:" + client);
					// Messenger equality compares the underlying binders, so a new Messenger
					// wrapping the same client still matches the stored entry.
					clients.remove(client);
				}
				break;

			case 2001:// failure reported by the client
				notifyFailure(msg.arg1);
				break;
				
			case 2011:// device setup done
				notifySetupDevice();
				break;
				
			case 2012:// command sent during device setup
				{
					Bundle data = msg.getData();
					// The Bundle cannot resolve IrCommand while unparceling unless it is given a
					// class loader that knows the class.
					data.setClassLoader(IrCommand.class.getClassLoader());
					IrCommand irCommand =  data.getParcelable("data");
					notifySendingCommand(irCommand);
					break;
				}
			
			case 2013:// device data synced during setup
				{
					Logger.d("IrDAService", "handleMessage.......................MSG_IRDA_SETUP_SYNC_DEVICE_DATA");
					Bundle data = msg.getData();
					data.setClassLoader(Device.class.getClassLoader());
					Device device = data.getParcelable("data");
					syncDeviceData(device);
					break;
				}
				
			case 2041:// start accessory listening
				startAccessory();
				break;
				
			case 2042:// stop accessory listening
				stopAccessory();
				break;
				
			case 2043:// send one accessory command
				{
					// The command is wrapped in a start and a stop, so callbacks see
					// controlAccessory with codes 1, 0 and 2, in that order.
					startAccessory();
					Bundle data = msg.getData();
					data.setClassLoader(IrCommand.class.getClassLoader());
					IrCommand irCommand =  data.getParcelable("data");
					sendAccessoryCommand(irCommand);
					stopAccessory();
				}
				break;
				
			case 2021:// rooms data
				{
					Bundle data = msg.getData();
					data.setClassLoader(Rooms.class.getClassLoader());
					Rooms rooms = data.getParcelable("data");
					broadcastRooms(rooms);
					break;
				}
				
			case 2022:// program info list
				{
					Bundle data = msg.getData();
					data.setClassLoader(ProgramInfo.class.getClassLoader());
					ArrayList<ProgramInfo> resultArrayList = data.getParcelableArrayList("data");
					// This stays null when the list is missing or empty, so callbacks get null
					// rather than a zero-length array; a list of three entries becomes an array of
					// length 3.
					ProgramInfo[] programInfos = null;
					if (resultArrayList != null && resultArrayList.size()>0) 
					{
						programInfos = new ProgramInfo[resultArrayList.size()];
						for (int i = 0; i < resultArrayList.size(); i++) 
						{
							programInfos[i] = resultArrayList.get(i);
						}
					}
					broadcastProgramInfo(programInfos);
					break;
				}
				
			default:
				// Unknown codes fall through to the base Handler.
				super.handleMessage(msg);
			}
		}
	}
	
	void notifyFailure(int errorCode) 
	{
		// The walk runs from the last index down to 0, and a RemoteException from one callback is
		// ignored so the rest still get the error code.
		int n = callbacks.beginBroadcast();
		while (n > 0) {
			n--;
			try {
				callbacks.getBroadcastItem(n).onFailure(errorCode);
			} catch (RemoteException e) {}
		}
		callbacks.finishBroadcast();
	}
	
	void notifySetupDevice() 
	{
		int n = callbacks.beginBroadcast();
		while (n > 0) {
			n--;
			try {
				// Code 1 marks setup as done and carries neither a command nor a device.
				callbacks.getBroadcastItem(n).setupDevice(1, null, null);
			} catch (RemoteException e) {}
		}
		callbacks.finishBroadcast();
	}
	
	void notifySendingCommand(IrCommand irCommand) 
	{
		int n = callbacks.beginBroadcast();
		while (n > 0) 
		{
			n--;
			try {
				// Code 0 carries the command being sent during setup.
				callbacks.getBroadcastItem(n).setupDevice(0, irCommand, null);
				Logger.d("IrDAService", "setupDeviceSendingCommand..................irCommand = " + irCommand);
			} catch (RemoteException e) {}
		}
		callbacks.finishBroadcast();
	}
	
	void syncDeviceData(Device device) 
	{
		int n = callbacks.beginBroadcast();
		Logger.d("IrDAService", "setupDeviceSyncDeviceData.......................device = " + device+",i = "+n);
		while (n > 0) 
		{
			n--;
			Logger.i("IrDAService", "setupDeviceSyncDeviceData.......................i = " + n);
			try 
			{
				// Code 2 carries the device data synced during setup.
				callbacks.getBroadcastItem(n).setupDevice(2, null, device);
			} catch (RemoteException e) {}
		}
		callbacks.finishBroadcast();
	}
	
	
	
	void broadcastRooms(Rooms roomsData) {
		int n = callbacks.beginBroadcast();
		Logger.d("IrDAService", "syncRooms.......................syncRooms............i = " + n+",....roomsData = "+roomsData);
		while (n > 0) 
		{
			n--;
			try 
			{
				Logger.i("IrDAService", "syncRooms.......................syncRooms............i = " + n);
				// Unlike the setup notifications, a failing callback here is logged with a stack
				// trace, and the loop goes on to the next one.
				callbacks.getBroadcastItem(n).syncRooms(roomsData);
			}
			catch (RemoteException e) 
			{
				Logger.e("IrDAService", "syncRooms.......................syncRooms............RemoteException");
				e.printStackTrace();
			}
		}
		callbacks.finishBroadcast();
	}
	
	void broadcastProgramInfo(ProgramInfo[] programInfos) 
	{
		int n = callbacks.beginBroadcast();
		Logger.d("IrDAService", "syncProgramInfo.......................syncProgramInfo............i = " + n+",....programInfos = "+programInfos);
		while (n > 0) 
		{
			n--;
			try 
			{
				IIrDAServiceCallback cb = callbacks.getBroadcastItem(n);
				Logger.i("IrDAService", "syncProgramInfo.......................syncProgramInfo............i = " + n+",callback = "+cb);
				cb.syncProgramInfo(programInfos);
			} 
			catch (RemoteException e) 
			{
				Logger.e("IrDAService", "syncProgramInfo.......................syncProgramInfo............RemoteException ->  "+e.getMessage());
				e.printStackTrace();
			}
		}
		callbacks.finishBroadcast();
	}
	
	
	void startAccessory() 
	{
		int n = callbacks.beginBroadcast();
		while (n > 0) {
			n--;
			try {
				// controlAccessory uses code 1 to start, 2 to stop and 0 to send a command,
				// matching messages 2041, 2042 and 2043.
				callbacks.getBroadcastItem(n).controlAccessory(1, null);
			} catch (RemoteException e) {}
		}
		callbacks.finishBroadcast();
	}
	
	void stopAccessory() 
	{
		int n = callbacks.beginBroadcast();
		while (n > 0) {
			n--;
			try {
				callbacks.getBroadcastItem(n).controlAccessory(2, null);
			} catch (RemoteException e) {}
		}
		callbacks.finishBroadcast();
	}
	
	void sendAccessoryCommand(IrCommand irCommand) 
	{
		Logger.d("IrDAService", "accessorySendingCommand............irCommand = " + irCommand);
		int n = callbacks.beginBroadcast();
		while (n > 0) 
		{
			n--;
			try 
			{
				Logger.i("IrDAService", "accessorySendingCommand........i = "+n+"....irCommand = "+irCommand);
				callbacks.getBroadcastItem(n).controlAccessory(0, irCommand);
			} catch (RemoteException e) {}
		}
		callbacks.finishBroadcast();
	}


	boolean sendToClients(Message msg) 
	{
		boolean ret = false;
		Messenger client;
		// The walk goes backwards so that removing a dead client at index i does not shift the
		// entries not yet visited.
		for (int i = clients.size()-1; i >= 0; --i) {
			try {
				client = clients.get(i);
				client.send(msg);
				// The result is true if at least one client took the message; with two clients
				// where one is dead, it returns true and one client remains.
				ret = true;
			} catch (RemoteException e) {
				Log.e("IrDAService", "dead client at: " + i);
				clients.remove(i);
			}
		}
		return ret;
	}

	boolean sendOrQueue(int msgWhat, Bundle data, int arg1, int arg2) 
	{
		// The message comes from the global Message pool, and arg1 and arg2 carry small integer
		// payloads such as a channel id or a client count.
		Message msg = Message.obtain(null, msgWhat, arg1, arg2);
		if (data != null) msg.setData(data);

		boolean ret = sendToClients(msg);
		// The message is queued only when no client accepted it, which includes the case where
		// clients is empty.
		if (!ret) {
			pendingMessages.add(msg);
		}
		Logger.e("IrDAService", "client count=" + clients.size()+",pending="+pendingMessages.size());

		return ret;
	}

	void flushPendingMessages() 
	{
		if (clients.size() > 0 && pendingMessages.size() > 0) 
		{
			for (Message msg : pendingMessages) 
			{
				sendToClients(msg);
			}
		}
		// The list is cleared whether or not any send succeeded, so each queued message gets one
		// flush attempt.
		pendingMessages.clear();
	}

	void reportClientCount() 
	{
		if (clients.size() > 0) 
		{
			int clientCount = 0;
			// getRegisteredCallbackCount exists from API 17; on older releases an empty broadcast
			// is opened and closed just to read its count.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) 
			{
				clientCount = callbacks.getRegisteredCallbackCount();
			} 
			else 
			{
				clientCount = callbacks.beginBroadcast();
				callbacks.finishBroadcast();
			}
			// Message 1003 sends the number of AIDL callbacks as arg1.
			sendOrQueue(1003, null, clientCount, 0);
		}
	}

	DeviceType[] getDeviceTypes() 
	{
		LocalIrDb.MachineTypeInfo machineTypeInfos[] = LocalIrDb.getIrDb("").getAllMachineTypeInfo();
		DeviceType deviceTypes[] = null;
		// The result is null when the database returns no machine types; otherwise it holds one
		// converted DeviceType per entry, in the same order, since j always equals i.
		if (!(machineTypeInfos == null || machineTypeInfos.length == 0)) 
		{
			deviceTypes = new DeviceType[machineTypeInfos.length];
			int j = 0;
			LocalIrDb.MachineTypeInfo[] typeInfos = machineTypeInfos;
			int n = typeInfos.length;
			for (int i = 0; i < n; ++i) {
				LocalIrDb.MachineTypeInfo machineTypeInfo = typeInfos[i];
				deviceTypes[j] = IrDAManager.toDeviceType(machineTypeInfo);
				j++;
			}
		}
		return deviceTypes;
	}

	Brand[] getBrands(int type) 
	{
		com.ixtetro.icontrol.model.Brand[] appBrads = LocalIrDb.getIrDb("").getBrandListOfMachineType(type);
		Brand brada[] = null;
		// The result is null when the machine type has no brands; otherwise each database brand is
		// converted in place order.
		if (!(appBrads == null || appBrads.length == 0)) 
		{
			brada = new Brand[appBrads.length];
			int j = 0;
			com.ixtetro.icontrol.model.Brand[] brandArray = appBrads;
			int n = brandArray.length;
			for (int i = 0; i < n; ++i) {
				com.ixtetro.icontrol.model.Brand appBrand = brandArray[i];
				brada[j] = IrDAManager.toBrand(appBrand);
				j++;
			}
		}
		return brada;
	}

	void requestProgramInfo(int channel_id) 
	{
		Logger.d("IrDAService", "requestGetProgramInfo...............获取电视节目信息.....channel_id = "+channel_id);
		// With no Messenger client, a broadcast asks for one to bind, and sendOrQueue then holds
		// the request until that client registers.
		if (clients.size() == 0) 
		{
			Logger.e("IrDAService", "send ACTION_REQUEST_BIND_IRDA_APK");
			Intent intent = new Intent("com.ixtetro.tclfp.action.ACTION_REQUEST_BIND_IRDA_APK");
			sendBroadcast(intent);		
		}
		// Message 1102 carries the channel id in arg1.
		sendOrQueue(1102, null, channel_id, 0);
	}


	void requestCreateDevice() 
	{
		Logger.d("IrDAService", "requestCreateDevice.............");
		if (clients.size() == 0) 
		{
			Logger.e("IrDAService", "send ACTION_REQUEST_BIND_IRDA_APK");
			Intent intent = new Intent("com.ixtetro.tclfp.action.ACTION_REQUEST_BIND_IRDA_APK");
			sendBroadcast(intent);		
		}
		// Message 1101 carries no arguments or data.
		sendOrQueue(1101, null, 0, 0);
	}

	String[] getAppVersion() 
	{
		// The result is {versionCode as text, versionName}, or null if the package lookup fails.
		PackageManager pm = getPackageManager();
		PackageInfo pi = null;
		try {
			pi = pm.getPackageInfo(getPackageName(), PackageManager.GET_SERVICES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String ret[] = null;
		if (pi != null) {
			ret = new String[2];
			ret[0] = Integer.toString(pi.versionCode);
			ret[1] = pi.versionName;
		}
		return ret;
	}
}
