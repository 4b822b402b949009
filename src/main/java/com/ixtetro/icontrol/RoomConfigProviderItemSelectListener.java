/*
 * Reacts to a provider choice for the city given at construction. Choosing the entry with id
 * 16777215 swaps the spinner for a text field and sets its OK button to a
 * RoomConfigCustomProviderAddListener. Choosing any other provider starts loading the recommended
 * remotes for that city and provider.
 */
package com.ixtetro.icontrol;

import android.view.View;
import android.widget.AdapterView;

import com.elnotra.view.RoomProviderAdapter;
import com.ixtetro.icontrol.tv.entity.City;
import com.ixtetro.icontrol.tv.entity.Provider;
import com.ixtetro.icontrol.util.Logger;
import com.ixtetro.icontrol.util.JsonUtil;

class RoomConfigProviderItemSelectListener implements AdapterView.OnItemSelectedListener {

	private final RoomProviderAdapter adapter;
	
	private final City city;
	
	final RoomConfigProviderSelectListener owner;

	RoomConfigProviderItemSelectListener(RoomConfigProviderSelectListener owner , RoomProviderAdapter adapter , City city) {
		super();
		this.adapter = adapter;
		this.city = city;
		this.owner = owner;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		Provider selectedProvider = adapter.getItem(position);
		Logger.d("RoomConfigEditActivity", "spinner_provider.OnItemSelected..........selectedProvider=" + JsonUtil.toJSONString(selectedProvider));
		if (selectedProvider.getId() == 16777215) {// 如果选择了自定义运营商
			owner.activity.providerSpinner.setVisibility(View.GONE);
			owner.activity.customProviderLayout.setVisibility(View.VISIBLE);
			// The field is focused and emptied, so text left from an earlier attempt is not
			// reused.
			owner.activity.customProviderEdit.requestFocus();
			owner.activity.customProviderEdit.setText("");
			// Each such selection sets a new OK listener that replaces the previous one, so the
			// button always adds to this adapter.
			owner.activity.customProviderOkButton.setOnClickListener(new RoomConfigCustomProviderAddListener(this , adapter));
		} else {
			Logger.w("RoomConfigEditActivity", "加载运营商推荐遥控器..........city = " + city.getCity_name());
			// The city id passed here is the one fixed when this listener was created, not one
			// read from the spinner now.
			owner.activity.loadCityProviderRemotes(city.getCity_id(), selectedProvider.getId());
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
}
