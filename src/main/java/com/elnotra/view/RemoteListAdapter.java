/*
 * List adapter for the remotes of one Scene. Each row shows the machine icon, a brand-and-type
 * title and a serial/author subtitle, and the row of the displayed remote is marked. The displayed
 * remote is held apart from the list and matched to rows by id, so lookups by id work even when it
 * is not the same object as a list entry. getView re-reads scene.getRemotes() on every call, and
 * changing the displayed remote or swapping the scene triggers a rebind.
 */
package com.elnotra.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtetro.icontrol.util.JsonUtil;
import com.elnotra.util.RemoteUtils;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.entity.Language;
import com.ixtetro.icontrol.entity.User;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteSourceType;
import com.ixtetro.icontrol.model.Scene;
import com.ixtetro.icontrol.util.Logger;

public class RemoteListAdapter extends BaseAdapter {
    private Context context;
    
    /**
     * Scene whose remote list supplies every row; notifyDataSetChanged(Scene) replaces it.
     */
    private Scene scene;
    
    /**
     * Remote marked as displayed. It may be a different object from the list entry, since matching
     * is by id.
     */
    private Remote displayedRemote;
    
    public RemoteListAdapter(Context context, Scene scene) {
	super();
	Logger.d("RemoteListAdapter", "RemoteListAdapter...............scene = " + scene);
	this.context = context;
	this.scene = scene;
	inflater = LayoutInflater.from(this.context);
    }
    
    public final class RemoteListViewHolder {
	
	public ImageView iconView;
	public TextView brandView;
	public TextView nameView;
	public TextView serialView;
    }
    
    private LayoutInflater inflater;
    
    /**
     * Language for localized brand names in titles, read once when the adapter is built.
     */
    Language langue = Language.getLocalLangue();
    
    @Override
    public int getCount() {
	int remote_count = 0;
	// A null scene or remote list gives a count of 0 and logs the scene as JSON.
	if (scene != null && scene.getRemotes() != null) {
	    remote_count = scene.getRemotes().size();
	} else {
	    Logger.e("RemoteListAdapter", "getCount........remote_count = " + remote_count + " ;---------> scene = " + JsonUtil.toJSONString(scene));
	}
	return remote_count;
    }
    
    @Override
    public Remote getItem(int position) {
	// Returns null for a missing scene or list and for any position past the last index; for
	// example, position 3 with 3 remotes gives null.
	return scene == null || scene.getRemotes() == null || position > scene.getRemotes().size() - 1 ? null : scene.getRemotes().get(position);
    }
    
    @Override
    public long getItemId(int position) {
	// Every row reports id 0.
	return 0;
    }
    
    /**
     * Maps the machine type to its tag drawable. Types without a case fall through to the "other"
     * icon below.
     */
    private int getMachineIcon(Remote ctr) {
	switch (ctr.getMachine().getMachineType()) {
	    case air_conditioner:
		return R.drawable.machine_air_tag;
	    case tv:
		return R.drawable.machine_tv_tag;
	    case fan:
		return R.drawable.machine_fan_tag;
	    case projector:
		return R.drawable.machine_projector_tag;
	    case STB:
		return R.drawable.machine_stb_tag;
	    case DVx_VCx_CD_AV:
		return R.drawable.machine_dvd_tag;
	    case camera:
		return R.drawable.machine_camera_tag;
	    case ir_switch:
		return R.drawable.machine_ir_switch;
	    case amplifier:
		return R.drawable.machine_amplifier_tag;
	    case IPTV:
		return R.drawable.machine_iptv_tag;
	    case other:
		return R.drawable.machine_other_tag;
	}
	return R.drawable.machine_other_tag;
    }
    
    /**
     * Builds the second text line of a row from the serial number and, for authored remotes, the
     * author's nickname.
     */
    private String getRemoteSubtitle(Remote ctr) {
	String details = "N/A";
	// A null remote gives "N/A".
	if (ctr == null) {
	    return details;
	}
	// Built-in remotes, and remotes with an empty or default author id, show the machine serial
	// number as it is, even when it is null.
	if (ctr.getCtr_source_type() == RemoteSourceType._default.value() || ctr.getAuthor_id() == null || ctr.getAuthor_id().equals("") || ctr.getAuthor_id().equals(User.defaultId))
	    details = ctr.getMachine().getSerialnumber();
	else {
	    // For authored remotes, "N/A" stays unless the machine has a non-empty serial number.
	    if (ctr.getMachine() != null && ctr.getMachine().getSerialnumber() != null && !ctr.getMachine().getSerialnumber().equals(""))
		details = ctr.getMachine().getSerialnumber();
	    
	    // The nickname is added only for an author with a non-default id and a nickname. For
	    // example, serial AB12 and nickname nick give "AB12 (nick)".
	    if (ctr.getAuthor() != null && ctr.getAuthor().getId() != null && !ctr.getAuthor().getId().equals("0000000000000000000000000000000") && !ctr.getAuthor().getId().equals(User.defaultId)
		    && ctr.getAuthor().getNickName() != null) {
		details += " (" + ctr.getAuthor().getNickName() + ")";
	    }
	}
	return details;
    }
    
