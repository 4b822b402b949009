/*
 * Lists room channel configurations, one row each. A row shows the config name, how many of its
 * channel numbers are enabled, and, when a remote is attached, the remote's name from the
 * database. A null list acts as empty for both count and item lookup.
 */
package com.elnotra.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnotra.database.DataBaseManager;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.tv.entity.ChannelNum;
import com.ixtetro.icontrol.tv.entity.RoomConfig;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

public class SyncChannelSettingAdapter extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	private List<RoomConfig> channelConfigs;

	public SyncChannelSettingAdapter(Context context,
	        List<RoomConfig> channelConfigs) {
		this.context = context;
		this.channelConfigs = channelConfigs;
		inflater = LayoutInflater.from(this.context);
	}


	@Override
	public int getCount() {
		// A null list counts as zero rows, which keeps getView, with no null check of its own,
		// from being asked for any row.
		int count = 0;
		if (channelConfigs != null) {
			Logger.d("SettingSyncChannelSettingAdapter","getCount..........channelConfigs.size="+channelConfigs.size());
			count = channelConfigs.size();
		}
		return count;
	}

	@Override
	public RoomConfig getItem(int position) {
		Logger.d("SettingSyncChannelSettingAdapter","getItem...........position="+position);
		RoomConfig config = null;
		if (channelConfigs != null) {
			config = channelConfigs.get(position);
		}
		return config;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Logger.w("SettingSyncChannelSettingAdapter", "getView......position="+position);
		ChannelSettingViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ChannelSettingViewHolder();
			convertView = inflater.inflate(R.layout.list_item_setting_sync_channel_setting,
			        null);
			viewHolder.nameView = (TextView) convertView
			        .findViewById(R.id.txtview_setting_sync_item_name);
			viewHolder.countView = (TextView) convertView
			        .findViewById(R.id.txtview_setting_sync_item_count);
			viewHolder.remoteView = (TextView) convertView.findViewById(R.id.txtview_setting_sync_item_remote);
			viewHolder.remoteIconView = (ImageView) convertView.findViewById(R.id.imgview_setting_sync_remote);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ChannelSettingViewHolder) convertView.getTag();
		}
		// Rows are bound on each call, recycled or new, so every field below is set afresh.
		RoomConfig config = channelConfigs.get(position);
		viewHolder.nameView.setText(config.getConfig_name());
		// Only enabled entries count: five channel numbers with three enabled show 3 followed by
		// the label. A null channel list shows 0.
		int validNumCount = 0;
		if (config.getChannelNums() != null) {
			for (ChannelNum num : config.getChannelNums()) {
				if (num.isEnable()) {
					validNumCount++;
				}
			}
		}
		viewHolder.countView.setText(validNumCount+" "+context.getString(R.string.room_setting_valid_channels));
		Remote remote = config.getRemote();
		// Both branches set visibility, since a recycled row may still show the previous row's
		// remote.
		if (remote != null) {
			viewHolder.remoteView.setVisibility(View.VISIBLE);
			viewHolder.remoteIconView.setVisibility(View.VISIBLE);
			viewHolder.remoteView.setText(DataBaseManager.getDataBaseManager().getRemoteName(remote));
		} else {
			viewHolder.remoteView.setVisibility(View.GONE);
			viewHolder.remoteIconView.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Caches a row's views in its tag so recycled rows skip the lookups.
	 */
	public final class ChannelSettingViewHolder {
		public TextView nameView;
		public TextView countView;
		public TextView remoteView;
		public ImageView remoteIconView;
	}
}
