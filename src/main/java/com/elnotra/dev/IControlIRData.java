/*
 * Holds one reply from an IR device: its type, frequency, signal quality, payload bytes, message
 * ID, hardware state, and power and success flags.
 */
package com.elnotra.dev;

/**
 * 回包对象类
 * 存放回包数据，以及回包的数据的各种状态属性
 *
 */
public final class IControlIRData {

	/**
	 * These defaults apply to the no-argument constructor: type and value are -1, the power and
	 * success flags are true, and the other numbers are 0.
	 */
	private int type = -1;
	int freq;
	private int quality;
	byte[] buffer;
	private int msgId;
	private int hardwareState;
	private boolean powerEnough = true;

	private boolean success = true;

	/**
	 * value is public and no constructor sets it, so it stays -1 unless assigned directly.
	 */
	public int value = -1;

	IControlIRData() {

	}

	/**
	 * This form fixes quality at 0; the next constructor takes quality as an argument.
	 */
	IControlIRData(int type, int freq, byte[] buffer, int msgId, int hs, boolean pe, boolean s) {
		this.type = type;
		this.freq = freq;
		this.quality = 0;
		this.buffer = buffer;
		this.msgId = msgId;
		this.hardwareState = hs;
		this.powerEnough = pe;
		this.success = s;
	}

	IControlIRData(int type, int freq, int quality, byte[] buffer, int msgId, int hs, boolean pe, boolean s) {
		this.type = type;
		this.freq = freq;
		this.quality = quality;
		this.buffer = buffer;
		this.msgId = msgId;
		this.hardwareState = hs;
		this.powerEnough = pe;
		this.success = s;
	}

	/**
	 * 获取回包的类型
	 */
	public int getType() {
		return type;
	}
	/**
	 * 获取回包体
	 */
	public byte[] getBuffer() {
		// Returns the stored array itself, so any change the caller makes alters this object's
		// payload.
		return buffer;
	}
	/**
	 * 设置回包体
	 */
	public void setBuffer(byte[] buffer) {
		this.buffer = buffer;
	}
	/**
	 * 获取回包的信号质量
	 */
	public int getQuality() {
		return quality;
	}
	/**
	 * 设置回包的信号质量
	 */
	public void setQuality(int quality) {
		this.quality = quality;
	}
	/**
	 * 获取回包的频率
	 */
	public int getFreq() {
		return freq;
	}
	/**
	 * 设置回包的频率
	 */
	public void setFreq(int freq) {
		this.freq = freq;
	}
	/**
	 * 电量是否足够
	 */
	public boolean isPowerEnough() {
		return powerEnough;
	}

	/**
	 * 是否成功
	 */
	public boolean isSuccess() {
		return success;
	}

	/**
	 * 获取硬件状态
	 */
	public int getHardwareState() {
		return hardwareState;
	}
	/**
	 * 获取消息ID
	 */
	public int getId() {
		return msgId;
	}

	@Override
	public String toString() {

		String t = "回包类型 - > " + this.type + " , ";
		String i = "消息id - > " + this.msgId + " , ";
		String h = "硬件状态 - > " + this.hardwareState + " , ";
		String q = "信号质量 - > " + this.quality + " , ";
		String s = "是否成功 - > " + this.success;

		// The text omits frequency, payload, the power flag and value.
		return t + i + h + q + s;
	}

}
