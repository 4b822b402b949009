/*
 * Drives an IR device on the wired headset jack through a native library, shared as one instance.
 * The constructor registers a receiver for headset-plug and setting broadcasts, and open starts
 * the native device and optionally a microphone recorder. The first volume change saves the user's
 * music volume, which close and a detach broadcast put back. Each IR-data send first reapplies the
 * app's target volume. close undoes all of this and clears the singleton.
 */
package com.elnotra.dev;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;

public final class AudioDevice extends BaseIRDevice {
	static {
		System.loadLibrary("irwave");
	}

	private static AudioDevice instance = null;

	private AudioRecord recorder;
	private AudioManager audioManager = null;
	private boolean receiverRegistered = false;
	private boolean volumeSaved = false;
	private int savedVolume = 0;
	private int appMaxVolume = 100;
	private int targetVolume;

	protected AudioDevice(Context context) {
		super(context);

		audioManager = (AudioManager) this.context
				.getSystemService(Context.AUDIO_SERVICE);


		IntentFilter audioFilt = new IntentFilter(
				"android.intent.action.HEADSET_PLUG");
		audioFilt.addAction("com.elnotra.dev.audiodevice.action.zaza_max_volume_cahnged");
		audioFilt.addAction("com.elnotra.dev.audiodevice.action.zaza_audio_track_cahnged");
		audioFilt.addAction("com.elnotra.dev.audiodevice.action.zaza_sensivity_cahnged");
		audioFilt.addAction("com.elnotra.dev.audiodevice.action.zaza_type_cahnged");
		// headsetReceiver is a field initializer, which runs before this constructor body, so it
		// is already built when it is registered here.
		this.context.registerReceiver(headsetReceiver, audioFilt);

		receiverRegistered = true;
		this.devType = DeviceType.SMART_ZAZA;

	}

	public static synchronized AudioDevice getDevice(Context context) {
		if (instance == null) {
			instance = new AudioDevice(context);
		}
		return instance;
	}

	/**
	 * When already connected, this does nothing and returns true. Otherwise it may announce
	 * attachment, opens the native device, and starts recording only if the device now counts as
	 * connected.
	 */
	public boolean open(boolean open_audio_record) {
		if (isConnected() == false) {
			if (context != null && audioManager != null) {
				if (audioManager.isWiredHeadsetOn()) {
					sendAttachBroadcast(true);
				}
			}

			openDevice();

			if (isConnected() && open_audio_record) {
				int audioBuffSize;
				int audioBuffSizeMin = AudioRecord.getMinBufferSize(44100,
						AudioFormat.CHANNEL_IN_MONO,
						AudioFormat.ENCODING_PCM_16BIT);
				// The buffer is at least 8192 bytes: a reported minimum of 3584 gives 8192, while
				// one of 12288 is used as is.
				if (audioBuffSizeMin >= 8192) {
					audioBuffSize = audioBuffSizeMin;
				} else {
					audioBuffSize = 8192;
				}

				try {

					recorder = new AudioRecord(
							AudioSource.MIC, 44100,
							AudioFormat.CHANNEL_IN_MONO,
							AudioFormat.ENCODING_PCM_16BIT, audioBuffSize);
					recorder.startRecording();
				} catch (Exception e) {
					if (recorder != null) {
						recorder.release();
					}
					recorder = null;
				}

			}
		}

		return isConnected();
	}

	public boolean open() {
		return open(true);
	}

	public boolean open(DeviceType deviceType, Sensitivity sensitivity){
		this.setZaZaType(deviceType);
		this.setZaZaSensitivity(sensitivity);
		return this.open(true);
	}

	/**
	 * The volume is restored before the native device closes. Clearing instance makes getDevice
	 * construct, and register the receiver for, a new object next time.
	 */
	public void close() {
		unregisterHeadsetReceiver();

		restoreStreamVolume();

		closeDevice();

		if (recorder != null) {
			recorder.stop();
			recorder.release();
			recorder = null;
		}

		instance = null;
	}

