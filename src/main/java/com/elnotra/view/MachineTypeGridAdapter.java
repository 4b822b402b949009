package com.elnotra.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnotra.util.RemoteUtils;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.MachineType;

import java.util.List;

/**
 * Grid of the machine types a remote can be added for, in MachineType.getAllTypes() order. In
 * shortcut mode (launched to create a device for the IrDA accessory) only the types the accessory
 * takes are enabled: tv, STB, IPTV, air conditioner, DVD/AV and projector.
 */
public class MachineTypeGridAdapter extends BaseAdapter {

	private List<MachineType> types;
	private LayoutInflater inflater;
	private boolean shortcutMode;

	public MachineTypeGridAdapter(Context context, boolean shortcutMode) {
		inflater = LayoutInflater.from(context);
		this.shortcutMode = shortcutMode;
		types = MachineType.getAllTypes();
	}

	@Override
	public int getCount() {
		return types.size();
	}

	@Override
	public MachineType getItem(int position) {
		return position < 0 || position >= types.size() ? null : types.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		if (!shortcutMode)
			return true;
		MachineType type = getItem(position);
		return type == MachineType.tv || type == MachineType.STB || type == MachineType.IPTV
				|| type == MachineType.air_conditioner || type == MachineType.DVx_VCx_CD_AV
				|| type == MachineType.projector;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.machine_type_grid_item, parent, false);
		}
		TextView nameView = (TextView) convertView.findViewById(R.id.txtView_remote_machine_type);
		nameView.setText(RemoteUtils.getMachineTypeName(getItem(position)));
		// Disabled cells stay in the grid, greyed out.
		nameView.setEnabled(isEnabled(position));
		return convertView;
	}
}
