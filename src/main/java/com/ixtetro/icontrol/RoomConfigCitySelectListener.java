/*
 * Responds to a province selection by loading that province's cities into the city spinner and
 * preselecting one. A config with a non-zero city id selects its own city. Otherwise the city
 * found from the device location is used; it is looked up once and cached in activity.locateCity.
 */
package com.ixtetro.icontrol;

import android.view.View;
import android.widget.AdapterView;

import com.elnotra.database.DataBaseManager;
import com.elnotra.view.RoomConfigCityAdapter;
import com.elnotra.view.RoomProvinceAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.location.LocationHelper;
import com.ixtetro.icontrol.tv.entity.City;
import com.ixtetro.icontrol.tv.entity.Province;

import java.util.List;

class RoomConfigCitySelectListener implements AdapterView.OnItemSelectedListener {

	final RoomConfigEditActivity activity;

	private final RoomProvinceAdapter adapter;

	RoomConfigCitySelectListener(RoomConfigEditActivity activity, RoomProvinceAdapter adapter) {
		super();
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		Province province = adapter.getItem(position);
		List<City> cities = DataBaseManager.getDataBaseManager().getCities(province.getProvince_id());

		// From here on, this local adapter shadows the province adapter field.
		RoomConfigCityAdapter adapter = new RoomConfigCityAdapter(activity.getApplicationContext(), cities);
		adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		activity.citySpinner.setAdapter(adapter);

		// A missing config or a city id of 0 counts as no saved city.
		if (activity.roomConfig == null || activity.roomConfig.getCity_id() == 0) {
			if (LocationHelper.getLocManager(activity.getApplicationContext()).getLocationInfo() != null) {
				// The located city is looked up only while it is null, and is reused for later
				// province changes.
				if (activity.locateCity == null) {
					activity.locateCity = DataBaseManager.getDataBaseManager()
							.getLocateCity(LocationHelper.getLocManager(activity.getApplicationContext()).getLocationInfo());
				}
				if (activity.locateCity != null && cities != null) {
					// Each match calls setSelection, so if ids repeat the last match wins; with no
					// match the selection stays as the new adapter left it.
					for (int i = 0; i < cities.size(); i++) {
						if (activity.locateCity.getCity_id() == cities.get(i).getCity_id()) {
							activity.citySpinner.setSelection(i);
						}
					}
				}
			}
		} else {
			// Unlike the location branch, this branch returns early when the province has no city
			// list.
			if (cities == null) {
				return;
			}
			for (int i = 0; i < cities.size(); i++) {
				if (activity.roomConfig.getCity_id() == cities.get(i).getCity_id()) {
					activity.citySpinner.setSelection(i);
				}
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
