/*
 * Handles the server's answer to a newest-notice request for ActiveServiceManager. A new notice is
 * saved, shown and timestamped. When none comes back, the local notice given at construction is
 * shown only if it has not expired. It must also be that either the user has not closed notices,
 * or its last 24 hours have begun and it has not been forced open before.
 */
package com.elnotra.dev;

import com.elnotra.util.UmengEvents;
import com.ixtetro.icontrol.entity.Notice;
import com.ixtetro.icontrol.util.Logger;

import java.util.Date;

class SysNoticeListener implements com.ixtetro.icontrol.net.GeneralService.SysNoticeListener{
	
	final ActiveServiceManager manager;
	private final Notice notice;//服务器没有新通知时候用来展示本地通知
	SysNoticeListener(ActiveServiceManager manager, Notice notice){
		this.manager = manager;
		this.notice = notice;
	}

	/**
	 * 服务器返回信息
	 */
	@Override
	public void onSysNoticeLoaded(Notice loadNotice, int resultCode) {
		if(loadNotice!=null){//处理新的系统通知
			Logger.d("ActivieServiceManager", "#########################...........保存系统通知.......");
			manager.dataManager.saveSysNotice(loadNotice);//保存新的系统通知
			// Reset, so a newly saved notice is shown even if the user closed the previous one.
			manager.application.setNoticeClosed(false);//重置用户关闭标记
			Logger.w("ActivieServiceManager", "新系统通知....");
			manager.showSysNotice(loadNotice);
			manager.application.setLastShowNoticeTime((new Date()).getTime());//重置新通知显示时间
			UmengEvents.onNoticeLoaded(manager.context);
		}else if(notice!=null){
			notice.setImg(null);//清除通知图片
			
			Date now = new Date();
			if(!manager.application.isNoticeClosed()){
				Logger.d("ActivieServiceManager", "##################.......用户未选择“不再提示..........now.before end time = "+now.before(notice.getEnd_time()));
				if(now.before(notice.getEnd_time())){//如果在通知结束时间之前，直接显示
					Logger.w("ActivieServiceManager", "##################............在通知有效期前,可展示....");
					manager.showSysNotice(notice);
				}else{
					Logger.e("ActivieServiceManager", "!!!!!!!!!!!!!............过期通知...");
				}
			}else{//如果用户选择的是不再提示，检查距结束时间是否小于24小时
				Logger.d("ActivieServiceManager", "$$$$$$$$$$$$$$$$.......用户选择的“不再提示");
				// 24*60*60*1000 is 86,400,000 ms. A notice ending 10 hours from now leaves
				// 36,000,000 ms and qualifies. forceOpenNotice records its number so this happens
				// only once.
				if(now.before(notice.getEnd_time()) && notice.getEnd_time().getTime()-now.getTime() < 24*60*60*1000 && !manager.application.noticeHadForceOpened(notice.getNotice_number())){
					Logger.d("ActivieServiceManager", "$$$$$$$$$$$$$$$$$$$$...............用户选择的“不再提示”，但是当前时间是通知的最后一天，而且此次通知未强制通知过");
					manager.application.forceOpenNotice(notice.getNotice_number());
					manager.showSysNotice(notice);
				}else{
					Logger.e("ActivieServiceManager", "!!!!!!!!!!!!!............未满足强制通知条件....");
				}
			}
			Logger.e("ActivieServiceManager", "不满足弹出提示条件！！");
		}
	}
}
