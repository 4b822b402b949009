/*
 * Feeds a GridView of program cells. The constructor flattens the program list into one map per
 * program, and getView binds each map to a recycled cell: it sizes the cell from the screen, draws
 * a progress bar and requests the channel logo and program image from AsyncImageLoader. Images
 * that are not cached arrive later at ChannelLogoLoadListener and TvShowImageLoadListener, which
 * find their cell again by view tag through gridView and fitImageView. setTvForenotices rebuilds
 * the maps and setSelectedPositon highlights one cell.
 */
package com.elnotra.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnotra.entity.Size;
import com.elnotra.util.AsyncImageLoader;
import com.ixtetro.icontrol.util.JsonUtil;
import com.elnotra.util.ScreenAdapter;
import com.sorce.remotel.R;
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

public class ForenoticeGridAdapter2 extends BaseAdapter {
	
	/**
	 * -1 means no cell is highlighted; getView compares each position against it.
	 */
	private int selectedPosition = -1;
	private Timer refreshTimer;  //定时器
	
	private Map<Integer, Channel> channelInfoMap;						//频道信息
	private List<TvForenotice> forenotices;									//节目预告列表
	/**
	 * Holds one map per program that passed initData's null checks, so an index here can differ
	 * from the index of the same program in forenotices once any program is skipped.
	 */
	private List<Map<String, Object>> dataMaps;							//List集合
	/**
	 * Cell width and height, computed lazily by initImageSize when the first cell is inflated.
	 */
	private Size imageSize;										//图片大小
	private int columnCount;						//网格列数
	/**
	 * Fixed to 1 by the constructor, which makes initImageSize start from the full screen width.
	 */
	private int layoutMode;											//布局模式
	GridView gridView;
	private LayoutInflater inflater;							//视图构造器
	private SimpleDateFormat timeFormat;						//时间日期输出格式
	private Context context; 									//运行上下文
	private Activity activity;
	
	int sdkVersion = Build.VERSION.SDK_INT;

	
	/**
	 * ForenoticeGridAdapter2的构造器
	 * @param activity 所在Activity
	 * @param gridView 网格视图
	 * @param forenotices 节目预告列表
	 * @param channelInfoMap 频道数据
	 */
	public  ForenoticeGridAdapter2(SoftReference<Activity> activity, SoftReference<GridView> gridView,  List<TvForenotice> forenotices,
			Map<Integer, Channel> channelInfoMap
			)  {
		// Both soft references are resolved once here and kept as strong fields. The Activity
		// reference must not be cleared yet, because its application context is fetched right
		// away.
		this.gridView = gridView.get();
		this.timeFormat = new SimpleDateFormat("HH:mm");
		this.activity = activity.get();
		this.context = this.activity.getApplicationContext();
		this.inflater = LayoutInflater.from(this.context);
		
		this.forenotices = forenotices;
		this.channelInfoMap = channelInfoMap;
		
		layoutMode = 1;
		
		initData();
	}
	
	/**
	 * Rebuilds dataMaps from forenotices in the same order, reusing the list object. A null
	 * program list becomes empty, and programs whose getPn, getPt or getEt is null are skipped.
	 */
	private void initData(){
		Logger.d("TvForenoticeSimpleAdapter", "initData.........");

		if(this.dataMaps == null){
			this.dataMaps = new ArrayList<Map<String,Object>>();
		}else{
			this.dataMaps.clear();
		}
		
		if(forenotices == null){
			forenotices = new ArrayList<TvForenotice>();
		}
		
		for(TvForenotice forenotice : forenotices){
			Map<String, Object> dataMap = new HashMap<String, Object>();
			
			if(forenotice.getPn() == null || forenotice.getPt() == null || forenotice.getEt()==null) {
				continue;
			}
			String pn =forenotice.getPn(); 
			// A full-width colon is checked first; when it is present, the ASCII colon is not
			// tried. Only when the split yields exactly two parts and the second is not blank does
			// the name become the trimmed second part. For example, "Series：Episode 3" becomes
			// "Episode 3", while "A:B:C" and "Series:" stay whole.
			if(pn.contains("：")){
				String[] name_parts=forenotice.getPn().split("：");
				if(name_parts.length==2){
					String short_pn=name_parts[1];
					if(short_pn!=null && !short_pn.trim().equals("")){
						pn=short_pn.trim();
					}
				}
			}else if(pn.contains(":")) {
				String[] name_parts=forenotice.getPn().split(":");
				if(name_parts.length==2){
					String short_pn=name_parts[1];
					if(short_pn!=null){
						short_pn=short_pn.trim();
						if(!short_pn.equals("")){
							pn=short_pn;
						}
					}
				}
			}
			
			// These keys are the ones that getView, getSelectedItem, getItemChannel_id and
			// TvShowImageLoadListener read back.
			dataMap.put("forenotice_list_item_forenotice_pn", pn);
			dataMap.put("forenotice_list_item_forenotice_pt", timeFormat.format(forenotice.getPt()));
			dataMap.put("forenotice_list_item_tvshow_img", forenotice.getTvshow_img());
			dataMap.put("forenotice_list_item_tvshow_channel_id", forenotice.getChannel_id());
			dataMap.put("forenotice_list_item_tvforenotice_ref", forenotice);
			
			this.dataMaps.add(dataMap);
		}
		Logger.d("TvForenoticeSimpleAdapter", "initData......this.dataMaps.size="+this.dataMaps.size());
	}

