/*
 * Tells official remote ids from other ids by their length alone.
 */
package com.ixtetro.icontrol.util;

public class RemoteUtil {

	/**
	 * 根据Remote的Id号判断Remote是否是官方的
	 * 
	 * @param remoteId
	 *            Remote的id号
	 * @return  是官方预设的返回true，否则返回false
	 */
	public static boolean isOffcialRemoteId(String remoteId){
        // Non-null ids of up to 20 characters give true. An id of 21 characters, or null, gives
        // false.
        if(remoteId!=null && remoteId.length()<=20){
		    return true;
        }else{
            return false;
        }
    }
}
