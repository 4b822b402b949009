/*
 * Dialog content with a seek bar and a value label; a listener is registered with this view. The
 * caller sets the type, then the maximum, then the current setting, and reads the result with
 * getSetValue.
 */
package com.elnotra.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sorce.remotel.R;

public class SeelBarSettingView extends RelativeLayout{

	SeekBar seekBar;
	TextView valueText;
	
	
	String unit;
	private int curValue;
	String prefix;
	private int maxValue;
	SettingType settingType;
	
	public SeelBarSettingView(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		RelativeLayout seekbarLayout = null;
		seekbarLayout = (RelativeLayout) inflater.inflate(R.layout.layout_set_sending_interval_dialog, null);
		
		seekBar = (SeekBar) seekbarLayout.findViewById(R.id.seekbar_set_value);
		valueText = (TextView) seekbarLayout.findViewById(R.id.txtview_new_value);
		seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
		addView(seekbarLayout);
	}
	
	public void setSeelBarType(SettingType type)
	{
		this.settingType = type;
	}
	
	/**
	 * This returns the bar's current progress, widened to long.
	 */
	public long getSetValue()
	{
		return seekBar.getProgress();
	}
	
	/**
	 * Call this before setCurSetting, because SeekBar clamps progress to its current maximum,
	 * which is 100 by default.
	 */
	public void setMaxValue(int value)
	{
		this.maxValue = value;
		this.seekBar.setMax(maxValue);
	}
	
	/**
	 * settingType must already be set, since it decides the label. For sensitivity the label is a
	 * name looked up from the value; otherwise it is prefix, value and unit joined, so "Vol: ", 5
	 * and "%" give "Vol: 5%".
	 */
	public void setCurSetting(int value,String unit,String prefix)
	{
		this.unit = unit;
		this.curValue = value;
		this.prefix = prefix;
		seekBar.setProgress(this.curValue);
		if(settingType == SettingType.SettingSensivity)
		{
			valueText.setText(com.elnotra.dev.DeviceChecker.getZaZaSensivityName(com.elnotra.dev.Sensitivity.getSensivity(curValue)));
			
		}else
		{
			valueText.setText(new StringBuilder(String.valueOf(prefix)).append(this.curValue).append(unit).toString());
		}
	}
	
	public enum SettingType{
		SettingSensivity,
		SettingAmpFactor,
		SettingVolume
	}
	
	
}
