/*
 * Backs a spinner of remotes straight from the caller's list and shows each remote's name in both
 * the row and drop-down views. Drop-down rows reuse the row view until setDropDownViewResource
 * supplies a layout whose root is a TextView. clearRemotes empties that shared list and redraws.
 */
package com.elnotra.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtetro.icontrol.util.JsonUtil;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.tv.entity.CityProviderRemote;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

public class RoomRemoteAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private Context context;
	private List<CityProviderRemote> remotes;
	/**
	 * The value -1 means no drop-down layout has been set.
	 */
	private int dropDownResource; 

	public RoomRemoteAdapter(Context context, List<CityProviderRemote> remotes) {
		super();

		this.context = context;
		this.remotes = remotes;
		dropDownResource = -1;
		this.inflater = LayoutInflater.from(this.context);
	}
	
	public int getCount() {
		
		return remotes != null ? remotes.size() : 0;
	}

	public long getItemId(int position) {
		
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Logger.w("RoomConfigRemoteAdapter", "getView......position="+position);

		RemoteViewHolder holder;

		if (convertView == null) {
			holder = new RemoteViewHolder();

			// The row layout must hold a TextView with id text1; keeping the holder in the tag
			// spares findViewById on recycled rows.
			convertView = inflater.inflate(R.layout.custom_spinner_item, parent, false);
			holder.text = (TextView) convertView.findViewById(android.R.id.text1);
			convertView.setTag(holder);
		} else {
			holder = (RemoteViewHolder) convertView.getTag();
		}
		
		CityProviderRemote cpRemote = remotes.get(position);
		
		
		holder.text.setText(cpRemote.getRemote_name());
		return convertView;
	}
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		
		Logger.d("RoomConfigRemoteAdapter", "getDropDownView...........position=" + position + ",mDropDownViewResource=" + dropDownResource);
		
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
        
		CityProviderRemote cpRemote = remotes.get(position);
        
        // Serializes the whole remote to JSON for the log each time a drop-down row is drawn.
        Logger.d("RoomConfigRemoteAdapter", "getDropDownView..........cpRemote = " + JsonUtil.toJSONString(cpRemote));
        text.setText(cpRemote.getRemote_name());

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
	
	public CityProviderRemote getItem(int position){
		
		return remotes != null ? remotes.get(position) : null;
	}
	
	public final class RemoteViewHolder {

		public TextView text;
	}
	
	/**
	 * Empties the caller's list itself, so anyone else holding that list sees it emptied too; with
	 * a null list it only notifies.
	 */
	public void clearRemotes(){
		if (remotes != null){
			remotes.clear();
		}
		this.notifyDataSetChanged();
	}


}
