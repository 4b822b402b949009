/*
 * Shows TV forenotices in a grid whose adapter is created on the first refresh and only handed new
 * data afterwards. onCreate loads all channels from the database into a map keyed by channel id
 * and creates the message handler. displayLikeTvForenotices runs LikeForenoticesLoader on a new
 * thread, and refreshForenotices binds the current list to the grid. The host activity must
 * implement OnForenoticeSelectedListener, and onDestroy sets the destroyed flag.
 */
package com.elnotra.view.fragment;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.elnotra.database.DataBaseManager;
import com.elnotra.util.ScreenAdapter;
import com.elnotra.view.ForenoticeGridAdapter2;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.tv.entity.Channel;
import com.ixtetro.icontrol.tv.entity.TvForenotice;
import com.ixtetro.icontrol.util.Logger;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForenoticeFragment extends Fragment {

	List<TvForenotice> forenotices;

	Map<Integer, Channel> channelMap;

	ForenoticeGridAdapter2 adapter;

	Handler handler;

	boolean destroyed;

	GridView gridView;

	RelativeLayout layout;

	public interface OnForenoticeSelectedListener {
		void onSelectedForenoticeChanged(TvForenotice forenotice);
	}

	OnForenoticeSelectedListener listener;

	private LayoutTransition layoutTransition;

	ImageButton hideButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_forenotice, container,
				false);
		
		layout = (RelativeLayout)view.findViewById(R.id.rlayout_likefore);
		// Animates children being added to or removed from this layout.
		layoutTransition = new LayoutTransition();
		layout.setLayoutTransition(layoutTransition);


		gridView = (GridView) view.findViewById(R.id.gridview_tv_forenotice);
		
		hideButton = (ImageButton) view.findViewById(R.id.imgbtn_hide_forenotice_fragment);
		hideButton.setOnClickListener(new ToggleVisibilityClickListener(this));
		
		
		// Spacing and margins follow the cell width, with multiplication before division. A width
		// of 100 gives 66 horizontal spacing and side margins and 100 vertical spacing.
		int pith =  ScreenAdapter.getScreenAdapter().getLayoutCellWidth(); 
		gridView.setHorizontalSpacing(pith*2/3);
		gridView.setVerticalSpacing(pith);
		
		android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) gridView.getLayoutParams();
		params.leftMargin = pith*2/3;
		params.rightMargin = pith*2/3;
		gridView.setLayoutParams(params);


		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		try {
			// A host without the interface fails the cast, which is rethrown as a
			// ClassCastException naming the activity class.
			listener = (OnForenoticeSelectedListener) activity;
		} catch (Exception e) {
			throw new ClassCastException(activity.getClass().getName()
					+ " must implements OnTvShowChangedListener");
		}
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		List<Channel> channels = DataBaseManager.getDataBaseManager()
				.loadAllChannels();

		channelMap = new HashMap<Integer, Channel>();
		// Null channels are skipped, and a later channel with the same id overwrites an earlier
		// one.
		for (Channel channel : channels) {
			if (channel != null) {
				channelMap.put(channel.getId(), channel);
			}
		}

		handler = new ForenoticeMessageHandler(this);

	}

	@Override
	public void onDestroy() {

		super.onDestroy();

		destroyed = true;
	}

	public void displayLikeTvForenotices(TvForenotice forenotice) {

		// Each call starts its own thread, so repeated calls can run loaders at the same time.
		Thread t = new Thread(new LikeForenoticesLoader(this, forenotice));

		t.start();

	}

	final void refreshForenotices() {
		Logger.d("ForenoticeFragment",
				"displayForenotices....在GridView中展示.....mTvForenotices = "
						+ forenotices);

		// Needs gridView from onCreateView. The adapter gets soft references to the activity and
		// grid, plus the channel map, for resolving channels.
		if (adapter == null) {
			adapter = new ForenoticeGridAdapter2(
					new SoftReference<Activity>(getActivity()),
					new SoftReference<GridView>(gridView), forenotices,
					channelMap);
			gridView.setAdapter(adapter);

		} else
			adapter.setTvForenotices(forenotices);

		Logger.v("ForenoticeFragment",
				"displayForenotices....在GridView中展示........设置GridView Item Click事件....");

		// A new click listener replaces the old one on every refresh.
		gridView.setOnItemClickListener(new GridItemClickListener(this));
	}








}
