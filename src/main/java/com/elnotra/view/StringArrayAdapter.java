/*
 * Shows an array of strings, one text line per row, for a spinner or list. Rows reuse convertView
 * through a ViewHolder. Drop-down rows use BaseAdapter's default, which returns getView, until
 * setDropDownViewResource supplies a layout.
 */
package com.elnotra.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sorce.remotel.R;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

/**
 * 仅有一行文本的适配器
 *
 */
public class StringArrayAdapter extends BaseAdapter {

	String[] items;

	Context context;
	LayoutInflater inflater;

	public StringArrayAdapter(Context context, String[]items) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * The strings are copied into a new array, so later changes to the list don't show. A null
	 * list leaves items, context and inflater null, and getCount then returns 0.
	 */
	public StringArrayAdapter(Context context, List<String> listString) {
		if (listString!=null) {
			items = new String[listString.size()];
			for (int i=0; i<listString.size(); i++) {
				items[i] = listString.get(i);
			}
			this.context = context;
			inflater = LayoutInflater.from(this.context);
		}
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public String getItem(int arg0) {
		// Out-of-range positions return null instead of throwing.
		return (items == null || arg0<0 || arg0>(items.length-1))? null : items[arg0];
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	//用来存放View里的控件

	public final class ViewHolder{
		public TextView textView;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		Logger.w("SimpleArrayAdapter", "getView......position="+position);
		
		 
		//获取保存的 ViewHolder
		ViewHolder viewHolder = null;
		// The holder caches the TextView so recycled rows skip findViewById. The layout must
		// contain android.R.id.text1.
		if(view == null){
			//加载布局
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.custom_spinner_item, parent, false);
			viewHolder.textView = (TextView)view.findViewById(android.R.id.text1);
			view.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.textView.setText(items[position]);
		return view;
	}

	private int mDropDownViewResource = -1;

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		
		Logger.d("SimpleArrayAdapter", "getDropDownView...........position="+position+",mDropDownViewResource="+mDropDownViewResource);
		
		// -1 means no drop-down layout has been set. A resource that is set must inflate to a
		// TextView at its root, because the result is cast directly.
		if (mDropDownViewResource == -1) {
			return super.getDropDownView(position, convertView, parent);
		} else {
			final TextView view;
			if (convertView == null) {
				view = (TextView) inflater.inflate(mDropDownViewResource, parent, false);
			} else {
				view = (TextView) convertView;
			}
			view.setText(items[position]);
			return view;
		}
	}
	
	public void setDropDownViewResource(int resource) {
		mDropDownViewResource = resource;
	}
	
	
}
