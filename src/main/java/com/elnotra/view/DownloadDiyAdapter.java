/*
 * Backs a list of downloadable custom remote designs by turning each Remote into a map of display
 * values in itemMaps, which getView binds to a recycled row. controllers holds the Remote objects
 * themselves and is the source that remove and sortCtr rebuild from, both by going back through
 * initData, which clears everything first. addMore appends a page without clearing. pageInfo's
 * page index is reset to 0 by clearing and advanced once per loaded page. Nothing may use the
 * adapter after close.
 */
package com.elnotra.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnotra.util.RemoteUtils;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.entity.Language;
import com.ixtetro.icontrol.entity.User;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.SearchCriteria;
import com.ixtetro.icontrol.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class DownloadDiyAdapter extends BaseAdapter {

	private Context context;

	/**
	 * One map per displayed row, in row order; a Remote without a machine or brand gets no row, so
	 * row positions index this list, not controllers.
	 */
	private List<Map<String, Object>>	itemMaps;

	/**
	 * Row icon per machine type; a type with no entry yields null, which leaves the row's tag
	 * image empty.
	 */
	private Map<MachineType, Drawable>	tagDrawables;

	private LayoutInflater inflater;

	/**
	 * Every Remote loaded, including ones that got no row; remove and sortCtr rebuild the rows
	 * from this list.
	 */
	private List<Remote> controllers;

	private SearchCriteria pageInfo;

	public DownloadDiyAdapter( Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		pageInfo = new SearchCriteria();
		itemMaps = new ArrayList<Map<String,Object>>();
		this.controllers = new ArrayList<Remote>();
		
		tagDrawables = new HashMap<MachineType, Drawable>();
		tagDrawables.put(MachineType.tv, context.getResources().getDrawable(R.drawable.machine_tv_tag));
		tagDrawables.put(MachineType.air_conditioner, context.getResources().getDrawable(R.drawable.machine_air_tag));
		tagDrawables.put(MachineType.camera, context.getResources().getDrawable(R.drawable.machine_camera_tag));
		tagDrawables.put(MachineType.DVx_VCx_CD_AV, context.getResources().getDrawable(R.drawable.machine_dvd_tag));
		tagDrawables.put(MachineType.fan, context.getResources().getDrawable(R.drawable.machine_fan_tag));
		tagDrawables.put(MachineType.projector, context.getResources().getDrawable(R.drawable.machine_projector_tag));
		tagDrawables.put(MachineType.STB, context.getResources().getDrawable(R.drawable.machine_stb_tag));
		tagDrawables.put(MachineType.ir_switch, context.getResources().getDrawable(R.drawable.machine_ir_switch));
		tagDrawables.put(MachineType.amplifier, context.getResources().getDrawable(R.drawable.machine_amplifier_tag));
		tagDrawables.put(MachineType.IPTV, context.getResources().getDrawable(R.drawable.machine_iptv_tag));
		tagDrawables.put(MachineType.other, context.getResources().getDrawable(R.drawable.machine_other_tag));
	}

	/**
	 * 添加一页远程自定义设计
	 */
	public void initData(List<Remote> ctrs) {

		// A null list leaves the current rows untouched, while an empty list clears them.
		if (ctrs == null)
			return;

		// Empties itemMaps and controllers and resets the page index to 0, so this call replaces
		// the content rather than appending to it.
		deleteAllCtrs();

		pageInfo.nextPage();
		controllers.addAll(ctrs);

		// After the clearing above, controllers holds exactly the entries of ctrs.
		for (int i = 0; i < controllers.size(); i++) {

			Remote ctr = controllers.get(i);
			Logger.d("DownLoadDiyCtrAdapter", "addMore...........ctr.name=" + ctr.getName() + ",ctr.id=" + ctr.getId() + ",ctr.machine=" + ctr.getMachine() + ",ctr.machine_id="
					+ ctr.getMachine_id() + ",ctr.visibility=" + ctr.getVisibility());
			Logger.d("DownLoadDiyCtrAdapter", "addMore..........author=" + ctr.getAuthor());

			Map<String, Object> map = new HashMap<String, Object>();

			if (ctr != null && ctr.getMachine() != null && ctr.getMachine().getBrand() != null) {

				Language lang = Language.getLocalLangue();

				// Type other shows the brand followed by the machine's remarks instead of a type
				// name.
				if (ctr.getMachine().getMachineType() == MachineType.other) {

					map.put("machine_name_and_type", ctr.getMachine().getBrand().getLocalBrand(lang) + " " + ctr.getMachine().getRemarks());

				} else {

					map.put("machine_name_and_type", ctr.getMachine().getBrand().getLocalBrand(lang) + " " + RemoteUtils.getMachineTypeName(ctr.getMachine().getMachineType()));
				}

				// With no author object but an author id equal to User.defaultId, the default user
				// is stored on the Remote itself so later reads find it; otherwise the literal
				// text "null" is shown.
				if (ctr.getAuthor() != null) {
					map.put("diy_author_name", ctr.getAuthor().getNickName());
				} else if (ctr.getAuthor() == null && ctr.getAuthor_id() != null && ctr.getAuthor_id().equals(User.defaultId)) {
					ctr.setAuthor(User.getDefaultUser());
					map.put("diy_author_name", ctr.getAuthor().getNickName());
				} else
					map.put("diy_author_name", "null");

				map.put("controller_visibility", ctr.getVisibility());
				map.put("machine_serialnumber", ctr.getMachine().getSerialnumber());
				map.put("diy_ctr_machineType_tag", ctr.getMachine().getMachineType());
				map.put("download_times", ctr.getUsedTimes());
				// Egg and flower counts are stored as strings, for example 7 becomes "7".
				map.put("diy_ctr_get_egg", ctr.getCriticize_times() + "");
				map.put("diy_ctr_get_flower", ctr.getPraise_times() + "");
				// Keeps the Remote with its row so getSelectedRemote and getView can find it by
				// row position.
				map.put("controller_reference", ctr);

				itemMaps.add(map);
			}
		}
		// Tells the list to redraw from the rebuilt itemMaps.
		notifyDataSetChanged();
	}

	public void addMore(List<Remote> ctrs) {

		if (ctrs == null)
			return;

		// Unlike initData, nothing is cleared here, and only the new entries are turned into rows.
		pageInfo.nextPage();
		controllers.addAll(ctrs);

		for (int i = 0; i < ctrs.size(); i++) {

			Remote ctr = ctrs.get(i);
			Map<String, Object> map = new HashMap<String, Object>();

			Logger.d("DownLoadDiyCtrAdapter", "addMore...........ctr.name=" + ctr.getName() + ",ctr.id=" + ctr.getId() + ",ctr.machine=" + ctr.getMachine() + ",ctr.machine_id="
					+ ctr.getMachine_id() + ",ctr.visibility=" + ctr.getVisibility());

			if (ctr != null && ctr.getMachine() != null && ctr.getMachine().getBrand() != null) {
				Language lang = Language.getLocalLangue();

				// Here type other shows the brand alone, without the remarks that initData adds.
				if (ctr.getMachine().getMachineType() == MachineType.other)
					map.put("machine_name_and_type", ctr.getMachine().getBrand().getLocalBrand(lang));
				else
					map.put("machine_name_and_type", ctr.getMachine().getBrand().getLocalBrand(lang) + " " + RemoteUtils.getMachineTypeName(ctr.getMachine().getMachineType()));

				if (ctr.getAuthor() != null) {
					map.put("diy_author_name", ctr.getAuthor().getNickName());
				} else if (ctr.getAuthor() == null && ctr.getAuthor_id() != null && ctr.getAuthor_id().equals(User.defaultId)) {
					ctr.setAuthor(User.getDefaultUser());
					map.put("diy_author_name", ctr.getAuthor().getNickName());
				} else
					map.put("diy_author_name", "null");
				map.put("machine_serialnumber", ctr.getMachine().getSerialnumber());
				map.put("diy_ctr_machineType_tag", ctr.getMachine().getMachineType());
				map.put("controller_visibility", ctr.getVisibility());
				map.put("download_times", ctr.getUsedTimes());
				map.put("diy_ctr_get_egg", ctr.getCriticize_times() + "");
				map.put("diy_ctr_get_flower", ctr.getPraise_times() + "");
				map.put("controller_reference", ctr);

				itemMaps.add(map);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 删除已下载的所有自定义遥控器
	 */
	public void deleteAllCtrs() {
		for (int i = itemMaps.size() - 1; i >= 0; i--)
			itemMaps.remove(i);
		for (int i = controllers.size() - 1; i >= 0; i--)
			controllers.remove(i);

		// The page index starts again from 0 for the next load.
		pageInfo.setPage_index(0);
	}

	public void remove(String id) {

		if (controllers != null) {
			for (Remote cntr : controllers) {
				// Only the first Remote whose id equals id is removed; id must not be null, since
				// equals is called on it.
				if (id.equals(cntr.getId())) {
					controllers.remove(cntr);
					// Leaving the loop right after removing stops a for-each from going on over a
					// list that was just changed, which would throw
					// ConcurrentModificationException.
					break;
				}
			}

			// A copy is passed because initData first empties controllers; handing it controllers
			// itself would clear the list before re-adding it and leave no rows.
			List<Remote> ctrs = new ArrayList<Remote>();
			ctrs.addAll(controllers);
			initData(ctrs);
		}
	}

	public SearchCriteria getPageInfo() {
		return pageInfo;
	}

	public Remote getSelectedRemote(int potision) {
		// Positions refer to rows, so this returns the Remote shown at that row.
		return (Remote) itemMaps.get(potision).get("controller_reference");
	}

	@Override
	public int getCount() {
		return itemMaps.size();
	}

	@Override
	public Object getItem(int position) {
		return itemMaps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position serves as the id, so ids shift when rows are removed or reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Child views are looked up only for a newly inflated row; a recycled view brings its
		// holder through its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.download_diy_adapter_item, null);
			holder.ctrTypeTag = (ImageView) convertView.findViewById(R.id.imgview_download_diy_listview_item_layout_ctrType_tag);
			holder.nameText = (TextView) convertView.findViewById(R.id.txt_view_download_diy_listview_item_layout_name);
			holder.serialText = (TextView) convertView.findViewById(R.id.txt_view_download_diy_listview_item_layout_serialnumber);
			holder.authorText = (TextView) convertView.findViewById(R.id.txt_view_download_diy_listview_item_layout_author);
			holder.downloadText = (TextView) convertView.findViewById(R.id.txt_view_download_diy_listview_item_layout_downloadedTimes);
			holder.eggText = (TextView) convertView.findViewById(R.id.txt_view_download_diy_listview_item_layout_egg);
			holder.flowerText = (TextView) convertView.findViewById(R.id.txt_view_download_diy_listview_item_layout_flower);
			holder.visibilityIcon = (ImageView) convertView.findViewById(R.id.imgview_download_diy_listview_item_layout_visibility_tag);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, Object> map = itemMaps.get(position);

		int visibility = (Integer) map.get("controller_visibility");
		// Visibility 0 shows the icon and any other value hides it; both cases are set because
		// rows are reused.
		if (visibility == 0)
			holder.visibilityIcon.setVisibility(View.VISIBLE);
		else
			holder.visibilityIcon.setVisibility(View.GONE);

		holder.nameText.setText((String) map.get("machine_name_and_type"));
		holder.serialText.setText((String) map.get("machine_serialnumber"));
		holder.authorText.setText(context.getString(R.string.DownLoadDiyCtrAdapter_author) + (String) map.get("diy_author_name"));
		holder.ctrTypeTag.setImageDrawable(tagDrawables.get((MachineType) map.get("diy_ctr_machineType_tag")));
		// For example, 12 downloads gives the download label, a space, "12", a space and the times
		// label.
		holder.downloadText.setText(context.getString(R.string.DownLoadDiyCtrAdapter_download) + " " + map.get("download_times").toString() + " " + context.getString(R.string.DownLoadDiyCtrAdapter_times));
		holder.eggText.setText(map.get("diy_ctr_get_egg").toString());
		holder.flowerText.setText(map.get("diy_ctr_get_flower").toString());

		holder.controller = (Remote) map.get("controller_reference");

		return convertView;
	}

	public void clearPageInfo() {
		pageInfo.setPage_index(0);
	}

	/**
	 * 对自定义遥控器按下载，鲜花数排序后显示
	 */
	public void sortCtr() {
		// Orders by download count, highest first, then by praise within equal counts, and
		// rebuilds the rows in that order.
		Logger.d("DownLoadDiyCtrAdapter", "用户下载成功后，排序遥控器集合");
		List<Remote> controllers2 = new ArrayList<Remote>();
		int total_size = this.controllers.size();

		// Selection sort: each pass picks the largest used times in what is left and moves it out,
		// so controllers ends up empty. Ties keep the earlier Remote because the comparison is
		// strict, so used times 3, 5, 3 come out as 5, then the first 3, then the second 3.
		for (int i = 0; i < total_size; i++) {
			Remote item = this.controllers.get(0);
			for (int j = 0; j < this.controllers.size() - 1; j++) {
				if (item.getUsedTimes() < this.controllers.get(j + 1).getUsedTimes()) {
					item = this.controllers.get(j + 1);
				}
			}
			controllers2.add(item);
			this.controllers.remove(item);
		}
		// LinkedHashMap keeps groups in first-seen order, which after the sort above is descending
		// download count, for example {5:[b], 3:[a, c]}.
		Map<Object, List<Remote>> map = new LinkedHashMap<Object, List<Remote>>();
		for (Remote ctr : controllers2) {
			List<Remote> list = map.get(ctr.getUsedTimes());
			if (list == null) {
				List<Remote> list2 = new ArrayList<Remote>();
				list2.add(ctr);
				map.put(ctr.getUsedTimes(), list2);
			} else {
				list.add(ctr);
			}
		}
		List<Remote> download_controllers = new ArrayList<Remote>();
		Iterator<Entry<Object, List<Remote>>> iterator = map.entrySet().iterator();
		while (iterator.hasNext()) {
			Entry<Object, List<Remote>> entry = iterator.next();
			// Each group is reordered by praise and appended, so a Remote with fewer downloads
			// never comes before one with more.
			download_controllers.addAll(sortByPraise(entry.getValue()));
		}
		
		// controllers is already empty here, so initData's clearing only drops the old rows and
		// resets the page index.
		this.initData(download_controllers);
	}

	/**
	 * Uses the same selection sort on praise count, highest first, with ties kept in input order;
	 * it empties the list passed in and returns a new one.
	 */
	private List<Remote> sortByPraise(List<Remote> controllers) {
		List<Remote> controllers2 = new ArrayList<Remote>();
		int total_size = controllers.size();
		for (int i = 0; i < total_size; i++) {
			Remote item = controllers.get(0);
			for (int j = 0; j < controllers.size() - 1; j++) {
				if (item.getPraise_times() < controllers.get(j + 1).getPraise_times()) {
					item = controllers.get(j + 1);
				}
			}
			controllers2.add(item);
			controllers.remove(item);
		}
		return controllers2;
	}

	public void close() {

		// Nulls itemMaps and tagDrawables, so getCount, getView and the load methods would fail
		// afterwards; this must be the last call on the adapter.
		if (itemMaps != null) {
			itemMaps.clear();
			itemMaps = null;
		}

		if (tagDrawables != null) {
			tagDrawables.clear();
			tagDrawables = null;
		}
	}

	public void clear() {
		Logger.e("DownLoadDiyCtrAdapter", "clear................");
		
		// Empties only the rows and the page index; controllers keeps its Remotes, so a later
		// sortCtr or remove rebuilds rows from them.
		if (itemMaps != null) {
			itemMaps.clear();
		}

		clearPageInfo();
	}

	/**
	 * Holds the child views of one row in the row's tag so that recycling skips findViewById;
	 * controller is the Remote last bound to the row.
	 */
	public final class ViewHolder {
		public TextView nameText;
		public TextView serialText;
		public TextView authorText;
		public ImageView ctrTypeTag;
		public ImageView visibilityIcon;
		public TextView downloadText;

		public TextView eggText;

		public TextView flowerText;

		public Remote controller;
	}
}
