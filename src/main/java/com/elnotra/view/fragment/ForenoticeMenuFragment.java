/*
 * Side menu fragment with a list of BroadsideMenu entries and a search box for programme names.
 * The host activity must implement both SearchListener and MenuChangeListener, because onAttach
 * casts it to each. Building the view fills the list, attaches the item-click and focus listeners,
 * and starts ForenoticeNamesLoader on a new thread. The handler is created in onCreate, which runs
 * before onCreateView, so it already exists when that loader starts.
 */
package com.elnotra.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.elnotra.entity.CustomDialog;
import com.elnotra.tv.program.BroadsideMenu;
import com.ixtetro.icontrol.util.JsonUtil;
import com.elnotra.view.MenuListAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.util.Logger;

import java.util.List;

public class ForenoticeMenuFragment extends Fragment {

	SearchListener searchListener;

	MenuChangeListener menuChangeListener;

	private ListView listView;
	AutoCompleteTextView searchView;

	CustomDialog epgSource;

	Handler handler;

	boolean destroyed;

	public interface SearchListener {
		public void onSearchForenotices(String keyword);
	}

	public interface MenuChangeListener {
		public void onMenuChanged(BroadsideMenu menu);
	}

	// 创建Fragment中的view视图时，每次都会调用
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.d("ForenoticeActivityMenuFragment",
				"onCreateView................................container = " + container);
		View rootView = inflater.inflate(R.layout.fragment_menu_for_forenotice_activity, container, false);
		initViews(rootView);
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		Logger.d("ForenoticeActivityMenuFragment", "onAttach.................activity = " + activity);
		// An activity that lacks either interface fails here with ClassCastException. Both fields
		// are set before super.onAttach runs.
		searchListener = (SearchListener) activity;
		menuChangeListener = (MenuChangeListener) activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.d("ForenoticeActivityMenuFragment", "onCreate................................");
		handler = new ForenoticeNamesHandler(this);
	}

	@Override
	public void onDestroy() {
		Logger.w("ForenoticeActivityMenuFragment", "onDestroy................................");
		super.onDestroy();
		// Nothing in this class resets the flag, so it stays true for the rest of this instance.
		destroyed = true;
	}

	private void initViews(View rootView) {
		listView = (ListView) rootView.findViewById(R.id.listview_tvshow_property_select);

		List<BroadsideMenu> pps = BroadsideMenu.getMenus();

		Logger.w("ForenoticeActivityMenuFragment", "@@@@@@@@@......pps = " + JsonUtil.toJSONString(pps));
		MenuListAdapter adapter = new MenuListAdapter(getActivity().getApplicationContext(), pps);
		listView.setAdapter(adapter);
		// The listener gets the same pps list as the adapter, so a clicked position maps to the
		// entry it shows.
		listView.setOnItemClickListener(new TvShowPropertyClickListener(this, pps));

		searchView = (AutoCompleteTextView) rootView.findViewById(R.id.auto_txtview_tv_forenotice_search);
		searchView.setOnFocusChangeListener(new SearchTextFocusListener(this));

		loadMenus();

	}

	/**
	 * Loads the programme names for the search box; again when a day's forenotices have arrived.
	 */
	public void loadMenus() {
		// Each call starts a fresh thread and keeps no handle to it, so repeated calls can run
		// loaders side by side.
		new Thread(new ForenoticeNamesLoader(this)).start();
	}

}
