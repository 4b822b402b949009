/*
 * ShadowUploadHelper queues this Runnable when a remote reaches 20 counted uses; run places that
 * remote in a new one-element list.
 */
package com.elnotra.util;

import com.ixtetro.icontrol.model.Remote;

import java.util.ArrayList;
import java.util.List;

class ShadowUploadTask implements Runnable{

	final ShadowUploadHelper help ;
	private final Remote remote ;
	
	ShadowUploadTask(ShadowUploadHelper sh, Remote ctr){
		this.help = sh;
		this.remote = ctr ;
	}
	@Override
	public void run() {
		List<Remote> ctrList = new ArrayList<Remote>();
		ctrList.add(remote);
	}

}
