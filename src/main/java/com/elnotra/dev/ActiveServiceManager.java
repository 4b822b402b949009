/*
 * Fetches the newest system notice from the server and decides whether to broadcast that it should
 * be shown. getNewestSysNotice reads the locally stored notice and sends its number to
 * GeneralService. It passes a SysNoticeListener, which later calls back into showSysNotice. The
 * listener also reads this manager's dataManager, application and context fields directly, so they
 * must stay visible within the package.
 */
package com.elnotra.dev;

import android.content.Context;
import android.content.Intent;

import com.elnotra.database.DataBaseManager;
import com.elnotra.util.IControlApplication;
import com.ixtetro.icontrol.entity.Language;
import com.ixtetro.icontrol.entity.Notice;
import com.ixtetro.icontrol.net.GeneralService;
import com.ixtetro.icontrol.util.Logger;
import com.ixtetro.icontrol.util.NetworkUtil;

/**
 * 获取最新活动数据管理类
 */
public class ActiveServiceManager {
	
	
	DataBaseManager dataManager;
	IControlApplication application;
	Context context;
	
	public ActiveServiceManager(Context context){
		this.context = context;
		application = (IControlApplication) context.getApplicationContext();
		dataManager = DataBaseManager.getDataBaseManager();
	}
	
	/**
	 * 从服务器获取最新系统通知
	 */
	public void getNewestSysNotice(){
		
		// Cleared up front and set back only in the no-network branch, so the flag ends true only
		// when this call could not reach the server.
		application.setNeedLoadSysNotice(false);//去除接收通知标记
		
		GeneralService generalService = GeneralService.getInstance(context);
		
		if(!NetworkUtil.checkNet()){
			Logger.e("ActivieServiceManager", "没有网络，无法获取活动信息");
			application.setNeedLoadSysNotice(true);//设置等待接收通知标记
			return;
		}else{//联网的情况下立即获取最新系统通知
			Logger.v("ActivieServiceManager", "获取本地活动数据。。。。");
			Notice loadNotice = dataManager.getLoacalSysNotice();
			// With no stored notice the server gets an empty mark. The local notice travels with
			// the listener so it can still be shown if the server returns nothing new.
			String mark = loadNotice==null ? "" : loadNotice.getNotice_number();
			Logger.d("ActivieServiceManager", "获取服务器活动数据....");
			generalService.loadNewestNotice(mark, new SysNoticeListener(this,loadNotice));
		}
		
	}

	/**
	 * 本地语言符合通知语言条件时发出显示通知的广播
	 * @param notice
	 */
	final void showSysNotice(Notice notice) {
		
		//如果绑定设备，不展示系统公告
		if(!dataManager.hasDev()){
			// Nothing is broadcast while dataManager.hasDev() is true. A notice with a null
			// language list is broadcast for any locale; otherwise the local language must match.
			// localLangue is built only for the log lines.
			String localLangue = null;
			String notice_langues = notice.getLangue();
			Logger.d("ActivieServiceManager", "sendShowSysNoticeBroadCaset...........notice_langues="+notice_langues);
			if(notice_langues!=null){
				// The local language code must be one of the notice's comma-separated entries.
				localLangue = Language.getLocalLangue().value()+"";//得到本地语言
				if(!notice.matchLangue(Language.getLocalLangue())){
					Logger.e("ActivieServiceManager", "sendShowSysNoticeBroadCaset...........localLangue="+localLangue+",本地语言不在语言条件之内，不发出显示通知");
					return;
				}else{
					Logger.i("ActivieServiceManager", "sendShowSysNoticeBroadCaset...........localLangue="+localLangue+",本地语言在语言条件之内，发出显示通知");
				}
			}
			
			Intent intent = new Intent();
			intent.setAction("action_show_newest_notice");
			context.sendBroadcast(intent);
		}
		
	}
	

}
