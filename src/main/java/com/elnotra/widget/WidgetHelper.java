/*
 * Static helpers for the home-screen widget. Images are loaded from raw resources as RGB_565 and
 * turned into a translucent ARGB_8888 copy. Small integer codes and layout ids are mapped to
 * drawable ids. Two parallel twelve-entry lists are built, one of button view ids and one of
 * action names. A Remote's keys are searched for the label of a given key type. Each method is
 * stateless and can be called in any order.
 */
package com.elnotra.widget;

import android.content.Context;

import com.elnotra.util.RemoteUtils;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class WidgetHelper
{
    /**
     * Builds a new ARGB_8888 bitmap whose pixels keep their RGB bytes but all get the fixed alpha
     * byte 0x8e, so pixel 0xFF123456 becomes 0x8E123456; the input bitmap is only read and must
     * not be null.
     */
    public static android.graphics.Bitmap setAlpha(android.graphics.Bitmap bitmap)
    {
        int i = 0;
        // The array holds the whole image row by row, using the width as the stride.
        int ai[] = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(ai, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        do
        {
            // The loop ends once every pixel is rewritten, and only then is the output bitmap
            // created from the array.
            if(i >= ai.length)
            {
                android.graphics.Bitmap bitmap1 = android.graphics.Bitmap.createBitmap(ai, bitmap.getWidth(), bitmap.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
                return bitmap1;
            }
            ai[i] = 0x8e000000 | 0xffffff & ai[i];
            i++;
        } while(true);
    }
    /**
     * Decodes the raw resource with the given id; a missing id makes openRawResource throw, and a
     * stream that cannot be decoded yields null from decodeStream.
     */
    public static android.graphics.Bitmap readBitMap(android.content.Context context, int i)
    {
        android.graphics.BitmapFactory.Options options;
        android.graphics.Bitmap bitmap;
        options = new android.graphics.BitmapFactory.Options();
        // RGB_565 stores no alpha, which is why getBitMap passes the result through setAlpha to
        // get translucency.
        options.inPreferredConfig = android.graphics.Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        java.io.InputStream inputstream = context.getResources().openRawResource(i);
        try
        {
            bitmap = android.graphics.BitmapFactory.decodeStream(inputstream, null, options);
        }
        finally
        {
            // The stream is closed even if decoding throws; an IOException on close is swallowed
            // so it cannot hide the decoded bitmap or the original exception.
            try
            {
                inputstream.close();
            }
            catch(java.io.IOException ioexception)
            {
            }
        }
        return bitmap;
    }
    public static android.graphics.Bitmap getBitMap(android.content.Context context, int i)
    {
        // readBitMap must return a non-null bitmap here, because setAlpha reads its width at once.
        return setAlpha(readBitMap(context, i));
    }
    /**
     * Codes 2 to 5 get their own image; 1, 0, negatives and anything above 5 fall back to the
     * "one" image.
     */
    public static int getWind_amount(int i)
    {
        int j = R.drawable.wind_amount_black_one;
        switch(i)
        {
        default:
            return j;
        case 2:
            j = R.drawable.wind_amount_black_two;
            break;
        case 3:
            j = R.drawable.wind_amount_black_three;
            break;
        case 4:
            j = R.drawable.wind_amount_black_four;
            break;
        case 5:
            j = R.drawable.wind_amount_black_five;
            break;
        }
        return j;
    }
    /**
     * Temperatures 17 to 31 map to their own image; anything else, such as 10 or 32, returns the
     * 16 image.
     */
    public static int getImg_temp(int i)
    {
        int j = R.drawable.img_temp_16;
        switch(i)
        {
        default:
            return j;
        case 17:
            j = R.drawable.img_temp_17;
            break;
        case 18:
            j = R.drawable.img_temp_18;
            break;
        case 19:
            j = R.drawable.img_temp_19;
            break;
        case 20:
            j = R.drawable.img_temp_20;
            break;
        case 21:
            j = R.drawable.img_temp_21;
            break;
        case 22:
            j = R.drawable.img_temp_22;
            break;
        case 23:
            j = R.drawable.img_temp_23;
            break;
        case 24:
            j = R.drawable.img_temp_24;
            break;
        case 25:
            j = R.drawable.img_temp_25;
            break;
        case 26:
            j = R.drawable.img_temp_26;
            break;
        case 27:
            j = R.drawable.img_temp_27;
            break;
        case 28:
            j = R.drawable.img_temp_28;
            break;
        case 29:
            j = R.drawable.img_temp_29;
            break;
        case 30:
            j = R.drawable.img_temp_30;
            break;            
        case 31:
            j = R.drawable.img_temp_31;
            break;
        }
        return j;
    }
    
    /**
     * Codes 1 to 4 pick wind, drying, warm and cold; every other value keeps the auto image.
     */
    public static int getmode(int i){
        int mod = R.drawable.mode_auto_white;
        switch (i) {
		case 1:
			mod = R.drawable.mode_wind_white;
			break;
		case 2:
			mod = R.drawable.mode_drying_white;
			break;
		case 3:
			mod =  R.drawable.mode_warm_white;
			break;
		case 4:
			mod =  R.drawable.mode_cold_white;
			break;	
		default:
			break;
		}
    	
    	return mod;
    }
    /**
     * The argument is a widget layout resource id, with 0 as a special value. The case labels
     * compile only because the R.layout fields are constants. Both camera layouts share one tag,
     * and the viewing-screen layout reuses the air tag.
     */
    public static int gettype(int i){
        int mod = R.drawable.machine_air_tag;
        switch (i) {
		case 0:
			mod = R.drawable.machine_ir_switch;
			break;
		case R.layout.widget_tv:
			mod = R.drawable.machine_tv_tag;
			break;
		case R.layout.widget_aircondifioner:
			mod =  R.drawable.machine_air_tag;
			break;
		case R.layout.widget_amplifier:
			mod =  R.drawable.machine_amplifier_tag;
			break;
			
		case R.layout.widget_camera:
			mod = R.drawable.machine_camera_tag;
			break;
		case R.layout.widget_digital_camera:
			mod = R.drawable.machine_camera_tag;
			break;
		case R.layout.widget_dv_vc_cd_av:
			mod = R.drawable.machine_dvd_tag;
			break;
			
		case R.layout.widget_iptv:
			mod = R.drawable.machine_iptv_tag;
			break;
		case R.layout.widget_fan:
			mod =  R.drawable.machine_fan_tag;
			break;
		case R.layout.widget_other:
			mod = R.drawable.machine_other_tag;
			break;
		case R.layout.widget_projector:
			mod = R.drawable.machine_projector_tag;
			break;
		case R.layout.widget_stb:
			mod =  R.drawable.machine_stb_tag;
			break;
		case R.layout.widget_viewingscreen:
			mod =  R.drawable.machine_air_tag;
			break;	
		// Unknown ids get the "other" tag, so the initial value above is always overwritten.
		default:
			mod =  R.drawable.machine_other_tag;
			
			break;
		}
    	
    	return mod;
    }
    /**
     * Returns a new list on each call, holding the twelve button view ids as decimal strings in
     * the same 1-to-12 order as getOtherViewBtnACTION, so index i of one pairs with index i of the
     * other.
     */
    public static List<String> getOtherViewBtnId(){
    	List<String> idLisString = new ArrayList<String>();
    	idLisString.add(Integer.toString(R.id.otherviewbtn_1));
		idLisString.add(Integer.toString(R.id.otherviewbtn_2));
		idLisString.add(Integer.toString(R.id.otherviewbtn_3));
		idLisString.add(Integer.toString(R.id.otherviewbtn_4));
		idLisString.add(Integer.toString(R.id.otherviewbtn_5));
		idLisString.add(Integer.toString(R.id.otherviewbtn_6));
		idLisString.add(Integer.toString(R.id.otherviewbtn_7));
		idLisString.add(Integer.toString(R.id.otherviewbtn_8));
		idLisString.add(Integer.toString(R.id.otherviewbtn_9));
		idLisString.add(Integer.toString(R.id.otherviewbtn_10));
		idLisString.add(Integer.toString(R.id.otherviewbtn_11));
		idLisString.add(Integer.toString(R.id.otherviewbtn_12));
    	return idLisString;
    }
	 /**
	  * Twelve action names in button order, matching getOtherViewBtnId entry for entry.
	  */
	 public static List<String> getOtherViewBtnACTION(){
	    	List<String> idLisString = new ArrayList<String>();
	    	idLisString.add(RemoteKeyNames.sendOne);
	    	idLisString.add(RemoteKeyNames.sendTwo);
	    	idLisString.add(RemoteKeyNames.sendThree);
	    	idLisString.add(RemoteKeyNames.sendFour);
	    	idLisString.add(RemoteKeyNames.sendFive);
	    	idLisString.add(RemoteKeyNames.sendSix);
	    	idLisString.add(RemoteKeyNames.sendSeven);
	    	idLisString.add(RemoteKeyNames.sendEight);
	    	idLisString.add(RemoteKeyNames.sendNine);
	    	idLisString.add(RemoteKeyNames.sendTen);
	    	idLisString.add(RemoteKeyNames.sendEleven);
	    	idLisString.add(RemoteKeyNames.sendTwelve);
	    	return idLisString;
	    }
	/**
	 * Returns null when remote, keyType or the key list is null, or when no key has this type.
	 */
	public static String getDisplayText(Context context, Remote remote, KeyType keyType) {
		String displayText = null;
		if (remote != null && keyType != null && remote.getKeys() != null) {
			// The loop does not stop at the first match, so if several keys share the type, the
			// last one's text is returned.
			for (RemoteKey remoteKey : remote.getKeys()) {
				if(remoteKey != null && remoteKey.getKeyType() == keyType){
					switch (remoteKey.getKeyType()) {
					case base_round:
					case base_square:
					case base_oval:
					case base_oval_red:
					case base_oval_orange:
					case base_oval_yellow:
					case base_oval_green:
					case base_oval_blue:
					case base_oval_cyan:
					case base_oval_purple:
						// base keys may carry a user-defined label
						if (remoteKey.getDisplayText() != null && !remoteKey.getDisplayText().trim().equals("")) {
							displayText = remoteKey.getDisplayText();
						}else {
							displayText = RemoteUtils.getKeyName(remoteKey.getKeyType());
						}
						break;
					default:
						displayText = RemoteUtils.getKeyName(remoteKey.getKeyType());
						break;
					}
					
					Logger.d("Util",displayText);
				}
				
			}
			
		}
		return displayText;
	}
}
