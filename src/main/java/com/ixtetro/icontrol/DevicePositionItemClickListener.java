/*
 * Records the tapped row's position in the activity's selectedPos, which
 * DeviceSelectDialogListener later uses to pick a name from its device list.
 */
package com.ixtetro.icontrol;

import android.view.View;
import android.widget.AdapterView;

class DevicePositionItemClickListener implements AdapterView.OnItemClickListener
{
	 final MoreActivity activity;
	   
	DevicePositionItemClickListener( MoreActivity activity)
		{
			this.activity = activity;
		}
	
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			activity.selectedPos = position;
		}

}
