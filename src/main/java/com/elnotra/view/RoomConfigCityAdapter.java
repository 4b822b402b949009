/*
 * Supplies city names to a spinner-style view, one text row per city, both for the shown selection
 * and for the drop-down list. getView inflates custom_spinner_item and fills its
 * android.R.id.text1. getDropDownView either reuses that row through BaseAdapter's default or
 * inflates a layout set with setDropDownViewResource.
 */
package com.elnotra.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sorce.remotel.R;
import com.ixtetro.icontrol.tv.entity.City;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

public class RoomConfigCityAdapter extends BaseAdapter {

	private List<City> cities;

	private Context context;

	/**
	 * -1 means no drop-down layout was set. Any other value is a layout id whose root view must
	 * itself be a TextView, because getDropDownView casts it.
	 */
	private int dropDownResource;

	private LayoutInflater inflater;

	public RoomConfigCityAdapter(Context context, List<City> cities) {

		this.context = context;
		this.cities = cities;
		this.dropDownResource = -1;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return cities != null ? cities.size() : 0;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		Logger.w("RoomConfigCityAdapter", "getView......position=" + position);
		CityItemHolder holder;
		// Each reused view carries its CityItemHolder in its tag, so text1 is looked up only once
		// per inflated view.
		if (convertView == null) {
			holder = new CityItemHolder();
			convertView = inflater.inflate(R.layout.custom_spinner_item, parent,
					false);

			holder.nameView = (TextView) convertView
					.findViewById(android.R.id.text1);
			convertView.setTag(holder);
		} else {
			holder = (CityItemHolder) convertView.getTag();
		}
		holder.nameView.setText(cities.get(position).getCity_name());
		return convertView;

	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {

		Logger.d(
				"RoomConfigCityAdapter",
				"getDropDownView...........position=" + position
						+ ",mDropDownViewResource=" + dropDownResource);
		View view;
		// BaseAdapter's default getDropDownView returns getView, so drop-down rows then look like
		// the closed spinner.
		if (dropDownResource == -1) {
			view = super.getDropDownView(position, convertView,
					parent);
		} else {

			if (convertView == null) {
				view = inflater.inflate(dropDownResource, parent,
						false);
			} else {
				view = convertView;
			}
			((TextView) view).setText(cities.get(position).getCity_name());
		}
		return view;
	}

	public void setDropDownViewResource(int dropDownResource) {
		this.dropDownResource = dropDownResource;
	}

	public final class CityItemHolder {
		public TextView nameView;
	}

	@Override
	public City getItem(int position) {
		Logger.d("RoomConfigCityAdapter", "getItem....city.....position = "
				+ position);
		// Null comes back only when the list itself is null; otherwise position must be in range,
		// or List.get throws.
		return cities != null ? cities.get(position) : null;
	}

}
