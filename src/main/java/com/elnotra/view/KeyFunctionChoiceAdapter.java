/*
 * Builds the rows of a single-choice list of key types, each row a map holding "keytype" and
 * "key_note" and, for rows taken from a remote, "key_uuid" and "remarks". Rows come either from a
 * list of key types (via loadKeyList) or from a remote's own keys (via loadRemoteKeys); in both
 * cases types in noneDiyKeyTypes are filtered out and the user's DIY key types are placed last and
 * drawn highlighted. The static checkedStates map holds one flag per row position; it is rebuilt
 * all false on each load, read by getView and set by refrashChecked. One initChoseAdapter overload
 * must run before the list asks for rows, since items stays null until then.
 */
package com.elnotra.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnotra.database.DataBaseManager;
import com.elnotra.util.KeyImageFetcher;
import com.elnotra.util.RemoteUtils;
import com.elnotra.util.ScreenAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.util.AppStack;
import com.ixtetro.icontrol.util.Logger;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class KeyFunctionChoiceAdapter extends BaseAdapter {

	/**
	 * Icons for the five menu keys, held locally; every other key type gets its image from
	 * KeyImageFetcher.
	 */
	private Map<KeyType, Drawable> keyDrawables;

	/**
	 * Being static, this map is shared by every instance, so loading rows in one adapter resets
	 * the checks seen by any other.
	 */
	public static Map<Integer, Boolean> checkedStates;

	private LayoutInflater inflater;

	private DataBaseManager dbManager;

	/**
	 * Key types the user has already DIY'd; empty until refrashSeletedKeyImg replaces it with the
	 * caller's own list object.
	 */
	private List<KeyType> diyKeys;

	private List<KeyType> remoteKeyTypes;

	/**
	 * Types from the database that are never offered as rows; loadRemoteKeys logs them as memory
	 * keys.
	 */
	private List<KeyType> noneDiyKeyTypes;

	/**
	 * Set only by the three-argument constructor; null means nothing is excluded.
	 */
	private List<KeyType> excludedKeys;

	@SuppressWarnings("unused")
	private Context context;

	private ArrayList<Map<String, Object>> items;

	ListView listView;

	public KeyFunctionChoiceAdapter(Context context,
			SoftReference<ListView> softListView) {
		super();

		this.inflater = LayoutInflater.from(context);
		this.context = context;
		dbManager = DataBaseManager.getDataBaseManager();

		this.diyKeys = new ArrayList<KeyType>();

		keyDrawables = new HashMap<KeyType, Drawable>();

		keyDrawables.put(KeyType.menu_ok, context.getResources().getDrawable(
				R.drawable.menu_ok));
		keyDrawables.put(KeyType.menu_up, context.getResources().getDrawable(
				R.drawable.menu_up));
		keyDrawables.put(KeyType.menu_down, context.getResources().getDrawable(
				R.drawable.menu_down));
		keyDrawables.put(KeyType.menu_left, context.getResources().getDrawable(
				R.drawable.menu_left));
		keyDrawables.put(KeyType.menu_right, context.getResources()
				.getDrawable(R.drawable.menu_right));

		noneDiyKeyTypes = dbManager.getNoneDiyKeyTypes();

		// The soft reference is resolved once, so the field holds a strong reference from here on,
		// or null if it was already cleared.
		listView = softListView.get();

	}

	public KeyFunctionChoiceAdapter(Context context,
			SoftReference<ListView> softListView, List<KeyType> excludeKeys) {

		this(context, softListView);
		this.excludedKeys = excludeKeys;

	}

	/**
	 * Example: remaineKeys [A,B,C], diyKeys [B,D], noneDiyKeyTypes [C] gives rows A, B, D: B is
	 * skipped in the first pass and added with D in the second. DIY keys are appended even when
	 * they are not in remaineKeys.
	 */
	private void loadKeyList(List<KeyType> remaineKeys) {

		if (items == null)
			items = new ArrayList<Map<String, Object>>();
		else
			items.clear();

		Logger.i("ChoseKeyFunctionAdapter", "select key type list img scale = "
				+ ScreenAdapter.getScreenAdapter().getScale());

		// removeAll changes the passed list in place; for the initChoseAdapter overloads this is
		// the cached remoteKeyTypes, so exclusions stay removed on later reloads.
		if (excludedKeys != null)
			remaineKeys.removeAll(excludedKeys);

		Iterator<KeyType> iterator = remaineKeys.iterator();
		Iterator<KeyType> diyKeyIterator;

		while (iterator.hasNext()) {
			KeyType keyType = iterator.next();

			if (noneDiyKeyTypes.contains(keyType) == false
					&& isDiyKey(keyType, diyKeys) == false) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("keytype", keyType);
				map.put("key_note", RemoteUtils.getKeyName(keyType));
				items.add(map);
			}
		}

		diyKeyIterator = diyKeys.iterator();

		while (diyKeyIterator.hasNext()) {

			KeyType keyType = diyKeyIterator.next();

			if (noneDiyKeyTypes.contains(keyType) == false) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("keytype", keyType);
				map.put("key_note", RemoteUtils.getKeyName(keyType));
				items.add(map);
			}
		}

		// A fresh map with positions 0 to size-1 all false; getView unboxes these entries, so
		// every row position needs one.
		checkedStates = new HashMap<Integer, Boolean>();

		for (int i = 0; i < items.size(); i++) {
			checkedStates.put(i, false);
		}
	}

	/**
	 * 显示遥控器上拥有的按键按钮
	 */
	private void loadRemoteKeys(Remote ctr) {

		if (items == null)
			items = new ArrayList<Map<String, Object>>();
		else
			items.clear();

		Logger.i("ChoseKeyFunctionAdapter", "select key type list img scale = "
				+ ScreenAdapter.getScreenAdapter().getScale());

		for (RemoteKey key : ctr.getKeys()) {

			KeyType keyType = key.getKeyType();

			// DIY'd keys are left out here and appended by the loop below, which does not filter
			// by noneDiyKeyTypes.
			if (isDiyKey(keyType, diyKeys) == false) {
				if (noneDiyKeyTypes.contains(keyType)) {// memory key, skipped
					Logger
							.e(
									"ChoseKeyFunctionAdapter",
									"initItemDatas(Remote ctr)..........是记忆键，跳过！");

				} else {

					Map<String, Object> map = new HashMap<String, Object>();
					map.put("keytype", keyType);
					map.put("key_uuid", key.getId());
					// For the plain base_ shapes the label is "name: displayText" and the display
					// text becomes the remark; other types use their short name as the remark.
					if (keyType == KeyType.base_oval
							|| keyType == KeyType.base_oval_blue
							|| keyType == KeyType.base_oval_cyan
							|| keyType == KeyType.base_oval_green
							|| keyType == KeyType.base_oval_orange
							|| keyType == KeyType.base_oval_purple
							|| keyType == KeyType.base_oval_red
							|| keyType == KeyType.base_oval_yellow
							|| keyType == KeyType.base_round
							|| keyType == KeyType.base_square) {
						map.put("key_note", RemoteUtils.getKeyName(keyType)
								+ ": " + key.getDisplayText());

						map.put("remarks", key.getDisplayText());

					} else {

						map.put("key_note", RemoteUtils.getKeyName(keyType));

						map.put("remarks", RemoteUtils.getKeyShortName(key
								.getKeyType()));
					}

					items.add(map);

				}
			}
		}

		Iterator<KeyType> diyKeyIterator = diyKeys.iterator();

		while (diyKeyIterator.hasNext()) {

			KeyType keyType = diyKeyIterator.next();

			Map<String, Object> map = new HashMap<String, Object>();

			map.put("keytype", keyType);
			map.put("key_note", RemoteUtils.getKeyName(keyType));

			items.add(map);
		}

		checkedStates = new HashMap<Integer, Boolean>();

		for (int i = 0; i < items.size(); i++) {
			checkedStates.put(i, false);
		}

	}

	/**
	 * @param type
	 *            根据机器类型显示按键布局
	 * 
	 */
	public void initChoseAdapter(MachineType type) {

		// The list is fetched only on the first call and cached; later calls reuse it whatever
		// type is passed. tv, DVx_VCx_CD_AV, STB and IPTV use getAllRemoteKeyTypes, all other
		// types use getRemoteKeyTypes.
		if (remoteKeyTypes == null) {
			if (type == MachineType.tv) {
				remoteKeyTypes = dbManager.getAllRemoteKeyTypes(type, true);
			} else if (type == MachineType.DVx_VCx_CD_AV) {
				remoteKeyTypes = dbManager.getAllRemoteKeyTypes(type, true);
			} else if (type == MachineType.STB) {
				remoteKeyTypes = dbManager.getAllRemoteKeyTypes(type, true);
			}else if (type == MachineType.IPTV) {
				remoteKeyTypes = dbManager.getAllRemoteKeyTypes(type, true);
			} else {
				remoteKeyTypes = dbManager.getRemoteKeyTypes(type, true);
			}
		}

		loadKeyList(remoteKeyTypes);
		
	}

	/**
	 * 显示遥控器上拥有的按键按钮
	 */
	public void initChoseAdapter(Remote ctr) {

		loadRemoteKeys(ctr);

	}

	/**
	 * 加载空调的按键类型
	 */
	public void initChoseAdapter() {

		// Shares the remoteKeyTypes cache with the MachineType overload, so if that overload ran
		// first, its list is reused here instead of the air-conditioner types.
		if (remoteKeyTypes == null)
			remoteKeyTypes = dbManager.getRemoteKeyTypes(
					MachineType.air_conditioner, true);

		loadKeyList(remoteKeyTypes);

	}

	public void initChoseAdapter(List<KeyType> list) {

		// Removes the two memory key types from the caller's list itself, not from a copy.
		list.remove(KeyType.memorykey_one);
		list.remove(KeyType.memorykey_two);

		loadKeyList(list);

		// loadKeyList has already built this same all-false map.
		checkedStates = new HashMap<Integer, Boolean>();

		for (int i = 0; i < items.size(); i++) {
			checkedStates.put(i, false);
		}

	}

	public final class ViewHolder {
		public ImageView icon;
		public TextView label;
		public CheckBox checkBox;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		Logger.w("ChoseKeyFunctionAdapter", "getView..........position="
				+ position);

		// Views are recycled: a new row is inflated once and its child views are kept in the tag,
		// so later calls skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(
					R.layout.diy_chose_key_function_listview_items_layout, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.imgview_chose_key_function);
			holder.label = (TextView) convertView
					.findViewById(R.id.textview_chose_key_function);
			holder.label.setTextColor(Color.LTGRAY);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.checkbox_chose_key_function);

			convertView.setTag(holder);
			Logger.w("ChoseKeyFunctionAdapter",
					"create convertView.............");
		} else {
			holder = (ViewHolder) convertView.getTag();
			Logger.i("ChoseKeyFunctionAdapter",
					"find old convertView.............");
		}

		Map<String, Object> map = items.get(position);

		KeyType keyType = (KeyType) map.get("keytype");

		holder.label.setText(map.get("key_note").toString());
		if (keyDrawables.containsKey(keyType)) {
			holder.icon.setImageDrawable(keyDrawables.get(keyType));

		} else {
			// The ImageView is tagged with its key type and the fetcher gets a listener holding
			// this adapter; when no bitmap comes back, the ImageView keeps whatever it showed
			// before.
			holder.icon.setTag(keyType);
			Bitmap bitmap = KeyImageFetcher.getKeyImageFetcher()
					.loadKeyImage(keyType,
							new ImageLoadedListener(this));
			if (bitmap != null)
				holder.icon.setImageBitmap(bitmap);
		}

		// Both branches set the background because a recycled view may still carry the previous
		// row's highlight.
		if (isDiyKey(keyType, diyKeys))// 如果是用户已DIY过的按键类型
		{
			convertView.setBackgroundResource(R.color.choose_key_type_selected_item_bg);
			Logger.e("ChoseKeyFunctionAdapter",
					"getView.....item----keyType->" + keyType.toString()
							+ ",setBackgroundColor : DKGRAY");
		} else {
			convertView.setBackgroundResource(R.color.bg_color_transparent);
			Logger.d("ChoseKeyFunctionAdapter",
					"getView.....item----keyType->" + keyType.toString()
							+ ",setBackgroundColor : light_cyan");
		}

		convertView.invalidate();

		holder.checkBox.setChecked(checkedStates.get(position));

		return convertView;

	}

	/**
	 * Single choice: position 2 in four rows gives false, false, true, false. It does not call
	 * notifyDataSetChanged, so the caller must refresh the list.
	 */
	public void refrashChecked(int position) {

		for (int i = 0; i < items.size(); i++) {
			if (i == position)
				checkedStates.put(i, true);
			else
				checkedStates.put(i, false);
		}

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

		// Every row reports id 0.
		return 0;
	}

	/**
	 * Rows are rebuilt from remoteKeyTypes, so rows built from a remote or from a passed list are
	 * replaced by the cached type list, and all checks are reset.
	 */
	public void refrashSeletedKeyImg(List<KeyType> diyKeys) {

		this.diyKeys = diyKeys;
		loadKeyList(remoteKeyTypes);

		notifyDataSetChanged();
	}

	private boolean isDiyKey(KeyType type, List<KeyType> diyKeys) {
		Iterator<KeyType> iterator = diyKeys.iterator();
		while (iterator.hasNext()) {
			KeyType keyTypeTemp = iterator.next();
			// Enum constants are singletons, so == is enough.
			if (type == keyTypeTemp) {
				Logger.v("ChoseKeyFunctionAdapter", "keyType "
						+ type.toString() + " 是DIY过的按钮类型!!!");

				return true;
			}
		}
		return false;
	}

	/**
	 * The lists are cleared in place, which also empties the diyKeys list the caller passed to
	 * refrashSeletedKeyImg; afterwards getCount and getView would throw, so the adapter cannot be
	 * reused. It ends by requesting garbage collection and calling AppStack.clear.
	 */
	public void clean() {
		if (items != null) {
			items.clear();
			items = null;
		}
		if (remoteKeyTypes != null) {
			remoteKeyTypes.clear();
			remoteKeyTypes = null;
		}
		dbManager = null;
		inflater = null;
		if (diyKeys != null) {
			diyKeys.clear();
			diyKeys = null;
		}
		System.gc();
		AppStack.clear();
	}

}
