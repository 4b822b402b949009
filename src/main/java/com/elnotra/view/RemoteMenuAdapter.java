package com.elnotra.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnotra.util.AppSettings;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteSourceType;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries of the remote screen's options popup. The widget entry is "add" or "remove" by whether
 * the remote is on the home-screen widget; upload is offered only for a local DIY remote not yet
 * uploaded, and comment only for a remote the cloud knows.
 */
public class RemoteMenuAdapter extends BaseAdapter {

	public enum RemoteMenu {
		EDIT_IR, RELAYOUT, SKIN, COMMENT, ADD_WIDGET, REMOVE_WIDGET, UPLOAD, DELETE
	}

	private Context context;
	private LayoutInflater inflater;
	private List<RemoteMenu> menus;

	public RemoteMenuAdapter(Context context, Remote remote) {
		this.context = context;
		inflater = LayoutInflater.from(context);

		boolean localDiy = remote.getCtr_source_type() == RemoteSourceType.local_diy.value();
		List<String> widgetIds = AppSettings.getInstance().getWidgetRemoteIds();

		menus = new ArrayList<RemoteMenu>();
		menus.add(RemoteMenu.EDIT_IR);
		menus.add(RemoteMenu.RELAYOUT);
		menus.add(RemoteMenu.SKIN);
		if (!localDiy || remote.isUploaded())
			menus.add(RemoteMenu.COMMENT);
		if (widgetIds != null && widgetIds.contains(remote.getId()))
			menus.add(RemoteMenu.REMOVE_WIDGET);
		else
			menus.add(RemoteMenu.ADD_WIDGET);
		if (localDiy && !remote.isUploaded())
			menus.add(RemoteMenu.UPLOAD);
		menus.add(RemoteMenu.DELETE);
	}

	@Override
	public int getCount() {
		return menus.size();
	}

	@Override
	public RemoteMenu getItem(int position) {
		return position < 0 || position >= menus.size() ? null : menus.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows look like the remotes library's popup: a plain text row marked with a diamond.
		TextView view = (TextView) (convertView != null ? convertView
				: inflater.inflate(R.layout.simple_spinner_item, parent, false));
		view.setText("◆  " + context.getString(getMenuText(menus.get(position))));
		return view;
	}

	private int getMenuText(RemoteMenu menu) {
		switch (menu) {
		case EDIT_IR:
			return R.string.txt_remote_menu_edit_ir;
		case RELAYOUT:
			return R.string.txt_remote_menu_relayout;
		case SKIN:
			return R.string.txt_remote_menu_skin;
		case COMMENT:
			return R.string.txt_remote_menu_comment;
		case ADD_WIDGET:
			return R.string.txt_remote_menu_add_in_widget;
		case REMOVE_WIDGET:
			return R.string.txt_remote_menu_delete_from_widget;
		case UPLOAD:
			return R.string.txt_remote_menu_upload;
		default:
			return R.string.txt_remote_menu_delete;
		}
	}
}
