/*
 * Collects the edit form into the activity's room config and passes it as JSON to
 * RoomlConfigChannelNumActivity. It creates the config when none exists, so later steps can write
 * into it. It refuses to continue while the custom provider field is open. Name, province, city
 * and provider come from the form and the three spinners' adapters, and the remote id is set only
 * when a remote is selected.
 */
package com.ixtetro.icontrol;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.elnotra.view.RoomConfigCityAdapter;
import com.elnotra.view.RoomProvinceAdapter;
import com.elnotra.view.RoomProviderAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.tv.entity.City;
import com.ixtetro.icontrol.tv.entity.CityProviderRemote;
import com.ixtetro.icontrol.tv.entity.Province;
import com.ixtetro.icontrol.tv.entity.Provider;
import com.ixtetro.icontrol.tv.entity.RoomConfig;

class RoomConfigSaveClickListener implements View.OnClickListener {

	final RoomConfigEditActivity activity;

	private final RoomProvinceAdapter adapter;

	RoomConfigSaveClickListener(RoomConfigEditActivity activity, RoomProvinceAdapter adapter) {
		super();
		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (activity.roomConfig == null) {
			activity.roomConfig = new RoomConfig();
		}
		// The field stays visible until its OK button adds the typed name to the spinner, so
		// continuing now would take whatever provider the spinner currently holds.
		if (activity.customProviderLayout.getVisibility() == View.VISIBLE) {
			Toast.makeText(activity.getApplicationContext(), R.string.txt_cannot_finish_custom_provider,
					Toast.LENGTH_SHORT).show();
		} else {
			// The name is trimmed, and an empty name is stored as an empty string.
			activity.roomConfig.setConfig_name(activity.nameEdit.getEditableText().toString().trim());

			Province province = adapter.getItem(activity.provinceSpinner.getSelectedItemPosition());
			activity.roomConfig.setProvince_id(province.getProvince_id());

			// Each spinner's entity is read through its own adapter at that spinner's selected
			// position.
			City city = ((RoomConfigCityAdapter) activity.citySpinner.getAdapter()).getItem(
					activity.citySpinner.getSelectedItemPosition());
			activity.roomConfig.setCity_id(city.getCity_id());

			Provider provider = ((RoomProviderAdapter) activity.providerSpinner.getAdapter())
					.getItem(activity.providerSpinner.getSelectedItemPosition());
			activity.roomConfig.setProvider_id(provider.getId());
			activity.roomConfig.setProvider(provider);

			// With no remote selected, any remote id already in the config is kept.
			if (activity.remoteSpinner.getSelectedItem() != null) {
				CityProviderRemote cpRemote = (CityProviderRemote) activity.remoteSpinner.getSelectedItem();
				if (cpRemote != null) {
					activity.roomConfig.setRemote_id(cpRemote.getRemote_id());
				}
			}

			// The config is passed as a fastjson string under intent_params_roomconfig_json; this
			// screen stays open after starting the next one.
			String jsonData = JSON.toJSONString(activity.roomConfig);
			Intent intent = new Intent(activity, RoomlConfigChannelNumActivity.class);
			intent.putExtra("intent_params_roomconfig_json", jsonData);
			activity.startActivity(intent);
		}
	}
}
