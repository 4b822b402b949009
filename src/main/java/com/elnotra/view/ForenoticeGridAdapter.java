/*
 * Backs a grid of TV program notices. The constructor flattens the notice list into dataMaps and
 * starts a one-minute Timer, whose RefreshTimerTask posts to timeHandler so that getView reruns
 * and progress bars and ended states stay current. getView sizes cells from the screen width on
 * first inflation and binds text, progress, channel logo and thumbnail, each taken from cache or
 * loaded asynchronously by listeners that find views by tag. It also picks buttons and listeners
 * by whether a program has ended, is airing or is upcoming. refrashForeNotices swaps the data;
 * destroy cancels the timer and drops the lists, after which getCount returns 0.
 */
package com.elnotra.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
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
import com.elnotra.tv.TvForenoticeManager;
import com.elnotra.tv.program.BroadsideMenu;
import com.elnotra.util.AppStateObserver;
import com.elnotra.util.AsyncImageLoader;
import com.elnotra.util.ExecutorsManager;
import com.elnotra.util.IControlApplication;
import com.ixtetro.icontrol.util.JsonUtil;
import com.elnotra.util.ScreenAdapter;
import com.elnotra.util.TimeSpanUtils;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.RoomConfigEditActivity;
import com.ixtetro.icontrol.tv.entity.Channel;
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
import java.util.Timer;

public class ForenoticeGridAdapter extends BaseAdapter {

    private Size unitSize;
    private int numColumns;
    private LayoutInflater inflater;
    private List<TvForenotice> forenotices;
    Map<Integer, TvForenotice> forenoticeMap;
    private Map<Integer, Channel> channelMap;
    List<Map<String, Object>> dataMaps;
    Context context;
    GridView gridView;
    private Bitmap defaultBitmap;
    IControlApplication app;
    Activity activity;
    /**
     * Position of the one cell that shows the switch/appoint buttons instead of the program name;
     * -1 matches no position. It is set by showOpBtn and reset by refrashForeNotices.
     */
    private int opPosition = -1;
    /**
     * Created on the thread that builds the adapter, so timer messages become notifyDataSetChanged
     * calls on that thread's looper rather than on the Timer thread.
     */
    Handler timeHandler = new RefreshHandler2(this);
    int sdkVersion = Build.VERSION.SDK_INT;
    private SimpleDateFormat timeFormat;
    /**
     * Fires every minute on its own thread until destroy cancels it.
     */
    private Timer refreshTimer;
    BroadsideMenu showType;
    /**
     * Only the values 0 and 8 matter here: for them, initSize subtracts a side area from the
     * usable width.
     */
    private int tabType;

    /**
     * Both soft references are read once. The activity must still be reachable here, because its
     * application context is taken immediately.
     */
    public ForenoticeGridAdapter(SoftReference<Activity> softRefActivity, SoftReference<GridView> softRefGridView, List<TvForenotice> fnotices, Map<Integer, Channel> channels, BroadsideMenu bsm, Map<Integer, TvForenotice> ftices, int type) {
        tabType = type;
        gridView = softRefGridView.get();
        timeFormat = new SimpleDateFormat("HH:mm");
        activity = softRefActivity.get();
        context = activity.getApplicationContext();
        app = ((IControlApplication) context.getApplicationContext());
        inflater = LayoutInflater.from(context);
        showType = bsm;
        forenotices = fnotices;
        channelMap=channels;
        forenoticeMap=ftices;
        initData();
        startRefreshTimer();
    }

