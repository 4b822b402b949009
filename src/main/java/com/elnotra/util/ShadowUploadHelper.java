/*
 * Counts how often each qualifying remote is used, at most once per 24 hours, and keeps the counts
 * in the state_variable preferences. When a remote reaches 20 counted uses it is marked uploaded
 * and a ShadowUploadTask is queued on the shared executor. Records are loaded in the constructor,
 * updated in memory by increaseUsedTimes and written back as one string after each change.
 */
package com.elnotra.util;

import android.content.Context;
import android.os.Build;

import com.ixtetro.icontrol.entity.User;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteSourceType;
import com.ixtetro.icontrol.util.Logger;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class ShadowUploadHelper {
	private Context context;
	private SharedPreferencesUtil prefs;
	/**
	 * 遥控器使用记录，以遥控器ID为键
	 */
	private Map<String,UsedRecord> usedRecords;
	
	public ShadowUploadHelper (Context context){
		this.context = context;
		this.prefs = SharedPreferencesUtil.getSharedPreferencesUtil();
		
		initUsedRecords();
	}
	
	private void initUsedRecords(){
		Logger.d("ShadowUploadHelper", "initCtrUsedRecs.................");
		usedRecords = new HashMap<String, ShadowUploadHelper.UsedRecord>();
		
		//----------------------------控制记录使用次数------------------------------------------------		    	
		String ctrUsedRec = prefs.getDefaultSharedPreferences().getString("vaiable_controller_used_record", null);  //------存储格式：各条记录之间以%分隔
		// Records are joined with %, and each record is id&count&timestamp&flag. A missing or
		// empty value leaves the map empty.
		if(ctrUsedRec==null || ctrUsedRec.equals("")) return ;
		String[] arr_ctrUsedRec = ctrUsedRec.split("%");
		if(arr_ctrUsedRec == null || arr_ctrUsedRec.length < 1) return ;
		for(String usedRecStr : arr_ctrUsedRec){
			if(usedRecStr==null) continue ;
			// A record with fewer than four fields keeps a null id and is stored under the null
			// key. A non-numeric count or timestamp throws NumberFormatException out of this loop.
			UsedRecord ctrRec = new UsedRecord(usedRecStr);
			usedRecords.put(ctrRec.id, ctrRec) ;
		}
		Logger.d("ShadowUploadHelper", "initCtrUsedRecs......ctrUsedRecs.size="+usedRecords.size());
	}
	
	public void increaseUsedTimes(Remote ctr){
		Logger.e("ShadowUploadHelper", "build.MODEL = "+Build.MODEL);
		if(ctr == null) return ;
		// Counts a remote whose source type is neither _default nor download and whose author is
		// not User.defaultId, or any remote with a null or empty mender ID. Every other remote
		// returns here unchanged.
		if(!((ctr.getCtr_source_type() != RemoteSourceType._default.value()
				&& ctr.getCtr_source_type() != RemoteSourceType.download.value()
				&& (ctr.getAuthor_id() == null || !ctr.getAuthor_id().equals(User.defaultId)))
				|| ctr.getMender_id() == null || ctr.getMender_id().equals(""))) 
						return ;
		Logger.d("ShadowUploadHelper", "increaseUsedTimes...............ctr.id="+ctr.getId()+",ctr.name="+ctr.getName());
		
		UsedRecord usedRecord = usedRecords.get(ctr.getId());
		if(usedRecord==null){  //--------本地没有存储记录的情况--------
			// A first use creates a record with count 1 and the current time; the 24-hour check
			// does not apply to it.
			usedRecord = UsedRecord.getNewRec(ctr);
    		Logger.d("ShadowUploadHelper", "increaseUsedTimes.........新增操作记录 -> "+usedRecord.getRecString());
    		usedRecords.put(ctr.getId(), usedRecord);
		}else{
			// An uploaded record never counts again. Any use within 86,400,000 ms of the last
			// counted one, e.g. 23 hours later, is ignored and nothing is saved.
			if(usedRecord.uploaded || (new Date().getTime() - usedRecord.lastUsedTime)<=24*60*60*1000L) return ;  //--------已上传或距上次记录不超过24小时的，不累计--------
			usedRecord.useCount++ ;
			usedRecord.lastUsedTime = new Date().getTime() ;
			// The flag turns true once the count reaches 20, so the 20th counted use both queues
			// the upload and stops all later counting.
			usedRecord.uploaded = usedRecord.useCount >= 20 ;  //------------设定为已上传状态----------------
			Logger.d("ShadowUploadHelper", "increaseUsedTimes.........未上传过且上次记录时间超过一天 -> "+usedRecord.getRecString());
		
			// Below 20 the record is saved here and the method returns early. The 20th use and a
			// new record are saved at the end instead, so each path saves exactly once.
			if(usedRecord.useCount < 20){ //-----------------使用达到20次时影子上传------------------
				saveUsedRecords();
				return;
			}
			Logger.w("ShadowUploadHelper", "达到影子上传标准，影子上传");
			ExecutorsManager.getExecutorsManager().execute(new ShadowUploadTask(this,ctr));
		}
		saveUsedRecords();
	}
	
	/**
	 * 记录遥控器操作信息
	 */
	 private static class UsedRecord{
    	String id;  //-----------遥控器ID
    	int useCount;//------------使用次数
    	long lastUsedTime;
    	boolean uploaded;  //是否已上传
   
    	public UsedRecord(){
    		
    	}
    	
    	/**	 
    	 * @param rec : 遥控器ID&次数&时间戳&上传标志
    	 */
    	public UsedRecord(String rec){
    		
			// Parses the format getRecString writes. Fields after the fourth are ignored, and the
			// flag is true only for the exact text true.
			String [] arr_rec = rec.split("&");
			if(arr_rec == null || arr_rec.length < 4) return ;
			this.id = arr_rec[0] ;
			this.useCount = Integer.parseInt(arr_rec[1]) ;
			this.lastUsedTime = Long.parseLong(arr_rec[2]);
			this.uploaded = arr_rec[3].equals("true")? true:false;
    	}
    	public String getRecString(){
    		return id + "&" + useCount+ "&" + lastUsedTime+ "&"+ uploaded ;
    	}
    	
    	public static UsedRecord getNewRec(Remote ctr){
    		UsedRecord rec = new UsedRecord();
    		rec.id = ctr.getId();
    		rec.useCount = 1;
    		rec.lastUsedTime = new Date().getTime();
    		rec.uploaded=false;
    		
    		return rec ;
    	}
    }
	
    private void saveUsedRecords(){
    	if(usedRecords!=null){
			Logger.d("ShadowUploadHelper", "saveCtrUsedRec.............ctrUsedRecs.size="+usedRecords.size());
			StringBuilder strb = new StringBuilder();
			// Every record is written, uploaded ones included, each followed by %. The trailing
			// empty piece is dropped by split when the string is read back.
			Iterator<Entry<String, UsedRecord>>iterator = usedRecords.entrySet().iterator();
			while(iterator.hasNext()){
				Entry<String, UsedRecord> entry = iterator.next();
				UsedRecord rec = entry.getValue() ;
				strb.append(rec.getRecString());
				strb.append("%");
			}
			Logger.d("ShadowUploadHelper", "saveCtrsUsedTimesIncreasedRec.............rec = "+strb.toString());
			// commit writes synchronously on the calling thread and replaces the whole stored
			// string.
			prefs.getDefaultSharedPreferences().edit().putString("vaiable_controller_used_record", strb.toString()).commit();
		}
    }
}
