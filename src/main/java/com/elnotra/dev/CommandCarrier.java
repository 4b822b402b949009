/*
 * Keeps one process-wide carrier that sends IR commands through the current IRDevice and matches
 * replies by message id. A background ReceiveThread sleeps until receive() wakes it. It then reads
 * replies from the device into a synchronized map keyed by id and resends the last remembered
 * command on a null read, while receive() polls that map every 100 ms. setDevice must be called
 * before any send or receive, since each uses device directly. destroy() stops the thread, and the
 * next wake rebuilds everything through init().
 */
package com.elnotra.dev;

import com.ixtetro.icontrol.util.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CommandCarrier {

	private static CommandCarrier instance;

	private Map<Integer, IControlIRData> receivedData;
	private RecBuffer recBuffer;

	/**
	 * stopped and recError are volatile because the receive thread and stopWaitDiyData set them
	 * while receive() is polling them.
	 */
	private volatile boolean stopped;
	private volatile boolean recError;
	private boolean destroyed;

	private boolean receiveStarted;

	private ReceiveThread receiveThread;
	IRDevice device;
	/**
	 * -999 here means no resend: receiveFromDevice gives up on a null read instead of sending
	 * again.
	 */
	private int lastCmdType;
	private int lastMsgId;
	private static long sleepInterval = 100;

	private CommandCarrier() {
		init();
	}

	/**
	 * Runs destroy first if a thread was already started, so the old thread is interrupted before
	 * a fresh one replaces it.
	 */
	private void init() {
		if (receiveStarted)
			destroy();
		receivedData = Collections.synchronizedMap(new HashMap<Integer, IControlIRData>());
		recBuffer = new RecBuffer();
		stopped = false;
		recError = false;
		destroyed = false;

		startReceiveThread();
	}

	public void setDevice(IRDevice device) {
		Logger.e("COMMANDCARRIER", "setDevice....########.........." + "更换设备为 -> " + device.getDevType());
		this.device = device;
	}

	private class RecBuffer {
		byte buffer[];
		int dataLength;

		public RecBuffer() {
			buffer = new byte[2048];
			dataLength = 0;
		}

		public void putRecData(byte[] data, int length) {
			if (length <= 0 || length > data.length)
				return;
			// On overflow the held bytes are discarded and the new chunk starts at 0; for example
			// 2000 bytes held plus 100 new leaves just those 100.
			if (dataLength + length > 2048) {
				dataLength = 0;
			}
			System.arraycopy(data, 0, buffer, dataLength, length);
			dataLength += length;
		}

		/**
		 * Returns a copy from an 'S','T' pair up to and including the first 'E','N' pair that ends
		 * at or past len bytes, or null if either pair is absent. Bytes before 'ST' are dropped
		 * from the buffer, but the returned frame stays in it.
		 */
		public byte[] findPackage(int len) {
			int start = -1;
			for (int i = 0; i < dataLength-1; i++) {
				if (buffer[i] == 'S' && buffer[i + 1] == 'T') {
					start = i;
					break;
				}
			}
			if (start != -1) {
				if (start > 0) {
					cleanExtraBuffer(start);
				}
				int end = -1;
				for (int i = 2; i < dataLength-1; i++) {
					if (buffer[i] == 'E' && buffer[i + 1] == 'N' && (i + 2) >= len) {
						end = i + 2;
						break;
					}
				}
				if(end==-1)return null;
				byte[] ret = new byte[end];
				System.arraycopy(buffer, 0, ret, 0, end);
				return ret;
			} else {
				return null;
			}
		}

		public void cleanExtraBuffer(int extra){
			for (int i = 0; i < dataLength - extra; i++) {
				buffer[i] = buffer[i+extra];
			}
			dataLength =dataLength - extra;
		}
	}

	public static synchronized CommandCarrier getDevHolder() {
		if (instance == null) {
			instance = new CommandCarrier();
		}
		return instance;
	}

	/**
	 * 接收数据
	 * 
	 * @param timeoutMs
	 *            接收超时限制 单位毫秒
	 * @param currentMsgId
	 *            当前发送消息的ID，用于接收的时候判断ID
	 */
	public synchronized IControlIRData receive(long timeoutMs, int currentMsgId) {

		// stopped is left true at the end of every call, so it is cleared here; otherwise an
		// open-ended wait would end after one poll and a missing reply would come back as an empty
		// object.
		stopped = false;
		recError = false;

		receivedData.remove(currentMsgId);
		this.lastMsgId = currentMsgId;

		wakeReceiver();
		Logger.v("COMMANDCARRIER", "try find back frame ..msg_id = " + currentMsgId+",timeout = "+timeoutMs);
		// A timeout of 0 means waiting with no poll limit until stopWaitDiyData sets stopped or
		// the receive thread sets recError.
		boolean waitDiyData = timeoutMs == 0;
		// Otherwise timeout counts 100 ms polls, e.g. 3000 ms gives 30. Below 100 ms it is 1, so
		// the loop polls once.
		long timeout = waitDiyData ? -1 : Math.max(1, timeoutMs / sleepInterval);

		IControlIRData ir_data = null;
		do {
			try {
				Thread.sleep(sleepInterval);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}

			ir_data = receivedData.get(currentMsgId);
			if (ir_data != null) {
				Logger.d("COMMANDCARRIER", "从回包map里查找对应的回包.........."
						+ "找到正确的回包，从缓存中删除此回包");
				receivedData.remove(currentMsgId);
				break;
			}
			timeout--;
		} while (timeout > 0 || waitDiyData && !stopped && !recError);

		// A reply still missing after a stop becomes an empty IControlIRData; one missing without
		// a stop stays null, so callers can tell the cases apart.
		if (ir_data == null && stopped) {
			ir_data = new IControlIRData();
		}

		stopped = true;

		Logger.d("COMMANDCARRIER", "end find.....");

		// Only an exhausted count reaches 0, because a found reply breaks before the decrement and
		// the open-ended wait counts down from -1. For example, 3000 ms with no reply stops device
		// reception after 30 polls.
		if (timeout == 0) {
			stopWaitDiyData();
		}

		Logger.d("COMMANDCARRIER", "最后返回的回包 --> " + ir_data);
		return ir_data;
	}

	/**
	 * Only with no device, Bluetooth or USB_IXTETRO is the command remembered and sent. Other types
	 * skip sending, report success and get -999, which turns off resending.
	 */
	public boolean send(int freq, int id) {
		Logger.i("COMMANDCARRIER", "send......cmdType=" + freq + ",cmdId=" + id);
		boolean success = true;
		if (null == device || device.getDevType() == DeviceType.BLUETOOTH|| device.getDevType() == DeviceType.USB_IXTETRO) {
			lastCmdType = freq;
			lastMsgId = id;
			success = false;
			try {
				success = device.send(freq, id);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			lastCmdType = -999;
		}
		
		
		return success;
	}
	public boolean send(int freq, byte buffer[], int msgId) {

		boolean success = false;
		if (buffer == null) {
			Logger.e("COMMANDCARRIER", "send..................buffer=null !!!!!!!!!!!!!!!!!!!!!!!!!!");
		} else {
			Logger.d("COMMANDCARRIER", "send....................freq=" + freq + ",cmdId=" + msgId+ ",buffer.length=" + buffer.length);
			lastCmdType = -999;
			try {
				success = device.send(freq, buffer, msgId);
			} catch (Exception e) {
				Logger.e("COMMANDCARRIER", "send............IOException..............");
				e.printStackTrace();
			}
		}
		return success;

	}

	private boolean receiveFromDevice() {


		Logger.e("COMMANDCARRIER", "############################...........try to receive....");

		// Loops only while the device reports connected; a null read either resends and reads
		// again, or returns false when resending is off.
		while(isDeviceConnected()){
			try {
				IControlIRData recData = device.receive();
				Logger.d("COMMANDCARRIER", "receive...........recData=" + recData);
				if (recData != null) {
					receivedData.put(recData.getId(), recData);
					Logger.i("COMMANDCARRIER", "finish....received data.............return...");
					return true;
				} else {
					
					Logger.e("COMMANDCARRIER", "receive.........recData=null ! .......this.lastCmd=" + this.lastCmdType);
					if (this.lastCmdType != -999) {
						Logger.v("COMMANDCARRIER", "receive....重发上一条指令.....currentMsgId=" + lastMsgId);
						this.send(this.lastCmdType, lastMsgId);
						Logger.w("COMMANDCARRIER", "continue receive...................."); 
					}else {
						return false;
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				Logger.e("COMMANDCARRIER", "DeviceHolder....接收异常！");
				recError = true;
				break;
			}
		}
		Logger.w("COMMANDCARRIER", "not received data.............return...");
		return false;
	}

	private boolean isDeviceConnected() {
		return device.isConnected();
	}

	/**
	 * With no thread the whole carrier is rebuilt first; then notify releases the thread to read
	 * one reply.
	 */
	private synchronized void wakeReceiver() {
		if (receiveThread == null) {
			Logger.e("COMMANDCARRIER", "continueRec...........................this.mReceiver==null !!!!!!!!!!!!!");
			init();
		}
		synchronized (receiveThread) {
			Logger.w("COMMANDCARRIER", "唤醒接收。。。");
			receiveThread.wakePending = true;
			receiveThread.notify();
		}
	}

	private synchronized void startReceiveThread() {
		if (receiveThread == null) {
			receiveThread = new ReceiveThread();
		}
		Logger.w("COMMANDCARRIER", "开启接收线程。。。。");
		receiveThread.start();
		receiveStarted = true;
	}

	/**
	 * 接收线程，判断设备和读取设备
	 */
	private class ReceiveThread extends Thread {

		/**
		 * Set under the thread's own lock before notify, so a wake sent before the thread starts
		 * waiting is not lost, and spurious wakeups go back to waiting.
		 */
		private boolean wakePending;
		
		@Override
		public void run() {
			while (!destroyed) {
				try {
					synchronized (this) {
						 Logger.e("COMMANDCARRIER", "this.wait();");
						while (!wakePending)
							this.wait();
						wakePending = false;
					}
					Logger.i("COMMANDCARRIER", "开始接收此次回包....");
					receiveFromDevice();
				} catch (InterruptedException e) {
					Logger.e("COMMANDCARRIER", "接收异常---InterruptedException...");
					e.printStackTrace();
					break;
				}
			}
		}
		


	}

	public void usbReconnect() {
		Logger.w("COMMANDCARRIER", "usbReconnect()");
		DeviceType devType = this.device.getDevType();
	}

	public void clearRecBuffer() {
		for (int i = 0; i < recBuffer.buffer.length; i++) {
			recBuffer.buffer[i] = 0;
		}
		recBuffer.dataLength = 0;
	}

	public void stopWaitDiyData() {
		Logger.e("COMMANDCARRIER", "stopWaitDiyData....");
		stopped = true;
		this.device.stopRec();
	}

	public void destroy() {
		this.recError = false;
		recBuffer = null;

		this.destroyed = true;
		if (receiveThread != null) {
			receiveThread.interrupt();
			receiveThread = null;
		}

		stopped = false;
		receiveStarted = false;
	}

}
