/*
 * Supplies the favorites grid for one remote, where each labelled memory key with infrared data
 * becomes a cell and one extra cell for adding a favorite comes last. Data lives in favoriteItems,
 * which initData rebuilds on construction and on every notifyDataSetChanged, so changes to the
 * remote's keys show up on refresh. getView binds recycled cells through a ViewHolder, colours
 * them by remote style and, in edit mode, shows selection icons and hides the add cell.
 */
package com.elnotra.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sorce.remotel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoriteConfigAdapter extends BaseAdapter {

    private Context context;
    Handler favoriteHandler;
	/**
	 * Message what codes for the handler; the add code is posted when the add cell is clicked.
	 */
	public static int addFavoriteMsg = 100;
	public static int deleteFavoriteMsg = 101;

	private LayoutInflater inflater;

	private com.ixtetro.icontrol.model.RemoteStyle style;

	/**
	 * One map per favorite with string keys for the remote id, the RemoteKey reference, display
	 * name, a channel flag and, for channel keys, the channel text; the last entry is always the
	 * add placeholder.
	 */
	List<Map<String, Object>> favoriteItems;

	private com.ixtetro.icontrol.model.Remote remote;

	public FavoriteConfigAdapter(Context context, com.ixtetro.icontrol.model.Remote remote) {
		super();
		this.context = context;
		this.remote = remote;
		this.style = com.ixtetro.icontrol.model.RemoteStyle.getStyle(remote.getStyle());
		this.inflater = LayoutInflater.from(this.context);
		initData();
	}

	/**
	 * Rebuilds favoriteItems from the remote's keys in key order, reusing the existing list. A key
	 * qualifies only when it is non-null, has an id, is one of the three memory key types, carries
	 * at least one infrared and has non-empty display text; the placeholder is then appended, so
	 * the list is never empty.
	 */
	private void initData(){

		if (this.favoriteItems == null){
			this.favoriteItems = new ArrayList<Map<String, Object>>();
		}else{
			this.favoriteItems.clear();
		}

		/** 支持手动添加收藏时,填充的数据*/

		for (com.ixtetro.icontrol.model.RemoteKey key : remote.getKeys()){
			if (key != null && key.getId() != null && (key.getKeyType() == com.ixtetro.icontrol.model.KeyType.memorykey || key.getKeyType() == com.ixtetro.icontrol.model.KeyType.memorykey_one || key.getKeyType() == com.ixtetro.icontrol.model.KeyType.memorykey_two)
					&& key.getInfrareds() != null && (key.getInfrareds().size() > 0) && key.getDisplayText() != null && !key.getDisplayText().equals("")){
				Map<String, Object> map = new HashMap<String, Object>(); 
				map.put("favorite_item_remote_id", key.getId());
				map.put("favorite_item_channel_ref", key);
				
				String channelName = "N/A";
				if (key.getDisplayText() != null && !key.getDisplayText().equals("")){
					channelName = key.getDisplayText();
				}
				map.put("favorite_item_name", channelName);

				// Channel memory keys also store their channel text, shown as the number in
				// getView, while other keys are drawn as macros.
				if (com.elnotra.database.DataBaseManager.getDataBaseManager().isChannelMemoryKey(key)){
					map.put("favorite_item_is_channel", true);
					map.put("favorite_item_channel", com.elnotra.database.DataBaseManager.getDataBaseManager().getChannelFromMemoryKey(key));						
				}else{
					map.put("favorite_item_is_channel", false);
				}
				com.ixtetro.icontrol.util.Logger.w("FavoriteConfigAdapter", "initData..........添加收藏键（记忆键）........keyType = "+ key.getKeyType()+",displayText = " + key.getDisplayText() + ",id = " + key.getId() );
				this.favoriteItems.add(map);
			}
		}

		/**　添加一个”添加新收藏的空项“ */
		Map<String, Object> map = new HashMap<String, Object>(); 
		// The placeholder carries only the sentinel id and a false channel flag; getView
		// recognises it by that id, and getItem returns null for it because it has no key
		// reference.
		map.put("favorite_item_remote_id", "ixtetro_favorite_empty_item_id");
		map.put("favorite_item_is_channel", false);
		this.favoriteItems.add(map);
	}

	/** 给添加收藏的“虚拟按钮”注册一下用于发送消息用的Handler。 */
	public void setFavoriteHandler(Handler mFavoriteHandler){
		this.favoriteHandler = mFavoriteHandler;
	}

	@Override
	public int getCount() {

		return (this.favoriteItems != null) ? this.favoriteItems.size() : 0;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}
	
	/** 获取数据项数目。（不含“添加”按钮）
	 */
	public int getValidSceneCount(){
		// Subtracts the placeholder, so three favorites plus the add cell give size 4 and return
		// 3.
		return this.favoriteItems != null ? this.favoriteItems.size()-1 : 0;
	}

	private boolean editMode;

	/** 进入/退出场景编辑模式 */
	public void setEditMode(boolean editMode){
		// Redrawing through notifyDataSetChanged also rebuilds the data from the remote.
		this.editMode = editMode;
		notifyDataSetChanged();
	}

	public boolean isEditMode(){
		return editMode;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if(null==convertView){
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.layout_favorite_channel_grid_unit, null);

			holder.stateIcon = (ImageView) convertView.findViewById(R.id.imgview_favorite_channel_unit_state);
			holder.addIcon = (ImageView) convertView.findViewById(R.id.imgview_add_favorite_channel);
			holder.macroTagIcon = (ImageView) convertView.findViewById(R.id.imgview_add_favorite_macro_tag);
			holder.channelNumText = (TextView) convertView.findViewById(R.id.txtview_favorite_channel_unit_channelnum);
			holder.nameText = (TextView) convertView.findViewById(R.id.txtview_favorite_channel_unit_name);			

			//根据遥控器配色，修改分界线颜色
			if(style == com.ixtetro.icontrol.model.RemoteStyle.black){
				convertView.findViewById(R.id.txtview_divider).setBackgroundResource(R.color.half_transparent_gray);
			}else{
				convertView.findViewById(R.id.txtview_divider).setBackgroundResource(R.color.lightgray);
			}

			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// A recycled view may come from the placeholder cell, which hid the state icon, attached
		// touch and click listeners or went GONE, so these properties are reset before binding.
		holder.stateIcon.setVisibility(View.VISIBLE);
		holder.channelNumText.setVisibility(View.VISIBLE);
		holder.nameText.setVisibility(View.VISIBLE);
		convertView.setOnTouchListener(null);
		convertView.setOnClickListener(null);
		convertView.setClickable(false);
		convertView.setVisibility(View.VISIBLE);

		Map<String, Object> map = favoriteItems.get(position);
		String sceneID = (String) map.get("favorite_item_remote_id");
		String sceneName = (String) map.get("favorite_item_name");
		// Every entry, placeholder included, has this flag set by initData, so the cast never sees
		// null.
		boolean is_channel = (Boolean) map.get("favorite_item_is_channel");
		
		if (sceneID == null|| sceneID.equals("ixtetro_favorite_empty_item_id")) {//收藏“虚拟项”，显示“添加收藏”按钮。

			holder.stateIcon.setVisibility(View.INVISIBLE);
			holder.addIcon.setVisibility(View.VISIBLE);
			holder.macroTagIcon.setVisibility(View.GONE);
			// In edit mode the add cell is hidden entirely with GONE, leaving only real favorites
			// to select.
			if (this.editMode){//编辑模式不显示“虚拟项”（添加按钮）
				convertView.setVisibility(View.GONE);
			}else{
				//根据遥控器配色，修改收藏项“虚拟项”（添加按钮）的背景的颜色
				if(style == com.ixtetro.icontrol.model.RemoteStyle.black){
					convertView.findViewById(R.id.rlayout_favorite_unit).setBackgroundResource(R.color.lightgray);
				}else{
					convertView.findViewById(R.id.rlayout_favorite_unit).setBackgroundResource(R.color.white);
				}
				holder.nameText.setText(R.string.dialog_feature_add_favorite_channel);
				holder.channelNumText.setText("");
				convertView.setVisibility(View.VISIBLE);
				ImageView addView = holder.addIcon;
				// The touch listener hides the add icon while pressed and returns false, so the
				// click listener below still receives the tap.
				convertView.setOnTouchListener(new FavoriteTouchListener(this, addView));
				convertView.setClickable(true);
				convertView.setOnClickListener(new AddFavoriteClickListener(this));
			}
		}else {
			//根据遥控器配色，修改收藏项按键背景的颜色
			if(style == com.ixtetro.icontrol.model.RemoteStyle.black){
				convertView.findViewById(R.id.rlayout_favorite_unit).setBackgroundResource(R.drawable.selector_lightgray_to_blue);
			}else{
				convertView.findViewById(R.id.rlayout_favorite_unit).setBackgroundResource(R.drawable.selector_white_to_blue);
			}
			holder.addIcon.setVisibility(View.GONE);
			if (is_channel){
				holder.channelNumText.setText((String)map.get("favorite_item_channel"));
				holder.macroTagIcon.setVisibility(View.GONE);
			}else{
				holder.channelNumText.setVisibility(View.GONE);
				holder.macroTagIcon.setVisibility(View.VISIBLE);
			}
			holder.nameText.setText(sceneName);

			// INVISIBLE keeps the icon's space, so the text does not shift when edit mode toggles.
			if (this.editMode){
				holder.stateIcon.setVisibility(View.VISIBLE);
			}else{
				holder.stateIcon.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}	

	public final class ViewHolder {
		public ImageView stateIcon;//收藏单元的选中状态图标
		public ImageView addIcon;//“添加收藏”的虚拟收藏单元的‘添加图标’
		public ImageView macroTagIcon;//指示收藏单元结点是否为“宏”
		public TextView channelNumText;//收藏单元的频道号
		public TextView nameText;// 收藏名字
	}

	@Override
	public com.ixtetro.icontrol.model.RemoteKey getItem(int position) {
		com.ixtetro.icontrol.util.Logger.d("FavoriteConfigAdapter", "getItem....FavoriteChannel.....position = " + position);
		// Returns the RemoteKey behind a favorite, or null for the placeholder, which has no key
		// reference.
		if (this.favoriteItems != null){

			Map<String, Object> map = this.favoriteItems.get(position);
			if (map != null && map.get("favorite_item_channel_ref") != null){
				return (com.ixtetro.icontrol.model.RemoteKey) map.get("favorite_item_channel_ref");
			}
		}
		return null;
	}

	public void destroy() {

	}

	@Override
	public void notifyDataSetChanged() {
		// Every refresh, including those from setEditMode and delete, rebuilds favoriteItems from
		// the remote before views are redrawn.
		initData();
		super.notifyDataSetChanged();
	}

	public void delete(int position) {
		// Removes the key object itself from the remote's key list, then rebuilds, so later
		// positions shift down by one.
		remote.getKeys().remove(favoriteItems.get(position).get("favorite_item_channel_ref"));
		notifyDataSetChanged();
	}

}
