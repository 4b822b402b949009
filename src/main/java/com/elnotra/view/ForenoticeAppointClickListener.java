/*
 * Toggles an appointment for a forenotice that has not started when its operation-button layout is
 * clicked. It books or cancels through AppointmentManager and mirrors the result in the adapter's
 * appointments map, which getView also reads. It then shows a toast and picks the clock icon from
 * the updated map.
 */
package com.elnotra.view;

import android.view.View;
import android.widget.Toast;

import com.sorce.remotel.R;
import com.elnotra.tv.AppointmentManager;
import com.ixtetro.icontrol.tv.entity.TvForenotice;

import java.util.HashMap;

class ForenoticeAppointClickListener implements View.OnClickListener {

	final TvForenoticeAdapter adapter;
	private final View itemView;
	private final TvForenotice event;
	private final View clockView;

	ForenoticeAppointClickListener(TvForenoticeAdapter adapter, View itemView, TvForenotice event, View clockView) {
		this.adapter = adapter;
		this.itemView = itemView;
		this.event = event;
		this.clockView = clockView;
	}

	@Override
	public synchronized void onClick(View v) {

		// The layout is unclickable while the toggle runs and is made clickable again at the end
		// of the method.
		itemView.setClickable(false);

		if (adapter.appointments == null || adapter.appointments.get(event.getId()) == null) {
			// 执行设置
			AppointmentManager.getAppointmentManager().saveAppoitedForenotice(event);
			// 更新到内存
			if (adapter.appointments == null) {
				// The map is created lazily here when the adapter was built without one, and the
				// new entry is then put into it.
				adapter.appointments = new HashMap<Integer, TvForenotice>();
			}
			adapter.appointments.put(event.getId(), event);

			Toast.makeText(adapter.context, R.string.txt_appoint_success, Toast.LENGTH_SHORT).show();

		} else {

			AppointmentManager.getAppointmentManager().cancelAppointemnt(event);
			// 从队列中删除
			adapter.appointments.remove(new Integer(event.getId()));

			Toast.makeText(adapter.context, R.string.txt_appoint_cancel_success, Toast.LENGTH_SHORT).show();
		}

		// The icon follows the map and not the branch taken: selector_clock_02 when an entry for
		// this id is present, selector_clock_01 otherwise.
		if (adapter.appointments != null && adapter.appointments.get(event.getId()) != null) {

			clockView.setBackgroundResource(R.drawable.selector_clock_02);
		} else {
			clockView.setBackgroundResource(R.drawable.selector_clock_01);
		}
		itemView.setClickable(true);
	}
}
