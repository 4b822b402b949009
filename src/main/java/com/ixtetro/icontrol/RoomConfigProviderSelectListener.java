/*
 * Handles a city selection by filling the provider spinner with that city's providers and
 * preselecting the saved config's provider. It then installs a
 * RoomConfigProviderItemSelectListener bound to the new adapter and city.
 */
package com.ixtetro.icontrol;

import android.view.View;
import android.widget.AdapterView;

import com.elnotra.view.RoomConfigCityAdapter;
import com.elnotra.view.RoomProviderAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.tv.entity.City;
import com.ixtetro.icontrol.tv.entity.Provider;

import java.util.List;

class RoomConfigProviderSelectListener implements AdapterView.OnItemSelectedListener {

	final RoomConfigEditActivity activity;

	RoomConfigProviderSelectListener(RoomConfigEditActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The city is read from the city spinner's adapter at the given position, so this listener
		// expects to be attached to that spinner.
		City city = ((RoomConfigCityAdapter) activity.citySpinner.getAdapter()).getItem(position);

		RoomProviderAdapter adapter = new RoomProviderAdapter(activity.getApplicationContext(), city.getProviders());
		adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		activity.providerSpinner.setAdapter(adapter);

		// A null config or a provider id of 0 means no saved provider, and the selection stays as
		// the new adapter left it.
		if (activity.roomConfig != null && activity.roomConfig.getProvider_id() != 0) {
			List<Provider> providers = city.getProviders();
			if (providers != null) {
				for (int i = 0; i < providers.size(); i++) {
					if (activity.roomConfig.getProvider_id() == providers.get(i).getId()) {
						activity.providerSpinner.setSelection(i);
					}
				}
			}
		}

		// Changing city always returns the screen to the spinner and hides any half-typed custom
		// provider.
		activity.providerSpinner.setVisibility(View.VISIBLE);
		activity.customProviderLayout.setVisibility(View.GONE);

		// The item listener is replaced on each city change, so it always holds the current city
		// and adapter.
		activity.providerSpinner.setOnItemSelectedListener(new RoomConfigProviderItemSelectListener(this , adapter , city));
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
