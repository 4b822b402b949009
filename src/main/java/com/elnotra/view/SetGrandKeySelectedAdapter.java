/*
 * Holds the ordered list of keys chosen for a grand key, one row per key, with its image, the name
 * of its source controller and a mark for deletion. Marking rows switches the adapter between add
 * and delete mode and reports each switch to the handler as message 1 or 0. A long press on a
 * row's exchange button sends message 2, and drop reorders rows after dragging. getSettingKeys
 * reads the final key order back out of the rows.
 */
package com.elnotra.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnotra.util.BitmapManager;
import com.elnotra.util.ScreenAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.util.AppStack;
import com.ixtetro.icontrol.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetGrandKeySelectedAdapter extends BaseAdapter implements DragListView.DropListener{

	private List<Map<String, Object>> items;
	/**
	 * This handler receives mode changes and drag starts; SelectedItemLongClickListener also posts
	 * through it.
	 */
	Handler handler;
	private SetGrandKeyView.AddOrDeleteState operationMode;//默认是添加键，且都不被标记

	private BitmapManager bitmapManager;

	private LayoutInflater inflater;

	private List<RemoteKey> keys;

	/**
	 * Maps a key's id to the text shown under the key; a missing id gives a null label.
	 */
	private Map<String,String> controllerNames;

	/**
	 * Index of the row being dragged, or -1 when there is none. It is set by the long press
	 * listener and reset by drop.
	 */
	int draggingIndex;

	public SetGrandKeySelectedAdapter(Context context, Handler h,Map<String,String> controllerNames) {
		inflater = LayoutInflater.from(context);
		this.controllerNames = controllerNames;
		Logger.e("SetGrandKeySelectedListViewItemAdapter","SetGrandKeySelectedListViewItemAdapter.....@@@@@@@@@@@@@@@@@........ctrNamesMap.size="+controllerNames.size());

		operationMode = SetGrandKeyView.AddOrDeleteState.ADD;
		this.handler = h;
		bitmapManager = BitmapManager.getBitmapManager();

		initState();
	}

	private void initState() {

		draggingIndex = -1;

		keys = new ArrayList<RemoteKey>();
		items = new ArrayList<Map<String,Object>>();

		float scale = ScreenAdapter.getScreenAdapter().getScale();
		Logger.i("SetGrandKeySelectedListViewItemAdapter", "select key type list img scale = "+scale );

	}


	public void addSelectedKey(RemoteKey key) {

		Logger.d("SetGrandKeySelectedListViewItemAdapter","addSelectedKey........key="+key.getKeyType().toString());
		addItem(key);

		notifyDataSetChanged();
	}

	/**
	 * Adds each key in order without notifying the list view.
	 */
	public void fillLastSelectedKeys(List<RemoteKey> keysTmp) {
		Logger.d("SetGrandKeySelectedListViewItemAdapter","refrashSelectedKeys........keys="+keysTmp.size());
		for (RemoteKey key : keysTmp) {
			addItem(key);
		}
	}

	/**
	 * Appends the key to both the key list and the rows; each new row starts unmarked.
	 */
	private void addItem(RemoteKey key) {
		keys.add(key);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("map_key_marked_delete", false);
		map.put("map_key_controller_src_info", controllerNames.get(key.getId()));
		map.put("map_key_ref", key);
		map.put("map_key_img", bitmapManager.getKeyImgByKeyType(key.getKeyType()));
		Logger.v("SetGrandKeySelectedListViewItemAdapter","addItemMap........key="+key.getKeyType().toString()+",index="+(items.size()-1));
		items.add(map);
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final SelectedKeyViewHolder viewHolder;
		if(convertView == null)
		{
			viewHolder = new SelectedKeyViewHolder();
			convertView = inflater.inflate(R.layout.layout_set_grand_key_selected_item, null);
			viewHolder.deleteButton = (ImageButton)convertView.findViewById(R.id.imgbttn_set_grand_key_selected_item_delete);
			viewHolder.exchangeButton = (ImageButton)convertView.findViewById(R.id.imgbtn_set_grand_key_selected_item_exchange);
			viewHolder.keyImageView = (ImageView)convertView.findViewById(R.id.imgview_set_grand_key_selected_item_key_img);
			viewHolder.srcInfoView = (TextView)convertView.findViewById(R.id.textview_set_grand_key_selected_item_key_src_info);
			convertView.setTag(viewHolder);
			Logger.w("SetGrandKeySelectedListViewItemAdapter","create convertView.............position="+position);
		}
		else
		{
			viewHolder =(SelectedKeyViewHolder) convertView.getTag();
		}

		viewHolder.keyImageView.setImageBitmap((Bitmap)items.get(position).get("map_key_img"));

		// Listeners are replaced on every bind because a recycled row's view moves to a new
		// position.
		viewHolder.deleteButton.setOnClickListener(new DeleteClickListener(position));
		viewHolder.srcInfoView.setText((String)items.get(position).get("map_key_controller_src_info"));

		// The delete button shows one image for marked rows and another for unmarked rows. Both
		// branches set it so that recycled views are correct.
		if((Boolean) items.get(position).get("map_key_marked_delete")){
			viewHolder.deleteButton.setImageResource(R.drawable.img_delete);
		}else{
			viewHolder.deleteButton.setImageResource(R.drawable.img_mark_delete);
		}

		viewHolder.exchangeButton.setOnLongClickListener(new SelectedItemLongClickListener(this,position));
		
		return convertView;
	}

	private class DeleteClickListener implements View.OnClickListener{
		private int position;

		public DeleteClickListener(int position){
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			toggleMarked(position);
		}

	}

	/**
	 * Flips the mark at pos, then messages the handler only when the mode actually changes. The
	 * first mark in add mode sends 1 and switches to delete; clearing the last mark in delete mode
	 * sends 0 and switches back. Further marks or unmarks in the same mode send nothing.
	 */
	private void toggleMarked(int pos) {
		boolean curMarked = (Boolean) items.get(pos).get("map_key_marked_delete");
		items.get(pos).put("map_key_marked_delete", !curMarked);
		boolean existMarked =exsitMarkedItem();
		Logger.e("SetGrandKeySelectedListViewItemAdapter","refrashMarked....existMarked="+existMarked+",mAddOrDeleteStatus="+operationMode.toString());
		if(existMarked){
			if(operationMode == SetGrandKeyView.AddOrDeleteState.ADD){
				operationMode = SetGrandKeyView.AddOrDeleteState.DELETE;
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}else{
			if(operationMode == SetGrandKeyView.AddOrDeleteState.DELETE){
				operationMode = SetGrandKeyView.AddOrDeleteState.ADD;
				Message msg = new Message();
				msg.what = 0;
				handler.sendMessage(msg);
			}
		}
		notifyDataSetChanged();
	}
	/**
	 * Reads keys from the rows, not from the key list, so the result follows drag order and
	 * removals.
	 */
	public List<RemoteKey> getSettingKeys() {
		List<RemoteKey> keys = new ArrayList<RemoteKey>();
		for (Map<String, Object> map : items) {
			keys.add((RemoteKey)map.get("map_key_ref"));
		}
		return keys;
	}

	public final class SelectedKeyViewHolder {
		public ImageView keyImageView;
		public ImageButton deleteButton;
		public ImageButton exchangeButton;
		public TextView srcInfoView;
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
	/**
	 * True when at least one row is marked; false when there are no rows.
	 */
	public boolean exsitMarkedItem(){
		for(Map<String,Object> item : items){
			if((Boolean) item.get("map_key_marked_delete")){
				return true;
			}
		}
		return false;
	}
	/**
	 * Empties every row map and the lists and drops the helper references, so the adapter holds
	 * nothing. It then requests a garbage collection and clears AppStack.
	 */
	public void clean(){
		if(items!=null){
			for(Map<String,Object> item : items){
				if(item.get("key_img")!= null){
					Bitmap img = (Bitmap) item.get("key_img");
					if(img != null && !img.isRecycled()){
						img.recycle();
						AppStack.add(img);
					}
				}
				item.clear();
			}
			items.clear();
			items = null;
		}
		bitmapManager = null;

		inflater = null;
		if(keys!=null){
			keys.clear();
			keys = null;
		}
		System.gc();
		AppStack.clear();
	}
	public void removeMarkedItems() {
		// Walks from the end so that removals do not shift rows not yet checked. The mode returns
		// to add without a handler message.
		for(int i = items.size()-1;i >=0 ; i --){
			boolean isMarked = (Boolean) items.get(i).get("map_key_marked_delete");
			if(isMarked){
				items.remove(i);
			}
		}
		operationMode = SetGrandKeyView.AddOrDeleteState.ADD;
		notifyDataSetChanged();
	}

	@Override
	public void drop(int from, int to) {
		draggingIndex = -1;
		// Moves one row: with rows A, B, C, drop(0, 2) removes A to give B, C, then inserts it at
		// 2 to give B, C, A.
		Map<String, Object> item = items.get(from);
		items.remove(from);
		items.add(to, item);
		notifyDataSetChanged();
	}
}
