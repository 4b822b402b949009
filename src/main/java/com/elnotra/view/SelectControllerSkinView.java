/*
 * A skin picker that moves a list out of an inflated layout into this view. The list uses a
 * SkinAdapter built for the current skin, and its item clicks go to a listener given this view and
 * the adapter. selectedSkin starts null and is package-private.
 */
package com.elnotra.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.RemoteStyle;

public class SelectControllerSkinView extends RelativeLayout{

	ListView skinListView;
	
	RemoteStyle selectedSkin;
	
	public SelectControllerSkinView(Context context,RemoteStyle curSkin) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		RelativeLayout editableSearch = null;
		editableSearch = (RelativeLayout) inflater.inflate(R.layout.select_skin_layout, null);
		
		skinListView = (ListView) editableSearch.findViewById(R.id.listview_select_skin_skins);
		// The standard divider is replaced by a dark opaque image for every skin except black.
		if(curSkin!=RemoteStyle.black)
		{
			skinListView.setDivider(context.getResources().getDrawable(R.drawable.img_divider_horizontal_dark_opaque));
		}
		SkinAdapter adapter = new SkinAdapter(context, curSkin);
		skinListView.setAdapter(adapter);

		skinListView.setOnItemClickListener(new SkinItemClickListener(this, adapter));
		// The list is detached from the inflated layout so it can be added here, since a view with
		// a parent cannot be re-added.
		editableSearch.removeAllViews();
		addView(skinListView);
		
		
	}

	public ListView getListview_select_skin_skins() {
		return skinListView;
	}

	public RemoteStyle getSelectedSkin() {
		return selectedSkin;
	}
	
	
}
