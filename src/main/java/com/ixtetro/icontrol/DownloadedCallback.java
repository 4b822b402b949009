/*
 * Handles a finished remote download for the auto-match screen. On success it stores the remote as
 * the activity's current one, saves it through the database manager and posts message 1101 to
 * matchHandler. Code 20002 posts 1122, and any other outcome posts 1102. Standard-library remotes
 * whose serial contains "tjcn" and that are not already a local cloud remote get a three-digit
 * sequence number appended to their name and used as their serial.
 */
package com.ixtetro.icontrol;

import android.os.Message;

import com.elnotra.util.SharedPreferencesUtil;
import com.elnotra.util.UmengEvents;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteSourceType;
import com.ixtetro.icontrol.net.RemoteApi;
import com.ixtetro.icontrol.util.Logger;

class DownloadedCallback implements RemoteApi.DownloadListener
{
	final AutoMatchRemoteActivity activity;
	DownloadedCallback( AutoMatchRemoteActivity activity )
	{
		this.activity = activity;
	}
	
	@Override
	public void onDownloaded(int resultCode, Remote remote) 
	{
		Message msg = new Message();
		// A success code with a null remote still takes the failure branch and posts 1102.
		if ( resultCode == 10000 && remote != null)
		{	
			activity.currentRemote = remote;
			if ( activity.currentRemote.getCtr_source_type() == RemoteSourceType._default.value() )
			{
				//匹配下载的标准库下的遥控器才生成动态电器信息
				Logger.d("AutoMatchControllerActivity", "匹配到的是标准库中的遥控器....重新生成电器信息..##############...Machine.getSerialnumber = " + activity.currentRemote.getMachine().getSerialnumber());
				if ( activity.currentRemote.getMachine().getSerialnumber().contains("tjcn")
						&&  activity.dataBaseManager.isNiceLocalCloudRemote( activity.currentRemote ) == false )
				{
					// arg1 is set to 1009 only for this renamed case and is sent together with
					// what = 1101 below.
					msg.arg1 = 1009;
					
					SharedPreferencesUtil preferencesUtil = SharedPreferencesUtil.getSharedPreferencesUtil(); 
					// The counter lives in default shared preferences and reads 0 when absent, so
					// the first renamed download gets number 1.
					int old_sn = preferencesUtil.getDefaultSharedPreferences().getInt("vaiable_auto_match_new_sn", 0);
					old_sn++;
					
					String new_sn;
					// Zero-padded to three digits: 7 becomes "008", 43 becomes "043", 150 stays
					// "150"; beyond 999 it simply grows longer, for example "1000".
					if(old_sn < 10)
					{
						new_sn = "00" + old_sn;
					}else if(old_sn >= 10 && old_sn < 100)
					{
						new_sn = "0" + old_sn;
					}else
					{
						new_sn = "" + old_sn;
					}
					
					String oldName = activity.currentRemote.getName();
					activity.currentRemote.setName( oldName + new_sn);
					activity.currentRemote.setDisplayText(oldName + new_sn);
					activity.currentRemote.getMachine().setSerialnumber( new_sn );
					
					Logger.e("AutoMatchControllerActivity", "getMatchedControllerData.........new_sn=" + new_sn);
					
					// The incremented counter is committed after the rename, so each renamed
					// download uses up one number.
					preferencesUtil.getDefaultSharedPreferences().edit().putInt("vaiable_auto_match_new_sn", old_sn).commit();
				}
			}	
			Logger.d("AutoMatchControllerActivity", "保存下载的数据....");
			// Key positions are repaired before the save, so the stored record carries the
			// repaired layout.
			activity.dataBaseManager.repairKeyPositions(activity.currentRemote, false);
			activity.dataBaseManager.saveOrUpdateDownLoadedRemote(activity.currentRemote);
			Logger.d("AutoMatchControllerActivity", "设置结果消息类型 -> MSG_GET_MATCH_CONTROLLER_OK" );
			msg.what = 1101;
			UmengEvents.onRemoteDownloadAutoMatch(activity.getApplicationContext());//友盟统计
		}else if ( resultCode == 20002 )
		{
			msg.what = 1122;
		}else
		{
			msg.what = 1102;
		}
		
		Logger.v("AutoMatchControllerActivity", "发送结果消息 -> msg.what=" + msg.what);
		activity.matchHandler.sendMessage(msg);
	}

	
}
