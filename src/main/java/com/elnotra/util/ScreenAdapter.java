/*
 * Singleton that turns the screen size given to setScreenScale into layout metrics. These are a
 * grid cell of one twenty-fourth of the shorter side, button and header heights built from that
 * cell, key and scene image sizes, scale factors against a 180-pixel design height, and
 * aspect-ratio classes for comparing resolutions. initRes must supply a Context before
 * setScreenScale, because setScreenScale reads the display density from it. Screen width, screen
 * height, button height and the title offset are static, so every caller sees the last values set.
 */
package com.elnotra.util;

import android.content.Context;

import com.ixtetro.icontrol.util.Logger;

/**
 * 界面显示屏幕分辨率适配处理类
 */
public class ScreenAdapter {
	/**
	 * 分辨率比例，手机和电视不同分辨率下，按钮应当缩小和放大的按比例
	 */
	private float scale;
	private float keyScale;
	private static String TAG= ScreenAdapter.class.getSimpleName();
	public static int screenWidth =0;
	public static int screenHeight=0;
	private Context context;
	
	/**
	 * 界面最大划分Cell数量
	 */
	private static int cellSizeDivesor= 24; 
	/**
	 * 界面单个Cell大小
	 */
	private int layoutCellWidth;
	/**
	 * 按钮高度
	 */
	public static int buttonHeight;
	private float scaleOnDensity;
	/**
	 * 页面布局默认标题到屏幕顶部的偏移量
	 */
	public static int titleTop ;
	private boolean initialized = false;
	/**
	 * Reference height for the scale getters: a key image size of 180 gives a key scale of exactly
	 * 1.
	 */
	private static int  designHeight = 180 ;  //-----------根据原始设计高度，通过屏幕分辨率获得的缩放比例，计算合适的图片缩放
	
	public float getScale() {
		// Computed on the first call and then cached. While the screen size is unset the result is
		// 0, so it is recomputed on each call; once it is nonzero, later setScreenScale calls do
		// not change it. For 1080x1920 the key size is 180, so 180*0.7/180 = 0.7.
		if(scale==0){
			int minHeightRes = this.getKey_imgSize();// -----------计算全局的缩放大小
			scale = minHeightRes*0.7f/designHeight;
		}
		return scale;
	}
	public float getKeyScale() {
		// Same caching as getScale but without the 0.7 factor: 1080x1920 gives 1.0 and 720x1280
		// gives 120/180, about 0.667.
		if(keyScale==0){
			int minHeightRes = this.getKey_imgSize();// -----------计算按键的缩放大小
			keyScale = minHeightRes*1.f/designHeight;
		}
		return keyScale;
	}

	/**
	 * 显示比例
	 */
	public float getDisplayScale() {
		// Not cached, so unlike getKeyScale it always follows the current screen size.
		int minHeightRes = this.getKey_imgSize();
		return minHeightRes*1.f/designHeight;
	}

	public static void setTittleTop(int titleTopStr) {
		titleTop = titleTopStr;
	}

	public static int getTittleTop() {
		return titleTop;
	}
	
	public int getHeaderHeight(){
		// Three and a half cells in integer math, e.g. a cell of 45 gives 315/2 = 157.
		return layoutCellWidth*7/2;
	}
	
	private static ScreenAdapter instance;
	public static ScreenAdapter getScreenAdapter(){
		// The single shared instance is created on the first call.
		if(instance==null) instance=new ScreenAdapter();
		return instance;
	}
	
	private ScreenAdapter(){
		
	}
	
	public void initRes(Context context){
		this.context=context;
	}
		
	public boolean hasInit(){
		return initialized;
	}
	 
	 public int getScene_imgSize(){
		 int minWidthRes = (screenWidth < screenHeight ? screenWidth : screenHeight);
		 // Divides before multiplying, so 1080 gives 67*6 = 402.
		 int scene= (minWidthRes / 16)*6;
		 return scene;
	 }
	 
