/*
 * Sends infrared frames to a connected emitter, building them from remote keys, air-conditioner
 * states, TV channel numbers or raw buffers. Each public entry point checks that the device is
 * connected, that no other send holds the shared locked flag, and that the device is in control
 * mode. It then sends inline on the caller's thread or hands a task to a single-thread executor.
 * Every frame goes through sendFrame, and air-conditioner keys are resolved against the state kept
 * by RemoteStateManager. After some air sends a broadcast asks screens to refresh, and a receiver
 * registered at construction listens for a green-light action.
 */
package com.elnotra.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.Toast;

import com.elnotra.dev.CommandCarrier;
import com.elnotra.dev.DeviceManager;
import com.elnotra.dev.DeviceMode;
import com.elnotra.dev.IControlIRData;
import com.ixtetro.icontrol.acsetting.AirRemoteState;
import com.ixtetro.icontrol.acsetting.AirTimerOption;
import com.ixtetro.icontrol.acsetting.ModeState;
import com.ixtetro.icontrol.acsetting.PowerState;
import com.ixtetro.icontrol.acsetting.WindAmount;
import com.ixtetro.icontrol.model.Infrared;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.tv.entity.ChannelNum;
import com.ixtetro.icontrol.tv.entity.RoomConfig;
import com.ixtetro.icontrol.util.InfraredFetcher;
import com.ixtetro.icontrol.util.JsonUtil;
import com.ixtetro.icontrol.util.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SendHelper{

	/**
	 * Created lazily by getSendHelper; the constructor is private, so this is the only instance.
	 */
	private static SendHelper instance;

	IControlApplication app;
	private RemoteStateManager remoteStateManager;
	private ExecutorService executor;
	private DeviceManager deviceManager;
	private CommandCarrier devHolder;
	private BroadcastReceiver greenLightReceiver;
	Context context;

	/**
	 * Busy flag shared by every entry point. It is read through isLocking and written only by lock
	 * and unlock, which synchronize on this helper.
	 */
	public boolean locked;

	/**
	 * Volatile so that a stop set by stopRepeatSending on one thread is seen by a repeat task on
	 * the executor thread.
	 */
	volatile boolean repeatStopped;
	/**
	 * Holds the last batch that send(List) could not send because the device was disconnected; a
	 * later successful batch send sets it back to null.
	 */
	List<Infrared> pendingInfrareds;

	private SendHelper(Context context) {
		app = IControlApplication.getApplication();
		remoteStateManager = RemoteStateManager.getRemoteStateManager();
		// A single worker thread, so queued key tasks run one at a time in the order they were
		// submitted.
		executor = Executors.newFixedThreadPool(1);
		deviceManager = DeviceManager.getDeviceManager();
		devHolder = CommandCarrier.getDevHolder();

		this.context=context;

		// The receiver is registered once per instance and removed only in finalize, so it lives
		// as long as this helper.
		registerReceiver();
	}

	/**
	 * Synchronized on the class, so concurrent first calls still build just one helper.
	 */
	public static synchronized SendHelper getSendHelper() {
		if (instance == null) {
			instance = new SendHelper(IControlApplication.getAppContext());
		}

		return instance;
	}

	/**
	 * Only logs and reads the flag; it never changes the lock state.
	 */
	public boolean isLocking() {
		if (locked) {
			Logger.e("SEDNHELPER", "SendHelper..!!!!!!!!!!!!!!!!!!!!!..isLocking = " + locked);
		} else {
			Logger.i("SEDNHELPER", "SendHelper..##########..isLocking = " + locked);
		}
		return locked;
	}

	private synchronized void lock() {
		Logger.i("SEDNHELPER", "SendHelper..##########..lock");
		this.locked = true;
	}

	/**
	 * Package-private so that task classes given this helper can release the lock when their work
	 * ends.
	 */
	final synchronized void unlock() {
		Logger.i("SEDNHELPER", "SendHelper..##########..unLock");
		this.locked = false;
	}

	/**
	 * Unlike send, this skips the init and control-mode checks and only requires a connection
	 * before locking and queuing the repeat task.
	 */
	public void sendRepeat(final Remote remote, final RemoteKey key) {
		Logger.d("SEDNHELPER", "sendRepeat......key = " + key);
		if (deviceManager.isDevConnected()) {

			if (isLocking()) {
				return;
			}
			lock();
			// Cleared at the press, so a stop left over from an earlier task does not end this one.
			repeatStopped = false;

			RepeatSendTask task = new RepeatSendTask(this, remote, key);

			executor.execute(task);
		} else {
			Logger.e("SEDNHELPER", "设备未就绪！！");
		}

	}

	/**
	 * Only sets the flag; a running repeat task has to notice it for sending to end.
	 */
	public void stopRepeatSending() {
		repeatStopped = true;
	}

	/**
	 * Order matters: start the device manager and request a device check if needed, drop the press
	 * if not connected or locked, then require control mode. The lock taken here stays set after
	 * return until the queued task clears it.
	 */
	public void send(Remote remote, RemoteKey key) {

		if (!deviceManager.isHasInit()) {
			Logger.e("SEDNHELPER", "send................mDevManager.isHasInit = false");
			deviceManager.initDevManager(context);
			deviceManager.sendCheckDevsRequest();
		} else {
			Logger.i("SEDNHELPER", "send................mDevManager.isHasInit = true");
		}

		if (!deviceManager.isDevConnected()) {
			Logger.e("SEDNHELPER", "设备未就绪！！");
			return;
		}

		if (isLocking()) {
			return;
		}

		// checkDevice returns 1 when the device is already in control mode. Any other value starts
		// a mode switch, and this press is dropped, so the user must press again.
		if (deviceManager.checkDevice(DeviceMode.control) != 1) {
			Logger.e("SEDNHELPER", "send..............................当前模式不是遥控器模式，尝试设置为遥控器模式...");
			deviceManager.setDevModel(DeviceMode.control, true);
			return;
		}
		lock();

		SendKeyTask task = new SendKeyTask(this, remote, key);
		executor.execute(task);
	}

	/**
	 * 发送记忆键
	 */
	public void sendMemoryKey(Remote remote, RemoteKey key) {

		if (!deviceManager.isHasInit()) {
			Logger.e("SEDNHELPER", "sendMemoryKey................mDevManager.isHasInit = false");
			deviceManager.initDevManager(context);
			deviceManager.sendCheckDevsRequest();
		} else {
			Logger.i("SEDNHELPER", "send................mDevManager.isHasInit = true");
		}

		if (!deviceManager.isDevConnected()) {
			Logger.e("SEDNHELPER", "设备未就绪！！");
			return;
		}

		if (isLocking()) {
			return;
		}

		if (deviceManager.checkDevice(DeviceMode.control) != 1) {
			Logger.e("SEDNHELPER", "sendMemoryKey..............................当前模式不是遥控器模式，尝试设置为遥控器模式...");
			deviceManager.setDevModel(DeviceMode.control, true);
			return;
		}
		lock();

		// This task takes the key before the remote, unlike the other task constructors.
		SendMemoryKeyTask task = new SendMemoryKeyTask(this, key, remote);
		executor.execute(task);
	}

	/**
	 * Runs synchronously on the caller's thread with a 30 ms pause after each frame; three frames
	 * block for about 90 ms plus transmit time.
	 */
	public void sendTestKey(final Remote remote, final RemoteKey key) {
		Logger.e("SEDNHELPER", "sendTestKey.............sendTestKey.......发送测试信号......Thread -> " + Thread.currentThread());

		if (deviceManager.isDevConnected()) {
			if (isLocking()) {
				Logger.e("SEDNHELPER", "sendTestKey...............isLocking");
				return;
			}

			if (deviceManager.checkDevice(DeviceMode.control) != 1) {
				Logger.e("SEDNHELPER", "send..............................当前模式不是遥控器模式，尝试设置为遥控器模式...");
				deviceManager.setDevModel(DeviceMode.control, true);
				return;
			}
			lock();

			List<Infrared> infrareds = fetchKeyInfrareds(remote, key);
			if (infrareds != null && infrareds.size() > 0) {
				Logger.v("SEDNHELPER", "SendHelper....startSend...");
				for (Infrared infrared : infrareds) {

					// instance is this same singleton, so this is equivalent to calling
					// sendInfrared directly.
					instance.sendInfrared(infrared);

					try {
						Thread.sleep(30);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				// Only multi-model air conditioners trigger the refresh broadcast, so their state
				// screen redraws after the test.
				if (remote != null && remote.getMachine() != null
						&& remote.getMachine().getMachineType() == MachineType.air_conditioner
						&& remote.getModel() != null && remote.getModel().isMultiModel()) {
					sendAirStateBroadcast(remote.getId());
				}
			} else {
				Logger.e("SEDNHELPER", "sendTestKey...............infrareds = null || infrareds.size()==0");
			}

			unlock();

		} else {
			Logger.e("SEDNHELPER", "设备未就绪！！");
		}

	}

	/**
	 * Null frames are skipped, and the success value from sendFrame is not passed back to callers.
	 */
	void sendInfrared(Infrared infrared) {
		if (infrared != null) {
			sendFrame(infrared.getFreq(), infrared.getInfraredValues());
		}

	}

	/**
	 * Builds an ordered list of key types: an optional digital prefix, one type per digit, and an
	 * optional menu_ok. For each type it sends the first remote key of that type, then waits the
	 * app sending interval. For example, if the parser gives [1, 2] for channel 12 and the digital
	 * head is on, it sends digital, 1, 2. It returns true even when no channel matched.
	 */
	public boolean switchChannel(int channelNum, RoomConfig roomConfig, Remote remote) {

		if (roomConfig == null) {
			Toast.makeText(context, "未配置频道号码", Toast.LENGTH_SHORT).show();
			return false;
		}

		if (remote == null || remote.getKeys() == null) {
			Toast.makeText(context, "未找到相应的遥控器,请查看配置", Toast.LENGTH_SHORT).show();
			return false;
		}

		// The lock check comes after the argument checks, so bad configuration still shows a toast
		// while another send is running.
		if (isLocking()) {
			return false;
		}

		if (!deviceManager.isDevConnected()) {
			Toast.makeText(context, "设备未连接", Toast.LENGTH_SHORT).show();
			return false;
		}

		lock();

		List<ChannelNum> channelNums = roomConfig.getChannelNums();
		if (channelNums != null) {
			for (ChannelNum num : channelNums) {
				if (num == null)
					continue;

				if (num.getChannel_id() == channelNum) {

					List<KeyType> types = new ArrayList<KeyType>();
					List<Integer> nums = ChannelNumParser.disintegrateChannelNum(num.getNum());

					// The digital prefix is added only for channels of two or more digits, and
					// only when the setting enables it.
					if (nums.size() > 1 && AppSettings.getInstance().isDigitalHead()) {
						types.add(KeyType.digital);
					} else {
						Logger.w("SEDNHELPER", "switchChannel..........频道为个位数 或设置了不发送“DIGITAL数位键...”");
					}

					for (Integer i : nums) {
						types.add(KeyType.getType(i));
					}

					if (app.isMenu_ok_end()) {
						types.add(KeyType.menu_ok);
					}

					// Types form the outer loop, so keys go out in digit order whatever order the
					// remote stores them in; types missing from the remote are skipped.
					for (KeyType type : types) {
						for (RemoteKey key : remote.getKeys()) {
							if (key == null || key.getKeyType() == null)
								continue;

							if (key.getKeyType() == type) {
								List<Infrared> infrareds = fetchKeyInfrareds(remote, key);

								if (infrareds != null) {
									for (Infrared infrared : infrareds) {
										sendInfrared(infrared);
									}
								}

								try {
									Thread.sleep(app.getSendingInterval());
								} catch (InterruptedException e) {
									e.printStackTrace();
								}


								// Only the first key of each type is sent.
								break;
							}
						}
					}

					// only the first matching channel is sent
					break;
				}
			}
		}

		unlock();

		return true;

	}

	/**
	 * Uses the room configuration and room remote held by the application.
	 */
	public boolean switchChannel(int channelNum) {
		return switchChannel(channelNum, app.getRoomConfig(), app.getRoomRemote());
	}

	/**
	 * Sends a raw buffer without taking the lock. It asks for a non-blocking mode switch but sends
	 * anyway; sendFrame checks the mode again and sends nothing unless it is control.
	 */
	public void send(final IControlIRData data) {

		if (data != null && data.getBuffer() != null) {

			if (isLocking()) {
				return;
			}

			if (deviceManager.checkDevice(DeviceMode.control) != 1) {
				Logger.w("SEDNHELPER", "当前模式不是遥控器模式，尝试设置为遥控器模式...");
				deviceManager.setDevModel(DeviceMode.control, false);
			}

			sendFrame(data.getFreq(), data.getBuffer());

		}
	}

	/**
	 * 发送协议指定定时
	 */
	public void sendProtocolTimerKey(final RemoteKey key, int minutes) {

		Logger.d("SEDNHELPER", "sendProtocolTimerKey...............minutes = " + minutes);
		if (!isLocking() && deviceManager.isDevConnected()) {

			if (deviceManager.checkDevice(DeviceMode.control) != 1) {
				deviceManager.setDevModel(DeviceMode.control, true);
				return;
			}

			AirRemoteState airRemoteState = remoteStateManager.getDisplayedAirRemoteState();

			List<Infrared> infrareds = InfraredFetcher.getInstance().fetchAirTimeInfrareds(key, minutes, airRemoteState);

			Logger.d("SEDNHELPER", "sendProtocolTimerKey...............infrareds.size = " + infrareds.size());

			for (Infrared ir : infrareds) {
				sendInfrared(ir);
			}

			sendAirStateBroadcast(airRemoteState.getRemote_id());
		}
	}

	/**
	 * Has no control-mode check here; sendFrame checks the mode for each frame. d and d1 time the
	 * whole send for the log.
	 */
	public void sendTestAirRemoteState(Remote remote, final RemoteKey key, AirRemoteState air_state) {
		Date d = new Date();
		Logger.e("SEDNHELPER", "sendTestAirRemoteState........................发送空调的测试状态 信号.....Thread -> " + Thread.currentThread());
		if (air_state == null) {
			Logger.e("SEDNHELPER", "sendTestAirRemoteState...........!!!!!!!!.......air_state = null.");
			return;
		}
		if (isLocking() || !deviceManager.isDevConnected()) {
			Logger.e("SEDNHELPER", "sendTestAirRemoteState...........!!!!!!!!......在发送，或者设备未连接，或者模式不对时");
			return;
		}

		lock();

		Logger.d("SEDNHELPER", "sendTestAirRemoteState.................remote = " + remote + ",key=" + key + ",air_state=" + air_state);
		List<Infrared> infrareds = InfraredFetcher.getInstance().fetchAirInfrareds(remote, key, air_state);
		if (infrareds != null) {

			Logger.w("SEDNHELPER", "sendTestAirRemoteState..........@@@@@@@@@@@@@@@@@@@@......infrareds.size = " + infrareds.size());

			for (Infrared infrared : infrareds) {
				sendInfrared(infrared);

				try {
					Thread.sleep(30);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			Date d1 = new Date();

			Logger.e("SEDNHELPER", "sendTestAirRemoteState..........@@@@@@@@@@@@@@@@@@@@.....发送  " + infrareds.size() + " 个信号用时 -> " + (d1.getTime() - d.getTime()) + " 毫秒");
		} else {
			Logger.e("SEDNHELPER", "sendTestAirRemoteState................infrareds = null");
		}

		unlock();

	}

	/**
	 * Sends synchronously on the caller's thread. repeatStopped is cleared so a stale stop does
	 * not carry into later work.
	 */
	public void sendKey(Remote remote, final RemoteKey key) {
		Logger.d("SEDNHELPER", "sendKey..........发送遥控器的指定按钮信号...key = " + key);
		if (deviceManager.isDevConnected()) {
			if (isLocking()) {
				Logger.w("SEDNHELPER", "sendKey...............isLocking");
				return;
			}

			if (deviceManager.checkDevice(DeviceMode.control) != 1) {
				Logger.e("SEDNHELPER", "sendKey..............................当前模式不是遥控器模式，尝试设置为遥控器模式...");
				deviceManager.setDevModel(DeviceMode.control, true);
				return;
			}
			lock();

			// Looper.prepare throws if the thread already has a looper, so it is called only when
			// none exists.
			if(Looper.myLooper()==null){
				Looper.prepare();
			}

			repeatStopped = false;

			List<Infrared> infrareds = fetchKeyInfrareds(remote, key);
			if (infrareds != null && infrareds.size() > 0) {
				Logger.v("SEDNHELPER", "SendHelper....startSend...");

				for (Infrared i : infrareds) {
					sendInfrared(i);
					try {
						// Memory keys are spaced by the configurable sending interval; all other
						// keys wait a fixed 30 ms.
						if(key.getKeyType() == KeyType.memorykey
								|| key.getKeyType() == KeyType.memorykey_one
								|| key.getKeyType() == KeyType.memorykey_two)
							Thread.sleep(app.getSendingInterval());
						else
							Thread.sleep(30);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} else {
				Logger.e("SEDNHELPER", "sendKey...............infrareds = null || infrareds.size()==0");
			}

			unlock();

		} else {
			Logger.e("SEDNHELPER", "设备未就绪！！");
		}

	}

	/**
	 * Same flow as the overload above, but it sends the key's own stored frames instead of
	 * fetching them. A null key or a key with no frames returns without logging a failure.
	 */
	public void sendKey( RemoteKey key) {
		Logger.d("SEDNHELPER", "sendKey...........发送按钮所包含的信号...key = " + key);

		if(key!=null&& key.getInfrareds()!=null&&key.getInfrareds().size()!=0){
			if (deviceManager.isDevConnected()) {
				if (isLocking()) {
					Logger.w("SEDNHELPER", "sendKey...............isLocking");
					return;
				}

				if (deviceManager.checkDevice(DeviceMode.control) != 1) {
					Logger.e("SEDNHELPER", "sendKey..............................当前模式不是遥控器模式，尝试设置为遥控器模式...");
					deviceManager.setDevModel(DeviceMode.control, true);
					return;
				}
				lock();

				if(Looper.myLooper()==null){
					Looper.prepare();
				}

				repeatStopped = false;

				List<Infrared> infrareds = key.getInfrareds();
				if (infrareds != null && infrareds.size() > 0) {
					Logger.v("SEDNHELPER", "SendHelper....startSend...");

					for (Infrared i : infrareds) {
						sendInfrared(i);
						try {
							if(key.getKeyType() == KeyType.memorykey
									|| key.getKeyType() == KeyType.memorykey_one
									|| key.getKeyType() == KeyType.memorykey_two)
								Thread.sleep(app.getSendingInterval());
							else
								Thread.sleep(30);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				} else {
					Logger.e("SEDNHELPER", "sendKey...............infrareds = null || infrareds.size()==0");
				}

				unlock();

			} else {
				Logger.e("SEDNHELPER", "设备未就绪！！");
			}
		}
	}
	
	/**
	 * 发送红外信号集
	 */
	public boolean send(List<Infrared> infrareds) {
		if (infrareds == null || infrareds.size() == 0) {
			Logger.e("SEDNHELPER", "send............infrareds==null||infrareds.size()==0");

			return true;
		}

		if (!deviceManager.isDevConnected()) {
			Logger.e("SEDNHELPER", "设备未就绪！！");

			pendingInfrareds = infrareds;

			if (!DeviceManager.getDeviceManager().isHasInit()) {
				DeviceManager.getDeviceManager().initDevManager(context);
			}

			DeviceManager.getDeviceManager().sendCheckDevsRequest();

			return false;
		}

		if (isLocking()) {
			Logger.w("SEDNHELPER", "sendTestKey...............isLocking");

			return false;
		}
		// Only in control mode is the batch sent; otherwise the switch below is requested and the
		// caller gets false.
		if (deviceManager.checkDevice(DeviceMode.control) == 1) {
			lock();

			for (Infrared infrared : infrareds) {
				sendInfrared(infrared);
				try {
					Thread.sleep(30);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			unlock();
			pendingInfrareds = null;

			return true;
		}
		Logger.e("SEDNHELPER", "send..............................当前模式不是遥控器模式，尝试设置为遥控器模式...");
		deviceManager.setDevModel(DeviceMode.control, true);

		return false;
	}

	/**
	 * Each call starts a new thread instead of using the executor, so air keys are not queued
	 * behind executor tasks and are not locked here.
	 */
	public void sendAirKey(Remote remote, RemoteKey key) {
		if (remote == null || key == null) {
			return;
		}

		Thread thread = new Thread(new SendAirKeyTask(this, remote, key));
		thread.start();

	}

	/**
	 * A null remote or id counts as nothing to do and returns true, while a remote with no stored
	 * state returns false. The state is logged before and after fetching to show any change the
	 * fetch made.
	 */
	public boolean send(Remote remote, PowerState power_state, ModeState mode_state, WindAmount wind_amount,
			AirTimerOption time) {

		if (remote == null || remote.getId() == null) {
			return true;
		}

		AirRemoteState state = RemoteStateManager.getRemoteStateManager().getAirRemoteState(remote);
		if (state == null) {
			return false;
		}

		Logger.w("SEDNHELPER", "send....发送空调遥控器指定状态的信号...空调信号获取 ----> " + " 切换状态前....state = " + JsonUtil.toJSONString(state));
		List<Infrared> infrareds = InfraredFetcher.getInstance().fetchAirInfrareds(remote, state, power_state, mode_state, wind_amount, time);
		Logger.i("SEDNHELPER", "send....发送空调遥控器指定状态的信号...空调信号获取 ----> " + " 切换状态后....state = " + JsonUtil.toJSONString(state));

		return send(infrareds);

	}

	/**
	 * Returns true only in control mode, and only when the device type is in the first case group
	 * or the feedback frame reports hardware state 0x01. Any other outcome returns false.
	 */
	private boolean sendFrame(int freq, byte[] data) {

		boolean ret = false;

		if (data == null) {
			Logger.e("SEDNHELPER", "send.............freq=" + freq + ",data = null");
			return ret;
		}

		Logger.d("SEDNHELPER", "send.............freq=" + freq + ",data.length = " + data.length + ",data = " + data);

		// The same cmd_id goes with the send and the receive, pairing the feedback frame with this
		// command.
		int cmd_id = app.getCmd_id();

		if (deviceManager.checkDevice(DeviceMode.control) == 1) {
			// 发送
			devHolder.send(freq, data, cmd_id);

			// 处理返回
			switch (deviceManager.getDeviceType()) {

				// These device types give no feedback frame here, so the send counts as successful
				// right away.
				case SAMSUNG:
				case HUAWEI:
				case HTC:
				case LATTICE_UART:
				case LATTICE_I2C:
				case LATTICE_SPI:
				case HAIER:

				case LATTICE_OPPO:
				case SMART_ZAZA:
				case POWER_ZAZA:
				case SUPER_ZAZA:
				case GOOGLE:
				case SAMSUNG44:
				case LATTICE_ZTE:
				case SKYWORTH_SPI:
				case HTC_MIXED:
				case TCL_SP_SPI:
				case TCL_FP_SPI:
				case IXTETRO_M2M_UART:
				case LATTICE_ZTEHS:
				case IXTETRO_DEVICE_G:
					ret = true;
					break;
				default:
					// Waits for feedback, with 1000 passed as the receive limit.
					IControlIRData bf = devHolder.receive(1000, cmd_id);
					if (bf != null) {
						// 指令反馈的机器状态

						Logger.v("SEDNHELPER", "backFrame.HWState = " + bf.getHardwareState());
						// Every feedback frame is passed to checkPower before its state is judged.
						app.checkPower(bf);

						if (bf.getHardwareState() == 0x01) {
							ret = true;
							Logger.i("SEDNHELPER", "发送成功");
						} else {
							// A bad hardware state triggers a mode reset, and the frame is
							// reported as failed whether or not the reset works.
							deviceManager.setDevModel(DeviceMode.control, false);

							if (deviceManager.checkDevice(DeviceMode.control) == 1) {

								Logger.i("SEDNHELPER", "sending.......!!!!!!!!!!!!!!!!!!...........重新设置外设工作模式成功!");
								ret = false;
							} else {

								Logger.e("SEDNHELPER", "sending.......!!!!!!!!!!!!!!!!!!............重新设置外设工作模式失败!");
								ret = false;
							}
						}
					} else {
						Logger.e("SEDNHELPER", "backFrame=null  !!");
						ret = false;
					}
			}

		}

		return ret;
	}

	/**
	 * Receivers filter on this action string and read the remote id from the REMOTE_ID extra.
	 */
	void sendAirStateBroadcast(String remote_id) {
		Intent intent = new Intent();
		// 组建一个Action
		intent.setAction("action_air_remote_state_refrash_screen");

		intent.putExtra("REMOTE_ID", remote_id);

		context.sendBroadcast(intent);
	}

	/**
	 * Returns null when the remote or key is null. Air-conditioner keys are built from the
	 * remote's stored state; all other machines use the plain fetch.
	 */
	List<Infrared> fetchKeyInfrareds(Remote remote, RemoteKey key) {

		List<Infrared> infrareds = null;

		if (remote != null && key != null) {

			if (remote.getMachine() != null && remote.getMachine().getMachineType() == MachineType.air_conditioner)
			{
				AirRemoteState state = RemoteStateManager.getRemoteStateManager().getAirRemoteState(remote);
				Logger.w("SEDNHELPER", "fetchKeyInfrareds.......空调信号获取 ----> " + " 切换状态前....state = " + JsonUtil
						.toJSONString(state));
				infrareds = InfraredFetcher.getInstance().fetchAirInfrareds(remote, key, state);
				Logger.i("SEDNHELPER", "fetchKeyInfrareds.......空调信号获取 ----> " + " 切换状态后....state = " + JsonUtil
						.toJSONString(state));
			} else {
				infrareds = InfraredFetcher.getInstance().fetchInfrareds(remote, key);
			}

		}
		return infrareds;
	}

	/**
	 * The receiver gets this helper so it can act on the green-light broadcast.
	 */
	private void registerReceiver(){
		greenLightReceiver=new GreenLightReceiver(this);
		IntentFilter filter=new IntentFilter();
		filter.addAction("intent_action_green_light");
		context.registerReceiver(greenLightReceiver, filter);
	}

	private void unregisterReceiver(){
		if(context!=null){
			context.unregisterReceiver(greenLightReceiver);
		}
	}

	/**
	 * Unregistering is tied to finalization, so the receiver stays registered until this object is
	 * collected.
	 */
	@Override
	protected void finalize() throws Throwable {
		unregisterReceiver();

		super.finalize();
	}
}
