/*
 * Maps integer codes 0 to 4 to air conditioner modes and back, and turns each mode into a
 * localized label through Android string resources. getMode never returns null or throws: it
 * starts from auto, so an unmatched code such as 7 yields auto.
 */
package com.elnotra.entity.control;

import android.content.Context;

import com.sorce.remotel.R;

//空调制冷模式自动，制冷，除湿，制热，送风
public enum AirConditionerMode
{
	auto(0), wind(1), drying(2), warm(3), cold(4);

	private final int code;
	
    private AirConditionerMode(final int code)
    {
        this.code = code;
    }

    public final int value()
    {
        return code;
    }
    
    public static AirConditionerMode getMode(int mode)
    {
    	AirConditionerMode mod = auto;
    	switch(mode)
    	{
    	case 0:mod = AirConditionerMode.auto;break;
    	case 1:mod = AirConditionerMode.wind;break;
    	case 2:mod = AirConditionerMode.drying;break;
    	case 3:mod = AirConditionerMode.warm;break;
    	case 4:mod = AirConditionerMode.cold;break;
    	}
    	return mod;
    }

    /**
     * A Context is needed to resolve the label; the empty default survives only if no branch
     * matches, and all five constants are matched.
     */
    public String toNativeString(Context context)
    {
        String str = "";
        if (this==auto)str = context.getString(R.string.AirConditionnerMode_mode_auto);
        else if(this==wind)str = context.getString(R.string.AirConditionnerMode_mode_wind);
        else if(this==drying)str = context.getString(R.string.AirConditionnerMode_mode_drying);
        else if(this==warm)str = context.getString(R.string.AirConditionnerMode_mode_warm);
        else if(this==cold) str = context.getString(R.string.AirConditionnerMode_mode_cold);
        return str;
    }
}