	 public int getKey_imgSize(){
		 int minWidthRes = (screenWidth < screenHeight ? screenWidth : screenHeight);
		 // By default four twenty-fourths of the shorter side, truncated first, so 1080 gives 45*4
		 // = 180. The listed common sizes then take fixed values, e.g. 540x960 gets 88.
		 int key= (minWidthRes / 24)*4;
		
		 // 常见分辨率使用固定的按键尺寸
		 if((screenWidth==240 && screenHeight == 320) ||
				 (screenWidth==320 && screenHeight == 240)){
			key = 40;
		 }else if((screenWidth==320 && screenHeight == 480) ||
					(screenWidth==480 && screenHeight == 320)){
				key = 52;
			}
			else if((screenWidth==480 && screenHeight ==800) ||
					(screenWidth==480 && screenHeight == 640) ||
					(screenWidth==480 && screenHeight == 854) ||
					(screenWidth==800 && screenHeight == 480) ||
					(screenWidth==640 && screenHeight == 480) ||
					(screenWidth==854 && screenHeight == 480)){
				key = 80;
			 }else if((screenWidth==540 && screenHeight ==960) ||
					(screenWidth==960 && screenHeight == 540)){
				key = 88;
			 }else if((screenWidth==640 && screenHeight ==960)||
					(screenWidth==960 && screenHeight == 640)){
				key = 104;
			 }else if((screenWidth==720 && screenHeight == 1280) ||
						(screenWidth==1280 && screenHeight == 720)){
				key = 120;
			 }else if((screenWidth==800 && screenHeight == 1280) ||
						(screenWidth==1280 && screenHeight == 800)){
				key = 132;
			 }
			 else if((screenWidth==768 && screenHeight == 1024)||
					 (screenWidth==1024 && screenHeight == 768) ||
					 (screenWidth==768 && screenHeight == 1280) ||
					 (screenWidth==1280 && screenHeight == 768) ){
				 key = 128;
			 }
			 return key;
	 }
	
	public int zoomHeight(int imgo,int imgzoom){
		int res;
		// Scales imgzoom by screen width over imgo: imgo 320 and imgzoom 100 on a 1080-wide screen
		// give 337. imgo must be nonzero.
		res = imgzoom*screenWidth/imgo;
		return res;
	}
	
	/**
	    * 获取屏幕的等级 [4:3  5:3  3:2  16:9]
	    * @return
	    */
	public String getRatiograde(){
		   	int minWidthRes = (screenWidth < screenHeight ? screenWidth : screenHeight);
			int minHeightRes = (screenWidth > screenHeight ? screenWidth : screenHeight);
			Logger.w(TAG, "获取分辨率比例等级 ：原始分辨率-> "+minWidthRes + "X" + minHeightRes);
			// Short side over long side, whatever the orientation. 1080x1920 gives 0.5625 (16:9),
			// 480x800 gives 0.6 (5:3) and 768x1024 gives 0.75 (4:3). An unset screen gives 0/0,
			// which is NaN, so no band matches and null is returned.
			float resolution_ratio = (minWidthRes*1.f)/minHeightRes;
			String ratiograde = null;
	    	if(resolution_ratio>0 && resolution_ratio <=0.570){  //-------------16:9  0.562---------------
	    		ratiograde = "16:9";
	    	}else if(resolution_ratio>0.570 && resolution_ratio <=0.609){  //-----------5:3--0.600---------
	    		ratiograde = "5:3";
	    	}else if(resolution_ratio>0.609 && resolution_ratio <=0.670){  //----------3:2 = 0.667----------
	    		ratiograde = "3:2";
	    	}else if(resolution_ratio>0.670 && resolution_ratio <=1){  //-------------4:3 0.75---------------
	    		ratiograde = "4:3";
	    	}
	    	
	    	Logger.i(TAG, "获取分辨率比例等级 ：划分分辨率系-> "+ratiograde);
			return ratiograde;
	 }
	