	@Override
	public int getCount() {
		int count = 0;
		
		if(dataMaps != null){
			count = dataMaps.size();
		}
		
		return count;
	}

	@Override
	public Map<String, Object> getItem(int position) {
		// An out-of-range position throws from the list; null comes back only after destroy.
		return dataMaps!=null?dataMaps.get(position):null;
	}
	
	public TvForenotice getSelectedItem(int position){
		Map<String, Object> dataMap = getItem(position);
		if(dataMap != null){
			Object obj = dataMap.get("forenotice_list_item_tvforenotice_ref");
			if(obj != null && obj instanceof TvForenotice){
				return (TvForenotice)obj;
			}
		}
		return null;
	}
	
	/**
	 * Returns 0 after destroy; otherwise it reads the channel id that initData stored for that
	 * row.
	 */
	public int getItemChannel_id(int position){
		if(dataMaps != null){
			return (Integer) dataMaps.get(position).get("forenotice_list_item_tvshow_channel_id");
		}else{
			return 0;
		}
	}

	@Override
	public long getItemId(int position) {		
		return 0;
	}

	/**
	 * Cell width = (usable width − gap) / columns, where the gap is two thirds of one layout cell
	 * width times (columns + 1). Example: with a 1080 screen, 3 columns and a 60 cell width, gap =
	 * 60·4·2/3 = 160 and width = (1080−160)/3 = 306. Modes 0 and 8 would first subtract an eighth
	 * of the shorter screen side.
	 */
	private void initImageSize() {
		columnCount = this.gridView.getNumColumns();
		int sysGap = ScreenAdapter.getScreenAdapter().getLayoutCellWidth()*(columnCount+1)*2/3;
		int width = 0;
		if (layoutMode != 0 && layoutMode != 8) {
			width = ScreenAdapter.screenWidth;
		} else {
			int factor = 8;
			int base = ScreenAdapter.screenWidth>ScreenAdapter.screenHeight ? ScreenAdapter.screenHeight : ScreenAdapter.screenWidth;
			factor = base/factor;
			width = ScreenAdapter.screenWidth - factor;
		}
		width = (width-sysGap) / columnCount;
		
		imageSize = new Size(width, 1.4f);
	}

	/**
	 * Sets the view to the cell width and scales its height by the bitmap's aspect ratio. For
	 * example, a 400×300 bitmap in a 306-wide cell gets height 300·306/400 = 229. A null view or
	 * bitmap leaves the view unchanged.
	 */
	void fitImageView(ImageView imageView, Bitmap bitmap) {
		if (imageView != null && bitmap != null) {
			
			int imgWidth = bitmap.getWidth();
			int imgHeight = bitmap.getHeight();
			
			Logger.d("TvForenoticeSimpleAdapter", "fitImgView.....imgWidth=" + imgWidth + ",imgHeight=" + imgHeight);
			
			ViewGroup.LayoutParams params = imageView.getLayoutParams();
			params.width = imageSize.getWidth();
			params.height = imgHeight * imageSize.getWidth() / imgWidth;
			
			Logger.w("TvForenoticeSimpleAdapter", "fitImgView.....params.width=" + params.width + ",params.height=" + params.height);
			
			imageView.setLayoutParams(params);
		}
	}
	
