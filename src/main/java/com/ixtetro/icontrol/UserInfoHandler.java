/*
 * Handles result messages for the user screen. Once the activity is destroyed, messages are
 * ignored; otherwise any waiting dialog that is showing is closed first, and then the what code
 * decides the action. Code 1106 refreshes the user, 1207 shows the assets, and 1301 and 1305 mark
 * the assets overdue and reload them. The other listed codes only show a toast, and an unlisted
 * code only closes the dialog.
 */
package com.ixtetro.icontrol;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.elnotra.util.AppSettings;
import com.sorce.remotel.R;

class UserInfoHandler extends Handler 
{
	final ActivityUser user;
	
	UserInfoHandler( ActivityUser user )
	{
		this.user = user;
	}
	@Override
	public void handleMessage(Message msg) 
    {
    	// Checked first so that no dialog, toast or reload touches a destroyed activity.
    	if ( user.isDestroyed() )
    	{
    		return;
    	}
    	
    	if ( user.waitingDialog != null && user.waitingDialog.isShowing() )
        {
        	user.waitingDialog.dismiss();  
        }
        
        if ( msg.what == 1106 )
        {
        	Toast.makeText(user.getApplicationContext(), R.string.txt_user_update_user_info_ok, Toast.LENGTH_SHORT).show();
        	user.refreshUser();
        }
        else if ( msg.what == 1105 )
        {
        	Toast.makeText(user.getApplicationContext(), R.string.txt_user_update_user_info_old_pw_error, Toast.LENGTH_SHORT).show();
        }
        else if (msg.what == 1107)
        {
        	Toast.makeText(user.getApplicationContext(), R.string.txt_user_update_user_info_failure, Toast.LENGTH_SHORT).show();
        }
        else if (msg.what == 1207)
        {
        	user.showUserAssets();
        }
        else if (msg.what == 1301)
        {
        	Toast.makeText(user.getApplicationContext(), R.string.user_share_coins_result_ok, Toast.LENGTH_SHORT).show();
        	// The cached assets are marked overdue before loadUserAssets, so the reload reflects
        	// the coins just shared.
        	AppSettings.getInstance().setUserAssetsOverdue();
        	user.loadUserAssets();
        }
        else if (msg.what == 1302)
        {
        	Toast.makeText(user.getApplicationContext(), R.string.user_share_coins_result_failure, Toast.LENGTH_SHORT).show();
        }
        else if (msg.what == 1304)
        {
        	Toast.makeText(user.getApplicationContext(), R.string.user_share_coins_result_email_not_exists, Toast.LENGTH_SHORT).show();
        }
        else if (msg.what == 1305)
        {
        	Toast.makeText(user.getApplicationContext(), R.string.user_share_coins_result_email_send_failed, Toast.LENGTH_SHORT).show();
        	AppSettings.getInstance().setUserAssetsOverdue();
        	user.loadUserAssets();
        }
        else if (msg.what == 1303)
        {
        	Toast.makeText(user.getApplicationContext(), R.string.user_share_coins_result_balance_not_enough, Toast.LENGTH_SHORT).show();
        }
    }
}
