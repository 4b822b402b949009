/*
 * Represents air conditioner fan speed levels 0 to 4, converting between integer codes and
 * constants and resolving a localized label for each level.
 */
package com.elnotra.entity.control;

import android.content.Context;
import android.content.res.Resources;

import com.sorce.remotel.R;

//空调风速
public enum WindAmount
{
	zero(0), one(1), two(2), three(3), four(4);

	private final int code;
	
    private WindAmount(final int code)
    {
        this.code = code;
    }

    public final int value()
    {
        return code;
    }
    
    public String toNativeString(Context context)
    {
        // Each level has its own string resource; the final no-wind resource is used only when
        // none of the five constants matches.
        return this==zero? context.getString(R.string.Amountwind_zero):
        	this==one? context.getString(R.string.Amountwind_one):
        	this==two? context.getString(R.string.Amountwind_two):
        	this==three? context.getString(R.string.Amountwind_three):
        	this==four? context.getString(R.string.Amountwind_four):
        		context.getString(R.string.Amountwind_no_wind);
    }
    
    /**
     * Codes outside 0 to 4 throw Resources.NotFoundException; for example getWind(5) throws, while
     * getWind(3) returns three, whose value() is 3.
     */
    public static WindAmount getWind(int amount)
    {
    	WindAmount wa = null;
    	switch(amount)
    	{
    	case 0: 	wa = WindAmount.zero;break;
    	case 1: 	wa = WindAmount.one;break;
    	case 2: 	wa =  WindAmount.two;break;
    	case 3: 	wa = WindAmount.three;break;
    	case 4: 	wa = WindAmount.four;  break;
    	default: throw new Resources.NotFoundException(("DeviceMode : 不支持值为 "+amount+" 的风量!"));
    	}
    	return wa;
    }
}