	/**
	 * Does nothing when the program, either of its dates or the view is null, so in that case the
	 * bar keeps its previous width.
	 */
	private void updateProgress(TvForenotice forenotice, ImageView playingTime) {
			
		if(forenotice != null && forenotice.getPt() != null && forenotice.getEt() != null && playingTime != null){
			Date now = new Date();
			// Bar width = cell width * elapsed / duration, computed in long and kept between 0 and
			// the cell width. Example: 30 of 60 minutes in a 333-wide cell gives 166.
			int w = (int) Math.max(0, Math.min(imageSize.getWidth(), imageSize.getWidth() * (now.getTime() - forenotice.getPt().getTime()) / Math.max(1, forenotice.getEt().getTime() - forenotice.getPt().getTime())));
			ViewGroup.LayoutParams params = playingTime.getLayoutParams();
			params.width = w;
			playingTime.setLayoutParams(params);
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		Logger.d("TvForenoticeSimpleAdapter", "getView......position=" + position);
		
		// Only a freshly inflated cell gets sized and given a holder; a recycled cell reuses both
		// through its tag.
		if(convertView == null){
			holder = new ViewHolder();
			  
            convertView = inflater.inflate(R.layout.list_item_tv_forenotice_simple, null);
            
            holder.showImage = (ImageView) convertView.findViewById(R.id.imgview_gridview_item_fore_img);
            holder.playingTime = (ImageView) convertView.findViewById(R.id.imgview_gridview_item_playing_time);
            holder.infoLayout = (RelativeLayout) convertView.findViewById(R.id.rlayout_gridview_item_fore_info);
            holder.channelLogo = (ImageView) convertView.findViewById(R.id.imgview_gridview_item_channel_logo);
            holder.titleText = (TextView) convertView.findViewById(R.id.txtview_gridview_item_fore_pn);
            holder.unitLayout = (RelativeLayout) convertView.findViewById(R.id.rlayout_fore_gridview_item_unit);
            
            if(imageSize == null){
            	initImageSize();
            }
            
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.unitLayout.getLayoutParams();
            params.width = imageSize.getWidth();
            params.height = imageSize.getHeight();
            
            holder.unitLayout.setLayoutParams(params);
            
            ViewGroup.LayoutParams infoParams = holder.infoLayout.getLayoutParams();
            infoParams.height = imageSize.getHeight() / 4;
            
            holder.infoLayout.setLayoutParams(infoParams);
            
            params = (RelativeLayout.LayoutParams) holder.channelLogo.getLayoutParams();
            // The logo side is two thirds of the info band, which is a quarter of the cell height,
            // and its left margin is a third of that side. For example, height 400 gives band 100,
            // side 66 and margin 22.
            int d = imageSize.getHeight()/4*2/3;
            params.width = d;
            params.height = d;
            params.leftMargin = d/3;
            
            holder.channelLogo.setLayoutParams(params);
            	
            convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		holder.titleText.setVisibility(View.VISIBLE);
		
		Map<String, Object> dataMap = dataMaps.get(position);
		
		holder.titleText.setText((String)dataMap.get("forenotice_list_item_forenotice_pn"));
		
		TvForenotice forenotice = (TvForenotice) dataMap.get("forenotice_list_item_tvforenotice_ref");
		
		updateProgress(forenotice, holder.playingTime);
		
		Bitmap bm = null;
		TvShowImage tvShowImg = (TvShowImage) dataMap.get("forenotice_list_item_tvshow_img");
		Logger.v("TvForenoticeSimpleAdapter",
				"getview...........tvshow_img = "
				+ JsonUtil.toJSONString(tvShowImg));
		// Tag and bitmap are cleared first, so a recycled cell neither shows the previous
		// channel's logo nor matches a late callback for it.
		holder.channelLogo.setTag(null);
		holder.channelLogo.setImageBitmap(null);
		holder.channelLogo.setVisibility(View.GONE);
		if (channelInfoMap != null
				&& channelInfoMap.get((Integer) dataMap
						.get("forenotice_list_item_tvshow_channel_id")) != null) {
			Channel channelInfo = channelInfoMap.get((Integer) dataMap.get("forenotice_list_item_tvshow_channel_id"));
			if (channelInfo.getLogo_url() != null
					&& !channelInfo.getLogo_url().equals("")) {
				holder.channelLogo.setTag(channelInfo.getLogo_url());
				// A non-null result is shown immediately; with null the view stays hidden until
				// ChannelLogoLoadListener receives the image.
				bm = AsyncImageLoader.getInstance().loadChannelLogo(
						channelInfo.getLogo_url(),
						new ChannelLogoLoadListener(this, channelInfo));

				if (bm != null) {
					holder.channelLogo.setVisibility(View.VISIBLE);
					holder.channelLogo.setImageBitmap(bm);
				} else {
					holder.channelLogo.setVisibility(View.GONE);
				}
			}
		}

		// The view is tagged with the image object itself, which TvShowImageLoadListener later
		// passes to findViewWithTag to find this cell again.
		holder.showImage.setTag(dataMap.get("forenotice_list_item_tvshow_img"));
		bm = AsyncImageLoader.getInstance().loadTvShowImage(tvShowImg,
				new TvShowImageLoadListener(this, dataMap, position, forenotice));
		if (bm != null) {
			Logger.i("TvForenoticeSimpleAdapter",
					"getView...........获取到缓存的节目图片.....position = " + position + "......节目名称 -> " + forenotice.getPn());
			holder.showImage.setImageBitmap(bm);
			fitImageView(holder.showImage, bm);
		} else {
			Logger.v("TvForenoticeSimpleAdapter",
					"getView..........未获取到缓存图片，异步加载，现临时设置默认图片.....position = " + position + "......节目名称 -> " + forenotice.getPn());
			// A default picture fills the cell and sets its size while the real image loads.
			Bitmap defaultImage = AsyncImageLoader.getInstance().loadDefaultTvShowImage();
			holder.showImage.setImageBitmap(defaultImage);
			fitImageView(holder.showImage, defaultImage);
		}
		
		// The background is set on every bind, so a recycled cell drops a highlight it had at its
		// old position.
		if (position == selectedPosition) {
			convertView.setBackgroundColor(context.getResources().getColor(R.color.brilliant_blue));
        } else {
        	convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
		
        return convertView;
    }
		
	/**
	 * 设置选择的对象在列表中的位置
	 * @param selectedPosition 选择的对象在列表中的位置
	 */
    public void setSelectedPositon(int selectedPosition){
	   	this.selectedPosition = selectedPosition;
	   	notifyDataSetChanged();
	 }
    /**得到选择的对象在列表中的位置
	 */
    public int getSelectedPosition(){
       	return this.selectedPosition;
    }
    
    /**
     * Returns the index into forenotices of the first program whose getEt() date is after now, or
     * 0 if none qualifies or the list is null.
     */
    public int getFirstValidForenoticePosition(){
    	int position = 0;
    	if(forenotices != null){
    		Date now = new Date();
    		for(int i=0; i<forenotices.size(); i++){
    			if(forenotices.get(i).getEt() != null && forenotices.get(i).getEt().after(now)){
    				position = i;
    				break;
    			}
    		}
    	}
    	return position;
	}

    
    public final class ViewHolder{
    	public RelativeLayout unitLayout;
    	public ImageView showImage;		//节目图片
    	public ImageView channelLogo;	//频道台标
		public ImageView playingTime;	//已播放时间
		public RelativeLayout infoLayout;
		public TextView titleText;		//频道与节目标题

	}
    
    /**
     * Cancels the timer if one exists and releases the data. setTvForenotices can rebuild it
     * later, because initData recreates dataMaps.
     */
    public void destroy() {
    	if (refreshTimer != null) {
    		refreshTimer.cancel();
    	}
    	
    	channelInfoMap = null;
    	dataMaps = null;
    	forenotices = null;
    }
    
    /**
     * Replaces the program list, rebuilds the rows through initData and redraws the grid; the
     * selected position is left unchanged.
     */
    public void setTvForenotices(List<TvForenotice> forenotices) {
    	
    	this.forenotices = forenotices;
    	initData();
    	
    	notifyDataSetChanged();
    }
    
    @Override
    public void notifyDataSetChanged() {
    	super.notifyDataSetChanged();
    }
}
