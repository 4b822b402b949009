package com.ixtetro.icontrol;

import android.os.Message;

import com.elnotra.database.DataBaseManager;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.net.RemoteApi;
import com.ixtetro.icontrol.util.Logger;

import java.util.ArrayList;
import java.util.List;

class MatchedRemotesCallback implements RemoteApi.MatchedRemotesListener
{
	final AutoMatchRemoteActivity activity;
	
	private final RemoteApi matcher;
	MatchedRemotesCallback( AutoMatchRemoteActivity activity, RemoteApi matcher )
	{
		this.activity = activity;
		this.matcher = matcher;
	}

	@Override
	public void onMatchedRemotesLoaded(int resultCode, List<Remote> remotes, boolean isOver) 
	{
		Message msg = new Message();
		// This placeholder is always overwritten with 101 or 102 before sending.
		msg.what = -99999;
		// Success is code 10000; a null list is a page without remotes, which the handler reports
		// when nothing was matched at all. Results are appended to the existing matchRemotes, so
		// pages accumulate.
		if ( resultCode == 10000 )
		{
			if(activity.matchRemotes == null)
			{
				activity.matchRemotes = new ArrayList<Remote>();
			}
			if ( remotes != null )
			{
				Logger.d("AutoMatchControllerActivity", "getCurPageMatchControllers..............remotes.size = " + remotes.size() );
				// The server and the app's library give a model id only: the model tells a
				// multi-model air conditioner, whose test key sends the code of one state.
				for (Remote remote : remotes)
					remote.setModel(DataBaseManager.getDataBaseManager().getRemoteModelById(remote.getModel_id()));
				activity.matchRemotes.addAll(remotes);
			}
			
			activity.webDataOver = isOver;
			Logger.e("AutoMatchControllerActivity", "getCurPageMatchControllers.......###################..isWebDataOver=" + activity.webDataOver );
			msg.what = 101;
		}
		else 
		{
			msg.what = 102;
		}
		Logger.e("AutoMatchControllerActivity", "@@@@@@@@@@@@@@@@@..........msg.what = " + msg.what);
		
		if (activity.matchHandler != null)
		{
			activity.matchHandler.sendMessage(msg);
		}
		
		// The API is closed after every callback, even when no handler is set.
		matcher.close();
	}	
}
