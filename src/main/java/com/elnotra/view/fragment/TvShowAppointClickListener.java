/*
 * Toggles a reminder for the fragment's currently selected forenotice when the appoint button is
 * clicked. Membership in the fragment's appointments map decides the branch. Cancelling calls
 * AppointmentManager, drops the map entry and swaps the button background. Saving does the
 * reverse, so the map, the manager and the button stay in step.
 */
package com.elnotra.view.fragment;

import android.view.View;
import android.widget.Toast;

import com.elnotra.tv.AppointmentManager;
import com.sorce.remotel.R;

class TvShowAppointClickListener implements View.OnClickListener {
    final TvShowFragment fragment;

    TvShowAppointClickListener(TvShowFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public void onClick(View v) {
        // With no forenotice selected, the click does nothing.
        if (this.fragment.forenotice == null) {
            return;
        }
        if (this.fragment.appointments.get(this.fragment.forenotice.getId()) != null) {
            Toast.makeText(this.fragment.getActivity().getApplicationContext(), R.string.txt_tv_appoint_cancel, Toast.LENGTH_SHORT).show();
            AppointmentManager.getAppointmentManager().cancelAppointemnt(this.fragment.forenotice);
            // Boxing the id picks the remove(Object) overload, so the entry is removed by key.
            this.fragment.appointments.remove(Integer.valueOf(this.fragment.forenotice.getId()));
            this.fragment.appointButton.setBackgroundResource(R.drawable.selector_appoint);
            return;
        }
        Toast.makeText(this.fragment.getActivity().getApplicationContext(), R.string.txt_tv_appoint_ok, Toast.LENGTH_SHORT).show();
        AppointmentManager.getAppointmentManager().saveAppoitedForenotice(this.fragment.forenotice);
        this.fragment.appointments.put(this.fragment.forenotice.getId(), this.fragment.forenotice);
        this.fragment.appointButton.setBackgroundResource(R.drawable.selector_appoint_cancel);
    }
}
