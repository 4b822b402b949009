/*
 * Adapts a String array for a spinner, showing the closed selection through custom_spinner_item at
 * text size 12. Drop-down rows use BaseAdapter's default, which falls back to getView, until
 * setDropDownViewResource supplies a layout. After that, each drop-down row is that layout used as
 * a bare TextView at size 18. The array is held as given and indexed directly.
 */
package com.ixtetro.airadvancedset;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sorce.remotel.R;

public class CustomSpinnerAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private String[] items;
	private Context context;
	private int dropDownResource;
	
	public CustomSpinnerAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
		dropDownResource = -1;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return items != null ? items.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items[position] : null;
	}

	@Override
	public long getItemId(int position) {
		// Every item shares id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpinnerViewHolder holder;
		if (convertView == null) {
			
			holder = new SpinnerViewHolder();
			convertView = inflater.inflate(R.layout.custom_spinner_item,
					parent, false);
			// The item layout must contain a TextView with the platform text1 id, or setText below
			// fails on null.
			holder.textView = (TextView) convertView
					.findViewById(android.R.id.text1);
			convertView.setTag(holder);
		} else {
			holder = (SpinnerViewHolder) convertView.getTag();
		}

		holder.textView.setText(items[position]);
		holder.textView.setTextSize(12);
		return convertView;
	}

	/**
	 * dropDownResource -1: use the default drop-down view
	 */
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		View dropDownView;
		View recycle = convertView;
		if (dropDownResource == -1) {
			dropDownView = super.getDropDownView(position, convertView,
					parent);
		} else {
			TextView textView;
			if (recycle == null) {
				// The resource's root view must itself be a TextView, otherwise this cast throws.
				textView = (TextView) inflater.inflate(dropDownResource,
						parent, false);
			} else {
				View view = recycle;
				// A reused view is assumed to be a TextView this method created earlier.
				textView = (TextView) view;
			}
			textView.setTextSize(18);
			textView.setText(items[position]);
			dropDownView = textView;
		}
		return dropDownView;

	}

	public final class SpinnerViewHolder {
		public TextView textView;
	}

	public void setDropDownViewResource(int dropDownResource) {
		this.dropDownResource = dropDownResource;
	}

}
