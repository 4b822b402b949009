/*
 * Shows scenes in a grid, followed by a placeholder cell marked by a fixed id. The constructor
 * copies the scenes into its own list, appends the placeholder, marks every scene unchecked in
 * selectionMap, decodes each scene image from the assets once, and reads the displayed scene id
 * from the application. setMode switches between the modes: editing and pushing remove the last
 * entry, and any other mode appends a fresh placeholder. getView draws each cell for the current
 * mode. In pushing mode, refrashSelect toggles checkmarks and getSelectedCount and
 * getSelectedScenes read them back.
 */
package com.elnotra.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnotra.util.IControlApplication;
import com.elnotra.util.ScreenAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.Scene;
import com.ixtetro.icontrol.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneGridAdapter extends BaseAdapter {
	
	/**
	 * Until setMode is first called, mode is null, and every check treats null like NORMAL.
	 */
	public enum SceneMode {
		
		NORMAL,
		EDITING,
		PUSHING,
	}
	
	private Context context;
	private LayoutInflater inflater;
	
	private List<Scene> scenes;
	private Map<String, Bitmap> bitmaps;
	/**
	 * Keyed by scene id; the values are the pushing-mode checkmarks.
	 */
	private Map<String, Boolean> selectionMap;
	
	private SceneMode mode;
	/**
	 * Read only once, at construction. In normal mode the cell with this id gets the selected
	 * mark; if it is null, the cell at position 0 gets it.
	 */
	private String displayedSceneId;

	public SceneGridAdapter(Context context, List<Scene> scenes) {
		
		super();
		this.context = context;

		this.inflater = LayoutInflater.from(this.context);
		this.scenes = scenes;
		
		// The copy lets the adapter add the placeholder and delete scenes without changing the
		// caller's list.
		this.scenes = new ArrayList<Scene>();
		if (scenes != null){
			this.scenes.addAll(scenes);
		}
		
		// Placeholder item shown as the "add scene" cell
		Scene addSc = new Scene();
		addSc.setId("0000000000000000000000000000000");
		this.scenes.add(addSc);
		
		selectionMap = new HashMap<String, Boolean>();
		for (Scene sc : this.scenes){
			
			if (sc == null || sc.getId() == null) continue;
			
			selectionMap.put(sc.getId(), false);
		}
		
		// Runs after the placeholder is added; loadSceneImages skips the placeholder by its id.
		bitmaps = loadSceneImages();
		
		displayedSceneId = IControlApplication.getApplication().getDisplayedSceneId();

	}
	
	public int getCount() {
		
		return scenes != null ? scenes.size() : 0;
	}
	
	public int getValidSceneCount() {
		
		// Normal or null mode leaves the placeholder out of the count. Example: 3 scenes plus the
		// placeholder give getCount 4 and 3 here; after setMode(EDITING) the list holds 3 entries
		// and this still returns 3.
		return scenes != null ? scenes.size() - (mode == SceneMode.EDITING || mode == SceneMode.PUSHING ? 0 : 1) : 0;
	}
	
	public Scene getItem(int position) {
		
		return scenes != null ? scenes.get(position) : null;
	}

	public long getItemId(int position) {
		
		return 0;
	}
	
	public void setMode(SceneMode mode){
		
		this.mode = mode;
		
		if (this.mode == SceneMode.EDITING){
		
			// Removes the last entry, which is the placeholder only if the adapter was in normal
			// mode before this call.
			scenes.remove(scenes.size() - 1);

		}else if (this.mode == SceneMode.PUSHING){
			
			scenes.remove(scenes.size() - 1);
			// Each pushing session starts with nothing checked.
			clearSelection();
		} else {
			// NORMAL or null puts a placeholder cell back at the end.
			Scene scene = new Scene();
			scene.setId("0000000000000000000000000000000");
			scenes.add(scene);
		}

		this.notifyDataSetChanged();
	}
	
	public SceneMode getMode(){
		return mode;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Logger.w("SceneGridAdapter", "getView......position="+position);

		SceneViewHolder holder;

		if (convertView == null) {
			holder = new SceneViewHolder();

			convertView = inflater.inflate(R.layout.layout_grid_item_scene, null);
			holder.sceneImage = (ImageView) convertView.findViewById(R.id.imgview_scene_unit_scene_img);
			holder.stateImage = (ImageView) convertView.findViewById(R.id.imgview_scene_unit_state);
			holder.nameView = (TextView) convertView.findViewById(R.id.txtview_scene_unit_scene_name);
			holder.infoView = (TextView) convertView.findViewById(R.id.txtview_scene_unit_scene_info);
			holder.selectedImage = (ImageView) convertView.findViewById(R.id.imgview_scene_unit_selected_for_pushing);
			
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.sceneImage.getLayoutParams();
			// The scene image is 9 by 6 layout cells, so a cell width of 20 px gives 180 by 120.
			params.width = ScreenAdapter.getScreenAdapter().getLayoutCellWidth() * 9;
			params.height = ScreenAdapter.getScreenAdapter().getLayoutCellWidth() * 6;
			holder.sceneImage.setLayoutParams(params);
			
			convertView.setTag(holder);
			
		} else {
			holder = (SceneViewHolder) convertView.getTag();
		}

		// A recycled cell may have views hidden from its last use, so each is shown again before
		// the mode rules below apply.
		holder.sceneImage.setVisibility(View.VISIBLE);
		holder.stateImage.setVisibility(View.VISIBLE);
		holder.nameView.setVisibility(View.VISIBLE);
		holder.infoView.setVisibility(View.VISIBLE);
		
		Scene scene = scenes.get(position);
		
		// A real scene gets a background, its image, its name and a count of its remotes followed
		// by a label. The placeholder branch further down shows only the add button, and only in
		// normal mode.
		if (scene.getId() != null && !(scene.getId().equals("0000000000000000000000000000000"))){
			
			convertView.setBackgroundColor(context.getResources().getColor(R.color.dark_gray_3));
			
			String img_path = scene.getDisplayImg_path();
			// The bitmap is null when the path was not decoded, which leaves the image empty.
			holder.sceneImage.setImageBitmap(bitmaps.get(img_path));
			
			holder.nameView.setText(scene.getName());
			
			if (scene.getRemotes() != null){
				holder.infoView.setText(new StringBuilder(String.valueOf(scene.getRemotes().size()))
					.append(context.getString(R.string.SceneActivity_scene_info_txtview_set_txt)).toString());
			} else {
				holder.infoView.setText("0" + context.getString(R.string.SceneActivity_scene_info_txtview_set_txt));
			}
			
			if (mode == SceneMode.EDITING){
				holder.stateImage.setVisibility(View.VISIBLE);
				holder.selectedImage.setVisibility(View.GONE);
				holder.stateImage.setImageResource(R.drawable.img_delete);
				
			} else if (mode == SceneMode.PUSHING){
				
				holder.stateImage.setVisibility(View.GONE);
				holder.selectedImage.setVisibility(View.VISIBLE);
				// Comparing by identity works because autoboxed booleans are the shared
				// Boolean.TRUE and Boolean.FALSE constants; an id missing from the map counts as
				// unchecked.
				if (selectionMap.get(scene.getId()) == Boolean.TRUE){
					holder.selectedImage.setImageResource(R.drawable.img_choose_yes);
				} else{
					holder.selectedImage.setImageResource(R.drawable.img_choose_no);
				}
			} else {
				
				holder.selectedImage.setVisibility(View.GONE);
				
				// With no displayed scene recorded, the first cell carries the selected mark.
				if (displayedSceneId == null){

					if (position == 0){
						holder.stateImage.setVisibility(View.VISIBLE);
						holder.stateImage.setImageResource(R.drawable.img_selected);
					} else {
						holder.stateImage.setVisibility(View.GONE);
					}
					
				} else{
					
					if (displayedSceneId.equals(scene.getId())){
						holder.stateImage.setVisibility(View.VISIBLE);
						holder.stateImage.setImageResource(R.drawable.img_selected);
					} else {
						holder.stateImage.setVisibility(View.GONE);
					}
				}
			}

		} else {

			holder.stateImage.setVisibility(View.GONE);
			holder.nameView.setVisibility(View.GONE);
			holder.infoView.setVisibility(View.GONE);
			holder.selectedImage.setVisibility(View.GONE);

			if (mode == SceneMode.EDITING || mode == SceneMode.PUSHING){
				holder.sceneImage.setVisibility(View.GONE);
				
			} else{
				holder.sceneImage.setVisibility(View.VISIBLE);
				holder.sceneImage.setImageResource(R.drawable.btn_add);

				convertView.setBackgroundColor(Color.TRANSPARENT);
			}
		} 

		return convertView;
	}
	
	/**
	 * Decodes each scene's display image from the assets, once per image path.
	 */
	private Map<String, Bitmap> loadSceneImages(){
		
		Logger.d("SceneGridAdapter", "loadScenesImgs .... ");

		Map<String, Bitmap> bitmaps = new HashMap<String, Bitmap>();
		InputStream isr = null;
		Bitmap bitmap = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// A null inPreferredConfig lets the decoder choose the bitmap format.
		opts.inPreferredConfig = null;
		opts.inPurgeable = true;
		opts.inInputShareable = true;
		opts.inDither = false;
		try {
			
			for (Scene sc : this.scenes){
				
				if (sc == null || sc.getId() == null || sc.getId().equals("0000000000000000000000000000000")) continue;
			
				String l_img_path = sc.getDisplayImg_path();
				
				// Each distinct path is decoded once, so scenes sharing a path share one Bitmap; a
				// path whose decode gave null is tried again by the next scene that uses it.
				if (l_img_path != null && bitmaps.get(l_img_path) == null){

					isr = context.getResources().getAssets().open(l_img_path);
					bitmap = BitmapFactory.decodeStream(isr, null, opts);
					isr.close();
					// Nulling the stream after closing it means the closes below act only on a
					// stream left open when a decode failed.
					isr = null;
					bitmaps.put(l_img_path, bitmap);
				}
			}

			if (isr != null) isr.close();
			
		} catch (IOException e) {
			e.printStackTrace();
			if (isr != null){
				try {
					isr.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}

		return bitmaps;
	}
		
	/**
	 * Neither delete method notifies the grid, so the change shows only after the next
	 * notifyDataSetChanged, such as the one in setMode; selectionMap keeps the deleted scene's id.
	 */
	public void delete(int position){
		
		scenes.remove(position);
	}
	
	public void delete(Scene scene){
		
		scenes.remove(scene);
	}
	
	public Bitmap getSceneImg(int position){
		
		return bitmaps.get(getItem(position).getDisplayImg_path());
	}
	
	/**
	 * Flips the scene's checkmark and redraws; a null scene or id is ignored.
	 */
	public void refrashSelect(int position) {
		
		Scene scene = scenes.get(position);
		if (scene == null || scene.getId() == null) return;
		
		boolean b = selectionMap.get(scene.getId());
		selectionMap.put(scene.getId(), !b);
		this.notifyDataSetChanged();
	}
	
	public void refrashSelect(String sceneId){
		
		if (sceneId == null) return;
		
		boolean b = selectionMap.get(sceneId);
		selectionMap.put(sceneId, !b);
		this.notifyDataSetChanged();
	}
	
	/**
	 * Does not redraw by itself; setMode notifies after calling it.
	 */
	public void clearSelection(){
		
		for (String scId : selectionMap.keySet()){
			
			if (scId == null) continue;
			
			selectionMap.put(scId, false);
		}
	}
	
	/**
	 * Counts only scenes still in the list, so ids of deleted scenes left in selectionMap are
	 * ignored.
	 */
	public int getSelectedCount(){
		
		int len = 0;
		
		for (Scene scene : scenes){

			if (scene == null || scene.getId() == null) continue;
			
			if (selectionMap.get(scene.getId()) == Boolean.TRUE){
				len ++;
			}
		}
		
		return len;
	}
	
	public List<Scene> getSelectedScenes(){
		
		List<Scene> selScenes = new ArrayList<Scene>();
		
		for (Scene scene : scenes){

			if (scene == null || scene.getId() == null) continue;
			
			if (selectionMap.get(scene.getId()) == Boolean.TRUE){
				selScenes.add(scene);
			}
		}
		
		return selScenes;
	}
	
	public final class SceneViewHolder {

		public ImageView sceneImage;
		public ImageView stateImage;
		public ImageView selectedImage;
		
		public TextView nameView;
		public TextView infoView;
	}

}
