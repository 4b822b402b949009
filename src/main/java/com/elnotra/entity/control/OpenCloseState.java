/*
 * Converts the on/off state to and from its integer code (open is 0, close is 1) and resolves a
 * localized label from string resources.
 */
package com.elnotra.entity.control;

import android.content.Context;
import android.content.res.Resources;

import com.sorce.remotel.R;

//开或关
public enum OpenCloseState
{
	open(0), close(1);

	private final int code;
	
    private OpenCloseState(final int code)
    {
        this.code = code;
    }

    public final int value()
    {
        return code;
    }
    
    public static OpenCloseState getState(int state)
    {
    	OpenCloseState oc;
    	
    	switch(state)
    	{
    	case 0: 	oc = OpenCloseState.open;break;
    	case 1: 	oc = OpenCloseState.close;break;
    	// Any code other than 0 or 1 throws Resources.NotFoundException instead of returning a
    	// default, so callers must pass a valid code.
    	default: throw new Resources.NotFoundException("DeviceMode : 不支持值为 "+state+" 的操作!");
    	}
    	
    	return oc;
    }

    public String toNativeString(Context context)
    {	
    	String str= "";
        if (this==open)str = context.getString(R.string.OpenOrClose_open);
        else if (this==close)str = context.getString(R.string.OpenOrClose_close);
		return str;
    }
}
