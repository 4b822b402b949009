/*
 * A rate picker: a message and a list are moved from an inflated layout into this view. The list
 * shows a RateAdapter, and its item clicks go to a listener given this view. selectedRate starts
 * at 0, is package-private, and is read through getSelectRate.
 */
package com.elnotra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sorce.remotel.R;

public class SelectCtrRateView extends RelativeLayout{

	private TextView msgView;
	ListView rateListView;
	int selectedRate;
	RateAdapter rateAdapter;
	public SelectCtrRateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		RelativeLayout rename_scene = null;
		rename_scene = (RelativeLayout)inflater.inflate(R.layout.select_ctr_rate_layout, null);
		msgView = (TextView) rename_scene.findViewById(R.id.textview_select_ctr_rate_msg);
		rateListView = (ListView) rename_scene.findViewById(R.id.listview_select_ctr_rate);
		// Both widgets must leave the inflated parent before addView, which rejects a child that
		// already has a parent.
		rename_scene.removeAllViews();
		
		addView(msgView);
		addView(rateListView); 
		
		rateAdapter = new RateAdapter(context);
		rateListView.setAdapter(rateAdapter); 
		
		rateListView.setOnItemClickListener(new RateItemClickListener(this));
		
		
	}

	public TextView getTextview_select_ctr_rate_msg() {
		return msgView;
	}

	public ListView getListview_select_ctr_rate() {
		return rateListView;
	}

	public int getSelectRate() {
		return selectedRate;
	}
	
}
