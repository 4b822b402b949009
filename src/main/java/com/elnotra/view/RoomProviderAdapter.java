/*
 * Backs a spinner of providers straight from the caller's list and shows each provider's name in
 * both row and drop-down views. Drop-down rows reuse the row view until setDropDownViewResource
 * supplies a TextView layout. addCustomProvider edits that same list so that the new custom
 * provider sits just before the last entry, and then redraws.
 */
package com.elnotra.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sorce.remotel.R;
import com.ixtetro.icontrol.tv.entity.Provider;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

public class RoomProviderAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private Context context;
	private List<Provider> providers;
	/**
	 * The value -1 means no drop-down layout has been set.
	 */
	private int dropDownResource; 

	public RoomProviderAdapter(Context context, List<Provider> providers) {
		super();

		this.context = context;
		this.providers = providers;
		dropDownResource = -1;
		this.inflater = LayoutInflater.from(this.context);
	}
	
	public int getCount() {
		
		return providers != null ? providers.size() : 0;
	}

	public long getItemId(int position) {
		
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Logger.w("RoomConfigProviderAdapter", "getView......position="+position);

		ProviderViewHolder holder;

		if (convertView == null) {
			holder = new ProviderViewHolder();

			// The row layout must hold a TextView with id text1; keeping the holder in the tag
			// spares findViewById on recycled rows.
			convertView = inflater.inflate(R.layout.custom_spinner_item, parent, false);
			holder.text = (TextView) convertView.findViewById(android.R.id.text1);
			convertView.setTag(holder);
		} else {
			holder = (ProviderViewHolder) convertView.getTag();
		}

		holder.text.setText(providers.get(position).getName());
		return convertView;
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		
		Logger.d("RoomConfigProviderAdapter", "getDropDownView...........position=" + position + ",mDropDownViewResource=" + dropDownResource);
		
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

        text.setText(providers.get(position).getName());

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
	public Provider getItem(int position) {

		return providers != null ? providers.get(position) : null;
	}
	
	/**
	 * Keeps the last entry last: it is taken off, every custom provider is removed, then the new
	 * provider and the old last entry are appended. Example: [A, C1 (custom), B, T] becomes [A, B]
	 * and then [A, B, X, T] for new provider X. A null or empty list is left as it is.
	 */
	public void addCustomProvider(Provider customProvider){
		
		if (providers == null || providers.size() <= 0) return;
		
		Provider customTop = providers.get(providers.size() - 1);
		providers.remove(customTop);
		
		// Walking backward keeps the indices of entries not yet visited valid after each removal.
		for (int i = providers.size()-1; i >= 0; i--){
			Provider provider = providers.get(i);
			if (provider.isCustom()) providers.remove(i);
		}
		
		providers.add(customProvider);
		providers.add(customTop);

		notifyDataSetChanged();
	}

	
	public final class ProviderViewHolder {

		public TextView text;
	}

}
