/*
 * Shows scenes as the groups of an expandable list, with each scene's remotes as its children.
 * Group rows show the scene image, its name, its remote count and an arrow for the expanded state.
 * Child rows show brand and machine type, serial number, an author line, a machine-type tag and a
 * marker for downloaded or locally made remotes. The scene list is kept as given, and the counts
 * and both view methods index into it. getGroup and getChild return null and every id is 0, so
 * data reaches the screen only through the views built here.
 */
package com.elnotra.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnotra.util.BitmapManager;
import com.elnotra.util.RemoteUtils;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.entity.Language;
import com.ixtetro.icontrol.entity.User;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteSourceType;
import com.ixtetro.icontrol.model.Scene;
import com.ixtetro.icontrol.util.Logger;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneRemoteAdapter extends BaseExpandableListAdapter {
    private List<Scene> scenes;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Tag drawables for eleven machine types, loaded once here instead of per row. A type missing
     * from the map yields null, and setImageDrawable(null) leaves the tag empty.
     */
    private Map<MachineType, Drawable> tagDrawables;

    public SceneRemoteAdapter(List<Scene> scenes, Context context) {
        super();
        Logger.d("SceneRemoteSettingsExpandableListViewAdapter", "SceneRemoteSettingsExpandableListViewAdapter......................");
        this.scenes = scenes;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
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

    @Override
    public int getGroupCount() {
        // A null scene list shows as an empty list.
        if (null == scenes) return 0;
        Logger.d("SceneRemoteSettingsExpandableListViewAdapter", "getGroupCount...........groupcount=" + scenes.size());
        return scenes.size();
    }

    @Override
    public int getChildrenCount(int groupposition) {
        // A scene whose remote list is null counts as having no children; groupposition must be a
        // valid index into scenes.
        if (null == scenes || null == scenes.get(groupposition).getRemotes()) return 0;
        Logger.d("SceneRemoteSettingsExpandableListViewAdapter",
                "getChildrenCount.......groupName=" + scenes.get(groupposition).getName() +
                        "....groupPosition=" + groupposition + ",child count=" + scenes.get(groupposition).getRemotes().size());
        return scenes.get(groupposition).getRemotes().size();
    }

    @Override
    public Object getGroup(int groupposition) {
        return null;
    }

    @Override
    public Object getChild(int groupposition, int childposition) {
        return null;
    }

    @Override
    public long getGroupId(int groupposition) {
        return 0;
    }

    @Override
    public long getChildId(int groupposition, int childposition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are all 0, so they cannot be stable.
        return false;
    }

    @Override
    public View getGroupView(int groupposition, boolean isexpanded,
                             View convertView, ViewGroup parent) {

        GroupViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_ixtetro_cloud_sync_exp_listview_group_item, null);
            viewHolder = new GroupViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.imgview_sr_setting_explistview_adapter_group_layout_item_scene_img_tag);
            viewHolder.countText = (TextView) convertView.findViewById(R.id.txtview_sr_setting_explistview_adapter_group_item_layout_remotes_count);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.txtview_sr_setting_explistview_adapter_group_item_layout_scene_name);
            viewHolder.arrow = (ImageView) convertView.findViewById(R.id.imgview_sr_setting_explistview_adapter_group_layout_item_expand_flag);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (GroupViewHolder) convertView.getTag();

        // Set on every bind, because a recycled row may carry the arrow of a group in the other
        // state.
        if (isexpanded)
            viewHolder.arrow.setImageResource(R.drawable.img_btn_group_arrow_down);
        else
            viewHolder.arrow.setImageResource(R.drawable.img_btn_group_arrow_right);

        Scene scene = scenes.get(groupposition);

        // The placeholder goes first so a recycled row never keeps the previous scene's bitmap
        // when this scene has none or loading fails.
        viewHolder.icon.setImageResource(R.drawable.layout_image);
        try {
            // A null bitmap or an IOException leaves the placeholder; the exception is printed,
            // not rethrown.
            Bitmap bitmap = BitmapManager.getBitmapManager().getBimap(scene.getDisplayImg_path());
            if (null != bitmap)
                viewHolder.icon.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A null remote list counts as 0, matching getChildrenCount.
        int remoteCount = null == scene.getRemotes() ? 0 : scene.getRemotes().size();
        Logger.w("SceneRemoteSettingsExpandableListViewAdapter", "getGroupView.......scene.getRemotes().size()=" + remoteCount);
        // The count is joined directly to the localized string with no space added, so 3 remotes
        // show as "3" followed by that text.
        viewHolder.countText.setText(remoteCount + context.getString(R.string.SceneActivity_scene_info_txtview_set_txt));
        viewHolder.nameText.setText(scene.getName());

        return convertView;
    }

    @Override
    public View getChildView(int groupposition, int childposition,
                             boolean islastchild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_search_remotes_adapter_item, null);
            viewHolder = new ChildViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.imgview_search_remotes_listview_item_layout_machinetype_tag);
            viewHolder.diyTag = (ImageView) convertView.findViewById(R.id.imgview_search_remotes_listview_item_layout_diy_tag);
            viewHolder.brandText = (TextView) convertView.findViewById(R.id.txt_view_search_remotes_listview_item_layout_brand_machinetype);
            viewHolder.serialText = (TextView) convertView.findViewById(R.id.txt_view_search_remotes_listview_item_layout_serialnumber);
            viewHolder.authorText = (TextView) convertView.findViewById(R.id.txt_view_search_remotes_listview_item_layout_author);
            convertView.setTag(viewHolder);
        } else
            viewHolder = (ChildViewHolder) convertView.getTag();

        // The list view asks only for children below getChildrenCount, which is 0 for a null list,
        // so the remote list is not null here.
        Remote remote = scenes.get(groupposition).getRemotes().get(childposition);

        // Brand name in the device language, a space, then the machine type's display name.
        viewHolder.brandText.setText(remote.getMachine().getBrand().getLocalBrand(Language.getLocalLangue()) + " " + RemoteUtils.getMachineTypeName(remote.getMachine().getMachineType()));
        viewHolder.serialText.setText(remote.getMachine().getSerialnumber());
        String remote_author;

        // Remotes without a real author of their own are shown under the default user
        if (remote.getAuthor() != null) {
            // The remote's own nickname is shown only when its source type is not _default, its
            // author id is non-null and non-empty, and the author's id differs from
            // User.defaultId. Otherwise the default user's nickname is shown behind the same
            // label.
            if (remote.getCtr_source_type() != RemoteSourceType._default.value() && remote.getAuthor_id() != null
                    && !remote.getAuthor_id().equals("") && !remote.getAuthor().getId().equals(User.defaultId))
                remote_author = context.getString(R.string.layout_txtview_seache_ctrs_listview_head_author_name) + " " +
                        remote.getAuthor().getNickName();
            else
                remote_author = context.getString(R.string.layout_txtview_seache_ctrs_listview_head_author_name) + " " +
                        User.getDefaultUser().getNickName();
        } else {
            // With no author object, an id equal to User.defaultId shows the bare default nickname
            // without the label; any other id, or no id, shows "N/A".
            if (remote.getAuthor_id() != null && remote.getAuthor_id().equals(User.defaultId))
                remote_author = User.defaultNickName;
            else
                remote_author = "N/A";
        }

        viewHolder.authorText.setText(remote_author);
        // Converts the stored numeric source type into its enum for the marker choice below.
        RemoteSourceType ctr_type = RemoteSourceType.getType(remote.getCtr_source_type());

        // The holder keeps the bound remote, so code holding the row view can reach its data
        // through the tag.
        viewHolder.remote = remote;
        MachineType type = remote.getMachine().getMachineType();
        viewHolder.image.setImageDrawable(tagDrawables.get(type));

        // Only downloaded and locally made remotes get a marker; a local one shows the uploaded
        // image once isUploaded is true.
        if (ctr_type == RemoteSourceType.local_diy || ctr_type == RemoteSourceType.download) {
            viewHolder.diyTag.setVisibility(View.VISIBLE);
            if (ctr_type == RemoteSourceType.download) {
                viewHolder.diyTag.setImageDrawable(context.getResources().getDrawable(R.drawable.diy_tag_download));
                Logger.e("SceneRemoteSettingsExpandableListViewAdapter", "RemoteSourceType=download");
            } else {   // ctr_type == RemoteSourceType.local_diy
                if (viewHolder.remote.isUploaded())
                    viewHolder.diyTag.setImageDrawable(context.getResources().getDrawable(R.drawable.diy_tag_uploaded));
                else
                    viewHolder.diyTag.setImageDrawable(context.getResources().getDrawable(R.drawable.diy_tag));
            }
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so row layouts stay aligned.
            viewHolder.diyTag.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupposition, int childposition) {
        // Children can't be selected.
        return false;
    }

    public static class ChildViewHolder {
        public TextView brandText;
        public TextView serialText;
        public TextView authorText;
        public ImageView image;
        public ImageView diyTag;
        public Remote remote;
    }

    public static class GroupViewHolder {
        TextView countText;
        TextView nameText;
        ImageView icon;
        ImageView arrow;
    }

}
