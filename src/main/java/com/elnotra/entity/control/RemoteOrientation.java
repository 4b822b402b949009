/*
 * Maps remote screen orientation codes to constants and back, and produces a localized name for
 * each orientation. The codes are not contiguous (0, 1, 8 and 9), so getCtrOrientation rejects a
 * value such as 2 with Resources.NotFoundException rather than guessing the nearest orientation.
 */
package com.elnotra.entity.control;

import android.content.Context;
import android.content.res.Resources;

import com.sorce.remotel.R;

public enum RemoteOrientation
{
	LANDSCAPE(0), PORTRAIT(1), REVERSE_LANDSCAPE(8), REVERSE_PORTRAIT(9);

	private final int code;
	
    private RemoteOrientation(final int code)
    {
        this.code = code;
    }

    public final int value()
    {
        return code;
    }

    public static RemoteOrientation getCtrOrientation(int orientation)
    {
    	RemoteOrientation ctrOrie;
    	
    	switch(orientation)
    	{
    	case 0: 	ctrOrie = RemoteOrientation.LANDSCAPE;break;
    	case 1:		ctrOrie = RemoteOrientation.PORTRAIT; break;
    	case 8: 	ctrOrie = RemoteOrientation.REVERSE_LANDSCAPE;break;
    	case 9: 	ctrOrie = RemoteOrientation.REVERSE_PORTRAIT; break;
    	default: throw new Resources.NotFoundException("不支持值为 "+orientation+" 的遥控器方向枚举!");
    	}

    	return ctrOrie;
    }
    
    public String toLocalString(Context context)
    {
    	// Nested conditionals pick one string resource per constant; the literal fallback is
    	// reached only if none of the four constants matches, and every member is matched.
    	return this==LANDSCAPE? context.getString(R.string.ctr_orientation_landspace):
    			(this==PORTRAIT? context.getString(R.string.ctr_orientation_portrait):
    				(this==REVERSE_LANDSCAPE? context.getString(R.string.ctr_orientation_reverse_landspace):
    					(this==REVERSE_PORTRAIT? context.getString(R.string.ctr_orientation_reverse_portrait):"其他")));
    }
}