	/*
	 * @返回给定分辨率的比例等级是否和本地设备的等级一样
	 */
	public boolean is_local_resolution(String ratiograde){
		int res_type = 0 ;  //不在划分分辨率系之内-------------
		int res_type_local = 0 ;  //不在划分分辨率系之内-------------
		if(ratiograde == null || ratiograde.equals("")){
			return false ;
		}
		// Expects WIDTHxHEIGHT in either order, e.g. 1080x1920. Text that does not split into
		// exactly two parts returns false, and non-numeric parts throw NumberFormatException.
		String[] ans = ratiograde.split("x") ;
		if(ans.length != 2 ){
			return false ;
		}
		
		int resWidth = Integer.parseInt(ans[0]);
		// Takes the text after the first part and the x, the same digits as ans[1].
		String str_resHeight = ratiograde.substring((ans[0]).length()+1);
		int resHeight = Integer.parseInt(str_resHeight);
		int minWidthRes = (resWidth < resHeight ? resWidth : resHeight);
		int minHeightRes = (resWidth > resHeight ? resWidth : resHeight);
	    float localscale = minWidthRes*1.f/minHeightRes;
	    // Narrow bands give each common ratio a class: 0.5625 (1080x1920) is 111, 0.6 (480x800) is
	    // 333, 0.625 (800x1280) is 444, 0.667 (640x960) is 555 and 0.75 is 666. Any other ratio is
	    // 11.
	    if(localscale>0.562 && localscale <=0.563){  //-------------16:9  0.562---------------
    		res_type = 111 ;
    	}else if(localscale>0.585 && localscale <=0.586){
    		res_type = 222 ;
    	}else if(localscale>0.595 && localscale <=0.605){
    		res_type = 333 ;
    	}else if(localscale>0.62 && localscale <=0.63){
    		res_type = 444 ;
    	}else if(localscale>0.66 && localscale <=0.67){
    		res_type = 555 ;
    	}else if(localscale>0.745 && localscale <=0.755){  //-------------4:3 0.75---------------
    		res_type = 666 ;
    	}else{
    		res_type = 11 ;
    	}
	    int list_filed_width = (screenWidth < screenHeight ? screenWidth : screenHeight);  //-------------本地设备的宽高------------
	    int list_filed_height = (screenWidth > screenHeight ? screenWidth : screenHeight);  //-------------本地设备的宽高------------
	    float list_filed_scale = list_filed_width*1.f/list_filed_height;
	    if(list_filed_scale>0.562 && list_filed_scale <=0.563){  //-------------16:9  0.562---------------
    		res_type_local = 111 ;
    	}else if(list_filed_scale>0.585 && list_filed_scale <=0.586){
    		res_type_local = 222 ;
    	}else if(list_filed_scale>0.595 && list_filed_scale <=0.605){
    		res_type_local = 333 ;
    	}else if(list_filed_scale>0.62 && list_filed_scale <=0.63){
    		res_type_local = 444 ;
    	}else if(list_filed_scale>0.66 && list_filed_scale <=0.67){
    		res_type_local = 555 ;
    	}else if(list_filed_scale>0.745 && list_filed_scale <=0.755){  //-------------4:3 0.75---------------
    		res_type_local = 666 ;
    	}else if(localscale>list_filed_scale-0.005 && localscale<list_filed_scale+0.005){
    		res_type_local = 11 ;
    	}
	    
		Logger.w(TAG, "is_local_resolution..........res_type = "+res_type+",res_type_local = "+res_type_local);
		// Example: 1080x1920 checked on a 720x1280 device compares 111 with 111 and returns true.
		if(res_type == res_type_local){
			return true ;
		}
		return false ;
	}
	/*
	 * @返回当前设备分辨率的字符串
	 */
	public String get_resolution_string(){
		int minWidthRes = (screenWidth < screenHeight ? screenWidth : screenHeight);
		int minHeightRes = (screenWidth > screenHeight ? screenWidth : screenHeight);
		// Short side always comes first, so 1920x1080 and 1080x1920 both give 1080x1920, the
		// format is_local_resolution parses.
		return minWidthRes+"x"+minHeightRes ;
	}
	
	/*
	 * 模拟的宽度
	 */
	public int get_screen_imitate_width(int startWidth,int startHeight,int target,boolean isHeng){
		int minWidthRes = (startWidth > startHeight ? startHeight : startWidth);
		int minHeightRes = (startWidth > startHeight ? startWidth : startHeight);
		if(isHeng){  //------------布局方向--宽>高------------------
			minWidthRes = (startWidth > startHeight ? startWidth : startHeight);
			minHeightRes = (startWidth > startHeight ? startHeight : startWidth);
		}
		// Scales target by short/long, or by long/short when isHeng is true. Inputs 720, 1280 and
		// target 1920 give 1080 in portrait and 3413 with isHeng true.
		int temp = minWidthRes*target/minHeightRes ;
		return temp ;
	}
	
	/*
	 * 模拟的宽度
	 *    参数 isHeng true -横，false-竖
	 */
	public int get_screen_imitate_width(boolean isHeng ){
		int temp  ;
		if(isHeng){  //------------布局方向--宽>高 横屏------------------
			int bigSide = (screenWidth > screenHeight ? screenWidth : screenHeight);
			int smallSide = (screenWidth < screenHeight ? screenWidth : screenHeight);
			// The short side is rounded down to whole rows of the 24-cell grid, and the long side
			// is scaled by the same factor and rounded down to a multiple of one cell. For
			// 720x1280: heng_h is 720, the cell is 30 and 1280 becomes 1260. A short side under 24
			// makes heng_y 0, and the modulo then throws ArithmeticException.
			int heng_h = smallSide-(smallSide%cellSizeDivesor);
			int heng_y = heng_h/cellSizeDivesor ;
			int heng_w = bigSide*heng_h/smallSide;
			heng_w = heng_w-(heng_w%heng_y) ;
			temp = heng_w ;
		}else{
			int smallSide = (screenWidth < screenHeight ? screenWidth : screenHeight);
			int bigSide = (screenWidth > screenHeight ? screenWidth : screenHeight);
			// Portrait width is the short side rounded down to a multiple of 24, e.g. 1000 becomes
			// 984.
			temp = smallSide-smallSide%cellSizeDivesor ;
		}
		Logger.e(TAG, "get_screen_imitate_width----------imiWidth="+temp+",isLandscape="+isHeng);
		return temp ;
	}
	
