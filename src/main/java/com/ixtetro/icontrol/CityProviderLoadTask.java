/*
 * Runnable that makes sure the edit activity has its local TV or set-top remotes, then asks
 * TvService for the remotes recommended for a city and provider, with CityProviderLoadCallback
 * taking the answer.
 */
package com.ixtetro.icontrol;

import com.elnotra.database.DataBaseManager;
import com.ixtetro.icontrol.net.TvService;
import com.ixtetro.icontrol.util.Logger;

class CityProviderLoadTask implements Runnable {

	private final int cityId;
	
	private final int providerId;
	
	final RoomConfigEditActivity activity;

	CityProviderLoadTask(RoomConfigEditActivity activity , int cityId , int providerId) {
		super();
		this.cityId = cityId;
		this.providerId = providerId;
		this.activity = activity;
	}

	@Override
	public void run() {
		// Local remotes are loaded only while the list is null; later runs reuse it, and the
		// callback merges it into the result.
		if (activity.remotes == null) {
			activity.remotes = DataBaseManager.getDataBaseManager().getTvOrSTBRemotes();
		}
		// No request is made unless both the city spinner and the provider spinner have a
		// selection.
		if (activity.citySpinner.getSelectedItem() != null && activity.providerSpinner.getSelectedItem() != null) {
			Logger.w("RoomConfigEditActivity", "loadCityProviderRemotes.............city_id = " + cityId + ",provider_id = " + providerId);
			TvService.getInstance(activity.getApplicationContext()).load_provider_remotes(cityId, providerId, new CityProviderLoadCallback(this));
		}
	}
}
