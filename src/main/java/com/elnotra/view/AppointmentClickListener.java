/*
 * Toggles a program's appointment on click, treating the adapter's forenoticeMap, keyed by program
 * id, as the set of booked programs. A booked program is cancelled through AppointmentManager and
 * dropped from the map, and its row is removed from dataMaps. Otherwise the program is saved and
 * added to the map. Either way the grid is refreshed afterward.
 */
package com.elnotra.view;

import android.view.View;
import android.widget.Toast;

import com.elnotra.tv.AppointmentManager;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.tv.entity.TvForenotice;

import java.util.Map;

class AppointmentClickListener implements View.OnClickListener {		//定制节目按钮事件监听器
	
	final ForenoticeGridAdapter adapter;
	private final View button;
	private final TvForenotice forenotice;
	private final Map dataMap;
	
	AppointmentClickListener(ForenoticeGridAdapter adapter, View button, TvForenotice forenotice, Map dataMap){
		
		this.adapter = adapter;
		this.button = button;
		this.forenotice = forenotice;
		this.dataMap = dataMap;
		
	}

	@Override
	public void onClick(View view) {
		
		button.setEnabled(false);
		
		if (adapter.forenoticeMap != null && adapter.forenoticeMap.get(forenotice.getId()) != null) {
			Toast.makeText(adapter.context, R.string.txt_tv_appoint_cancel, Toast.LENGTH_SHORT).show();
			AppointmentManager.getAppointmentManager().cancelAppointemnt(forenotice);
			adapter.forenoticeMap.remove(forenotice.getId());
			for (Map map : adapter.dataMaps) {
				// Rows are matched by reference. The loop breaks right after the removal so the
				// for-each iterator never advances over the changed list.
				if(dataMap == map){
					adapter.dataMaps.remove(map);
					break;
				}
			}
		} else {
			Toast.makeText(adapter.context, R.string.txt_tv_appoint_ok, Toast.LENGTH_SHORT).show();
			AppointmentManager.getAppointmentManager().saveAppoitedForenotice(forenotice);
			adapter.forenoticeMap.put(forenotice.getId(), forenotice);
		}
		button.setEnabled(true);
		adapter.notifyDataSetChanged();
	}
}
