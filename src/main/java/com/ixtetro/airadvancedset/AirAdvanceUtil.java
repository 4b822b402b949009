/*
 * A lazily created single instance that zero-pads numbers for display and maps zero-based indices
 * to air-conditioner setting enums. The formatters pad only non-negative values below their limit
 * and pass others through unchanged. The mappers return PowerState, ModeState, WindAmount or
 * AirTimerOption for known indices and null for any index outside their cases, so callers must
 * handle null.
 */
package com.ixtetro.airadvancedset;

import com.ixtetro.icontrol.acsetting.ModeState;
import com.ixtetro.icontrol.acsetting.PowerState;
import com.ixtetro.icontrol.acsetting.WindAmount;
import com.ixtetro.icontrol.acsetting.AirTimerOption;

public class AirAdvanceUtil {
	private static AirAdvanceUtil instance=null;
	public static AirAdvanceUtil getAirAdvanceUtil(){
		if(instance==null){
			instance=new AirAdvanceUtil();
		}
		return instance;
	}
	
	/**
	 * Pads 0..9 to two digits.
	 */
	public String getANumber(int temp){
		String result;
		
		// Negatives and values of 10 or more pass through unpadded: 7 gives "07", 42 gives "42",
		// -3 gives "-3".
		if(temp>=0 && temp<10){
			result="0"+temp;
		}else{
			result=temp+"";
		}
		return result;
	}
	/**
	 * Pads 0..99 to three digits.
	 */
	public String getCountStr(int count){
		String result = "";
		// Example: 7 gives "007", 42 gives "042", 150 gives "150".
		if (count >=0 && count < 10) {
			result = "00" + count;
		} else if (count >= 10 && count < 100) {
			result = "0" + count;
		}else{
			result=count+"";
		}
		return result;
	}
	/**
	 * Splits milliseconds into two-digit hours and minutes.
	 */
	public String[] getTimeFormat(int total) {
		String[] result = new String[2];
		// Integer division drops leftover seconds. Example: 5,400,000 ms is 90 whole minutes, so h
		// = 1 and m = 90 - 60 = 30, giving {"01", "30"}; hours are not wrapped at 24.
		int h = total / (1000 * 60) / 60;
		int m = total / (1000 * 60) - 60 * h;
		String hStr = h < 10 && h >= 0 ? "0" + h : h + "";
		String mStr = m < 10 && m >= 0 ? "0" + m : m + "";
		result[0] = hStr;
		result[1] = mStr;
		return result;
	}
	/**
	 * Splits seconds into two-digit minutes and seconds.
	 */
	public String[] gettime(int total) {
		String[] result = new String[2];
		// Example: 125 seconds gives m = 2 and s = 5, so {"02", "05"}; minutes are not wrapped
		// into hours.
		int m = total / 60;
		int s = total - 60 * m;
		String hStr = m < 10 && m >= 0 ? "0" + m : m + "";
		String mStr = s < 10 && s >= 0 ? "0" + s : s + "";
		result[0] = hStr;
		result[1] = mStr;
		return result;
	}
	
	public PowerState getAirPower(int temp){
		PowerState result=null;
		// Index 0 means on and 1 means off; any other index leaves the result null.
		switch(temp){
		case 0:
			result=PowerState.POWER_ON;
			break;
		case 1:
			result=PowerState.POWER_OFF;
			break;
		}
		return result;
	}
	public ModeState getAirMode(int temp){
		ModeState result=null;
		// Indices 0 to 4 give auto, cool, hot, wind, dry in that order; others give null.
		switch(temp){
		case 0:
			result=ModeState.AUTO;
			break;
		case 1:
			result=ModeState.COOL;
			break;
		case 2:
			result=ModeState.HOT;
			break;
		case 3:
			result=ModeState.WIND;
			break;
		case 4:
			result=ModeState.DRY;
			break;
		}
		return result;
	}
	public WindAmount getAirWindAmount(int temp){
		WindAmount result=null;
		// 0 is automatic and 1 to 4 give the matching level; others give null.
		switch(temp){
		case 0:
			result=WindAmount.AUTO;
			break;
		case 1:
			result=WindAmount.LEVEL_1;
			break;
		case 2:
			result=WindAmount.LEVEL_2;
			break;
		case 3:
			result=WindAmount.LEVEL_3;
			break;
		case 4:
			result=WindAmount.LEVEL_4;
			break;
		}
		return result;
	}
	public AirTimerOption getAirTemp(int temp){
		AirTimerOption result=null;
		// Index n maps to T(17 + n) for n from 0 to 13, so 8 gives T25 and 13 gives T30; anything
		// else returns null.
		switch(temp){
		case 0:
			result=AirTimerOption.T17;
			break;
		case 1:
			result=AirTimerOption.T18;
			break;
		case 2:
			result=AirTimerOption.T19;
			break;
		case 3:
			result=AirTimerOption.T20;
			break;
		case 4:
			result=AirTimerOption.T21;
			break;
		case 5:
			result=AirTimerOption.T22;
			break;
		case 6:
			result=AirTimerOption.T23;
			break;
		case 7:
			result=AirTimerOption.T24;
			break;
		case 8:
			result=AirTimerOption.T25;
			break;
		case 9:
			result=AirTimerOption.T26;
			break;
		case 10:
			result=AirTimerOption.T27;
			break;
		case 11:
			result=AirTimerOption.T28;
			break;
		case 12:
			result=AirTimerOption.T29;
			break;
		case 13:
			result=AirTimerOption.T30;
			break;
		}
		return result;
	}
}
