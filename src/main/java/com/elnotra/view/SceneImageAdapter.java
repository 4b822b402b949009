/*
 * Loads every picture in the assets folder pics/scenes as a row for picking a scene image, scaled
 * to the screen adapter's key image size and labelled from words in its file name. Each row keeps
 * the bitmap, label, asset path and a default scene name in a map. A shared map of checked flags
 * decides which row shows the selection frame, and refrashChecked moves that mark to one row.
 */
package com.elnotra.view;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnotra.util.ScreenAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SceneImageAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private Context context;

	//所有情景模式背景图片
	private ArrayList<Map<String, Object>> items;

	//默认都没有被选中
	private static Map<Integer, Boolean> checkedStates ;

	public SceneImageAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Rows are built only here, once per instance.
		loadScenes();
	}


	private void loadScenes(){
		items = new ArrayList<Map<String,Object>>();
		try {
			String path = "pics/scenes";
			AssetManager manager = context.getAssets();
			Bitmap imgBg = null;
			String note = "";
			String sceneName;

			//加载选中框背景图
			Resources r = context.getResources();

			// One selection frame bitmap is shared by every row.
			Drawable imgTmp = r.getDrawable(R.drawable.img_selected);
			Bitmap bmpSelected = ((BitmapDrawable)imgTmp).getBitmap();

			InputStream is = null;
			// Files are read in the order the asset manager lists them, and that order fixes the
			// row positions.
			String []sceneImgs = manager.list(path);
			//加载所有情景模式图片
			Logger.d("SelecteSceneImgAdapter", "find " + sceneImgs.length +" Image in folder " + path);
			for (String imgName : sceneImgs) {
				Logger.d("SelecteSceneImgAdapter", "get img from " + imgName);
				is = manager.open(path+"/"+imgName);
				Map<String, Object> mapItem = new HashMap<String, Object>();
				mapItem.put("selectedImg", bmpSelected);
				// The stream is closed right after decoding. An open or read failure jumps to the
				// catch below and keeps the rows loaded so far.
				imgBg = BitmapFactory.decodeStream(is);
				is.close();

				// The scale makes the width equal the key image size: a size of 120 and an image
				// 240 wide give 0.5. Multiplying by 1.0 keeps the division from being done in
				// integers.
				float scaleW = (float) (ScreenAdapter.getScreenAdapter().getKey_imgSize()*1.0/imgBg.getWidth());
				// This is reset for each file, so an unmatched name gets a blank default scene
				// name, while note falls back to the generic scene label.
				sceneName = "";
				// The first matching word wins, so for a name holding several of these words, the
				// order of the checks decides the label.
				if(imgName.contains("bedroom")){
					note = context.getString(R.string.SelecteSceneImgAdapter_bedroom);
					sceneName = note;
				}else if(imgName.contains("bathroom")){
					note = context.getString(R.string.SelecteSceneImgAdapter_bathroom);
					sceneName = note;
				}else if(imgName.contains("diningroom")){
					note = context.getString(R.string.SelecteSceneImgAdapter_diningroom);
					sceneName = note;
				}else if(imgName.contains("guestroom")){
					note = context.getString(R.string.SelecteSceneImgAdapter_sportsroom);
					sceneName = note;
				}else if(imgName.contains("kidsroom")){
					note = context.getString(R.string.SelecteSceneImgAdapter_kidsroom);
					sceneName = note;
				}else if(imgName.contains("kitchen")){
					note = context.getString(R.string.SelecteSceneImgAdapter_kitchen);
					sceneName = note;
				}else if(imgName.contains("livingroom")){
					note = context.getString(R.string.SelecteSceneImgAdapter_livingroom);
					sceneName = note;
				}else if(imgName.contains("studyroom")){
					note = context.getString(R.string.SelecteSceneImgAdapter_studyroom);
					sceneName = note;
				}else if(imgName.contains("officeroom")){
					note = context.getString(R.string.SelecteSceneImgAdapter_officeroom);
					sceneName = note;
				}else if(imgName.contains("tv")){
					note = context.getString(R.string.MachineType_tv);
					sceneName = note;
				}else if(imgName.contains("air")){
					note = context.getString(R.string.MachineType_air_conditioner);
					sceneName = note;
				}else if(imgName.contains("dvd")){
					note = "DVD";
					sceneName = note;
				}else if(imgName.contains("fan")){
					note = context.getString(R.string.MachineType_fan);
					sceneName = note;
				}else if(imgName.contains("projector")){
					note = context.getString(R.string.MachineType_projector);
					sceneName = note;
				}else if(imgName.contains("slr")){
					note = context.getString(R.string.MachineType_camera);
					sceneName = note;
				}else if(imgName.contains("stb")){
					note = context.getString(R.string.MachineType_stb);
					sceneName = note;
				}else if(imgName.contains("ipt")){
					note = "IPTV";
					sceneName = note;
				}else if(imgName.contains("amplifier")){
					note = context.getString(R.string.MachineType_amplifier);
					sceneName = note;
				}else{
					note = context.getString(R.string.SelecteSceneImgAdapter_scene_img);
				}
				// No overlay is passed, so only the scaling step of buildSceneImage runs.
				mapItem.put("sceneImg", buildSceneImage(imgBg, null, scaleW));
				mapItem.put("imgNote", note);
				mapItem.put("imgPath", path+"/"+imgName);
				mapItem.put("defaultSceneName", sceneName);
				items.add(mapItem);
			}
		} catch (IOException  e) {
			e.printStackTrace();
		}

		// checkedStates is static, so all instances share one map. It is rebuilt here after the
		// loop, even after a failure, with one false entry per loaded row, keyed from 0.
		checkedStates = new HashMap<Integer, Boolean>();
		for(int i = 0 ; i < items.size(); i++)
		{             
			checkedStates.put(i, false);        
		}

	}

	/**
	 * Returns a mutable ARGB_8888 copy of the background, with the overlay centred on it when one
	 * is given, scaled by the factor. A factor of exactly 1 skips scaling and returns the copy
	 * itself.
	 */
	protected Bitmap buildSceneImage(Bitmap bgImg,Bitmap overLayImg,float scale) {
		Bitmap srcBitmap = bgImg.copy(Config.ARGB_8888, true);
		if (overLayImg != null) {
			Canvas cv = new Canvas(srcBitmap);
			cv.save(Canvas.FULL_COLOR_LAYER_SAVE_FLAG);
			Bitmap waterImage = overLayImg.copy(Config.ARGB_8888, true);
			cv.drawBitmap(bgImg, 0, 0, null);
			// Centres the overlay: for a 200 by 100 background and a 50 by 50 overlay, it lands at
			// 75, 25.
			cv.drawBitmap(waterImage, srcBitmap.getWidth() / 2
					- waterImage.getWidth() / 2,
					srcBitmap.getHeight() / 2 - waterImage.getHeight() / 2,
					null);
			cv.restore();
			// Only the overlay's temporary copy is recycled; the caller's bitmaps stay usable.
			waterImage.recycle();
		}
		if (scale != 1) {
			Matrix matrix = new Matrix();
			matrix.setScale(scale, scale);
			srcBitmap = Bitmap.createBitmap(srcBitmap, 0, 0,
					srcBitmap.getWidth(), srcBitmap.getHeight(), matrix,
					true);
		}
		return srcBitmap;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		Bitmap imgSelected =null;
		// Recycled rows reuse the views cached in the tag, while new rows inflate the layout and
		// cache their views.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.scene_img_listview_items_layout, null);
			viewHolder.selectImgView = (ImageView)convertView.findViewById(R.id.selectImg_imgview);
			viewHolder.sceneImgView = (ImageView)convertView.findViewById(R.id.sceneimg_ImgView);
			viewHolder.imgNoteView = (TextView)convertView.findViewById(R.id.imgNote_TextView);
			viewHolder.imgPathView = (TextView)convertView.findViewById(R.id.img_path_TextView);

			convertView.setTag(viewHolder);
		} else {
			viewHolder =(ViewHolder) convertView.getTag();
		}

		imgSelected = (Bitmap)items.get(position).get("selectedImg");
		viewHolder.selectImgView.setImageBitmap(imgSelected);
		viewHolder.imgNoteView.setText(items.get(position).get("imgNote").toString());
		viewHolder.sceneImgView.setImageBitmap((Bitmap)items.get(position).get("sceneImg"));

		// The image view's tag carries the label text.
		viewHolder.sceneImgView.setTag(items.get(position).get("imgNote").toString());

		viewHolder.imgPathView.setText(items.get(position).get("imgPath").toString());
		// Visibility is set in both cases so a recycled row does not keep the previous row's
		// frame.
		if(checkedStates.get(position) == true)
			viewHolder.selectImgView.setVisibility(View.VISIBLE);
		else
			viewHolder.selectImgView.setVisibility(View.INVISIBLE);
		return convertView;
	}

	/**
	 * Marks only pos as checked and clears all the others, so a pos outside the rows clears every
	 * mark. It does not call notifyDataSetChanged, so rows change only once they are redrawn.
	 */
	public void refrashChecked(int pos) {
		for(int i = 0 ; i < items.size(); i++)
		{       
			if(i == pos)
			{
				checkedStates.put(i, true);
			}
			else
			{
				checkedStates.put(i, false);
			}
		}

	}
	public final class ViewHolder {
		public ImageView selectImgView;
		public ImageView sceneImgView;
		public TextView imgNoteView;
		public TextView imgPathView;
	}

	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void clean(){
	}
}