	/*
	 * 模拟的高度
	 *    参数 isHeng true -横，false-竖
	 */
	public int get_screen_imitate_height(boolean isHeng ){
		int temp  ;
		// Mirrors get_screen_imitate_width. In landscape it returns the short side rounded to 24;
		// in portrait it returns the cell-aligned long side, so 720x1280 gives 1260.
		if(isHeng){  //------------布局方向--宽>高 横屏------------------
			int bigSide = (screenWidth > screenHeight ? screenWidth : screenHeight);
			int smallSide = (screenWidth < screenHeight ? screenWidth : screenHeight);
			temp = smallSide-smallSide%cellSizeDivesor ;
		}else{
			int smallSide = (screenWidth < screenHeight ? screenWidth : screenHeight);
			int bigSide = (screenWidth > screenHeight ? screenWidth : screenHeight);
			int heng_h = smallSide-(smallSide%cellSizeDivesor);
			int heng_y = heng_h/cellSizeDivesor ;
			int heng_w = bigSide*heng_h/smallSide;
			heng_w = heng_w-(heng_w%heng_y) ;
			temp = heng_w ;
		}
		Logger.e(TAG, "get_screen_imitate_height----------imiHeight="+temp+",isLandscape="+isHeng);
		return temp ;
	}
	
	public void setScreenScale(int width, int height) {
		screenWidth = width;
		screenHeight = height;
		// 1080 gives a cell of 45 and a button height of 45*5/2 = 112.
		layoutCellWidth=(screenWidth<screenHeight?screenWidth:screenHeight)/cellSizeDivesor;//从宽高较小的一边中取得按钮宽度
		buttonHeight=layoutCellWidth*5/2;
		Logger.e(TAG, "setScreenScale...layoutCellWidth="+layoutCellWidth+",CONSTANT_BUTTON_HEIGHT="+buttonHeight);
		
		//密度不低于1.5时按2倍处理
		float scale=context.getResources().getDisplayMetrics().density;
		// context is set only by initRes, so calling this first throws NullPointerException.
		// Example: density 3.0 gives 2, while 1.0 stays 1.0.
		if(scale>=1.5f) scaleOnDensity=2;
		else{
			scaleOnDensity=scale;
		}
		initialized =true;
	}
	
	public float getScaleOnDensity(){
		return scaleOnDensity;
	}
	
	 
	public int getLayoutCellWidth() {
		Logger.i(TAG, "getLayoutCellWidth.............cellWidth = "+layoutCellWidth);
		return layoutCellWidth;
	}
	
	/**根据手机的分辨率从 dip 的单位 转成为 px(像素) */
	public static int dip2px(Context context, float dipValue) { 
		final float scale = context.getResources().getDisplayMetrics().density; 
		// Adding 0.5 before truncation rounds positive results: 11 dp at density 1.5 is 16.5, plus
		// 0.5 gives 17.
		return (int)(dipValue * scale + 0.5f); 
	} 
	
	/** 根据手机的分辨率从 px(像素) 的单位 转成为 dp */
	public static int px2dip(Context context, float pxValue) { 
		final float scale = context.getResources().getDisplayMetrics().density;
		// 15 px at density 2 is 7.5, plus 0.5 gives 8.
		return (int)(pxValue / scale + 0.5f); 
	} 
	
	public enum PageDirection {previous, next , _default}; // the direction of the page from the current page to be displayed.
	public enum Orientation {
		vertical (0),
		horizontal (1);
		private final int value;
		Orientation(int value) {
			this.value = value;
		}
		
		public int value() { return value; }
		
		/**
		 * Any value other than 1 maps to vertical.
		 */
		public static Orientation getVerOrHoz(int orientationValue) {
			Orientation orientation = Orientation.vertical;
			switch (orientationValue) {
			case 0:
				orientation = Orientation.vertical;
				break;
			case 1:
				orientation = Orientation.horizontal;
				break;
			}
				
			return orientation;
		}
	};

	 
}
