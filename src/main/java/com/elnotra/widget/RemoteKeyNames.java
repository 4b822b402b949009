/*
 * Defines string keys, one public static field each, that name remote buttons and other keyed
 * values, so callers share one spelling instead of repeating literals. Many button keys come in
 * pairs where the generic air conditioner variant adds an "air_" prefix to the plain key, such as
 * mode "mode" and airMode "air_mode". Because no field is final, a key read from here reflects any
 * reassignment made elsewhere at run time.
 */
package com.elnotra.widget;

public class RemoteKeyNames {

	/**
	 * The twelve send keys spell their position as a lowercase English word after "send", so the
	 * third slot is "sendthree" and the twelfth is "sendtwelve".
	 */
	public static String sendOne = "sendone";
	public static String sendTwo = "sendtwo";
	public static String sendThree = "sendthree";
	public static String sendFour = "sendfour";
	public static String sendFive = "sendfive";
	public static String sendSix = "sendsix";
	public static String sendSeven = "sendseven";
	public static String sendEight = "sendeight";
	public static String sendNine = "sendnine";
	public static String sendTen = "sendten";
	public static String sendEleven = "sendeleven";
	public static String sendTwelve = "sendtwelve";
	
	//没值
	public static String nullValue="null";

	// 显示方式
	public static String displayText = "displayText";

	// 发送类型
	public static String keyType = "keytype";

	public static String yk1 = "yk1";
	public static String yk2 = "yk2";
	public static String yk3 = "yk3";

	// 遥控器信息
	public static String remoteId = "remoteid";

	// 按键模式
	public static String mid = "mid";
	public static String layoutId = "layoutid";
	
	
	public static String relist="relist";//遥控器列表
	
	
	public static String nowr="nowr";
	
	/**
	 * The value keeps the camel-case spelling of its field name, unlike most neighbouring keys, so
	 * it stays distinct from fengxiang "fengxiang".
	 */
	public static String fengxiangAction="fengxiangAction";
	
	public static String fengxiang="fengxiang";

	public static String power="power";
	public static String airPower = "air_power";
    public static String signal="signal";
    public static String lookBack="look_back";
	public static String back = "back";
	public static String channelUp = "channel_up";
	public static String channelDown = "channel_down";
	public static String volUp = "vol_up";
	public static String volDown = "vol_down";
	public static String menuOk = "menu_ok";
	public static String menuUp = "menu_up";
	public static String menuDown = "menu_down";
	public static String menuLeft = "menu_left";
	public static String menuRight = "menu_right";
	public static String menu = "menu";
	public static String pause = "pause";
    public static String stop= "stop";
	public static String open = "open";

	public static String tempUp = "temp_up";  // 温度加
	public static String airTempUp = "air_temp_up"; // 通用空调的温度升高。
	
	public static String tempDown = "temp_down";  // 温度减
	public static String airTempDown = "air_temp_down";
	
	public static String mode = "mode";			// 迷你房的模式
	public static String airMode = "air_mode";	// 通用空调的模式
	
	public static String windAmount="wind_amount";//风量
	public static String airWindAmount = "air_wind_amount";
	
	public static String windHorizontal="wind_horizontal";//水平风向
	public static String airWindHorizontal = "air_wind_horizontal";
	
	public static String windVertical="wind_vertical";//垂直风向
	public static String airWindVertical = "air_wind_vertical";
	

    /**
     * Pairs with airWindDirect the same way tempUp pairs with airTempUp, differing only by the
     * "air_" prefix.
     */
    public static String windDirect= "wind_direct";//通用空调摆风控制
    public static String airWindDirect = "air_wind_direct";

    public static String shutterOne="shutter_one";//速开门
    public static String headShaking="head_shaking";//摇头

    /**
     * Speed and level use separate keys, "wind_velocity" and "wind_class", so one never overwrites
     * the other.
     */
    public static String windVelocity="wind_velocity";//风钟风速
    public static String windClass="wind_class";//风钟档位
	
	public static String mute = "mute";			// 静音

	/**
	 * 多媒体遥控器快捷按钮
	 */
	public static String previous = "previous";
	public static String next = "next";
	public static String rewind ="rewind" ;
	public static String forward = "forward" ;

	/**
	 * 迷你投影仪数字变焦快捷按钮
	 */
	public static String dZoomUp = "d_zoom_up";
	public static String dZoomDown = "d_zoom_down";

}