    /**
     * Rebuilds dataMaps from forenotices, keeping only notices that have a name, a start time and
     * an end time. Because of this, a dataMaps position can differ from the forenotices index once
     * any notice is skipped. A null list is replaced by an empty one.
     */
    private void initData() {
        Logger.d("TvForenoticeGridAdapter", "initData.........");
        if (dataMaps == null) {
            dataMaps = new ArrayList<Map<String, Object>>();
        } else {
            dataMaps.clear();
        }
        if (forenotices == null) {
            forenotices = new ArrayList<TvForenotice>();
        }
        for (TvForenotice forenotice : forenotices) {
            Map<String, Object> map1 = new HashMap<String, Object>();
            if (forenotice.getPn() != null && forenotice.getPt() != null && forenotice.getEt() != null ) {
                map1.put("forenotice_list_item_forenotice_pn", TvForenoticeManager.getForeManager(context).cutForenoticeName(forenotice.getPn()));
                map1.put("forenotice_list_item_forenotice_pt", timeFormat.format(forenotice.getPt()));
                map1.put("forenotice_list_item_tvshow_img", forenotice.getTvshow_img());
                map1.put("forenotice_list_item_tvshow_channel_id", forenotice.getChannel_id());
                map1.put("forenotice_list_item_tvforenotice_ref", forenotice);
                dataMaps.add(map1);
            }
        }
        Logger.d("TvForenoticeGridAdapter", "initData......this.dataMaps.size=" + dataMaps.size());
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
    public long getItemId(int id) {
        return 0;
    }

    /**
     * Reads the channel id that initData stored. It returns 0 only when dataMaps is null, which is
     * the state after destroy.
     */
    public int getItemChannel_id(int position) {
        return dataMaps != null ? (Integer) dataMaps.get(position).get("forenotice_list_item_tvshow_channel_id") : 0;
    }

    /**
     * Must run after the grid knows its column count, which is why getView calls it lazily.
     * Example: for a 1080×1920 screen with tabType 0, the side area is 1080/8=135, leaving 945;
     * with a layout cell width of 30 and 3 columns, (945 - 30*4*2/3)/3 = (945-80)/3 = 288.
     */
    private void initSize() {

        numColumns = gridView.getNumColumns();

        int screenWidth = ScreenAdapter.screenWidth;
        if (tabType == 0 || tabType == 8) {
            int min = ScreenAdapter.screenWidth > ScreenAdapter.screenHeight ? ScreenAdapter.screenHeight : screenWidth;
            int areaLeft = min / 8;
            screenWidth = screenWidth - areaLeft;

        }
        int unitWidth = (screenWidth - ScreenAdapter.getScreenAdapter().getLayoutCellWidth() * (numColumns + 1) * 2 / 3) / numColumns;

        unitSize = new Size(unitWidth, 1.4f);

        Logger.e("TvForenoticeGridAdapter", "initSize..............UNIT_SIZE = " + JsonUtil.toJSONString(unitSize));

    }

    /**
     * Sets the view to the cell width and derives its height from the bitmap's aspect ratio. For
     * example, a 288-wide cell and a 400×300 bitmap give a height of 288*300/400 = 216. unitSize
     * must already be set, which getView does before any call.
     */
    void fitImageView(ImageView imgView, Bitmap bitmap) {
        if (imgView == null || bitmap == null)
            return;
        int imgWidth = bitmap.getWidth();
        int imgHeight = bitmap.getHeight();
        Logger.d("TvForenoticeGridAdapter", "fitImgView.....imgWidth=" + imgWidth + ",imgHeight=" + imgHeight);
        ViewGroup.LayoutParams params = imgView.getLayoutParams();
        params.width = unitSize.getWidth();
        params.height = params.width * imgHeight / imgWidth;
        Logger.w("TvForenoticeGridAdapter", "fitImgView.....params.width=" + params.width + ",params.height=" + params.height);
        imgView.setLayoutParams(params);
    }

    /**
     * 按节目已播放的时长比例设置进度条宽度
     */
    private void updateProgress(TvForenotice forenotice, ImageView playingTimeView) {
        if (forenotice == null || forenotice.getPt() == null || forenotice.getEt() == null || playingTimeView == null) {
            return;
        }
        Date nowDate = new Date();

        ViewGroup.LayoutParams params = playingTimeView.getLayoutParams();
        // Elapsed fraction times the cell width, clamped to [0, width]. The divisor is at least 1,
        // so a zero-length program cannot divide by zero. Example: 30 of 60 minutes elapsed in a
        // 288 cell gives 144; before the start the result is negative and becomes 0; after the end
        // it caps at 288.
        params.width = (int) Math.max(0, Math.min(unitSize.getWidth(), ((nowDate.getTime() - forenotice.getPt().getTime()) * unitSize.getWidth()) / Math.max(1, forenotice.getEt().getTime() - forenotice.getPt().getTime())));
        playingTimeView.setLayoutParams(params);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger.d("TvForenoticeGridAdapter", "getView......position=" + position);
        ViewHolder holder;
        // For a new cell, the child views are found once, sized from unitSize (computed on the
        // first inflation) and cached in a ViewHolder tag; recycled cells reuse both.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.list_item_tv_forenotice_grid, null);
            holder.thumbView = (ImageView) convertView.findViewById(R.id.imgview_gridview_item_fore_img);
            holder.ptText = (TextView) convertView.findViewById(R.id.txtview_gridview_item_pt);
            holder.playingTimeView = (ImageView) convertView.findViewById(R.id.imgview_gridview_item_playing_time);
            holder.infoLayout = (RelativeLayout) convertView.findViewById(R.id.rlayout_gridview_item_fore_info);
            holder.channelLogo = (ImageView) convertView.findViewById(R.id.imgview_gridview_item_channel_logo);
            holder.pnText = (TextView) convertView.findViewById(R.id.txtview_gridview_item_fore_pn);
            holder.switchOrAppointLayout = (RelativeLayout) convertView.findViewById(R.id.rlayout_switch_or_appoint);
            holder.appointBtn = (ImageButton) convertView.findViewById(R.id.imgbtn_fore_appoint);
            holder.switchBtn = (ImageButton) convertView.findViewById(R.id.imgbtn_fore_switch);
            holder.unitLayout = (RelativeLayout) convertView.findViewById(R.id.rlayout_fore_gridview_item_unit);
            holder.shareLayout = (RelativeLayout) convertView.findViewById(R.id.rlayout_gridview_item_share);

            if (unitSize == null) {
                initSize();
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.unitLayout.getLayoutParams();
            params.width = unitSize.getWidth();
            params.height = unitSize.getHeight();
            holder.unitLayout.setLayoutParams(params);

            ViewGroup.LayoutParams layoutParams = holder.infoLayout.getLayoutParams();
            layoutParams.height = unitSize.getHeight() / 4;
            holder.infoLayout.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams_channelLogo = (RelativeLayout.LayoutParams) holder.channelLogo.getLayoutParams();
            // The logo is a square two thirds of the info bar height, with a left margin of a
            // third of its width. For example, a cell height of 400 gives a bar of 100, a logo of
            // 66 and a margin of 22.
            layoutParams_channelLogo.width = unitSize.getHeight() / 4 * 2 / 3;
            layoutParams_channelLogo.height = unitSize.getHeight() / 4 * 2 / 3;
            layoutParams_channelLogo.leftMargin = layoutParams_channelLogo.width / 3;
            holder.channelLogo.setLayoutParams(layoutParams_channelLogo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Resets states that a recycled cell may still carry from an earlier play tap, which hides
        // the name and shows the share area.
        holder.pnText.setVisibility(View.VISIBLE);
        holder.shareLayout.setVisibility(View.GONE);


        Map<String, Object> maps = dataMaps.get(position);
        holder.pnText.setText((String) maps.get("forenotice_list_item_forenotice_pn"));

        holder.ptText.setText((String) maps.get("forenotice_list_item_forenotice_pt"));

        TvForenotice forenotice = (TvForenotice) maps.get("forenotice_list_item_tvforenotice_ref");

        updateProgress(forenotice, holder.playingTimeView);

        TvShowImage tvShowImage = (TvShowImage) maps.get("forenotice_list_item_tvshow_img");
        Logger.v("TvForenoticeGridAdapter", "getview...........tvshow_img = " + JsonUtil.toJSONString(tvShowImage));

        boolean logoShown = false;
        Channel channel;
        // The logo counts as shown only when the channel has a non-empty logo URL. Tagging the
        // view with that URL lets ChannelLogoLoadedListener find it later; on a cache miss, the
        // logo stays hidden until the callback fills it.
        if (channelMap != null&&channelMap.get((Integer) maps.get("forenotice_list_item_tvshow_channel_id"))!=null) {
            channel = channelMap.get((Integer) maps.get("forenotice_list_item_tvshow_channel_id"));
            if (channel.getLogo_url() != null && !channel.getLogo_url().equals("")) {
                logoShown = true;
                holder.channelLogo.setTag(channel.getLogo_url());
                Bitmap tmpBitmap = AsyncImageLoader.getInstance().loadChannelLogo(channel.getLogo_url(), new ChannelLogoLoadedListener(this, channel));
                if (tmpBitmap != null) {
                    holder.channelLogo.setVisibility(View.VISIBLE);
                    holder.channelLogo.setImageBitmap(tmpBitmap);
                } else {
                    holder.channelLogo.setImageBitmap(null);
                    holder.channelLogo.setVisibility(View.GONE);
                }
            }

        }
        channel = channelMap != null ? channelMap.get((Integer) maps.get("forenotice_list_item_tvshow_channel_id")) : null;
        if (channel != null) {
            // A click listener is attached only when the channel is known in channelMap.
            holder.infoLayout.setOnClickListener(new ChannelClickListener(this, channel));
        }

        // The view is tagged with the TvShowImage object itself, so that TvShowImageLoadedListener
        // can match it through findViewWithTag, which compares tags with equals.
        holder.thumbView.setTag(maps.get("forenotice_list_item_tvshow_img"));
        Bitmap tmpBitmap = AsyncImageLoader.getInstance().loadTvShowImage(tvShowImage, new TvShowImageLoadedListener(this, maps, position, forenotice));
        if (tmpBitmap != null) {
            Logger.i("TvForenoticeGridAdapter", "getView...........获取到缓存的节目图片.....position = " + position + "......节目名称 -> " + forenotice.getPn());
            holder.thumbView.setImageBitmap(tmpBitmap);
            fitImageView(holder.thumbView, tmpBitmap);
        } else {
            Logger.v("TvForenoticeGridAdapter", "getView..........未获取到缓存图片，异步加载，现临时设置默认图片.....position = " + position + "......节目名称 -> " + forenotice.getPn());
            // The default image is decoded once and then shared by every cell that is still
            // waiting for its picture.
            if (defaultBitmap == null)
                defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_tvshow_default);
            holder.thumbView.setImageBitmap(defaultBitmap);
            fitImageView(holder.thumbView, defaultBitmap);
        }

        final RelativeLayout switchOrAppointLayout = holder.switchOrAppointLayout;


        // Three cases by time: the program has ended, is airing now, or is still upcoming.
        Date nowDate = new Date();
        if (forenotice != null) {
            // Ended: hide the buttons and dim the cell. While the screen is on, also broadcast a
            // list refresh unless TimeSpanUtils reports a repeat within two minutes.
            if (forenotice.getEt().before(nowDate)) {
                holder.switchOrAppointLayout.setVisibility(View.GONE);
                if (sdkVersion >= 11) {
                    convertView.setAlpha(0.5f);
                }
                if (AppStateObserver.getAppStateObserver().isScreenOn()) {
                    if (!TimeSpanUtils.isRepeatInTwoMins()) {
                        context.sendBroadcast(new Intent("intent_action_refrash_forenotices"));
                    }
                }

            } else {
                // Only the cell at opPosition swaps its name and logo for the button area.
                if (position == opPosition) {
                    holder.pnText.setVisibility(View.GONE);
                    holder.channelLogo.setVisibility(View.GONE);
                    holder.switchOrAppointLayout.setVisibility(View.VISIBLE);

                } else {
                    holder.pnText.setVisibility(View.VISIBLE);
                    holder.channelLogo.setVisibility(logoShown ? View.VISIBLE : View.GONE);
                    holder.switchOrAppointLayout.setVisibility(View.GONE);
                }
                if (sdkVersion >= 11) {
                    convertView.setAlpha(1f);
                }
                final TextView pnText = holder.pnText;
                final RelativeLayout shareLayout = holder.shareLayout;
                final ImageView shareImg = holder.thumbView;
                // Airing now: the switch button plays the program through
                // ForenoticeItemClickListener. Upcoming: the switch button gets
                // ForenoticeClickListener, the selected cell's button area gets
                // AppointmentClickListener, and the clock icon shows selector_clock_02 when
                // forenoticeMap holds this notice id.
                if (forenotice.getPt().before(nowDate) && forenotice.getEt().after(nowDate)) {
                    holder.switchBtn.setOnClickListener(new ForenoticeItemClickListener(this, forenotice, switchOrAppointLayout, pnText, shareLayout, shareImg));
                } else {
                    holder.switchBtn.setOnClickListener(new ForenoticeClickListener(this, forenotice, position));
                    if (position == opPosition) {
                        holder.switchOrAppointLayout.setVisibility(View.VISIBLE);
                        holder.switchOrAppointLayout.setOnClickListener(new AppointmentClickListener(this, switchOrAppointLayout, forenotice, maps));
                    } else {
                        holder.switchOrAppointLayout.setVisibility(View.GONE);
                    }
                    if (forenoticeMap != null && forenoticeMap.get(forenotice.getId()) != null) {
                        holder.appointBtn.setBackgroundResource(R.drawable.selector_clock_02);
                    } else {
                        holder.appointBtn.setBackgroundResource(R.drawable.selector_clock_01);
                    }
                }

            }
            // The share area swallows clicks until ForenoticeItemClickListener gives it a share
            // listener.
            holder.shareLayout.setOnClickListener(new EmptyClickListener(this));
        }

        return convertView;
    }

    /**
     * Marks one cell as showing its buttons and redraws the grid; passing -1 clears the selection.
     */
    public void showOpBtn(int position) {
        this.opPosition = position;
        notifyDataSetChanged();
    }


    /**
     * 返回需要显示的选择layout的位置
     */
    public int getSelectedPosition() {
        return opPosition;
    }

    /**
     * Checks prerequisites in order. With no room config, it shows a toast and opens the config
     * screen. With no remote or no keys, it shows a toast only. Otherwise it hands a
     * WatchRecordTask to ExecutorsManager and returns without waiting.
     */
    final void playForenotice(TvForenotice forenotice) {
        if (app.getRoomConfig() == null) {
            Toast.makeText(context, R.string.tvforenotice_no_epg_cfg, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(context, RoomConfigEditActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        } else if (app.getRoomRemote() == null || app.getRoomRemote().getKeys() == null) {
            Toast.makeText(context, R.string.tvforenotice_not_fond_the_remote_for_epg, Toast.LENGTH_SHORT).show();
            return;
        }
        ExecutorsManager.getExecutorsManager().execute(new WatchRecordTask(this, forenotice));
    }

    /**
     * Returns the index into forenotices of the first notice whose end time is after now. It
     * returns 0 when the list is null or when every notice has ended.
     */
    public int getFirstValidForenoticePosition() {
        if (forenotices != null) {
            Date nowDate = new Date();
            for (int i = 0; i < forenotices.size(); i++) {
                if (forenotices.get(i).getEt() != null && forenotices.get(i).getEt().after(nowDate)) {
                    return i;
                }
            }
        }

        return 0;
    }

    private void startRefreshTimer() {
        AppStateObserver.getAppStateObserver();
        refreshTimer = new Timer();
        // The first run happens after 60 seconds, then once every 60 seconds.
        refreshTimer.schedule(new RefreshTimerTask(this), 60 * 1000, 60 * 1000);
    }

    /**
     * Until this is called, the Timer thread keeps running and keeps a reference to the adapter.
     */
    public void destroy() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        channelMap=null;
        forenoticeMap=null;
        forenotices=null;
        dataMaps=null;
    }

    /**
     * Replaces the notices, the appointment map and the menu, clears the button selection,
     * rebuilds dataMaps and redraws. channelMap is kept as it was.
     */
    public void refrashForeNotices(List<TvForenotice> forenotices2, Map<Integer, TvForenotice> map, BroadsideMenu bsm) {
        opPosition=-1;
        showType = bsm;
        forenotices = forenotices2;
        forenoticeMap = map;
        initData();
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Caches one cell's child views in the cell's tag, so findViewById runs only when a cell is
     * first inflated.
     */
    public final class ViewHolder {
        public ImageView thumbView;
        public TextView ptText;
        public ImageView playingTimeView;
        public RelativeLayout infoLayout;
        public ImageView channelLogo;
        public TextView pnText;
        public RelativeLayout unitLayout;
        public ImageButton appointBtn;
        public ImageButton switchBtn;
        public RelativeLayout switchOrAppointLayout;
        public RelativeLayout shareLayout;
    }
}
