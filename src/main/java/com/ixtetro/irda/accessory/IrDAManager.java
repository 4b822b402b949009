/*
 * Connects the app's remote-control data to IrDAService over Android Messenger IPC. The singleton
 * starts and binds the service when it is built. IrDAServiceConnection then sets serviceMessenger
 * and bound, and from then on sendMessage forwards numeric codes with parcelable payloads
 * (devices, rooms, IR commands, program info), each carrying callbackMessenger as replyTo.
 * IncomingHandler handles what the service sends back: client counts, a create-device request, and
 * channel ids whose program info is loaded and returned through ProgramInfoCallback. Static
 * converters map app models (Remote, RemoteKey, Infrared, Scene, RoomConfig, TvForenotice) into
 * those parcelables; messages sent before the connection completes are dropped without notice.
 */
package com.ixtetro.irda.accessory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.elnotra.database.DataBaseManager;
import com.elnotra.dev.IControlIRData;
import com.elnotra.dev.LatticeTCLSP;
import com.elnotra.tv.TvForenoticeCache;
import com.ixtetro.icontrol.util.JsonUtil;
import com.elnotra.util.RemoteUtils;
import com.elnotra.util.ByteUtil;
import com.ixtetro.icontrol.WelcomeActivity;
import com.ixtetro.icontrol.model.Infrared;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.Machine;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.Scene;
import com.ixtetro.icontrol.net.LocalIrDb;
import com.ixtetro.icontrol.net.BaseNetService;
import com.ixtetro.icontrol.tv.entity.ChannelNum;
import com.ixtetro.icontrol.tv.entity.RoomConfig;
import com.ixtetro.icontrol.tv.entity.TvForenotice;
import com.ixtetro.icontrol.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public final class IrDAManager {

	/**
	 * Stays null when the constructor gets a null context, and then every start, stop, bind and
	 * unbind call does nothing.
	 */
	private Context context = null;

	/**
	 * Set true by IrDAServiceConnection only after the register message 1001 has been sent, and
	 * cleared on disconnect or unbind; sendMessage sends nothing while it is false.
	 */
	boolean bound = false;
	/**
	 * 调用 sendMessage 时设置为 MSG的replyTo
	 */
	final Messenger callbackMessenger = new Messenger(new IncomingHandler());

	/**
	 * Null until onServiceConnected wraps the service binder, and reset to null in
	 * onServiceDisconnected.
	 */
	Messenger serviceMessenger = null;

	/**
	 * Last client count the service reported through message 1003; isAccessoryAvailable needs it
	 * above zero, and unbinding does not reset it.
	 */
	private int callbackCount = 0;

	/**
	 * The same instance is passed to bindService and unbindService; Android only unbinds a
	 * connection object that was bound.
	 */
	private final ServiceConnection serviceConnection = new IrDAServiceConnection(this);

	/**
	 * Built by the callbackMessenger field initializer, so it uses the Looper of the thread that
	 * constructs IrDAManager; the no-argument Handler constructor throws if that thread has no
	 * Looper.
	 */
	class IncomingHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// arg1 carries the service's current client count.
			case 1003:
				callbackCount = msg.arg1;
				Logger.i(TAG, "service callback count:" + callbackCount);
				break;

			// Brings the welcome screen forward, then replies 2011 so the service knows the app is
			// ready to create a device.
			case 1101:
				Logger.i(TAG, "handleMessage...........IrDAService.MSG_CREATE_DEVICE");
				bringActivityToForeground(context, WelcomeActivity.class, null);
				setupDeviceReadyToCreateDevice();

				break;

			// arg1 is the channel id; the answer is sent later from ProgramInfoCallback, not from
			// here.
			case 1102:
				loadProgramInfo(msg.arg1);

				break;

			default:
				super.handleMessage(msg);
				break;
			}
		}
	}

	/**
	 * Starts and binds the service right away, so building the manager is enough to connect it.
	 */
	IrDAManager(Context _context) {
		if (_context != null) {
			context = _context;
			start();
		}
	}

	private static IrDAManager instance = null;

	/**
	 * Only the context passed on the first call is kept; later calls return the cached instance
	 * and ignore their argument.
	 */
	public synchronized static IrDAManager getManager(Context context) {
		if (instance == null) {
			instance = new IrDAManager(context);
		}
		return instance;
	}

	/**
	 * Does nothing unless bound with a live messenger. arg1 and arg2 carry the integer parameters,
	 * and a RemoteException is only printed, so callers never learn that a send failed.
	 */
	void sendMessage(int what, Bundle data, int arg1, int arg2) {
		if (bound && serviceMessenger != null) {
			Message msg = Message.obtain(null, what, arg1, arg2);
			msg.replyTo = callbackMessenger;
			if (data != null) {
				msg.setData(data);
			}
			try {
				serviceMessenger.send(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The intent's action is the service's class name; starting it keeps the service running after
	 * this client unbinds.
	 */
	void startService() {
		if (context != null) {
			context.startService(new Intent(IrDAService.class.getName()));
		}
	}

	void stopService() {
		if (context != null) {
			context.stopService(new Intent(IrDAService.class.getName()));
		}
	}

	void bindService() {
		if (context != null) {
			context.bindService(new Intent(IrDAService.class.getName()), serviceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	/**
	 * Sends 1002 before unbinding so the service can drop this client. bound is cleared only when
	 * a context exists.
	 */
	void disconnectService() {
		if (bound) {
			if (context != null) {
				if (serviceMessenger != null) {
					try {
						Message msg = Message.obtain(null, 1002);
						msg.replyTo = callbackMessenger;
						serviceMessenger.send(msg);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				context.unbindService(serviceConnection);
				bound = false;
			}
		}
	}

	/**
	 * Start comes before bind, so the service's life does not depend on this binding alone; stop()
	 * undoes both steps.
	 */
	public void start() {
		startService();
		bindService();
	}

	public void stop() {
		disconnectService();
		stopService();
	}

	/**
	 * Unlike stop(), this leaves the started service running.
	 */
	public void unbind() {
		disconnectService();
	}

	/**
	 * @return true if bound and the service reports at least one callback,
	 *         false otherwise
	 */
	public boolean isAccessoryAvailable() {
		Logger.d(TAG, "isAccessoryAvailable.......mIsBind = " + bound + ", mSvcCallbackCount = " + callbackCount);
		return bound && (callbackCount > 0);
	}

	private final static String TAG = "IrDAManager";

	/**
	 * NEW_TASK lets a non-Activity context start the screen, and SINGLE_TOP reuses an instance
	 * already on top. The caller's extras bundle (or a new one) always gets the launch-type key
	 * set to 1.
	 */
	public static void bringActivityToForeground(Context ctx, Class<? extends Activity> activityCls, Bundle extras) {
		if (ctx != null) {
			Intent launchIntent = new Intent(ctx, activityCls);
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

			if (extras == null) {
				extras = new Bundle();
			}
			extras.putInt("intent_bundle_key_lounch_type", 1);
			launchIntent.putExtras(extras);
			ctx.startActivity(launchIntent);
		}
	}

	/**
	 * The failure code travels in arg1; ProgramInfoCallback uses -11 when no forenotice loads.
	 */
	public void onServiceFailure(int failure_code) {
		sendMessage(2001, null, failure_code, 0);
	}

	public void setupDeviceReadyToCreateDevice() {
		sendMessage(2011, null, 0, 0);
	}

	/**
	 * A null device, such as toDevice gives for a remote without keys or machine, sends nothing.
	 */
	public void setupDeviceSyncDeviceData(Device device) {
		Logger.d("IrDAManager", "setupDeviceSyncDeviceData.......................device = " + device);
		if (device != null) {
			Bundle data = new Bundle();
			data.putParcelable("data", device);
			sendMessage(2013, data, 0, 0);
		}
	}

	public void setupDeviceSyncDeviceData(Remote remote) {
		Logger.d("IrDAManager", "setupDeviceSyncDeviceData.......................remote = " + remote);
		setupDeviceSyncDeviceData(toDevice(remote));
	}

	public void syncRooms(Rooms rooms) {
		// Sent only when there is operator info or at least one device; an empty Rooms from
		// toRooms is dropped here.
		if (rooms != null && (rooms.operatorInfo != null || (rooms.devices != null && rooms.devices.length != 0))) {
			Bundle data = new Bundle();
			data.putParcelable("data", rooms);
			sendMessage(2021, data, 0, 0);
		}
	}

	public void syncRooms(List<Scene> scenes, RoomConfig roomConfig) {
		if (scenes != null && scenes.size() != 0) {
			Rooms rooms = toRooms(scenes, roomConfig);
			syncRooms(rooms);
		}
	}

	/**
	 * Copied into an ArrayList because Bundle.putParcelableArrayList accepts only that type; a
	 * null or empty array sends nothing.
	 */
	void sendProgramInfos(ProgramInfo[] programInfos) {
		if (programInfos == null || programInfos.length == 0) {
			return;
		}
		Bundle data = new Bundle();
		ArrayList<ProgramInfo> list = new ArrayList<ProgramInfo>();
		for (int i = 0; i < programInfos.length; i++) {
			list.add(programInfos[i]);
		}
		data.putParcelableArrayList("data", list);
		sendMessage(2022, data, 0, 0);
	}

	public void enterAccessoryMode() {
		sendMessage(2041, null, 0, 0);
	}

	public void exitAccessoryMode() {
		sendMessage(2042, null, 0, 0);
	}

	/**
	 * @param irCommand
	 *            ir command with freq and buffer
	 */
	public void accessorySendingCommand(IrCommand irCommand) {
		// Sent with code 2043, the accessory-mode counterpart of setupDeviceSendingCommand's 2012.
		if (irCommand != null) {
			Bundle data = new Bundle();
			data.putParcelable("data", irCommand);
			sendMessage(2043, data, 0, 0);
			try {
				// Thread.sleep takes milliseconds, so a duration of 250000 blocks the calling
				// thread for 250 ms; back-to-back calls are spaced by each command's duration. An
				// interrupt ends the wait early and is swallowed.
				Thread.sleep(irCommand.duration / 1000);
				Logger.w(TAG, "accessorySendingCommand................暂停结束.");
			} catch (InterruptedException e) {

			}
		}
	}

	public void accessorySendingCommand(Infrared infrared) {
		// An infrared that cannot be encoded gives null, and the overload above then sends
		// nothing.
		IrCommand irCommand = toIrCommand(infrared);
		accessorySendingCommand(irCommand);
	}

	public void setupDeviceSendingCommand(IrCommand irCommand) {
		if (irCommand != null) {
			Logger.d(TAG, "setupDeviceSendingCommand.......................irCommand = " + irCommand);
			Bundle data = new Bundle();
			data.putParcelable("data", irCommand);
			sendMessage(2012, data, 0, 0);
			try {
				Thread.sleep(irCommand.duration / 1000);
				Logger.w(TAG, "setupDeviceSendingCommand................暂停结束.");
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public void setupDeviceSendingCommand(Infrared infrared) {
		setupDeviceSendingCommand(toIrCommand(infrared));
	}

	/**
	 * The net service is set up before the forenotice cache is used; the result reaches
	 * ProgramInfoCallback.onLoaded, which replies 2022 or a failure.
	 */
	void loadProgramInfo(int channel_id) {
		Logger.d(TAG, "requestGetProgramInfo...............获取电视节目信息.....channel_id = " + channel_id);
		if(!BaseNetService.isInitialized()){
			BaseNetService.init(context);
		}
		TvForenoticeCache.getCacheHelper().loadPlayingForenotice(channel_id, new ProgramInfoCallback(this));
	}

	/**
	 * Copies the type code and the three localized names; null in gives null out.
	 */
	static DeviceType toDeviceType(LocalIrDb.MachineTypeInfo machineType) {
		if (machineType == null) {
			return null;
		}
		DeviceType dt = new DeviceType();
		dt.type = machineType.type;
		dt.nameCn = machineType.nameCn;
		dt.nameEn = machineType.nameEn;
		dt.nameTw = machineType.nameTw;
		return dt;
	}

	/**
	 * Field-for-field copy of the app brand's number and localized names.
	 */
	static Brand toBrand(com.ixtetro.icontrol.model.Brand brand) {
		if (brand == null) {
			return null;
		}
		Brand btd = new Brand();
		btd.number = brand.getBrand_number();
		btd.nameCn = brand.getBrand_cn();
		btd.nameEn = brand.getBrand_en();
		btd.nameTw = brand.getBrand_tw();

		return btd;
	}

	/**
	 * Encodes the frequency and raw values with LatticeTCLSP. It returns null when the infrared,
	 * its values or the encoded result is null.
	 */
	static IrCommand toIrCommand(Infrared ir) {
		if (ir != null) {
			byte[] infraredValues = ir.getInfraredValues();
			if (infraredValues != null) {
				IControlIRData icontrolIrCommand = LatticeTCLSP.encodeFPIrCommand(ir.getFreq(), infraredValues);
				if (icontrolIrCommand != null) {
					IrCommand irCommand = new IrCommand();
					irCommand.dataLength = icontrolIrCommand.getQuality();
					irCommand.freq = icontrolIrCommand.getFreq();
					irCommand.buffer = icontrolIrCommand.getBuffer();
					// The encoded result's id is stored as duration, the value the send methods
					// divide by 1000 and sleep on.
					irCommand.duration = icontrolIrCommand.getId();

					final String bufInfo = ByteUtil.bytes2str(irCommand.buffer);

					Logger.w(TAG, "icontrolInfraredToIrCommand..............irCommand.data_length = " + irCommand.dataLength
							+ ",freq=" + irCommand.freq + "duration=" + irCommand.duration + ",buffer.length"
							+ (irCommand.buffer == null ? 0 : irCommand.buffer.length) + ",buffer=" + bufInfo);

					return irCommand;
				}
			}
		}
		return null;
	}

	/**
	 * Memory keys, null keys and keys without infrareds give null. Infrareds that fail to encode
	 * are skipped, and if none encode, commands stays null, so callers must check it.
	 */
	static IrKey toIrKey(RemoteKey key) {
		if (key == null || key.getInfrareds() == null || key.getInfrareds().size() == 0
				|| key.getKeyType() == KeyType.memorykey || key.getKeyType() == KeyType.memorykey_one
				|| key.getKeyType() == KeyType.memorykey_two) {
			return null; // 记忆功能键和错误键,直接返回空
		}

		IrKey irKey = new IrKey();
		// The key id sent to the accessory is the numeric value of the app's key type.
		irKey.keyId = key.getKeyType().value();
		List<Infrared> irList = key.getInfrareds();
		if (irList != null && irList.size() > 0) {
			ArrayList<IrCommand> commands = new ArrayList<IrCommand>(irList.size());
			for (Infrared ir : irList) {
				IrCommand irCommand = toIrCommand(ir);
				if (irCommand != null) {
					commands.add(irCommand);
				}
			}
			if (commands.size() > 0) {
				irKey.commands = new IrCommand[commands.size()];
				commands.toArray(irKey.commands); // 转成数组
			}
		} else {
			Logger.e(TAG, "icontrolKeyToIrKey..............irList = null");
		}

		return irKey;
	}

	/**
	 * @param remote
	 * @return null if the remote or its machine is missing or its keys are empty
	 */
	static Device toDevice(Remote remote) {
		Logger.d(TAG, "icontrolRemoteToDevice.......................remote = " + remote);
		if (remote == null || remote.getKeys() == null || remote.getKeys().size() == 0) {
			return null;
		}
		Machine m = remote.getMachine();
		if (m == null) {
			return null;
		}
		Device device = new Device();
		device.id = remote.getId();
		device.name = RemoteUtils.getRemoteName(remote);
		// Assumes the machine has a type; a null type would throw here.
		final int machineType = m.getMachineType().value();
		List<RemoteKey> keys = remote.getKeys();
		if (keys != null && keys.size() > 0) {
			ArrayList<IrKey> icKeys = new ArrayList<IrKey>(keys.size());
			for (RemoteKey icKey : keys) {
				IrKey irKey = toIrKey(icKey);
				// Keys that are skipped or have no encoded commands are left out of the device.
				if (irKey != null && irKey.commands != null && irKey.commands.length > 0) {
					icKeys.add(irKey);
				}
			}
			// If no key yields commands, keys stays null but the device is still returned.
			if (icKeys.size() > 0) {
				device.keys = new IrKey[icKeys.size()];
				icKeys.toArray(device.keys); // 转成数组
			}
		}

		int _machineType = machineType;
		// IPTV is looked up as STB
		if (machineType == MachineType.IPTV.value()) {
			_machineType = MachineType.STB.value();
		}
		Logger.w(TAG, "icontrolRemoteToDevice.........machine = " + JsonUtil.toJSONString(m));

		// Lookup in the local IR database; a missing entry leaves deviceType null through
		// toDeviceType.
		LocalIrDb.MachineTypeInfo mti = LocalIrDb.getIrDb("").getMachineTypeInfo(_machineType);
		Logger.w(TAG, "icontrolRemoteToDevice.........machineType = " + _machineType + ".....machineTypeInfo = " + JsonUtil.toJSONString(mti));
		device.deviceType = toDeviceType(mti); // 设备类型

		Logger.w(TAG, "icontrolRemoteToDevice.........deviceType = " + JsonUtil.toJSONString(device.deviceType));

		device.brand = toBrand(m.getBrand());
		device.serialNumber = m.getSerialnumber();

		Logger.e(TAG, "icontrolRemoteToDevice..............device = " + device.name);

		return device;
	}

	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	/**
	 * @param foreNotice
	 *            may be null
	 * @return trans form if tv forenotice is not null
	 */
	static ProgramInfo toProgramInfo(TvForenotice foreNotice) {
		if (foreNotice == null) {
			return null;
		}
		ProgramInfo programInfo = new ProgramInfo();
		programInfo.channelId = foreNotice.getChannel_id();
		// Times are sent as minute-precision text, and a missing time becomes an empty string.
		programInfo.endTime = foreNotice.getEt() == null ? "" : dateFormat.format(foreNotice.getEt());
		programInfo.playTime = foreNotice.getPt() == null ? "" : dateFormat.format(foreNotice.getPt());
		programInfo.timeSlot = foreNotice.getPn();

		return programInfo;
	}

	/**
	 * @return null if scenes is null or empty
	 */
	static Rooms toRooms(List<Scene> scenes, RoomConfig roomCfg) {
		if (scenes == null || scenes.size() == 0) {
			return null;
		}
		Rooms rooms = new Rooms();

		rooms.operatorInfo = toOperatorInfo(roomCfg);
		Logger.d(TAG, "icontrolScenesToRooms................roomCfg = " + roomCfg + ", rooms.op_info = " + rooms.operatorInfo);

		Device device = null;
		int room_index = 0;
		List<Device> devices = new ArrayList<Device>();
		// Walks the scenes from last to first, so devices of the last scene come first in the
		// array.
		for (int i = scenes.size() - 1; i >= 0; i--) {
			Scene scene = scenes.get(i);
			if (scene == null || scene.getRemotes() == null || scene.getRemotes().size() <= 0) {
				continue;
			}
			for (Remote remote : scene.getRemotes()) {
				if (remote != null && remote.getMachine() != null) {
					Machine Machine = remote.getMachine();
					// Only TV, STB, IPTV, air conditioner, DVD/VCD/CD/AV and projector remotes
					// become devices; others are skipped.
					if (Machine.getMachineType() == MachineType.tv || Machine.getMachineType() == MachineType.STB
							|| Machine.getMachineType() == MachineType.IPTV
							|| Machine.getMachineType() == MachineType.air_conditioner
							|| Machine.getMachineType() == MachineType.DVx_VCx_CD_AV
							|| Machine.getMachineType() == MachineType.projector) {
						device = toDevice(remote);
						// remotes without usable keys have no device
						if (device == null) {
							continue;
						}
						// The room comes from the scene's image path, so every remote in one scene
						// shares a room index.
						room_index = getRoomIndex(scene);
						device.room = room_index;
						devices.add(device);
						Logger.d(TAG, "icontrolScenesToRooms..........遥控器 -> "
								+ DataBaseManager.getDataBaseManager().getRemoteName(remote) + " 匹配到房间号 "
								+ device.room);
					}
				}

			}
		}
		if (devices.size() > 0) {
			// Left null when no remote qualified; syncRooms then needs operator info to send
			// anything.
			Device[] deviceArray = new Device[devices.size()];
			for (int i = 0; i < devices.size(); i++) {
				deviceArray[i] = devices.get(i);
			}
			rooms.devices = deviceArray;

		}

		return rooms;
	}

	/**
	 * Matches substrings in the scene image path in order, living, bed, then office; for example a
	 * path containing "bedroom" gives 1. A null scene, a null path or no match gives 3.
	 */
	private static int getRoomIndex(Scene scene) {
		int roomIndex = 3;
		if (scene != null && scene.getDisplayImg_path() != null) {
			if (scene.getDisplayImg_path().contains("livingroom")) {
				roomIndex = 0;
			} else if (scene.getDisplayImg_path().contains("bedroom")) {
				roomIndex = 1;
			} else if (scene.getDisplayImg_path().contains("officeroom")) {
				roomIndex = 2;
			}
		}
		return roomIndex;
	}

	/**
	 * @param roomCfg
	 * @return null if roomCfg is null
	 */
	static OperatorInfo toOperatorInfo(RoomConfig roomCfg) {
		if (roomCfg == null) {
			return null;
		}

		OperatorInfo operatorInfo = new OperatorInfo();
		operatorInfo.id = roomCfg.getProvider_id();
		// A missing provider gives an empty name rather than null.
		operatorInfo.name = roomCfg.getProvider() == null ? "" : roomCfg.getProvider().getName();
		if (roomCfg.getChannelNums() != null && roomCfg.getChannelNums().size() > 0) {
			ChannelInfo[] channels = new ChannelInfo[roomCfg.getChannelNums().size()];
			for (int j = 0; j < roomCfg.getChannelNums().size(); j++) {
				ChannelInfo chInfo = new ChannelInfo();
				ChannelNum channelNum = roomCfg.getChannelNums().get(j);
				// A null entry still gets an empty ChannelInfo, so array positions match the
				// channel list.
				if (channelNum != null) {
					chInfo.id = channelNum.getChannel_id();
					chInfo.name = channelNum.getChannel_name();
					chInfo.num = channelNum.getNum();
				}

				channels[j] = chInfo;
			}
			operatorInfo.channels = channels;
		}

		return operatorInfo;
	}

	/**
	 * Shrinks images larger than 130 wide or 156 high and keeps the aspect ratio. For 260x260, the
	 * ratios 0.5 and 0.6 give 0.5, so the result is 130x130. Smaller bitmaps come back as the same
	 * object.
	 */
	static Bitmap scaleBitmap(Bitmap pic) {
		if (pic != null) {
			int pic_width = pic.getWidth();
			int pic_height = pic.getHeight();

			if (pic_width > 130 || pic_height > 156) {
				float width_ratio = 130f / pic_width;
				float height_ratio = 156f / pic_height;

				float ratio = Math.min(width_ratio, height_ratio);
				Matrix mx = new Matrix();
				mx.setScale(ratio, ratio);
				pic = Bitmap.createBitmap(pic, 0, 0, pic_width, pic_height, mx, true);
			}
		}
		return pic;
	}

}
