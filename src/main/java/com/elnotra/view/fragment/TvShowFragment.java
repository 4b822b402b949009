/*
 * Detail pane for one programme forenotice: time, channel, director, clickable presenters,
 * description and an image, plus appoint, share and remote buttons. showTv is the entry point: it
 * stores the forenotice and channel, redraws, then asks AppSettings for the TvShow. A cached
 * TvShow is drawn at once; otherwise TvShowLoadedListener receives it. Images follow the same
 * cache-or-callback path through AsyncImageLoader and ImageLoadListener. Package-visible fields
 * are read by those helpers, for example forenotice by EpgSwitchTask and tvShowImage by
 * ImageLoadListener. requestEpg checks the room setup before queuing EpgSwitchTask.
 */
package com.elnotra.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elnotra.entity.CustomDialog;
import com.elnotra.entity.Size;
import com.elnotra.tv.AppointmentManager;
import com.elnotra.tv.TvForenoticeManager;
import com.elnotra.util.AppSettings;
import com.elnotra.util.AsyncImageLoader;
import com.elnotra.util.ExecutorsManager;
import com.elnotra.util.IControlApplication;
import com.ixtetro.icontrol.util.JsonUtil;
import com.elnotra.util.ScreenAdapter;
import com.ixtetro.icontrol.util.StringUtil;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.RoomConfigEditActivity;
import com.ixtetro.icontrol.entity.Language;
import com.ixtetro.icontrol.tv.entity.Channel;
import com.ixtetro.icontrol.tv.entity.ChannelNum;
import com.ixtetro.icontrol.tv.entity.TvForenotice;
import com.ixtetro.icontrol.tv.entity.TvShow;
import com.ixtetro.icontrol.tv.entity.TvShowPreview;
import com.ixtetro.icontrol.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TvShowFragment extends Fragment {

	private TextView nameView, timeView, channelView, directorView, presenterView, contentView;
	private GridView presenterGrid;
	private ImageButton remoteButton, shareButton;
	ImageButton appointButton;
	private View imageLayout;
	ImageView tvShowImage;

	TvForenotice forenotice;
	TvShow tvShow;
	private Channel channel;
	/**
	 * The 24-hour pattern formats both ends of the time range, for example 20:00 and 21:30.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	/**
	 * initSize computes this during initViews; fitImageView computes it again if it is still null.
	 */
	private Size imageSize;
	Handler handler;

	/**
	 * Keyed by forenotice id. It is built only in onCreateView, from AppointmentManager's list at
	 * that moment.
	 */
	Map<Integer, TvForenotice> appointments;

	CustomDialog epgSource;

	boolean destroyed;

	/**
	 * Each item is one presenter name in gray, underlined text; recycled rows reuse their TextView
	 * through a ViewHolder stored in the row's tag.
	 */
	static class PresenterAdapter extends BaseAdapter {

		private static class ViewHolder {
			TextView label;
		}

		private Context context;
		private LayoutInflater inflater;
		private String[] presenters;

		public PresenterAdapter(Context context, String[] presenters) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.presenters = presenters;
		}

		@Override
		public int getCount() {
			// A null array gives an empty grid instead of an exception.
			return presenters == null ? 0 : presenters.length;
		}

		@Override
		public String getItem(int position) {
			return presenters == null ? null : presenters[position];
		}

		@Override
		public long getItemId(int position) {
			// Every id is 0; PresenterClickListener looks names up by position.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.grid_item_simple_text, null);
				holder.label = (TextView) convertView.findViewById(R.id.txtview1);
				holder.label.setTextColor(Color.GRAY);
				holder.label.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				convertView.setTag(holder);
			} else {
				// Recycled rows carry the holder that was attached when they were first inflated.
				holder = (ViewHolder) convertView.getTag();
			}

			holder.label.setText(presenters[position]);
			return convertView;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.d("TvShowFragment", "onCreateView................................container = " + container);

		View rootView = inflater.inflate(R.layout.fragment_tvshow, container, false);
		// initViews needs getActivity in initSize; the activity is attached because onAttach runs
		// before onCreateView.
		initViews(rootView);

		List<TvForenotice> appointedTvForenotices = AppointmentManager.getAppointmentManager()
				.getAppointedTvForenotices();
		appointments = new HashMap<Integer, TvForenotice>();
		if (appointedTvForenotices != null) {
			for (TvForenotice tf : appointedTvForenotices) {
				appointments.put(tf.getId(), tf);
			}
		}

		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		Logger.d("TvShowFragment", "onAttach.................activity = " + activity);
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.d("TvShowFragment", "onCreate................................");
		// The handler is created in onCreate, before any view exists.
		handler = new TvShowMessageHandler(this);
	}

	@Override
	public void onDestroy() {
		Logger.w("TvShowFragment", "onDestroy................................");

		super.onDestroy();
		// From here on, forenotice, channel and tvShow are null and destroyed is true; nothing in
		// this class sets destroyed back.
		forenotice = null;
		channel = null;
		tvShow = null;
		destroyed = true;
	}

	private void initViews(View rootView) {

		nameView = (TextView) rootView.findViewById(R.id.txtview_tvshow_name);
		timeView = (TextView) rootView.findViewById(R.id.txtview_tvshow_time);
		channelView = (TextView) rootView.findViewById(R.id.txtview_tvshow_channel);
		directorView = (TextView) rootView.findViewById(R.id.txtview_tvshow_director);
		presenterView = (TextView) rootView.findViewById(R.id.txtview_tvshow_presenter);
		contentView = (TextView) rootView.findViewById(R.id.txtview_tvshow_content);
		presenterGrid = (GridView) rootView.findViewById(R.id.gridview_tvshow_presenter);

		imageLayout = rootView.findViewById(R.id.rlayout_tvshow_img);
		tvShowImage = (ImageView) rootView.findViewById(R.id.imgview_tvshow);
		// initSize must run first because imageSize is read right after it.
		initSize();
		// The cast assumes the image container's parent is a RelativeLayout.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageLayout.getLayoutParams();
		params.width = imageSize.getWidth();
		params.height = imageSize.getHeight();
		imageLayout.setLayoutParams(params);

		remoteButton = (ImageButton) rootView.findViewById(R.id.imgbtn_tvshow_remote);

		appointButton = (ImageButton) rootView.findViewById(R.id.imgbtn_tvshow_apoint);

		shareButton = (ImageButton) rootView.findViewById(R.id.imgbtn_tvshow_share);

		Logger.d("TvShowFragment", "onCreateView.................txtview_tvshow_content = " + contentView);

		shareButton.setOnClickListener(new ShareClickListener(this));

		appointButton.setOnClickListener(new TvShowAppointClickListener(this));

		remoteButton.setOnClickListener(new TvShowRefreshClickListener(this));

	}

	/**
	 * Needs appointments, so it can only run after onCreateView. The button state is updated only
	 * when there is a forenotice.
	 */
	final void displayForenotice() {
		Logger.d("TvShowFragment", "display.......................展示加载的节目信息....");
		displayInfo();
		showImage();

		if (forenotice != null) {
			Logger.d("TvShowFragment", "display.......................展示加载的节目信息....mForenotice.getPt() = "
					+ forenotice.getPt());

			// An appointed programme shows the cancel selector; any other shows the appoint
			// selector.
			if (appointments.get(forenotice.getId()) != null) {
				appointButton.setBackgroundResource(R.drawable.selector_appoint_cancel);
			} else {
				Logger.e("TvShowFragment", "display.......................展示加载的节目信息...");
				appointButton.setBackgroundResource(R.drawable.selector_appoint);
			}

			// A programme that has already started cannot be appointed; for example, pt 20:00 seen
			// at 20:10 disables the button. A null pt leaves it enabled.
			if (forenotice.getPt() != null && forenotice.getPt().before(new Date())) {
				Logger.w("TvShowFragment", "display.......................展示加载的节目信息....节目已经在播");
				appointButton.setEnabled(false);
			} else {
				appointButton.setEnabled(true);
			}
		}
	}

	/**
	 * The previous tvShow is dropped before the first redraw. A non-null return from loadTvSHow is
	 * drawn at once; TvShowLoadedListener is handed over for a later result.
	 */
	public void showTv(TvForenotice fore, Channel chn) {
		Logger.d("TvShowFragment", "showTv.......展示指定电视节目信息..........forenotice = " + fore + ",channel = " + chn);
		forenotice = fore;
		channel = chn;
		// The previous TvShow is cleared so its director, presenters and text are not drawn next
		// to the new forenotice.
		tvShow = null;

		displayForenotice();

		if (fore == null) {
			Logger.e("TvShowFragment", "showTv.......展示指定电视节目信息...........forenotice == null");
		} else {
			tvShow = AppSettings.getInstance().loadTvSHow(
					TvForenoticeManager.getForeManager(getActivity().getApplicationContext()).getTvShowId(fore),
					new TvShowLoadedListener(this));

			// A null result means the load is still pending, and TvShowLoadedListener will supply
			// the show later.
			if (tvShow != null) {
				displayForenotice();
			}
		}
	}

	private void displayInfo() {
		// The name row is hidden on every redraw; nothing in this class shows it.
		nameView.setVisibility(View.GONE);
		String channelName = null;
		// Both start and end times are needed; if either is missing, the time row is hidden.
		if (forenotice != null && forenotice.getEt() != null && forenotice.getPt() != null) {

			timeView.setVisibility(View.VISIBLE);
			Calendar now = Calendar.getInstance();
			Calendar pre = Calendar.getInstance();
			pre.setTime(forenotice.getPt());

			String day_info = "";
			// The label comes from the calendar-day difference. A start on the 15th viewed on the
			// 14th gives 1, "tomorrow". Any other difference than 0–2 gets no label, leaving just
			// a leading space.
			int day = -1;
			for (int i = 0; i <= 2; i++) {
				if (pre.get(Calendar.YEAR) == now.get(Calendar.YEAR)
						&& pre.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
					day = i;
					break;
				}
				// Calendar.add rolls over month and year ends, so 31 December plus one day matches
				// 1 January of the next year.
				now.add(Calendar.DAY_OF_MONTH, 1);
			}
			if (day == 0) {
				day_info = getResources().getString(R.string.txt_forenote_date_today);
			} else if (day == 1) {
				day_info = getResources().getString(R.string.txt_forenote_date_tomorrow);
			} else if (day == 2) {
				day_info = getResources().getString(R.string.txt_forenote_date_day_after_tomorrow);
			}

			// The result is the day label, a space and the range, for example "<tomorrow label>
			// 20:00-21:30".
			timeView.setText(day_info + " " + timeFormat.format(forenotice.getPt()) + "-"
					+ timeFormat.format(forenotice.getEt()));
		} else {
			timeView.setVisibility(View.GONE);
			timeView.setText("N/A");
		}
		if (channel != null) {

			// Chinese locales use the channel's name; every other locale uses its English name.
			switch (Language.getLocalLangue()) {
			case SIMPLIFIED_CHINESE:
			case TRADITIONAL_CHINESE:
				channelName = channel.getName();
				break;
			default:
				channelName = channel.getEn_name();
				break;
			}

			// The first ChannelNum with a matching channel id appends its number, for example name
			// plus " 12". A null channel leaves channelName null, which setText shows as empty.
			if (IControlApplication.getApplication().getRoomConfig() != null
					&& IControlApplication.getApplication().getRoomConfig().getChannelNums() != null) {
				for (ChannelNum cn : IControlApplication.getApplication().getRoomConfig().getChannelNums()) {
					if (cn != null && cn.getChannel_id() == channel.getId()) {
						channelName += " " + cn.getNum();
						break;
					}
				}
			}

		}
		channelView.setText(channelName);

		// A missing or blank director hides the row.
		if (tvShow == null || tvShow.getDirector() == null || tvShow.getDirector().trim().equals("")) {
			directorView.setVisibility(View.GONE);
			directorView.setText("N/A");
		} else {
			directorView.setVisibility(View.VISIBLE);
			String director = getActivity().getString(R.string.tvshow_director) + " " + tvShow.getDirector();
			directorView.setText(director);
		}
		if (tvShow == null || tvShow.getPresenter() == null || tvShow.getPresenter().trim().equals("")) {
			presenterView.setVisibility(View.GONE);
			presenterGrid.setVisibility(View.GONE);
		} else {
			presenterView.setVisibility(View.VISIBLE);
			presenterGrid.setVisibility(View.VISIBLE);
			// "<BR>" is removed and the names are split on commas, for example "A,B,<BR>" gives
			// ["A","B"], since split drops trailing empty strings. Names are not trimmed, so "A,
			// B" gives " B".
			String presenters = tvShow.getPresenter().trim().replace("<BR>", "");
			String[] presenter_array = presenters.split(",");

			Logger.w("TvShowFragment", "displayText..............presenters = " + presenters + ", presenter_array = "
					+ JsonUtil.toJSONString(presenter_array));

			PresenterAdapter adapter = new PresenterAdapter(getActivity().getApplicationContext(), presenter_array);
			presenterGrid.setAdapter(adapter);
			// A new adapter and listener are made on every redraw; the listener keeps the adapter
			// to map positions to names.
			presenterGrid.setOnItemClickListener(new PresenterClickListener(this, adapter));
		}

		if (tvShow == null) {
			contentView.setText("N/A");
		} else {
			String preview = null;
			// Episode text is used only when js is positive and a preview with the forenotice's js
			// exists; the first match wins, headed by its preview name.
			if (tvShow.getJs() > 0 && tvShow.getPreviews() != null) {
				for (TvShowPreview tp : tvShow.getPreviews()) {
					if (tp != null && forenotice != null && tp.getJs() == forenotice.getJs() && tp.getPreview() != null) {// 找到与当前预告 js 相同的预览
						preview = tp.getPreview_name() + "\n"
								+ StringUtil.filteExtraBlackSpace(tp.getPreview().replace("<BR>", "\n"));
						break;
					}
				}
			}
			// Falls back to the show's general content when no episode preview matched.
			if (preview == null) {
				preview = tvShow.getContent();
			}
			// Missing or blank text shows "N/A".
			if (preview == null || preview.trim().equals("")) {
				contentView.setText("N/A");
			} else {
				contentView.setText(StringUtil.filteExtraBlackSpace(preview.replace("<BR>", "\n")));
			}
		}
	}

	private void showImage() {
		if (forenotice != null && forenotice.getTvshow_img() != null) {
			tvShowImage.setTag(forenotice.getTvshow_img());
			Bitmap img = AsyncImageLoader.getInstance().loadTvShowImage(forenotice.getTvshow_img(),
					new ImageLoadListener(this));
			// A cached bitmap comes back right away; otherwise the default image stands in until
			// ImageLoadListener replaces it.
			if (img != null) {
				Logger.i("TvShowFragment", "showImg...........获取到缓存的节目图片.....img = " + img);
				tvShowImage.setImageBitmap(img);
				fitImageView(tvShowImage, img);
			} else {
				Logger.v("TvShowFragment", "showImg..........未获取到缓存图片，异步加载，现临时设置默认图片.....");
				img = AsyncImageLoader.getInstance().loadDefaultTvShowImage();
				tvShowImage.setImageBitmap(img);
				fitImageView(tvShowImage, img);
			}
		} else {
			// Without an image key, the default image is set without fitImageView, so the view
			// keeps its earlier size.
			tvShowImage.setImageBitmap(AsyncImageLoader.getInstance().loadDefaultTvShowImage());

		}
	}

	private void initSize() {

		// Only the requested orientation is checked, not the current one. For example, landscape
		// 1920x1080 gives 1920 - 1080/8 = 1785, then 1785*3/8 = 669; portrait 720x1280 gives
		// 720*3/8 = 270; and 480x800, whose longer side is under 900, gives 480/3 = 160.
		int width = ScreenAdapter.screenWidth;
		if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				|| getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
			int minSide = ScreenAdapter.screenWidth > ScreenAdapter.screenHeight ? ScreenAdapter.screenHeight
					: ScreenAdapter.screenWidth;
			int sub_width = minSide / 8;
			width = ScreenAdapter.screenWidth - sub_width;
		}
		int maxSide = (ScreenAdapter.screenWidth > ScreenAdapter.screenHeight) ? ScreenAdapter.screenWidth
				: ScreenAdapter.screenHeight;
		if (maxSide < 900) {
			width = width * 1 / 3;
		} else {
			width = width * 3 / 8;
		}
		imageSize = new Size(width, 1.4f);
		Logger.e("TvShowFragment", "initSize..............UNIT_SIZE = " + JsonUtil.toJSONString(imageSize));
	}

	void fitImageView(ImageView imv, Bitmap bitmap) {
		if (imv == null || bitmap == null) {
			return;
		}
		if (imageSize == null) {
			initSize();
		}
		int imgWidth = bitmap.getWidth();
		int imgHeight = bitmap.getHeight();
		Logger.d("TvShowFragment", "fitImgView.....imgWidth=" + imgWidth + ",imgHeight=" + imgHeight);
		ViewGroup.LayoutParams params = imv.getLayoutParams();
		// 计算出缩放比，使图片长度刚好拉伸到边界
		params.width = imageSize.getWidth();
		// Height keeps the bitmap's aspect ratio; for example, a 300x400 bitmap at width 270 gets
		// height 400*270/300 = 360.
		params.height = (imgHeight * imageSize.getWidth()) / imgWidth;
		Logger.w("TvShowFragment", "fitImgView.....params.width=" + params.width + ",params.height=" + params.height);
		imv.setLayoutParams(params);
	}

	/**
	 * There are three outcomes. With no room config, a toast appears and the config editor opens.
	 * A remote with keys queues EpgSwitchTask. Anything else shows a toast.
	 */
	final void requestEpg() {
		if (IControlApplication.getApplication().getRoomConfig() == null) {
			Toast.makeText(getActivity().getApplicationContext(), R.string.tvforenotice_no_epg_cfg, Toast.LENGTH_SHORT)
					.show();
			Intent intent = new Intent(getActivity().getApplicationContext(), RoomConfigEditActivity.class);
			// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
			// application context rather than from an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getActivity().getApplicationContext().startActivity(intent);
		} else if (IControlApplication.getApplication().getRoomRemote() != null
				&& IControlApplication.getApplication().getRoomRemote().getKeys() != null) {
			// The task reads forenotice when it runs, not when it is queued.
			ExecutorsManager.getExecutorsManager().execute(new EpgSwitchTask(this));
		} else {
			Toast.makeText(getActivity().getApplicationContext(),
					R.string.tvforenotice_not_fond_the_remote_for_epg, Toast.LENGTH_SHORT).show();
		}
	}

}
