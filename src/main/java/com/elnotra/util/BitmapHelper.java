/*
 * Bitmap utilities for remote-control key images and panel backgrounds: they copy and scale
 * images, centre an overlay or a text label on them, tint them, draw grid backgrounds, and size
 * down decodes. Every editing method starts from a mutable ARGB_8888 copy and returns a new
 * Bitmap, so the caller's input is left as it was. The canvas size for backgrounds comes from the
 * static screen size held by ScreenAdapter. Decode helpers measure the image in a bounds-only pass
 * first, then decode with a computed inSampleSize.
 */
package com.elnotra.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;

import com.elnotra.util.ScreenAdapter.Orientation;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileChannel.MapMode;
import java.util.ArrayList;
import java.util.List;

public class BitmapHelper {

	/**
	 * Label colour markImg uses for the sky and white remote styles; the other styles get light
	 * grey.
	 */
	private static int defaultTextColor = Color.parseColor("#555555");
	
	/**
	 * Rounds the raw factor from calcSampleSize: up to the next power of two when it is 8 or less,
	 * otherwise up to a multiple of 8. For example 5 becomes 8, 6 becomes 8 and 10 becomes 16.
	 */
	public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		int initialSize = calcSampleSize(options, minSideLength, maxNumOfPixels);
		int roundedSize;
		
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}

		return roundedSize;
	}

	/**
	 * 合并图片,并且缩小尺寸
	 */
	public static Bitmap mergeImg(Bitmap src, Bitmap mark, float zoomScale) {
		// The copy is the canvas, so src is left untouched even when a mark is drawn.
		Bitmap newb = src.copy(Config.ARGB_8888, true); // 创建一个新的和SRC长度宽度一样的位图

		Logger.v("BitmapHelper", "mergeImg........photo=" + src + ",photo.width=" + src.getWidth() + ",mark=" + mark + ",scale=" + zoomScale);

		if (mark != null) {

			Canvas cv = new Canvas(newb);

			Bitmap ybm_scale = mark.copy(Config.ARGB_8888, true);

			cv.drawBitmap(src, 0, 0, null);// 0，0为绘制图片的起点坐标

			// Centres the mark by subtracting half of each size from half of the base size; a
			// 200-wide base with a 50-wide mark gives x = 100 - 25 = 75.
			cv.drawBitmap(ybm_scale, newb.getWidth() / 2 - ybm_scale.getWidth() / 2, newb.getHeight() / 2 - ybm_scale.getHeight() / 2, null);

			cv.save(Canvas.FULL_COLOR_LAYER_SAVE_FLAG);// 保存

			cv.restore();
			// Only the temporary copy of the mark is recycled; the caller's mark bitmap stays
			// usable.
			ybm_scale.recycle();

		}
		if (zoomScale != 1.0f) {
			Matrix m = new Matrix();
			m.setScale(zoomScale, zoomScale);
			Logger.w("BitmapHelper", "缩放比例：scale="+zoomScale);
			// A scale of exactly 1.0 skips this resample and returns the unscaled copy; filtering
			// is on, so downscaled pixels are smoothed.
			newb = Bitmap.createBitmap(newb, 0, 0,newb.getWidth(), newb.getHeight(), m, true);
		}
		return newb;
	}

	/**
	 * 合并图片,并且缩小尺寸
	 */
	public static Bitmap mergeImg(Bitmap src, float zoomScale) {

		return mergeImg(src, null, zoomScale);

	}
	
	
	/**
	 * 根据缩放因子,缩放图片
	 * @param originalImage 原始图片
	 * @param zoomScale 缩放因子
	 */
	public static Bitmap zoomBitmap(Bitmap originalImage,float zoomScale ){
		                                  
		Logger.w("BitmapHelper", "bitmap = "+ originalImage + ",scale = " + zoomScale);
		// When the factor is 1.0 the same object that was passed in is returned, not a copy, so
		// callers must not recycle both.
		if (zoomScale != 1.0f) {
			Matrix m = new Matrix();
			m.setScale(zoomScale, zoomScale);
			Logger.w("BitmapHelper", "缩放比例：scale=" + zoomScale);
			originalImage = Bitmap.createBitmap(originalImage, 0, 0, originalImage.getWidth(),
					originalImage.getHeight(), m, true);
		}
		return originalImage;
	}

	/**
	 * 给图片增加文字标记
	 */
	public static Bitmap markImg(Bitmap src, String mark_str, RemoteStyle remoteStyle, KeyType keyType, float zoomScale) {
		// Works on a copy so the label never lands on the caller's bitmap; with a null mark_str
		// only the optional scaling applies.
		Bitmap newb = src.copy(Config.ARGB_8888, true); // 创建原始图片的一份拷贝位图
		
		if (mark_str != null) {
			// length drives both the font size choice and the vertical offset below.
			int length = ByteUtil.getStringLengthSmall(mark_str);
			Paint p = new Paint(Paint.ANTI_ALIAS_FLAG); 

			//默认字体颜色
			if (remoteStyle == RemoteStyle.sky || remoteStyle == RemoteStyle.white) {
				p.setColor(defaultTextColor);
			}else{
				p.setColor(Color.LTGRAY);
			}
			//圆孔面板,字体颜色
			if(    keyType == KeyType.base_oval_red ||   keyType == KeyType.base_oval_orange ||  keyType == KeyType.base_oval_yellow
					||   keyType == KeyType.base_oval_green||   keyType == KeyType.base_oval_blue
					||  keyType == KeyType.base_oval_cyan  ||  keyType == KeyType.base_oval_purple){
				p.setColor(Color.BLACK);
			}
			int sizeDivider;
			float defaultSizeLength;
			int heightRepaired;
			if (keyType == KeyType.memorykey) {  
				sizeDivider = 4;
				defaultSizeLength = 45.0f;
				heightRepaired = 5;
			} else {
				sizeDivider = 3;
				defaultSizeLength = 40.0f;
				// For ordinary keys the divisor grows with length but has a floor: length 25 gives
				// 25/10-1 = 1, which is raised to 4, while length 45 gives 3 and stays 3. Memory
				// keys always use 5.
				heightRepaired = length / 10 - 1;
				if (heightRepaired < 3) {
					heightRepaired = 4;
				}
			}
			float x_center = newb.getWidth() * 1.0f / 2.0f;
			// Baseline starts just above the vertical middle; for a 100-pixel-high key it is
			// 100/2.05 ≈ 48.8.
			float y_start_pos = newb.getHeight() * 1.0f / (2.05f);

			Logger.d("BitmapHelper", "defaultSizeLength=" + defaultSizeLength + ",heightRepaired=" + heightRepaired + ",sizeDivider=" + sizeDivider);

			float mark_size;
			if (length >= defaultSizeLength) {
				// Long labels shrink the font as length grows; a 100-wide key with length 48 gives
				// 100*10/(48-8) = 25. The baseline is then raised by an eighth of that size.
				mark_size = newb.getWidth() * 10.0f / (length - 8);
				Logger.v("BitmapHelper", "根据长度适配字体大小:mark_size=" + mark_size);
				y_start_pos -= mark_size / 8.0f;
			} else {
				// Short labels get a fixed fraction of the key width, a third or a quarter for
				// memory keys; a 90-wide key gives 30.
				mark_size = newb.getWidth() * 1.0f / sizeDivider;
				Logger.i("BitmapHelper", "固定字体大小:mark_size=" + mark_size);
			}
			// Pushes the baseline down by 1/heightRepaired of itself; with a start of 48.8 and a
			// divisor of 4 the text sits at about 61.
			float y_text_pos = y_start_pos / heightRepaired + y_start_pos;
			p.setTextSize(mark_size);
			// Centre alignment makes x_center the middle of the text, not its left edge.
			p.setTextAlign(Align.CENTER);
			// 写字

			if (mark_str != null) {
				Logger.v("BitmapHelper", "mark_str = " + mark_str);
				Canvas canvas = new Canvas(newb); // 新建画布
				canvas.drawBitmap(src, 0, 0, null);
				canvas.drawText(mark_str, x_center, y_text_pos, p);

				canvas.save(Canvas.FULL_COLOR_LAYER_SAVE_FLAG);// 保存

				canvas.restore();
			}
		}
		
		// Scaling happens after the text is drawn, so the label shrinks together with the key.
		if (zoomScale != 1.0f) {

			Matrix m = new Matrix();
			m.setScale(zoomScale, zoomScale);
			newb = Bitmap.createBitmap(newb, 0, 0, newb.getWidth(), newb.getHeight(), m, true);
		}
		return newb;
	}

	/**
	 * 给图片增加文字标记
	 * @param src 原始图片
	 * @param mark_str 标记内容文字
	 */
	public static Bitmap markImg(Bitmap src, String mark_str, RemoteStyle remoteStyle, KeyType keyType) {

		// Same as the full version with scale 1.0, so no resample happens.
		return markImg(src, mark_str, remoteStyle, keyType, 1.0f);
	}

	public static Bitmap getMergeImg(Bitmap originalImage) {
		Bitmap merge = null;
		if(originalImage != null){
			// Factor chosen so the result's width is 0.6 of the screen adapter's key image size; a
			// key size of 100 and a 200-wide image give 0.3, so the result is 60 wide.
			float scaleFactor = ScreenAdapter.getScreenAdapter().getKey_imgSize() * 0.6f / originalImage.getWidth();
			Logger.d("BitmapHelper", "getMergeImg.......scale=" + scaleFactor);
			merge = mergeImg(originalImage, null, scaleFactor);
		}

		return merge;
	}
	
	/**
	 * kbBg_wayLineNums must hold at least four values: start row, end row, start column and end
	 * column of an inner band. The canvas uses the shorter screen side as width and the longer as
	 * height when vertical, swapped otherwise. Every grid line is drawn dashed across the full
	 * span. Lines inside the band also get a solid segment bounded by the band.
	 */
	public static Bitmap drawBackground(int sbBg_wayLineNum , int sbBg_HeightwayLineNum , float sb_cellwidth , float[] kbBg_wayLineNums , Orientation  position , Bitmap bmToDraw){
		
		Paint p = new Paint();
		p.setColor(Color.BLACK);
		Paint txtPaint =new Paint();
		txtPaint.setColor(Color.BLACK);
		// Dashed paint, despite its name, draws the full-length grid lines; p draws the solid band
		// segments.
		txtPaint.setPathEffect(new DashPathEffect(new float[] { 1, 2, 4, 8 }, 1));
		float lineJK1_startingNum = kbBg_wayLineNums[0];
		float lineHK1_startingNum = kbBg_wayLineNums[1];
		float lineX5_startingNum = kbBg_wayLineNums[2];
		float lineX6_endingNum = kbBg_wayLineNums[3];
		
		int  back_width;
		int back_height;
		
		if(ScreenAdapter.screenHeight < ScreenAdapter.screenWidth ){
			back_width = ScreenAdapter.screenHeight;
		}else{
			back_width = ScreenAdapter.screenWidth;
		}
		if(ScreenAdapter.screenHeight > ScreenAdapter.screenWidth){
			back_height = ScreenAdapter.screenHeight;
		}else{
			back_height = ScreenAdapter.screenWidth;
			
		}
		
		Bitmap BackImg;
		
		if(position == Orientation.vertical){
			BackImg = Bitmap.createBitmap(back_width, back_height, Config.ARGB_8888);
			Canvas canvas = new Canvas(BackImg); 
			float sb_yStartNum = sb_cellwidth * sbBg_wayLineNum;
			float sb_xStartNum = sb_cellwidth * sbBg_HeightwayLineNum;
			for (int j = 0; j <= sbBg_wayLineNum; j++) {
				if (j < lineX5_startingNum || j > lineX6_endingNum) {
					canvas.drawLine(j * sb_cellwidth, 0, j * sb_cellwidth, sb_xStartNum, txtPaint);
				} else {
					float startingHeight = 0.0f;
					// The end simplifies to lineHK1_startingNum * sb_cellwidth, so this solid
					// segment runs from the band's start row to its end row.
					canvas.drawLine(j * sb_cellwidth, startingHeight + lineJK1_startingNum * sb_cellwidth, j * sb_cellwidth, sb_xStartNum - ((sbBg_HeightwayLineNum) - lineHK1_startingNum) * sb_cellwidth, p);
					canvas.drawLine(j * sb_cellwidth, 0, j * sb_cellwidth, sb_xStartNum, txtPaint);
				}
			}
			for (int i = 0; i <= sbBg_HeightwayLineNum; i++) {
				if (i < lineJK1_startingNum || i > lineHK1_startingNum) {
					canvas.drawLine(0, i * sb_cellwidth, sb_yStartNum, i * sb_cellwidth, txtPaint);
				} else {
					float startingWidth = 0.0f;
					// The end simplifies to lineX6_endingNum * sb_cellwidth, so the solid segment
					// spans the band's columns.
					canvas.drawLine(startingWidth + lineX5_startingNum * sb_cellwidth, i * sb_cellwidth, sb_yStartNum - ((sbBg_wayLineNum) - lineX6_endingNum)
							* sb_cellwidth, i * sb_cellwidth, p);
					canvas.drawLine(0, i * sb_cellwidth, sb_yStartNum, i * sb_cellwidth, txtPaint);
				}
			}
			
			if(bmToDraw != null){
				// The optional image is stretched into a full-width top strip ending one cell
				// above the band's first row.
				canvas.drawBitmap(bmToDraw,null,new Rect(0, 0, back_width, (int)((lineJK1_startingNum-1)*sb_cellwidth)) , p);
			}
			
			canvas.save(Canvas.ALL_SAVE_FLAG);
		}else{
			// Landscape mirrors the vertical case: the bitmap is long side by short side and the
			// loop counts swap.
			BackImg = Bitmap.createBitmap(back_height, back_width, Config.ARGB_8888);
			Canvas canvas = new Canvas(BackImg); 
			float sb_yStartNum = sb_cellwidth * sbBg_HeightwayLineNum;
			float sb_xStartNum = sb_cellwidth * sbBg_wayLineNum;
			for (int j = 0; j <= sbBg_HeightwayLineNum; j++) {
				if (j < lineX5_startingNum || j > lineX6_endingNum) {
					canvas.drawLine(j * sb_cellwidth, 0, j * sb_cellwidth, sb_xStartNum, txtPaint);
				} else {
					float startingHeight = 0.0f;
					canvas.drawLine(j * sb_cellwidth, startingHeight + lineJK1_startingNum * sb_cellwidth, j * sb_cellwidth, sb_xStartNum - ((sbBg_wayLineNum) - lineHK1_startingNum) * sb_cellwidth, p);
					canvas.drawLine(j * sb_cellwidth, 0, j * sb_cellwidth, sb_xStartNum, txtPaint);
				}
			}
			for (int i = 0; i <= sbBg_wayLineNum; i++) {
				if (i < lineJK1_startingNum || i > lineHK1_startingNum) {
					canvas.drawLine(0, i * sb_cellwidth, sb_yStartNum, i * sb_cellwidth, txtPaint);
				} else {
					float startingWidth = 0.0f;
					canvas.drawLine(startingWidth + lineX5_startingNum * sb_cellwidth, i * sb_cellwidth, sb_yStartNum - ((sbBg_HeightwayLineNum) - lineX6_endingNum)
							* sb_cellwidth, i * sb_cellwidth, p);
					canvas.drawLine(0, i * sb_cellwidth, sb_yStartNum, i * sb_cellwidth, txtPaint);
				}
			}
			
			if(bmToDraw != null){
				// Here the image fills a full-height left strip ending one cell before the band's
				// first column.
				canvas.drawBitmap(bmToDraw,null,new Rect(0, 0, (int)((lineX5_startingNum-1)* sb_cellwidth), back_width) , p);
			}
			
			canvas.save(Canvas.ALL_SAVE_FLAG);
			
		}
		Logger.d("BitmapHelper","widthLines="+sbBg_wayLineNum+",heightLines="+sbBg_HeightwayLineNum+",cellWidth="+sb_cellwidth+",backImg.width = "+BackImg.getWidth()+",height = " +BackImg.getHeight());
		
		return BackImg;
	}
	
	public static Bitmap drawBackground(int sbBg_wayLineNum , int sbBg_HeightwayLineNum , float sb_cellwidth , float[] kbBg_wayLineNums , Orientation  position ){
		return drawBackground(sbBg_wayLineNum , sbBg_HeightwayLineNum , sb_cellwidth , kbBg_wayLineNums , position , null);
	}

	/**
	 * The bitmap's height is taken from sbBg_HeightwayLineNum, not a line count. The grid is drawn
	 * in white over a one-pixel dark border. flag selects where handleKeyBitmap is stretched: 0
	 * gives a full-width strip 14 cells high, 1 a full-height strip 15 cells wide.
	 */
	public static Bitmap drawBackgroundForAir(int sbBg_wayLineNum, int sbBg_HeightwayLineNum, int back_width, int flag,
			Bitmap handleKeyBitmap, int cellwidth) {
		Bitmap backgroundBitmap;
		backgroundBitmap = Bitmap.createBitmap(back_width, sbBg_HeightwayLineNum, Config.ARGB_8888);
		Canvas canvas = new Canvas(backgroundBitmap);
		// This value has no alpha byte, so setAlpha below is needed to make the border opaque.
		int aColor = 0x353535;
		Paint paint = new Paint();
		paint.setColor(aColor);
		paint.setAlpha(0xff);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1f);
		canvas.drawRect(0, 0, back_width, sbBg_HeightwayLineNum, paint);
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);

		List<String> xys = new ArrayList<String>();
		List<String> cols = new ArrayList<String>();
		// On a tall canvas the column count is given and the row count is derived from the height;
		// a wide canvas does the reverse.
		if (back_width < sbBg_HeightwayLineNum) {
			int horizontalPanelramasCount = sbBg_HeightwayLineNum / cellwidth;
			for (int i = 0; i <= sbBg_wayLineNum; i++) {
				canvas.drawLine(i * cellwidth, 0, i * cellwidth, sbBg_HeightwayLineNum, paint);
				cols.add("" + (i * cellwidth));
			}
			for (int i = 0; i <= horizontalPanelramasCount; i++) {
				canvas.drawLine(0, (i * cellwidth), back_width, (i * cellwidth), paint);
				xys.add("" + (i * cellwidth));
			}
		} else {
			int horizontalPanelramasCount = back_width / cellwidth;
			for (int i = 0; i <= horizontalPanelramasCount; i++) {
				canvas.drawLine(i * cellwidth, 0, i * cellwidth, sbBg_HeightwayLineNum, paint);
				cols.add("" + (i * cellwidth));
			}
			for (int i = 0; i <= sbBg_wayLineNum; i++) {
				canvas.drawLine(0, i * cellwidth, back_width, (i * cellwidth), paint);
				xys.add("" + (i * cellwidth));
			}
		}

		Rect r = new Rect();
		if (flag == 0) {
			r.left = 0;
			r.top = 0;
			r.right = back_width;
			r.bottom = 14 * cellwidth;
		} else if (flag == 1) {
			r.left = 0;
			r.top = 0;
			r.right = 15 * cellwidth;
			r.bottom = sbBg_HeightwayLineNum;

		}
		// With a flag other than 0 or 1 the rect stays empty, so nothing visible is drawn, but
		// handleKeyBitmap must still be non-null.
		canvas.drawBitmap(handleKeyBitmap, null, r, null);
		
		return backgroundBitmap;
	}

	/**
	 * -1 means no limit for either argument. Example: a 4000x3000 image with a one-million-pixel
	 * cap gives ceil(sqrt(12)) = 4. With minSideLength 500 the bound is min(8, 6) = 6, which
	 * replaces 4 because it is at least as large. With minSideLength -1 the 4 is kept.
	 */
	private static int calcSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		int initialSize;
		int lowerBound;

		double w = options.outWidth;
		double h = options.outHeight;

		if (maxNumOfPixels == -1) {
			initialSize = 1;
		} else {
			initialSize = (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		}
		if (minSideLength == -1) {
			lowerBound = 128;
		} else {
			lowerBound = (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
		}
		if (lowerBound >= initialSize) {
			if (maxNumOfPixels == -1 && minSideLength == -1) {
				initialSize = 1;
			} else if (minSideLength != -1) {
				initialSize = lowerBound;
			}
		}
		return initialSize;
	}

	public static Bitmap toGrayscale(Bitmap bmpOriginal) {
		// A factor of 0.85 darkens every colour channel by 15% and leaves alpha as it is.
		return toGrayscale(bmpOriginal, 0.85f);
	}
	
	/**
	 * 高亮度
	 */
	public static Bitmap toLightscale(Bitmap bmpOriginal) {
		return toLightscale(bmpOriginal, 1.5f);
	}
	
	/**
	 * setScale multiplies red, green and blue by lightness and alpha by 1. Drawing the copy onto
	 * itself through the filter applies it in place, and values above 255 are clamped.
	 */
	public static Bitmap toLightscale(Bitmap bmpOriginal, float lightness) {


		Bitmap bmpGrayscale = bmpOriginal.copy(Config.ARGB_8888, true); // 创建原始图片的一份拷贝位图
		Canvas c = new Canvas(bmpGrayscale); // 新建画布
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		ColorMatrix cm = new ColorMatrix();
		cm.reset();
		cm.setScale(lightness, lightness, lightness, 1.0f);
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		c.drawBitmap(bmpGrayscale, 0, 0, paint);
		c.save(Canvas.ALL_SAVE_FLAG);// 保存
		c.restore();
		return bmpGrayscale;
	}

	public static Bitmap toGrayscale(Bitmap bmpOriginal, float lightness) {
		Logger.w("BitmapHelper", "toGrayscale..............scale = " + lightness);
		
		Bitmap bmpGrayscale = bmpOriginal.copy(Config.ARGB_8888, true); // 创建原始图片的一份拷贝位图
		Canvas c = new Canvas(bmpGrayscale); // 新建画布
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		ColorMatrix cm = new ColorMatrix();
		cm.reset();
		cm.setScale(lightness, lightness, lightness, 1.0f);
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		c.drawBitmap(bmpGrayscale, 0, 0, paint);
		c.save(Canvas.ALL_SAVE_FLAG);// 保存
		c.restore();
		return bmpGrayscale;
	}

	/**
	 * Like the zoomable overload without any scaling, but mark must not be null, because it is
	 * copied straight away.
	 */
	public static Bitmap mergeImg(Bitmap src, Bitmap mark) {
		Bitmap newb = src.copy(Config.ARGB_8888, true); // 创建一个新的和SRC长度宽度一样的位图

		Canvas cv = new Canvas(newb);

		Bitmap ybm_scale = mark.copy(Config.ARGB_8888, true);

		cv.drawBitmap(src, 0, 0, null);// 0，0为绘制图片的起点坐标

		cv.drawBitmap(ybm_scale, newb.getWidth() / 2 - ybm_scale.getWidth() / 2, newb.getHeight() / 2 - ybm_scale.getHeight() / 2, null);

		cv.save(Canvas.ALL_SAVE_FLAG);// 保存

		cv.restore();

		return newb;
	}

	/**
	 * Java-serializes the object into a byte array and returns null on any failure, such as an
	 * object that is not Serializable.
	 */
	public static byte[] getObjectBytes(Object object) {

		ByteArrayOutputStream bo = new ByteArrayOutputStream();

		try {
			ObjectOutputStream oo = new ObjectOutputStream(bo);
			oo.writeObject(object);
			oo.close();
			return bo.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Deserializes bytes made by getObjectBytes, so the result is an independent deep copy;
	 * returns null if the bytes cannot be read.
	 */
	public static Object clone(byte[] bytes) {
		try {
			ByteArrayInputStream bi = new ByteArrayInputStream(bytes);
			ObjectInputStream oi = new ObjectInputStream(bi);

			Object result = oi.readObject();
			oi.close();

			return result;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Tries a serialization round trip first; on any exception it falls back to a pixel copy with
	 * the same config and mutability.
	 */
	public static Bitmap cloneBitmap(Bitmap bitmap) {
		try {
			ByteArrayInputStream bi = new ByteArrayInputStream(getObjectBytes(bitmap));
			ObjectInputStream oi = new ObjectInputStream(bi);

			Bitmap result = (Bitmap) oi.readObject();
			oi.close();

			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
	}

	public static Bitmap copyBitmap(Bitmap src) {
		Bitmap destBmp = null;
		RandomAccessFile accessFile = null;

		try {
			Logger.v("copy bitmap", "create temp file..");
			// The pixels go through a file mapped into memory instead of a Java byte array.
			File tmpFile = new File("/mnt/sdcard/temp/tmp.txt");
			tmpFile.getParentFile().mkdirs();

			accessFile = new RandomAccessFile(tmpFile, "rw");
			int width = src.getWidth();
			int height = src.getHeight();

			Logger.v("copy bitmap", "get channel..");
			FileChannel channel = accessFile.getChannel();// 创建一个文件的存储器映像，并将其余部分的缓冲区中的文件

			// The mapping holds 4 bytes per pixel, enough for ARGB_8888 and the smaller configs.
			// Any exception leaves the result null.
			MappedByteBuffer buffer = channel.map(MapMode.READ_WRITE, 0, width * height * 4);
			src.copyPixelsToBuffer(buffer);

			destBmp = Bitmap.createBitmap(width, height, src.getConfig());
			// Rewinds the buffer, because copyPixelsToBuffer left the position at the end, and
			// copyPixelsFromBuffer would otherwise read from there.
			buffer.position(0);
			Logger.v("copy bitmap", "copy buffer to destBmp..");
			destBmp.copyPixelsFromBuffer(buffer);
			channel.close();
			accessFile.close();
		} catch (Exception e) {
			destBmp = null;
			if (accessFile != null) {
				try {
					accessFile.close();
				} catch (IOException ignored) {
				}
			}
		}
		Logger.v("copy bitmap", "return copy bitmap..");
		return destBmp;
	}

	public static Bitmap getSmallBitMap(byte[] imgData, int height) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(imgData, 0, imgData.length, options);
		options.inJustDecodeBounds = false;
		// The factor is how many times taller the image is than the target, truncated; 1000 over
		// 300 gives 3. A zero result is raised to 1.
		int scale= (int) ((float) options.outHeight / (float) height);
		options.inSampleSize = scale>0?scale:1;
		return BitmapFactory.decodeByteArray(imgData, 0, imgData.length, options);

	}

	public static byte[] getBitmapByte(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();

		// PNG is lossless, so the quality argument has no effect here.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

		try {
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return out.toByteArray();
	}
	
	public static Bitmap getModerateBitmap(Resources resources , int resId, int width ){
		// Options come from a bounds-only pass over the same resource; the stream below does the
		// real decode.
		BitmapFactory.Options opt = getDecodeOptions(resources ,resId, width );
		InputStream is = resources.openRawResource(resId);
		try {
			Bitmap decodeStream = BitmapFactory.decodeStream(is, null, opt);
			return decodeStream;
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	
	private static BitmapFactory.Options getDecodeOptions(Resources resources ,int resId, int width ){
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(resources, resId, opt);
		int _oldWidth = opt.outWidth;
		int _oldHeight = opt.outHeight;
		opt.inDither = false;
		// RGB_565 uses 2 bytes per pixel instead of 4 and has no alpha channel.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inSampleSize = 1;
		// The target height comes from ScreenAdapter using the source's own size.
		int height = ScreenAdapter.getScreenAdapter().zoomHeight(opt.outWidth, opt.outHeight);
		Logger.v("BitmapHelper", "opt.outWidth="+opt.outWidth+",opt.outHeight="+opt.outHeight +"@@width="+width+",height="+height);
		
		// 设定采样大小
		if (_oldWidth != 0 && _oldHeight != 0 && width != 0 && height != 0) {
			int width_opt = _oldWidth / width;
			int height_opt = _oldHeight / height;
			// The factor is the average of the two ratios; an 800x1200 source with targets 200 and
			// 400 gives (4 + 3) / 2 = 3. If any size is 0 the factor stays 1.
			int scale = (width_opt + height_opt) / 2;
			opt.inSampleSize = scale;
			Logger.w("BitmapHelper", "setBitmapOption..........opt.inSampleSize=" + opt.inSampleSize );
		}
		// Must be reset, or the following decode would again return only bounds and no bitmap.
		opt.inJustDecodeBounds = false;

		return opt;
	}
	
	public static Bitmap decodeImg(Resources resource,byte[] imgData) {
		
		Bitmap bm = null;
		if (imgData != null) {
			// Returns null for null data or bytes the decoder cannot read.
			bm = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
			Logger.d("BitmapHelper","decodeImg..............imgData.length = " + imgData.length+",bm = " + bm );
		}
		return bm;
	}
	
}
