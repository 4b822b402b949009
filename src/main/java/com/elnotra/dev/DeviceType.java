/*
 * Lists the supported IR device types, each with a fixed int code used in preferences and intents,
 * and maps codes back with getType.
 */
package com.elnotra.dev;

public enum DeviceType {
	/**
	 * 爱控硬件设备
	 */
	USB_IXTETRO(0), 
	/**
	 * 爱控蓝牙
	 */
	BLUETOOTH(1), 
	SAMSUNG(2), 
	HUAWEI(3), 
	HTC(4), 
	LATTICE_UART(5),
	LATTICE_I2C(6),
	LATTICE_SPI(7),
	/**
	 * 海尔
	 */
	HAIER(8),
	LATTICE_OPPO(9),
	/**
	 * 音频
	 */
	SMART_ZAZA(10),
	POWER_ZAZA(11),
	SUPER_ZAZA(12),
	/**
	 * 谷歌
	 */
	GOOGLE(13),
	/**
	 * usb-lattice
	 */
	USB_LATTICE(14),
	/**
	 * 三星4.4
	 */
	SAMSUNG44(15),
	/**  中兴
	 */
	LATTICE_ZTE(16),
	/**
	 *创维
	 */
	SKYWORTH_SPI(17),
	HTC_MIXED(18),
	TCL_SP_SPI(19),
	TCL_FP_SPI(20),
	IXTETRO_M2M_UART(21),
	/**
	 * 中兴华翔
	 */
	LATTICE_ZTEHS(22),
	/**
	 * G设备
	 */
	IXTETRO_DEVICE_G(100);
	private final int value;
	
	private DeviceType(int value){
		this.value = value;
	}
	
	/**
	 * Codes run 0 to 22 without gaps, plus 100 for IXTETRO_DEVICE_G; getType needs a matching case
	 * for each new constant.
	 */
	public int value(){
		return value;
	}
	public static DeviceType getType(int value){
		switch (value) {
		case 0:
			return USB_IXTETRO;
		case 1:
			return BLUETOOTH;
		case 2:
			return SAMSUNG;
		case 3:
			return HUAWEI;
		case 4:
			return HTC;
		case 5:
			return LATTICE_UART;
		case 6:
			return LATTICE_I2C;
		case 7:
			return LATTICE_SPI;
		case 8:
			return HAIER;
		case 9:
			return LATTICE_OPPO;
		case 10:
			return SMART_ZAZA;
		case 11:
			return POWER_ZAZA;
		case 12:
			return SUPER_ZAZA;
		case 13:
			return GOOGLE;
		case 14:
			return USB_LATTICE;
		case 15:
			return SAMSUNG44;
		case 16:
			return LATTICE_ZTE;
		case 17:
			return SKYWORTH_SPI;
		case 18:
			return HTC_MIXED;
		case 19:
			return TCL_SP_SPI;
		case 20:
			return TCL_FP_SPI;
		case 21:
			return IXTETRO_M2M_UART;
		case 22:
			return LATTICE_ZTEHS;
		case 100:
			return IXTETRO_DEVICE_G;

		// Unknown codes, such as 23 to 99 or negatives, become SMART_ZAZA, the same default the
		// audio receiver and the device check use when no saved type exists.
		default:
			return SMART_ZAZA;
		}
		
	}
}