	private void unregisterHeadsetReceiver() {
		if (context != null && receiverRegistered) {
			context.unregisterReceiver(headsetReceiver);
			receiverRegistered = false;
		}
	}

	public void setAppMaxVolume(int maxvolume){

		// Values outside 1..100 fall back to 100, so both 0 and 150 give 100.
		appMaxVolume = (maxvolume > 0 && maxvolume <= 100)? maxvolume : 100;

		setMaxStreamVolume();
	}

	public void setMaxStreamVolume(){
		if (audioManager != null){
			// Only the first call saves the current volume, so later calls never overwrite the
			// user's original level with the app's own value.
			if (!volumeSaved){
				volumeSaved = true;
				savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			}

			// Integer math truncates: a stream maximum of 15 at 50 percent gives 15*50/100 = 7.
			targetVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * appMaxVolume / 100;

			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
		}
	}

	public void restoreStreamVolume(){
		if (audioManager != null && volumeSaved){
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
		}
	}

	final void sendAttachBroadcast(boolean attach) {
		if (context != null) {
			Intent intent = new Intent();
			intent.putExtra(
					"intent_params_device_type",
					devType.value());
			// Attaching pushes the stored type to native code again; detaching restores the user's
			// volume before the broadcast goes out.
			if (attach) {
				intent.setAction("com.elnotra.dev.audiodevice.action.DEVICE_ATTACHED");
				setZaZaType(this.devType);
			} else {
				restoreStreamVolume();
				intent.setAction("com.elnotra.dev.audiodevice.action.DEVICE_DETACHED");
			}
			context.sendBroadcast(intent);
		}
	}

	@Override
	public boolean isConnected() {
		return isOpen() && audioManager != null && audioManager.isWiredHeadsetOn();
	}

	public void setZaZaType(DeviceType _devType) {
		// The native type codes are POWER_ZAZA 1, SUPER_ZAZA 2, and SMART_ZAZA or any other value
		// 0.
		switch (_devType) {
		case POWER_ZAZA:
			this.setDeviceType(1);
			break;
		case SUPER_ZAZA:
			this.setDeviceType(2);
			break;
		case SMART_ZAZA:
		default:
			this.setDeviceType(0);
			break;
		}

		if (this.devType != _devType){
			this.devType = _devType;
		}
	}

	public void setZaZaSensitivity(Sensitivity st) {
		this.setSensitivity(st.sensivityValue());
	}

	@Override
	public void destory() {
		this.close();
	}

	@Override
	public void stopRec() {
	}

	@Override
	public boolean send(int type, int value) {

		return this.sendCmd(type, value);

	}

	@Override
	public boolean send(int format, byte[] cmd_data, int cmd_len) {
		// reapplyVolume runs first so the IR data goes out at targetVolume even if the volume was
		// changed in the meantime; the two-int send skips this step.
		reapplyVolume();
		return sendIR(format, cmd_data, cmd_len);
	}

	// Restores the app's target volume if it was changed externally before sending
	private void reapplyVolume() {
		// This does nothing until setMaxStreamVolume has saved a volume, because targetVolume is
		// computed only there.
		if (audioManager != null && volumeSaved){
			if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != targetVolume){
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
			}
		}
	}

	private native boolean openDevice();

	private native void closeDevice();

	public native boolean isOpen();

	@Override
	public native IControlIRData receive();

	public native boolean sendCmd(int cmd, int value);

	public native boolean sendIR(int format, byte[] cmd_data, int cmd_len);

	public native void setDeviceType(int type);

	public native void setSensitivity(int sensitivity);

	public native void setAmpFactor(float amp);

	public native void reverseChannel();
	
	private final BroadcastReceiver headsetReceiver = new AudioDeviceReceiver(AudioDevice.this);

}
