/*
 * Adapts a list of BroadsideMenu items to rows that each show an icon and a title. The constructor
 * wraps each item in a one-entry map under MENU_ITEM, and getView reads the item back to set its
 * icon resource and its toString text. When a row is first inflated, its icon is sized to a
 * ScreenAdapter.buttonHeight square.
 */
package com.elnotra.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnotra.tv.program.BroadsideMenu;
import com.elnotra.util.ScreenAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广电菜单列表数据适配器
 *
 */
public class MenuListAdapter extends BaseAdapter {

	private Context context;									//运行上下文
	private List<BroadsideMenu> menuItems;												//菜单项列表
	/**
	 * Package-visible rows, one per menu item and in the same order; the list is empty when the
	 * item list is null or empty.
	 */
	List<Map<String, Object>> dataMaps;						//List集合
	private LayoutInflater inflater;							//视图构造器

	/**
	 * MenuListAdapter的构造器
	 * @param context 运行上下文
	 * @param menuItems 菜单项列表
	 */
	public MenuListAdapter(Context context, List<BroadsideMenu> menuItems){
		this.context = context;
		this.menuItems = menuItems;
		this.inflater = LayoutInflater.from(this.context);
		
		refreshData();
	}
	
	/**
	 * Clears and reuses the existing list, so each call leaves exactly one map per current menu
	 * item. It is called only from the constructor, so items added to menuItems afterward do not
	 * appear as rows.
	 */
	private void refreshData(){
		if(this.dataMaps == null){
			this.dataMaps = new ArrayList<Map<String,Object>>();
		}else{
			this.dataMaps.clear();
		}
		
		if(this.menuItems != null && menuItems.size() > 0){
			for(BroadsideMenu item : menuItems){
				Map<String, Object> dataMap = new HashMap<String, Object>();
				dataMap.put("MENU_ITEM", item);
				
				this.dataMaps.add(dataMap);
			}
		}
	}
	
	@Override
	public int getCount() {
		int count = 0;
		
		// Reports 0 instead of failing when dataMaps is null.
		if(this.dataMaps != null){
			Logger.d("TvForenoticeMenuListAdapter", "getCount..........dataMap.size=" + this.dataMaps.size());
			count = dataMaps.size();
		}
		
		return count;
	}

	@Override
	public Map<String, Object> getItem(int position) {
		Logger.d("TvForenoticeMenuListAdapter", "getItem...........position=" + position);
		// An out-of-range position throws from the list; null is returned only when dataMaps is
		// null.
		return dataMaps!=null?dataMaps.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		Logger.w("TvForenoticeMenuListAdapter", "getView......position=" + position );
		
		// Only a newly inflated row is sized and given a holder. A recycled row brings both
		// through its tag, so the icon size is set once per row view.
		if(convertView == null){
			holder=new ViewHolder();
			  
            convertView = inflater.inflate(R.layout.list_item_layout_tvshow_select, null);
            
            holder.icon=(ImageView)convertView.findViewById(R.id.imgview_item_select_img);
            
            ViewGroup.LayoutParams layoutParams = holder.icon.getLayoutParams();
            layoutParams.height = ScreenAdapter.buttonHeight;
            layoutParams.width = ScreenAdapter.buttonHeight;
            holder.icon.setLayoutParams(layoutParams);
            
            holder.title=(TextView)convertView.findViewById(R.id.txtview_item_select_content);
            
            convertView.setTag(holder);
            
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		// The title is the item's toString, so menu labels come from BroadsideMenu's own text.
		BroadsideMenu item = (BroadsideMenu) dataMaps.get(position).get("MENU_ITEM");
        
        holder.icon.setImageResource(item.getMenuIcoRes());
        
        holder.title.setText(item.toString());
        
        return convertView;
	}
	
	/**
	 * Keeps a row's icon and title views in its tag so that rebinding avoids findViewById.
	 */
	public final class ViewHolder{
		public ImageView icon;		//图标
		public TextView title;		//标题
				
	}
}
