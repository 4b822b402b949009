/*
 * Shows each saved room config as a list row with its name, the number of its enabled channels,
 * and an enabled or not-enabled icon. Each bind attaches two listeners to the row's setting area.
 * SettingButtonTouchListener swaps the setting button's image while the area is pressed, and
 * RoomConfigClickListener is given the row's RoomConfig. The configs list is held as passed in
 * rather than copied.
 */
package com.elnotra.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sorce.remotel.R;
import com.ixtetro.icontrol.tv.entity.ChannelNum;
import com.ixtetro.icontrol.tv.entity.RoomConfig;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

public class RoomConfigListAdapter extends BaseAdapter {


    Context context;
    private List<RoomConfig> configs;
    private LayoutInflater inflater;

    public RoomConfigListAdapter(Context context, List<RoomConfig> configs) {
        this.context = context;
        this.configs = configs;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // The size is logged on every call. A null list gives an empty list view.
        if (configs != null) {
            Logger.d(
                    "RoomConfigListAdapter",
                    "getCount..........channelConfigs.size="
                            + configs.size());
            return configs.size();
        } else {
            return 0;
        }

    }

    @Override
    public RoomConfig getItem(int position) {
        Logger.d("RoomConfigListAdapter", "getItem...........position="
                + position);

        // Null comes back only for a null list; an out-of-range position throws from List.get.
        return configs != null ? configs.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // All rows report id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger.w("RoomConfigListAdapter", "getView......position=" + position);

        final ConfigItemHolder holder;

        // The holder stored in the view's tag spares the findViewById calls when a row view is
        // reused.
        if (convertView == null) {
            holder = new ConfigItemHolder();
            // With a null parent, the root's layout params are not generated from the ListView.
            convertView = inflater.inflate(
                    R.layout.list_item_room_config_exist_config_item, null);
            holder.enableIcon = (ImageView) convertView.findViewById(R.id.imgview_room_config_item_eable_flag);

            holder.nameView = (TextView) convertView
                    .findViewById(R.id.txtview_room_config_item_name);

            holder.countView = (TextView) convertView
                    .findViewById(R.id.txtview_room_config_item_count);
            holder.settingLayout = (RelativeLayout) convertView.findViewById(R.id.rlayout_room_config_setting);
            holder.settingButton = (ImageButton) convertView
                    .findViewById(R.id.imgbtn_room_config_item_setting);

            convertView.setTag(holder);
        } else {
            holder = (ConfigItemHolder) convertView.getTag();
        }

        RoomConfig config = this.configs.get(position);

        holder.nameView.setText(config.getConfig_name());
        // Only enabled ChannelNums are counted. For example, a config with three channels, one of
        // them disabled, shows "2" followed by the txt_valid_channels_count string. A null channel
        // list counts as 0.
        int count = 0;
        if (config.getChannelNums() != null) {
            for (ChannelNum cNum : config.getChannelNums()) {
                if (cNum.isEnable()) {
                    ++count;
                }
            }
        }
        holder.countView.setText(count + " "
                + context.getString(R.string.txt_valid_channels_count));

        if (config.isEnable()) {
            holder.enableIcon.setImageResource(R.drawable.img_selected);

        } else {
            holder.enableIcon.setImageResource(R.drawable.img_not_selected);
        }

        // The touch listener changes the button inside the setting area, not the area itself.
        // Because it returns false, the click listener set next still receives the tap.
        ImageButton settingBtn = holder.settingButton;
        holder.settingLayout.setOnTouchListener(new SettingButtonTouchListener(settingBtn));

        // Fresh listeners on each bind keep the row's current config, even when the view was
        // recycled from another row.
        holder.settingLayout.setOnClickListener(new RoomConfigClickListener(this, config));

        return convertView;
    }

    /**
     * Row views are looked up once per inflated view and reused through the view's tag.
     */
    public final class ConfigItemHolder {
        public ImageView enableIcon;
        public TextView nameView;
        public TextView countView;
        public RelativeLayout settingLayout;
        public ImageButton settingButton;
    }

}
