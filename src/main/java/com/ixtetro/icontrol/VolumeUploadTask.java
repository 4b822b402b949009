package com.ixtetro.icontrol;

import com.ixtetro.icontrol.net.GeneralService;

class VolumeUploadTask implements Runnable
{
	final VolumeDialogListener owner;
	private final GeneralService	client;
	
	VolumeUploadTask(VolumeDialogListener owner, GeneralService client)
	{
		this.owner = owner;
		this.client = client;
	}
	
	@Override
	public void run()
	{
		// Reads the volume from the application when the task runs, not when it was queued.
		client.upload_zaza_maxvolume(owner.activity.app.getMaxVolume(), null);
		client.close();
	}
}
