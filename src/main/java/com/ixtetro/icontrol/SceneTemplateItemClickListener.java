/*
 * Handles a tap on a scene template in AddSceneActivity. It shows the tapped row's check mark,
 * tells the adapter which position is checked, and copies the item's bitmap, default name and
 * image path onto the activity. The adapter is then told its data changed, so the rows redraw.
 */
package com.ixtetro.icontrol;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

import com.elnotra.view.SceneImageAdapter;
import com.ixtetro.icontrol.util.Logger;

import java.util.Map;

class SceneTemplateItemClickListener implements AdapterView.OnItemClickListener{
	
	final AddSceneActivity activity;
	private final SceneImageAdapter adapter;
	
	SceneTemplateItemClickListener(AddSceneActivity a,SceneImageAdapter ada)
	{
		this.activity = a;
		this.adapter = ada;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SceneImageAdapter.ViewHolder holder = (SceneImageAdapter.ViewHolder) view.getTag();
		
		holder.selectImgView.setVisibility(View.VISIBLE);
		
		adapter.refrashChecked(position);
		
		activity.sceneImageView = view;

		// The adapter item is cast to a map, and the keys sceneImg, defaultSceneName and imgPath
		// give the three values; a missing key yields null.
		Map<String,Object> itemMap = (Map<String,Object>) adapter.getItem(position);
		
		activity.sceneBitmap = (Bitmap)itemMap.get("sceneImg");
		activity.sceneImgName = (String)itemMap.get("defaultSceneName");
		activity.sceneImgPath = (String)itemMap.get("imgPath");
		// Only a non-null, non-empty default name replaces the text in the scene name field;
		// otherwise the field keeps what it had.
		if(activity.sceneImgName != null && (!activity.sceneImgName.equals("")))
		{
			Logger.v("MyDebug", "AddSceneActivity....defaultSceneName = " + activity.sceneImgName);
			
			activity.sceneNameEdit.setText(activity.sceneImgName);
			activity.sceneNameEdit.invalidate();
		}
		
		adapter.notifyDataSetChanged();
	}

}
