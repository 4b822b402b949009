/*
 * Binds a list of TvForenotice programmes to a GridView. The constructor turns each entry into a
 * row map once. getView then sizes each cell from the grid's column count and shows the name,
 * start time, a progress bar and an async-loaded image. It also puts each row into an expired,
 * on-air or upcoming state. Clicks go to listener classes in this package, which use the
 * package-visible context, application, appointments and gridView fields. selectedPosition, set
 * through showOpBtn, decides which row shows its buttons.
 */
package com.elnotra.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.elnotra.entity.Size;
import com.elnotra.util.AsyncImageLoader;
import com.elnotra.util.ExecutorsManager;
import com.elnotra.util.IControlApplication;
import com.elnotra.util.ScreenAdapter;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.tv.entity.TvForenotice;
import com.ixtetro.icontrol.tv.entity.TvShowImage;
import com.ixtetro.icontrol.util.Logger;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Grid adapter for programme forenotices. dataMaps holds the display text, image and matching
 * entity for each row. getView reads the entity from the row's map, not from forenoticeList.
 */
public class TvForenoticeAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<Map<String, Object>> dataMaps;

	private int numColumns;

	private Size cellSize;

	private Bitmap defaultBitmap;// 图片未加载时的默认图

	private SimpleDateFormat timeFormat;// 日期格式化

	/**
	 * A value of -1 means no row is selected; only showOpBtn changes it.
	 */
	private int selectedPosition = -1;

	/**
	 * Only initData reads this list, and initData runs only from the constructor, so later changes
	 * to the list do not reach the grid.
	 */
	private List<TvForenotice> forenoticeList;

	Context context;
	IControlApplication application;
	/**
	 * Keyed by forenotice id. This is the same map object the caller passed in, so appointment
	 * toggles and empty() change the caller's map too.
	 */
	Map<Integer, TvForenotice> appointments;

	GridView gridView;

	int sdkVersion = android.os.Build.VERSION.SDK_INT;

	public TvForenoticeAdapter(Context context, SoftReference<GridView> gridView, List<TvForenotice> forenoticeList,
			Map<Integer, TvForenotice> appointments) {

		// Dereferenced once, and the adapter holds the grid strongly from then on. The field is
		// null if the reference had already been cleared.
		this.gridView = gridView.get();
		this.timeFormat = new SimpleDateFormat("HH:mm");
		this.context = context;
		application = (IControlApplication) context.getApplicationContext();
		
		this.inflater = LayoutInflater.from(this.context);

		this.forenoticeList = forenoticeList;
		this.appointments = appointments;
		initData();

	}

	/**
	 * Entries missing a name, start or end are dropped, so a row's position in the grid can differ
	 * from its index in forenoticeList.
	 */
	private void initData() {

		Logger.d("TvForenoticeAdapter", "initData.........");

		if (this.dataMaps == null)
			this.dataMaps = new ArrayList<Map<String, Object>>();
		else
			this.dataMaps.clear();

		if (this.forenoticeList == null)
			this.forenoticeList = new ArrayList<TvForenotice>();

		Date curDate = new Date();

		for (TvForenotice fore : this.forenoticeList) {

			Map<String, Object> dataMap = new HashMap<String, Object>();

			if (fore.getPn() == null || fore.getPt() == null || fore.getEt() == null)
				continue;

			String pm = fore.getPn();
			// 如果遇到："号码：
			if (pm.contains("："))// 全角冒号
			{
				String[] ps = fore.getPn().split("：");
				if (ps.length == 2) {

					String pTmp = ps[1];
					if (pTmp != null && !pTmp.trim().equals("")) {
						pm = pTmp.trim();
					}
				}
			}
			// 如果遇到：号码：
			else if (pm.contains(":")) {
				String[] ps = fore.getPn().split(":");
				if (ps.length == 2) {

					String pTmp = ps[1];
					if (pTmp != null) {
						if (!pTmp.trim().equals("")) {
							pm = pTmp.trim();
						}
					}
				}
			}

			dataMap.put("forenotice_list_item_forenotice_pn", pm);

			dataMap.put("forenotice_list_item_forenotice_pt", this.timeFormat.format(fore.getPt()));

			// Stored as the TvShowImage object, which getView also uses as the image view's tag.
			dataMap.put("forenotice_list_item_tvshow_img", fore.getTvshow_img());

			dataMap.put("forenotice_list_item_fore", fore);

			this.dataMaps.add(dataMap);

		}
		Logger.d("TvForenoticeAdapter", "initData......this.dataMaps.size=" + this.dataMaps.size());
	}

	@Override
	public int getCount() {

		return dataMaps != null ? dataMaps.size() : 0;
	}

	@Override
	public Map<String, Object> getItem(int position) {

		return dataMaps != null ? dataMaps.get(position) : null;
	}

	@Override
	public long getItemId(int position) {

		// Every row reports id 0, so rows are addressed only by position.
		return 0;
	}

	/**
	 * Cached on each inflated cell through setTag, so a recycled cell skips the findViewById
	 * lookups.
	 */
	public final class ViewHolder {

		public RelativeLayout unitLayout;// 一个item的layout
		public ImageView foreImg;// 节目图片
		public RelativeLayout foreInfoLayout;// 节目信息layout
		public TextView pnView;// 预告名称
		public TextView ptView;// 节目时间
		public ImageView playingTimeView;// 播放时间指示
		public RelativeLayout switchOrAppointLayout;// 点击节目条目图片时出现的“节目详情”、“切换到此台”按钮布局
		public ImageButton appointButton;// 闹钟按钮
		public ImageButton switchButton;// 切换/详情按钮
	}

	/**
	 * Runs lazily from getView because it needs the grid's column count. Example with a 1080
	 * screen, layout cell width 30 and 3 columns: 30*4*2/3 = 80, then (1080-80)/3 = 333. Size
	 * builds the cell from that width and the 1.4 factor.
	 */
	private void computeCellSize() {
		numColumns = gridView.getNumColumns();
		int cellWidth = ScreenAdapter.getScreenAdapter().getLayoutCellWidth();
		
		int itemWidth = (ScreenAdapter.screenWidth - cellWidth * (numColumns + 1) * 2 / 3) / numColumns;
		
		cellSize = new Size(itemWidth, 1.4f);
	}

	/**
	 * 调整正在显示的imageview的显示缩放比例
	 */
	void fitImageView(ImageView imageView, Bitmap bitmap) {

		if (imageView == null || bitmap == null) {
			return;
		}

		int imgWidth = bitmap.getWidth();
		int imgHeight = bitmap.getHeight();

		Logger.d("TvForenoticeAdapter", "fitImgView.....imgWidth=" + imgWidth + ",imgHeight=" + imgHeight);

		ViewGroup.LayoutParams lp = imageView.getLayoutParams();
		lp.width = cellSize.getWidth();

		// Scales the image to the cell width, keeps its aspect ratio and caps the result at the
		// cell height. A 200x300 image in a 333-wide cell gives 300*333/200 = 499, and the height
		// is the smaller of 499 and the cell height.
		int height = imgHeight * cellSize.getWidth() / imgWidth;
		if (height > cellSize.getHeight())
			lp.height = cellSize.getHeight();
		else
			lp.height = height;

		Logger.w("TvForenoticeAdapter", "fitImgView.....params.width=" + lp.width + ",params.height=" + height);
		imageView.setLayoutParams(lp);
	}

	/**
	 * 调整正在显示的播放进度显示图（playingTimeView）显示宽度比例
	 */
	private void fitProgressWidth(TvForenotice fore, ImageView smallTimeView) {

		if (fore == null || fore.getPt() == null || fore.getEt() == null || smallTimeView == null) {
			return;
		}

		Date curDate = new Date();
		ViewGroup.LayoutParams lp = smallTimeView.getLayoutParams();
		long duration = fore.getEt().getTime() - fore.getPt().getTime();
		long elapsed = curDate.getTime() - fore.getPt().getTime();
		// Fills the bar in proportion to elapsed airtime. A 60-minute show that is 15 minutes in,
		// on a 333-wide cell, gives 333*900000/3600000 = 83. A show that has not started, or has
		// zero or negative length, gives 0. The multiplication is done in long, so it cannot
		// overflow an int.
		lp.width = (duration <= 0 || elapsed < 0) ? 0 : (int) ((cellSize.getWidth() * elapsed) / duration);
		smallTimeView.setLayoutParams(lp);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		Logger.w("TvForenoticeAdapter", "getView......position=" + position);

		final ViewHolder holder;
		if (convertView == null) {

			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.list_item_tv_forenotice_for_channel_grid, null);
			holder.foreImg = (ImageView) convertView.findViewById(R.id.imgview_gridview_item_fore_img);
			holder.ptView = (TextView) convertView.findViewById(R.id.txtview_gridview_item_pt);
			holder.playingTimeView = (ImageView) convertView.findViewById(R.id.imgview_gridview_item_playing_time);
			holder.foreInfoLayout = (RelativeLayout) convertView.findViewById(R.id.rlayout_gridview_item_fore_info);
			holder.pnView = (TextView) convertView.findViewById(R.id.txtview_gridview_item_fore_pn);

			// 点击节目条目图片时出现的“节目详情”、“切换到此台”按钮布局
			holder.switchOrAppointLayout = (RelativeLayout) convertView.findViewById(R.id.rlayout_switch_or_appoint);
			holder.appointButton = (ImageButton) convertView.findViewById(R.id.imgbtn_fore_appoint);
			holder.switchButton = (ImageButton) convertView.findViewById(R.id.imgbtn_fore_switch);

			holder.unitLayout = (RelativeLayout) convertView.findViewById(R.id.rlayout_fore_gridview_item_unit);
			if (cellSize == null)
				computeCellSize();
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.unitLayout.getLayoutParams();
			params.width = cellSize.getWidth();
			params.height = cellSize.getHeight();
			holder.unitLayout.setLayoutParams(params);

			ViewGroup.LayoutParams tmpParam = holder.foreInfoLayout.getLayoutParams();
			// The info strip takes a quarter of the cell height. A recycled cell keeps the sizes
			// set here.
			tmpParam.height = cellSize.getHeight() / 4;
			holder.foreInfoLayout.setLayoutParams(tmpParam);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Map<String, Object> dataMap = this.dataMaps.get(position);

		// 显示预告名称
		holder.pnView.setText((String) dataMap.get("forenotice_list_item_forenotice_pn"));

		// 显示预告时间
		holder.ptView.setText((String) dataMap.get("forenotice_list_item_forenotice_pt"));

		// 返回的forenotice
		final TvForenotice fore = (TvForenotice) dataMap.get("forenotice_list_item_fore");

		// 调整进度时间显示宽度
		fitProgressWidth(fore, holder.playingTimeView);

		// 加载图片，未取得时显示默认图片
		TvShowImage tImg = ((TvShowImage) dataMap.get("forenotice_list_item_tvshow_img"));

		// Tags the view with this row's image so that ForenoticeImageListener can find it. A
		// recycled cell is retagged here for its new row.
		holder.foreImg.setTag(dataMap.get("forenotice_list_item_tvshow_img"));
		Bitmap bitmap = AsyncImageLoader.getInstance().loadTvShowImage(tImg,
				new ForenoticeImageListener(this, dataMap));

		// A null result shows the default image, which is decoded once and kept in defaultBitmap.
		if (bitmap != null) {
			holder.foreImg.setImageBitmap(bitmap);
			fitImageView(holder.foreImg, bitmap);
		} else {
			if (defaultBitmap == null)
				defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_tvshow_default);
			holder.foreImg.setImageBitmap(defaultBitmap);// 显示默认图片
			fitImageView(holder.foreImg, defaultBitmap);
		}

		final RelativeLayout switchLayout = holder.switchOrAppointLayout;
		Date curDate = new Date();

		// 过期显示灰色
		if (fore != null) {
			Logger.d("TvForenoticeAdapter", "getview...........fore.getEt = " + this.timeFormat.format(fore.getEt()));

			// Each branch below resets visibility, alpha and clickability, because a recycled cell
			// still carries the previous row's settings.
			if (fore.getEt().before(curDate)) {
				// 已过期节目条目状态

				Logger.w("TvForenoticeAdapter", "getview..........已过期，灰色显示，不可点击.");

				holder.pnView.setVisibility(View.VISIBLE);
				holder.ptView.setVisibility(View.VISIBLE);
				holder.switchOrAppointLayout.setVisibility(View.GONE);

				// setAlpha exists only from Honeycomb on, so older devices show expired rows
				// without dimming.
				if(sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB)
				{ 
					convertView.setAlpha((float) 0.3);
				}					

				convertView.setClickable(true);

			} else {// 未过期状态

				Logger.i("TvForenoticeAdapter", "getview..........未过期，正常显示，可点击");

				// 选中项显示操作按钮
				if (position == selectedPosition) {

					holder.pnView.setVisibility(View.GONE);
					holder.ptView.setVisibility(View.GONE);

					holder.switchOrAppointLayout.setVisibility(View.VISIBLE);

				} else {

					holder.pnView.setVisibility(View.VISIBLE);
					holder.ptView.setVisibility(View.VISIBLE);

					holder.switchOrAppointLayout.setVisibility(View.GONE);
				}

				if(sdkVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) 
				{ 
					convertView.setAlpha((float) 1);
				}					

				convertView.setClickable(false);

				// 1.处于播放中的
				if (fore.getPt().before(curDate) && fore.getEt().after(curDate)) {

					holder.switchButton.setOnClickListener(new ForenoticeSwitchClickListener(this, fore, switchLayout));
				}
				// 2. 未播放的，点击设置闹钟
				else {

					holder.switchButton.setOnClickListener(new ForenoticeShowOpClickListener(this, fore, position));
					// 点击节目条目图片时出现的“节目详情”、“切换到此台”按钮布局,选中项显示按钮
					if (position == selectedPosition) {

						ImageButton appointButton = holder.appointButton;

						holder.switchOrAppointLayout.setVisibility(View.VISIBLE);

						// Appointment toggling is bound to the whole button layout, and the clock
						// button is passed in as the icon to update.
						holder.switchOrAppointLayout
								.setOnClickListener(new ForenoticeAppointClickListener(this, switchLayout, fore, appointButton));

						if (appointments != null && appointments.get(fore.getId()) != null) {
							appointButton.setBackgroundResource(R.drawable.selector_clock_02);
						} else {
							appointButton.setBackgroundResource(R.drawable.selector_clock_01);
						}

					} else// 非点击项不显示
					{
						holder.switchOrAppointLayout.setVisibility(View.GONE);
					}

				}
			}
		}

		return convertView;
	}

	/**
	 * 显示闹钟与切频道按钮
	 */
	public void showOpBtn(int position) {

		// notifyDataSetChanged rebinds the grid, and that is what makes getView show or hide the
		// buttons for the new selection.
		this.selectedPosition = position;
		this.notifyDataSetChanged();
	}

	public int getSelectedPosition() {

		return this.selectedPosition;
	}

	/**
	 * Checks on the calling thread that a room config and a remote with keys exist, and shows a
	 * toast and returns if either is missing.
	 */
	final void startSwitchChannel(TvForenotice fore) {
		if (this.application.getRoomConfig() == null) {
			Toast.makeText(context, R.string.txt_notice_no_roomcofig, Toast.LENGTH_SHORT).show();
			return;
		}

		if (this.application.getRoomRemote() == null || this.application.getRoomRemote().getKeys() == null) {
			Toast.makeText(context, R.string.txt_notice_not_found_the_remote_for_roomcofig, Toast.LENGTH_SHORT).show();
			return;
		}

		ExecutorsManager.getExecutorsManager().execute(new ChannelSwitchTask(this, fore));
	}

	public int getFirstValidForenoticePosition() {

		if (this.forenoticeList != null) {

			Date curDate = new Date();

			// Returns the index of the first row whose end is after now. Rows ending at 19:00,
			// 20:00 and 21:00, checked at 19:30, give 1. When every row has ended, the result is
			// 0.
			for (int i = 0; i < this.dataMaps.size(); i++) {
				if (((TvForenotice) this.dataMaps.get(i).get("forenotice_list_item_fore")).getEt().after(curDate))
					return i;
			}
		}

		return 0;
	}

	public void empty() {

		// Clears the caller's appointments map and the rows. forenoticeList is left as it is, and
		// nothing rebuilds the rows from it after construction.
		if (this.appointments != null)
			this.appointments.clear();
		if (this.dataMaps != null)
			this.dataMaps.clear();

		this.notifyDataSetChanged();
	}
}
