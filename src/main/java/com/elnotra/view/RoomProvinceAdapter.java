/*
 * Backs a spinner of provinces straight from the caller's list and shows each province name in
 * both the row and drop-down views. Drop-down rows reuse the row view until
 * setDropDownViewResource supplies a layout whose root is a TextView.
 */
package com.elnotra.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sorce.remotel.R;
import com.ixtetro.icontrol.tv.entity.Province;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

public class RoomProvinceAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private Context context;
	private List<Province> provinces;
	/**
	 * The value -1 means no drop-down layout has been set.
	 */
	private int dropDownResource; 

	public RoomProvinceAdapter(Context context, List<Province> provinces) {
		super();

		this.context = context;
		this.provinces = provinces;
		dropDownResource = -1;
		this.inflater = LayoutInflater.from(this.context);
	}
	
	public int getCount() {
		
		return provinces != null ? provinces.size() : 0;
	}

	public long getItemId(int position) {
		
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Logger.w("RoomConfigProvinceAdapter", "getView......position="+position);

		ProvinceViewHolder holder;

		if (convertView == null) {
			holder = new ProvinceViewHolder();

			// The row layout must hold a TextView with id text1; keeping the holder in the tag
			// spares findViewById on recycled rows.
			convertView = inflater.inflate(R.layout.custom_spinner_item, parent, false);
			holder.text = (TextView) convertView.findViewById(android.R.id.text1);
			convertView.setTag(holder);
		} else {
			holder = (ProvinceViewHolder) convertView.getTag();
		}

		holder.text.setText(provinces.get(position).getProvince_name());
		return convertView;
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		
		Logger.d("RoomConfigProvinceAdapter", "getDropDownView...........position=" + position + ",mDropDownViewResource=" + dropDownResource);
		
		// Without a drop-down layout this falls back to BaseAdapter, which draws the drop-down row
		// through getView.
		if (dropDownResource == -1){
			return super.getDropDownView(position, convertView, parent);
		}
		
		final View view;
        final TextView text;
        if (convertView == null) {
            // The root of the inflated resource must itself be a TextView, or the cast below
            // throws ClassCastException.
            view = inflater.inflate(dropDownResource, parent, false);
        } else {
            view = convertView;
        }

        // The whole drop-down resource is used as the TextView
        text = (TextView) view;

        text.setText(provinces.get(position).getProvince_name());

		return view;
	}
	
	/**
	 * <p>Sets the layout resource to create the drop down views.</p>
	 *
	 * @param resource the layout resource defining the drop down views
	 * @see #getDropDownView(int, android.view.View, android.view.ViewGroup)
	 */
	public void setDropDownViewResource(int resource){
		
		this.dropDownResource = resource;
	}
	
	@Override
	public Province getItem(int position) {
		
		Logger.d("RoomConfigProvinceAdapter", "getItem....city.....position = " + position );
		
		// A null list gives null, but a position out of range on a real list throws.
		return provinces != null ? provinces.get(position) : null;
	}
	
	public final class ProvinceViewHolder {

		public TextView text;
	}


}
