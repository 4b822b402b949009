/*
 * Turns a list of remotes into list rows and binds them to recycled row views. initData flattens
 * each remote into a string-keyed map of display values, keeping the Remote itself under
 * "controller_reference". getView reads these maps through a ViewHolder. It takes the machine-type
 * icon from a map filled in the constructor, the source tag from source type and upload flag, and
 * the protocol tag from uploadedIds. deleteItem, notifyRemoteUploaded and refrash change rows and
 * notify the list; clear does not notify.
 */
package com.elnotra.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.sorce.remotel.R;
import com.ixtetro.icontrol.util.Logger;
import com.ixtetro.icontrol.entity.Language;
import com.ixtetro.icontrol.entity.User;
import com.ixtetro.icontrol.model.Brand;
import com.ixtetro.icontrol.model.Machine;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteSourceType;
import com.elnotra.util.RemoteUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SearchRemotesAdapter extends BaseAdapter
{
	private Context context;

	/**
	 * One map per shown remote in remotes order; row positions index this list, which skips
	 * remotes dropped by initData.
	 */
	private List<Map<String, Object>> itemData;

	/**
	 * The caller's list, not a copy; deleteItem removes from it and refrash rebuilds rows from it.
	 */
	private List<Remote> remotes;

	/**
	 * Ids whose protocol tag is shown; when null, the tag is hidden on every row.
	 */
	private List<String> uploadedIds;

	/**
	 * Static, so shared by every instance; keyed by row position, and notifyRemoteUploaded writes
	 * false for the uploaded row.
	 */
	public static Map<Integer, Boolean> checkedStates;

	private LayoutInflater inflater;

	/**
	 * Icons per machine type; a type with no entry yields null and clears the row's icon.
	 */
	private Map<MachineType, Drawable> machineTypeIcons;

	public SearchRemotesAdapter(Context context, List<Remote> ctrs, List<String> uploadedIds)
	{
		Logger.d("SearchRemotesAdapter", "SearchRemotesAdapter......................");

		this.remotes = ctrs;
		this.uploadedIds = uploadedIds;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		itemData = new ArrayList<Map<String, Object>>();

		machineTypeIcons = new HashMap<MachineType, Drawable>();
		machineTypeIcons.put(MachineType.tv, context.getResources().getDrawable(R.drawable.machine_tv_tag));
		machineTypeIcons.put(MachineType.air_conditioner, context.getResources().getDrawable(R.drawable.machine_air_tag));
		machineTypeIcons.put(MachineType.camera, context.getResources().getDrawable(R.drawable.machine_camera_tag));
		machineTypeIcons.put(MachineType.DVx_VCx_CD_AV, context.getResources().getDrawable(R.drawable.machine_dvd_tag));
		machineTypeIcons.put(MachineType.fan, context.getResources().getDrawable(R.drawable.machine_fan_tag));
		machineTypeIcons.put(MachineType.projector, context.getResources().getDrawable(R.drawable.machine_projector_tag));
		machineTypeIcons.put(MachineType.STB, context.getResources().getDrawable(R.drawable.machine_stb_tag));
		machineTypeIcons.put(MachineType.ir_switch, context.getResources().getDrawable(R.drawable.machine_ir_switch));
		machineTypeIcons.put(MachineType.amplifier, context.getResources().getDrawable(R.drawable.machine_amplifier_tag));
		machineTypeIcons.put(MachineType.IPTV, context.getResources().getDrawable(R.drawable.machine_iptv_tag));
		machineTypeIcons.put(MachineType.other, context.getResources().getDrawable(R.drawable.machine_other_tag));

		initData();
	}

	private void initData()
	{
		if (itemData == null)
		{
			itemData = new ArrayList<Map<String, Object>>();
		} else
		{
			itemData.clear();
		}
		Logger.i("SearchRemotesAdapter", "initData................remotes.size=" + remotes.size());
		for (int i = 0; i < remotes.size(); i++)
		{
			Remote ctr = remotes.get(i);
			// Remotes with no machine or no brand get no row, so a row's position can differ from
			// the remote's index in remotes.
			if (ctr.getMachine() == null || ctr.getMachine().getBrand() == null)
			{
				continue;
			}
			Map<String, Object> map = new HashMap<String, Object>();

			Logger.d("SearchRemotesAdapter", "ctr.name="+ctr.getName()+",ctr.getAuthor()="+ctr.getAuthor()+",ctr.mender_id="+ctr.getMender_id());

			if (ctr.getMachine() == null)
			{
				Machine machine = new Machine();
				machine.setMachineType(MachineType.tv);
				machine.setSerialnumber("" + new Random().nextLong());
				machine.setBrand(Brand.getTopBrand());
				ctr.setMachine(machine);
			}

			map.put("machine_type_tag", ctr.getMachine().getMachineType());

			map.put("diy_tag", ctr.getCtr_source_type());

			Language lang = Language.getLocalLangue();

			// For type other the label is the local brand name, a space and the machine's remarks;
			// any other type uses the brand and the type name from RemoteUtils.
			map.put("machine_name",
					ctr.getMachine().getMachineType() == MachineType.other ? ctr.getMachine().getBrand().getLocalBrand(lang)
							+ " " + ctr.getMachine().getRemarks() : ctr.getMachine().getBrand().getLocalBrand(lang)
							+ " " + RemoteUtils.getMachineTypeName(ctr.getMachine().getMachineType()));

			map.put("machine_serialnumber", ctr.getMachine().getSerialnumber());

			// A missing author becomes the default user, which changes the Remote itself, only
			// when the author id is null or equals User.defaultId; otherwise the row shows "N/A".
			if (ctr.getAuthor() == null)
			{
				if (ctr.getAuthor_id() == null || ctr.getAuthor_id().equals(User.defaultId))
				{
					ctr.setAuthor(User.getDefaultUser());
				}
			}
			if (ctr.getAuthor() != null)
			{
				map.put("diy_author_name", ctr.getAuthor().getNickName());
			} else
			{
				map.put("diy_author_name", "N/A");
			}

			map.put("controller_reference", ctr);
			itemData.add(map);
		}
	}

	public Remote getSelectCtr(int pos)
	{
		return (Remote) itemData.get(pos).get("controller_reference");
	}

	public int getCount()
	{
		return itemData.size();
	}

	public Object getItem(int arg0)
	{
		return itemData.get(arg0);
	}

	public long getItemId(int arg0)
	{
		return arg0;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		Logger.d("SearchRemotesAdapter", "getView................position = "+position);

		ViewHolder holder = null;

		// Inflates a row only when no recycled view is offered and caches its child views in a
		// ViewHolder tag so later calls reuse them.
		if (convertView == null)
		{
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.layout_search_remotes_adapter_item, null);

			holder.imageMachineType = (ImageView) convertView.findViewById(R.id.imgview_search_remotes_listview_item_layout_machinetype_tag);
			
			holder.imageDiyTag = (ImageView) convertView.findViewById(R.id.imgview_search_remotes_listview_item_layout_diy_tag);

			holder.imageProtocolTag = (ImageView) convertView.findViewById(R.id.imgview_search_remotes_listview_item_layout_protocol_air_tag);

			holder.textBrandMachineType = (TextView) convertView.findViewById(R.id.txt_view_search_remotes_listview_item_layout_brand_machinetype);

			holder.textSerialNumber = (TextView) convertView.findViewById(R.id.txt_view_search_remotes_listview_item_layout_serialnumber);

			holder.textAuthor = (TextView) convertView.findViewById(R.id.txt_view_search_remotes_listview_item_layout_author);

			holder.checkBoxSelected = (CheckBox) convertView.findViewById(R.id.checkbox_search_remotes_listview_item_layout_selected);

			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		Map<String, Object> map = itemData.get(position);

		holder.textBrandMachineType.setText((String) (map.get("machine_name")));
		holder.textSerialNumber.setText((String) map.get("machine_serialnumber"));
		holder.textAuthor.setText(context.getText(R.string.layout_txtview_seache_ctrs_listview_head_author_name)
				+ " " + (String) map.get("diy_author_name"));

		RemoteSourceType sourcetype = RemoteSourceType.getType((Integer) map.get("diy_tag"));
		// Set before the source-tag branch below, which reads its upload flag.
		holder.remote  = (Remote) map.get("controller_reference");

		MachineType mtType = (MachineType) map.get("machine_type_tag");
		holder.imageMachineType.setImageDrawable(machineTypeIcons.get(mtType));

		// Every branch sets visibility explicitly because recycled rows carry the previous row's
		// state. Downloaded remotes get the download tag; local DIY remotes get the uploaded or
		// plain DIY tag by isUploaded; other sources hide the tag.
		if ((sourcetype == RemoteSourceType.local_diy) || (sourcetype == RemoteSourceType.download) )
		{
			holder.imageDiyTag.setVisibility(View.VISIBLE);
			
			if( sourcetype == RemoteSourceType.download )
			{
				holder.imageDiyTag.setImageDrawable(context.getResources().getDrawable(R.drawable.diy_tag_download));
				Logger.e("SearchRemotesAdapter", "RemoteSourceType=download");
			}
			else
			{
				if( holder.remote.isUploaded() )
				{
					holder.imageDiyTag.setImageDrawable(context.getResources().getDrawable(R.drawable.diy_tag_uploaded));
				}
				else
				{
					holder.imageDiyTag.setImageDrawable(context.getResources().getDrawable(R.drawable.diy_tag));
				}
			}
		} else
		{
			holder.imageDiyTag.setVisibility(View.GONE);
		}
		
		// The protocol tag shows only when the row's remote has an id contained in uploadedIds;
		// any null along the way hides it.
		if( holder.remote == null || holder.remote.getId() == null || uploadedIds == null || !uploadedIds.contains(holder.remote.getId()))
		{
			holder.imageProtocolTag.setVisibility(View.GONE);
		}
		else
		{
			holder.imageProtocolTag.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Matches the row by reference identity and stops at the first removal, since continuing a
	 * for-each after removing could throw ConcurrentModificationException; remotes then drops ctr
	 * by equals.
	 */
	public void deleteItem(final Remote ctr)
	{
		for (Map<String, Object> temp : itemData)
		{
			if ((Remote) temp.get("controller_reference") == ctr)
			{
				Logger.i("SearchRemotesAdapter", "SearchRemotesAdapter.....删除此行...");
				itemData.remove(temp);
				break;
			}
		}
		remotes.remove(ctr);
		notifyDataSetChanged();

	}
	
	/**
	 * Resets checkedStates at the first row whose remote id equals id and marks that remote
	 * uploaded for getView; the list is notified even when nothing matches.
	 */
	public void notifyRemoteUploaded( String id )
	{
		for (int i=0; i<itemData.size(); i++ )
		{
			Remote temp = (Remote) itemData.get(i).get("controller_reference");
			if( temp != null && temp.getId() != null && temp.getId().equals(id))
			{
				SearchRemotesAdapter.checkedStates.put(i, false);
				temp.setUploaded(true);
				break;
			}
		}
		notifyDataSetChanged();
	}

	public final class ViewHolder
	{
		public CheckBox checkBoxSelected;
		public ImageView imageMachineType;
		public ImageView imageDiyTag;
		public ImageView imageProtocolTag;
		public TextView textBrandMachineType;
		public TextView textSerialNumber;
		public TextView textAuthor;

		public Remote remote;
	}

	/**
	 * Rebuilds every row from remotes, picking up deletions, added remotes and filled-in authors,
	 * then notifies the list.
	 */
	public void refrash()
	{
		initData();
		notifyDataSetChanged();
	}

	/**
	 * Empties the rows without notifying the list and leaves remotes intact, so a later refrash
	 * brings the rows back.
	 */
	public void clear()
	{
		Logger.e("SearchRemotesAdapter", "clear................");
		
		if (itemData != null)
		{
			itemData.clear();
		}
	}
}