    /**
     * Builds the first text line of a row: the localized brand followed by the machine's remarks
     * or its type name.
     */
    private String getRemoteTitle(Remote ctr) {
	Logger.d("RemoteListAdapter", "ITEM_NAME.....ctr.name=" + ctr.getName() + ".....ctr.getMachine().getMachineType().=" + ctr.getMachine().getMachineType());
	String ITEM_NAME;
	
	// For the other type, the remarks are joined to the brand with no space. For example, "Brand"
	// and "Box" give "BrandBox".
	if (ctr.getMachine().getMachineType() == MachineType.other) {
	    ITEM_NAME = ctr.getMachine().getBrand().getLocalBrand(langue) + ctr.getMachine().getRemarks();
	} else {
	    // Other types get a space between the brand and the machine type name.
	    ITEM_NAME = ctr.getMachine().getBrand().getLocalBrand(langue) + " " + RemoteUtils.getMachineTypeName(ctr.getMachine().getMachineType());
	}
	return ITEM_NAME;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	RemoteListViewHolder holder;
	Logger.w("RemoteListAdapter", "getView......position=" + position);
	// With no recycled view, a new row is inflated and its child views are cached in a holder
	// stored in the tag.
	if (convertView == null) {
	    holder = new RemoteListViewHolder();
	    convertView = inflater.inflate(R.layout.controller_menu_list_item, null);
	    convertView.setTag(holder);
	    holder.iconView = (ImageView) convertView.findViewById(R.id.imgview_item_machine_type_img);
	    holder.brandView = (TextView) convertView.findViewById(R.id.txtview_item_machine_brand_and_type);
	    holder.serialView = (TextView) convertView.findViewById(R.id.txtview_item_machine_serialnumber_and_author);
	    holder.nameView = (TextView) convertView.findViewById(R.id.imgview_item_controller_menu_img);
	} else {
	    
	    holder = (RemoteListViewHolder) convertView.getTag();
	}
	Logger.d("RemoteListAdapter", "getView.............scene.id=" + scene.getId() + ",scene.name = " + scene.getName());
	
	// Unlike getItem, this reads the list directly, so position must lie within the scene's remote
	// list.
	Remote ctr = scene.getRemotes().get(position);
	
	holder.iconView.setImageResource(getMachineIcon(ctr));
	holder.brandView.setText(getRemoteTitle(ctr));
	holder.serialView.setText(getRemoteSubtitle(ctr));
	
	// Compares by id, like isDisplayedRemote and getDisplayedItem.
	if (isDisplayedRemote(position)) {
	    holder.nameView.setVisibility(View.VISIBLE);
	} else {
	    
	    holder.nameView.setVisibility(View.INVISIBLE);
	}
	
	return convertView;
    }
    
    /**
     * True when the remote at position has a non-null id equal to the displayed remote's id. A
     * null remote, a null id or no displayed remote gives false.
     */
    public boolean isDisplayedRemote(int position) {
	Remote remote = scene.getRemotes().get(position);
	if (remote != null && remote.getId() != null) {
	    if (this.displayedRemote != null && remote.getId().equals(this.displayedRemote.getId())) {
		return true;
	    }
	}
	return false;
    }
    
    /**
     * Stores the remote and rebinds, so the marker moves to the row with the same id.
     */
    public void setDisplayedRemote(Remote remote) {
	this.displayedRemote = remote;
	notifyDataSetChanged();
    }
    
    /**
     * Selects by index. The remote at position becomes displayed only if it and its id are
     * non-null. An out-of-range position keeps the current choice, and the list is rebound either
     * way.
     */
    public void setDisplayedRemote(int position) {
	Logger.d("RemoteListAdapter", "setUsingController.....position=" + position);
	for (int index = 0; index < scene.getRemotes().size(); index++) {
	    Remote remote = scene.getRemotes().get(index);
	    if (remote != null && remote.getId() != null) {
		if (index == position) {
		    this.displayedRemote = remote;
		}
	    }
	}
	notifyDataSetChanged();
    }
    
    public Remote getDisplayedRemote() {
	return displayedRemote;
    }
    
    /**
     * Finds the displayed remote by id and returns a neighbour: the next entry, or the previous
     * one for the last entry. Returns null when nothing matches or the list has a single entry.
     */
    public Remote getNextRemote() {
	for (int i = 0; i < scene.getRemotes().size(); i++) {
	    Remote ctr = scene.getRemotes().get(i);
	    if (ctr != null && ctr.getId() != null) {
		if (this.displayedRemote != null && ctr.getId().equals(this.displayedRemote.getId())) {
		    // For example, with three remotes, displaying index 1 returns index 2, and displaying
		    // index 2 returns index 1.
		    if (i < scene.getRemotes().size() - 1)
			return scene.getRemotes().get(i + 1);
		    else if (i > 0)
			return scene.getRemotes().get(i - 1);
		}
	    }
	}
	return null;
    }
    
    /**
     * Returns the index of the first remote whose id equals the displayed remote's id. It gives -1
     * when there is no displayed remote, no scene or no match.
     */
    public int getDisplayedItem() {
	if (displayedRemote != null && scene != null) {
	    if (scene.getRemotes().size() > 0) {
		for (int i = 0; i < scene.getRemotes().size(); i++) {
		    if (this.displayedRemote.getId().equals(scene.getRemotes().get(i).getId())) {
			return i;
		    }
		}
	    }
	}
	return -1;
    }
    
    /**
     * Replaces the scene before rebinding, so counts and rows come from the new scene. The
     * displayed remote is kept and still matched by id.
     */
    public void notifyDataSetChanged(Scene scene) {
	this.scene = scene;
	super.notifyDataSetChanged();
    }
    
}
