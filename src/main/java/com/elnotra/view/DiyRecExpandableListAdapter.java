/*
 * Backs an expandable list in which each group row is one RemoteKey of a Remote and each child row
 * is one Infrared signal recorded for that key. The constructor sorts the remote's key list in
 * place by key-type value, and notifyDataSetChanged sorts it again before the list refreshes, so
 * positions always follow that order. Group rows show the key's image, its name, a signal count
 * and the best signal quality. Child rows show one signal's quality, length and note, plus a
 * delete button. Marked key images are cached by type and display text until recycle() frees them.
 */
package com.elnotra.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnotra.entity.control.AirConditionerMode;
import com.elnotra.entity.control.OpenCloseState;
import com.elnotra.entity.control.WindAmount;
import com.elnotra.util.BitmapHelper;
import com.elnotra.util.KeyImageFetcher;
import com.elnotra.util.RemoteUtils;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.Infrared;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.util.Logger;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class DiyRecExpandableListAdapter extends BaseExpandableListAdapter 
{
	private Remote remote;
	
	private Context context;
	ExpandableListView listView;
	private LayoutInflater inflater;
	
	/**
	 * Fixed drawables for the five menu keys; keys of these types skip the image fetcher entirely
	 * in getGroupView.
	 */
	private Map<KeyType, Drawable> keyIcons;
	
	/**
	 * Key types whose image has the key's display text drawn onto it and whose row name is that
	 * display text rather than the generic name for the type.
	 */
	List<KeyType> markableKeyTypes;
	/**
	 * Marked bitmaps keyed by "keyType&displayText", so keys sharing a type and display text reuse
	 * one drawn bitmap.
	 */
	Map<String, Bitmap> markedBitmapCache;
	
	/**
	 * A null remote throws at once; the list view is taken from the soft reference here and kept
	 * as a plain field, which may be null if the reference was already cleared.
	 */
	public DiyRecExpandableListAdapter(Context context,SoftReference<ExpandableListView> listView,Remote remote) 
	{
		Logger.d("DiyRecExpandableListViewAdapter","DiyRecExpandableListViewAdapter......................");
		if(remote == null)
		{
			throw new NullPointerException("....DiyRecExpandableListViewAdapter(Context context,Remote remote).........遥控器对象不能为null");
		}
		Logger.v("DiyRecExpandableListViewAdapter","DiyRecExpandableListViewAdapter......................remote.keys.size = " + remote.getKeys().size());
		this.remote = remote;
		this.context = context;
		this.listView = listView.get();
		inflater = LayoutInflater.from(this.context);
		keyIcons = new HashMap<>();
		keyIcons.put(KeyType.menu_ok, context.getResources().getDrawable(R.drawable.menu_ok));
		keyIcons.put(KeyType.menu_up, context.getResources().getDrawable(R.drawable.menu_up));
		keyIcons.put(KeyType.menu_down, context.getResources().getDrawable(R.drawable.menu_down));
		keyIcons.put(KeyType.menu_left, context.getResources().getDrawable(R.drawable.menu_left));
		keyIcons.put(KeyType.menu_right, context.getResources().getDrawable(R.drawable.menu_right));
		
		markableKeyTypes = new ArrayList<>();
		markableKeyTypes.add(KeyType.base_oval);
		markableKeyTypes.add(KeyType.base_oval_blue);
		markableKeyTypes.add(KeyType.base_oval_cyan);
		markableKeyTypes.add(KeyType.base_oval_green);
		markableKeyTypes.add(KeyType.base_oval_orange);
		markableKeyTypes.add(KeyType.base_oval_purple);
		markableKeyTypes.add(KeyType.base_oval_red);
		markableKeyTypes.add(KeyType.base_oval_yellow);
		markableKeyTypes.add(KeyType.base_square);
		markableKeyTypes.add(KeyType.base_round);
		markedBitmapCache = new HashMap<>();
		
		// Sorting here reorders the Remote's own key list, so any other holder of that list sees
		// the new order too.
		if (remote.getKeys() != null)
			sortKeys(remote.getKeys());
	}
	
	@Override
	public int getGroupCount() 
	{
		if(remote != null && remote.getKeys() != null)
		{
			Logger.d("DiyRecExpandableListViewAdapter","getGroupCount...........groupcount=" + remote.getKeys().size());
			return remote.getKeys().size();
		}
		return 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) 
	{
		// Counts the signals of one key; a key with a null signal list has no children.
		if(remote != null && remote.getKeys().get(groupPosition) != null && remote.getKeys().get(groupPosition).getInfrareds() != null)
		{
			Logger.d("DiyRecExpandableListViewAdapter","getGroupCount...........childcount=" + remote.getKeys().get(groupPosition).getInfrareds().size());
			return remote.getKeys().get(groupPosition).getInfrareds().size();
		}
		return 0;
	}

	@Override
	public RemoteKey getGroup(int groupPosition) 
	{
		if(remote != null && remote.getKeys() != null)
		{
			return remote.getKeys().get(groupPosition);
		}
		return null;
	}

	@Override
	public Infrared getChild(int groupPosition, int childPosition) 
	{
		if(remote != null && remote.getKeys().get(groupPosition) != null && remote.getKeys().get(groupPosition).getInfrareds() != null)
		{
			return remote.getKeys().get(groupPosition).getInfrareds().get(childPosition);
		}
		return null;
	}

	/**
	 * All ids are 0; hasStableIds returning false keeps the list from using them to match rows
	 * across refreshes.
	 */
	@Override
	public long getGroupId(int groupPosition) 
	{
		return 0;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) 
	{
		return 0;
	}

	@Override
	public boolean hasStableIds() 
	{
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,View view, ViewGroup viewgroup) 
	{
		Logger.d("DiyRecExpandableListViewAdapter","getGroupView...........................groupPosition = " + groupPosition + ",isExpanded = " + isExpanded + ",convertView = " + view);
		GroupHolder holder;
		if(view == null)
		{
			// A new row builds its holder once and stores it as the view's tag, so a recycled row
			// reuses the same looked-up child views.
			view = inflater.inflate(R.layout.layout_diy_rec_explistview_group_item, null);
			holder = new GroupHolder();
			holder.keyImage = (ImageView) view.findViewById(R.id.imgview_diy_rec_key_item_img_tag);
			holder.countText = (TextView) view.findViewById(R.id.txtview_diy_rec_key_item_infrareds_count);
			holder.qualityFlag = (ImageView) view.findViewById(R.id.imgview_diy_rec_key_item_infraraed_quality_tag);
			holder.keyNameText = (TextView) view.findViewById(R.id.txtview_diy_rec_key_item_key_name);
			holder.expandFlag = (ImageView) view.findViewById(R.id.imgview_diy_rec_key_item_expand_flag);
			view.setTag(holder);
		}
		else
		{
			holder = (GroupHolder)view.getTag();
		}
		
		if(isExpanded)
		{
			holder.expandFlag.setImageResource(R.drawable.img_btn_group_arrow_down);
		}
		else
		{
			holder.expandFlag.setImageResource(R.drawable.img_btn_group_arrow_right);
		}
		
		RemoteKey key = remote.getKeys().get(groupPosition);
		KeyType keyType = key.getKeyType();
		if (keyIcons.containsKey(keyType)) {
			holder.keyImage.setImageDrawable(keyIcons.get(keyType));
		} else {
			// The image view is tagged with the key id before the fetch starts, and the callback
			// gets this adapter and the key. If the fetch returns null, a recycled row keeps
			// whatever image it showed before.
			holder.keyImage.setTag(key.getId());
			Bitmap bitmap = KeyImageFetcher.getKeyImageFetcher().loadKeyImage(key, RemoteStyle.black, new KeyImageLoadedCallback(this, key,keyType));
			if (bitmap != null) {
				// For a markable type the fetched bitmap is only the base; text is drawn on it
				// once and cached. For example, two base_round keys both showing "1" share one
				// entry, and an entry found recycled or null is drawn again and replaced.
				if (markableKeyTypes.contains(keyType)) {
					String tag = keyType.toString() + "&" + key.getDisplayText();
					Bitmap markedBitmap;
					if (markedBitmapCache.containsKey(tag)) {
						markedBitmap = markedBitmapCache.get(tag);
						if (markedBitmap == null || markedBitmap.isRecycled()) {
							 markedBitmap = BitmapHelper.markImg(bitmap,key.getDisplayText(), RemoteStyle.black, keyType);
							 markedBitmapCache.put(tag, markedBitmap);
						}
					} else {
						markedBitmap = BitmapHelper.markImg(bitmap,key.getDisplayText(), RemoteStyle.black, keyType);
						markedBitmapCache.put(tag, markedBitmap);
					}
					holder.keyImage.setImageBitmap(markedBitmap);
				} else {
					holder.keyImage.setImageBitmap(bitmap);
				}
			}
		}

		if (markableKeyTypes.contains(keyType)) {
			holder.keyNameText.setText(key.getDisplayText());
		} else {
			holder.keyNameText.setText(RemoteUtils.getKeyName(key.getKeyType()));
		}

			// A key with signals shows its count in white; a key with none or a null list shows 0
			// in red.
			if(key.getInfrareds() != null && key.getInfrareds().size() > 0)// 学习到信号了
			{
				holder.countText.setTextColor(Color.WHITE);
				holder.countText.setText(key.getInfrareds().size() + context.getString(R.string.adapter_item_infrareds_count_units));// 信号数量<个>
			}
			else
			{
				holder.countText.setTextColor(Color.RED);
				holder.countText.setText("0" + context.getString(R.string.adapter_item_infrareds_count_units));// 信号数量<个>
			}
			
			// 信号质量<取所有信号中的最大值；没有学习到信号时为-1>
			int quality = 0;
			if(key.getInfrareds() != null && key.getInfrareds().size() > 0)// 学习到信号
			{
				for(Infrared infrared : key.getInfrareds())
				{
					if(infrared == null)
					{
						continue;
					}
					
					if(infrared.getQuality() > quality)
					{
						quality = infrared.getQuality();
					}
				}
			}
			else
			{
				quality = -1;
			}
			holder.qualityFlag.setVisibility(View.VISIBLE);
			switch(quality)
			{
			case Infrared.ENUM_INFRARED_QUALITY_GOOD:// 最高
				holder.qualityFlag.setImageResource(R.drawable.img_key_infrared_quality_ok);
				break;
			case Infrared.ENUM_INFRARED_QUALITY_WARNING:// 良好
				holder.qualityFlag.setImageResource(R.drawable.img_key_infrared_quality_warning);
				break;
			case Infrared.ENUM_INFRARED_QUALITY_BAD:// 较弱
				holder.qualityFlag.setImageResource(R.drawable.img_key_infrared_quality_error);
				break;
			default:
				holder.qualityFlag.setVisibility(View.INVISIBLE);
				break;
			}
		
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,boolean isLastChild, View view, ViewGroup viewgroup) 
	{
		Logger.d("DiyRecExpandableListViewAdapter","getGroupView...........................groupPosition = " + groupPosition + ",childPosition = " + childPosition + ",convertView = " + view);
		ChildHolder holder;
		if(view == null)
		{
			view = inflater.inflate(R.layout.layout_diy_rec_explistview_child_item, null);
			holder = new ChildHolder();
			holder.keyImage = (ImageView) view.findViewById(R.id.imgview_diy_rec_key_infrared_item_img_tag);
			holder.noteText = (TextView) view.findViewById(R.id.txtview_diy_rec_key_infrared_item_infrared_note);
			holder.lengthText = (TextView) view.findViewById(R.id.txtview_diy_rec_key_infrared_item_infrared_length);
			holder.deleteButton = (ImageView) view.findViewById(R.id.imgview_diy_rec_key_infrared_item_delete);
			view.setTag(holder);
		}
		else
		{
			holder = (ChildHolder)view.getTag();
		}
		
		RemoteKey key = remote.getKeys().get(groupPosition);
		Infrared infrared = key.getInfrareds().get(childPosition);
		KeyType keytype = key.getKeyType();
		// Each child's icon reflects only its own signal's quality, unlike the group row, which
		// shows the best quality among the key's signals.
		switch(infrared.getQuality())// 信号质量
		{
		case Infrared.ENUM_INFRARED_QUALITY_GOOD:// 最高
			Logger.d("DiyRecExpandableListViewAdapter","设置信号图片  ->  img_infrared_ok");
			holder.keyImage.setImageResource(R.drawable.img_infrared_ok);
			break;
		case Infrared.ENUM_INFRARED_QUALITY_WARNING:// 良好
			Logger.d("DiyRecExpandableListViewAdapter","设置信号图片  ->  img_infrared_warning");
			holder.keyImage.setImageResource(R.drawable.img_infrared_warning);
			break;
		case Infrared.ENUM_INFRARED_QUALITY_BAD:// 较弱
			Logger.d("DiyRecExpandableListViewAdapter","设置信号图片  ->  img_infrared_error");
			holder.keyImage.setImageResource(R.drawable.img_infrared_error);
			break;
		default:// 不确定
			holder.keyImage.setImageResource(R.drawable.img_infrared_default);
			Logger.d("DiyRecExpandableListViewAdapter","设置信号图片  ->  img_infrared_default");
			break;
		}
		
		// The length shown is the number of values in the signal's array, after a localized label
		// and two spaces; a null array shows just "0".
		if(infrared.getInfraredValues() != null)// 设置信号长度
		{
			holder.lengthText.setText(context.getResources().getString(R.string.diy_rec_infrared_length) + "  " + infrared.getInfraredValues().length);
		}
		else
		{
			holder.lengthText.setText("0");
		}
		
		// Keys with a positive protocol get a blank note here and no delete listener below, so
		// their signals cannot be removed from this row.
		if(key.getProtocol() > 0)
		{
			holder.noteText.setText("");
		}
		else
		{
			
			// For a multi-model air conditioner, the note is decoded from the signal's function
			// type by key type: open or close state for power, mode plus the remark as a
			// temperature for temp up and down, mode, or wind amount.
			if(remote.getMachine().getMachineType() == MachineType.air_conditioner && remote.getModel().isMultiModel())// 多态遥控器
			{
				switch(keytype)// 设置信号备注（开关、模式、风量、温度等信息）
				{
				case power:
					holder.noteText.setText(OpenCloseState.getState(infrared.getFunctionType()).toNativeString(context));
					break;
				case temp_up:
					holder.noteText.setText(AirConditionerMode.getMode(infrared.getFunctionType()).toNativeString(context) + " " + infrared.getRemarks() + " ℃");
					break;
				case temp_down:
					holder.noteText.setText(AirConditionerMode.getMode(infrared.getFunctionType()).toNativeString(context) + " " + infrared.getRemarks() + " ℃");
					break;
				case mode:
					holder.noteText.setText(AirConditionerMode.getMode(infrared.getFunctionType()).toNativeString(context));
					break;
				case wind_amount:
					holder.noteText.setText(WindAmount.getWind(infrared.getFunctionType()).toNativeString(context));
					break;
				default:
					holder.noteText.setText("");
					break;					
				}
			}
			else
			{
				// Other remotes show the signal's remark only when the key holds more than one
				// signal, where it tells the signals apart.
				if(key.getInfrareds().size() > 1)
				{
					holder.noteText.setText(infrared.getRemarks());
				}	
				else
				{
					holder.noteText.setText("");
				}
			}
		
		}
		
		if(key.getProtocol() > 0)
		{
			holder.deleteButton.setOnClickListener(null);
		}
		else
		{
			// The listener is given the child position at bind time; after any removal, the list
			// has to be refreshed before the stored positions match the rows again.
			holder.deleteButton.setOnClickListener(new RemoveInfraredClickListener(this, key, childPosition));
		}
		
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) 
	{
		// Children are not selectable; the only action on a child row is its delete button.
		return false;
	}

	public static class GroupHolder
	{
		ImageView keyImage;
		TextView countText;
		TextView keyNameText;
		ImageView qualityFlag;
		ImageView expandFlag;
	}
	
	public static class ChildHolder
	{
		public ImageView keyImage;// key图片（用于默认显示未被学习的信号）
		public TextView noteText;// 信号备注
		public TextView lengthText;// 信号长度
		public ImageView deleteButton;// 信号删除按钮
	}
	
	/**
	 * 按按键类型的值从小到大对按键列表重新排序（直接修改传入的列表）
	 * @param keys
	 */
	private void sortKeys(List<RemoteKey> keys)
	{
		int remoteKeysCount = keys.size();
		List<RemoteKey> mKeys = new ArrayList<>();
		
		for(int i = remoteKeysCount - 1;i >= 0;i--)
		{
			mKeys.add(keys.get(i));
			keys.remove(i);
		}
		
		for(int i = 0;i < remoteKeysCount;i++)
		{
			RemoteKey pKey = mKeys.get(0);
			for(int j = 0;j < mKeys.size() - 1;j++)
			{
				if(pKey.getKeyType().value() >= mKeys.get(j + 1).getKeyType().value())
				{
					pKey = mKeys.get(j + 1);
				}
			}
			keys.add(pKey);
			// Removes by object equality, taking the first match in the temporary list.
			mKeys.remove(pKey);
		}
	}
	
	/**
	 * Recycles every cached marked bitmap not already recycled, then clears both maps and sets
	 * them to null. Bitmaps shown from the image fetcher itself are not recycled here.
	 */
	public void recycle()
	{
		if (keyIcons != null) {
			keyIcons.clear();
			keyIcons = null;
		}
		if (markedBitmapCache != null) {
			Set<Entry<String,Bitmap>> entrys = markedBitmapCache.entrySet();
			if (entrys != null)  {
				for (Entry<String,Bitmap> entry : entrys) {
					if (entry != null && entry.getValue() != null  && !entry.getValue().isRecycled())
						entry.getValue().recycle();
				}
			}
			markedBitmapCache.clear();
			markedBitmapCache = null;
		}
		
	}
	
	@Override
	public void notifyDataSetChanged() 
	{
		// Sorting before the superclass call means the list re-reads positions in sorted order, so
		// a key appended at the end of the list shows up at its type's position.
		if(remote != null && remote.getKeys() != null)
		{
			sortKeys(remote.getKeys());
		}
		super.notifyDataSetChanged();
	}
}
