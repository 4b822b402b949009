/*
 * Keeps one process-wide cache of bitmaps keyed by image URL and loads TV show posters, channel
 * logos and arbitrary images either on the calling thread or on a new thread. The cache holds
 * bitmaps through soft references, so the garbage collector can reclaim them under memory
 * pressure. An asynchronous call returns a cached bitmap at once, or returns null and starts a
 * TvShowImageThread, ChannelLogoThread or ImageRunnable. That worker loads through TvImageUtils,
 * writes the result into cache and posts it to a matching Handler, which invokes the caller's
 * callback. Posters try the large URL first and fall back to the small one.
 */
package com.elnotra.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.elnotra.tv.TvImageUtils;
import com.sorce.remotel.R;
import com.ixtetro.icontrol.tv.entity.TvShowImage;
import com.ixtetro.icontrol.util.JsonUtil;
import com.ixtetro.icontrol.util.Logger;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AsyncImageLoader {
	
	/**
	 * Written by the loader threads as well as read here, hence the synchronized wrapper. A key
	 * can still map to a reference whose bitmap was reclaimed, so every lookup checks get() for
	 * null even after containsKey returns true.
	 */
	Map<String , SoftReference<Bitmap>> 
			cache = Collections.synchronizedMap(new HashMap<String , SoftReference<Bitmap>>());	
	
	private static AsyncImageLoader instance;
	private AsyncImageLoader(){
		
	}
	
	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static AsyncImageLoader getInstance(){
		if(instance == null)
			instance = new AsyncImageLoader();
		return instance;
	}
	
	/**
	 * 获取节目海报的异步实现方法
	 * @param tv_show_img
	 * @param callback
	 * @return
	 */
	public Bitmap loadTvShowImage(final TvShowImage tv_show_img, final TvShowImageCallback callback) {
		
		// A null poster or a null callback returns null and starts no load.
		if(tv_show_img == null ){
			return null;
		}else if(callback == null){
			return null;
		}else{
		
			Bitmap img = null;
			// The small URL is consulted only when the large URL is not a key in cache. If the
			// large URL is cached but its bitmap was reclaimed, control falls through to a fresh
			// load.
			if(tv_show_img.getUrl() != null && cache.containsKey(tv_show_img.getUrl())){
				SoftReference<Bitmap> softReference = cache.get(tv_show_img.getUrl());
				img = softReference.get();
				if(img != null){
					return img;
				}
				
			}else if(tv_show_img.getUrlSmall() != null && cache.containsKey(tv_show_img.getUrlSmall())){
				SoftReference<Bitmap> softReference = cache.get(tv_show_img.getUrlSmall());
				img = softReference.get();
				if(img != null){
					Logger.i("AsyncImageLoader", "loadImage..################################..从缓存中获取到节目海报...img = " + img);
					return img;
				}
			}
			
			// The Handler is built on the calling thread, so it binds to that thread's Looper and
			// the callback runs there; the caller therefore needs a Looper, such as the main
			// thread's.
			final Handler handler = new TvShowImageHandler(this, callback, tv_show_img);

			final Thread thread = new TvShowImageThread(this, tv_show_img, handler);
			thread.start();
			
			// Null here means the poster arrives later through callback.imageLoaded, with a null
			// bitmap if neither URL loads.
			return null;
		}
	}
	
	
	/**
	 * 主要用于获取遥控器电视节目海报（同步获取）
	 * @param tv_show_img
	 * @return
	 */
	public Bitmap loadTvShowImageSync(final TvShowImage tv_show_img){
		
		if(tv_show_img == null ){
			return null;
		}else{
		
			// Same cache lookup as the asynchronous variant, but the load then runs on the calling
			// thread and blocks until TvImageUtils.loadImg returns.
			Bitmap img = null;
			if(tv_show_img.getUrl() != null && cache.containsKey(tv_show_img.getUrl())){
				SoftReference<Bitmap> softReference = cache.get(tv_show_img.getUrl());
				img = softReference.get();
				if(img != null){
					return img;
				}
				
			}else if(tv_show_img.getUrlSmall() != null && cache.containsKey(tv_show_img.getUrlSmall())){
				SoftReference<Bitmap> softReference = cache.get(tv_show_img.getUrlSmall());
				img = softReference.get();
				if(img != null){
					Logger.i("AsyncImageLoader", "loadTvShowImageSync..################################..从缓存中获取到节目海报...img = " + img);
					return img;
				}
			}
			
			// The large image is tried first and the small URL only if that fails; whichever
			// succeeds is cached under its own URL, and null is returned when both fail.
			img = TvImageUtils.loadImg(tv_show_img.getUrl());
			if(img != null){
				cache.put(tv_show_img.getUrl(), new SoftReference<Bitmap>(img));
			}else{
				img = TvImageUtils.loadImg(tv_show_img.getUrlSmall());
				if(img != null){
					cache.put(tv_show_img.getUrlSmall(), new SoftReference<Bitmap>(img));
				}
			}
			
			return img;
		}
		
	}
	/**
	 * 获取节目海报的回调接口
	 *
	 */
	public interface TvShowImageCallback{
		public void imageLoaded(Bitmap imageBitmap, TvShowImage tvShow);
	}
	
	/**
	 * Works like the poster loader but uses a single URL with no fallback. It returns the cached
	 * logo or null, and on a miss ChannelLogoThread loads it in the background.
	 */
	public Bitmap loadChannelLogo(final String logo_url, final ChannelLogoCallback callback) {
		
		Logger.d("AsyncImageLoader", "loadChannelLogo.........logo_url = " + logo_url);
		if(logo_url == null ){
			return null;
		}else if(callback == null){
			return null;
		}else{
			
			Bitmap img = null;
			if(logo_url != null && cache.containsKey(logo_url)){
				SoftReference<Bitmap> softReference = cache.get(logo_url);
				Logger.d("AsyncImageLoader", "loadChannelLogo....softReference = " + softReference);
				img = softReference.get();
				if(img != null){
					return img;
				}
				
			}
			
			final Handler handler = new ChannelLogoHandler(this, logo_url, callback);

			final Thread thread = new ChannelLogoThread(this, logo_url, handler);
			thread.start();
			
			return null;
		}
	}
	
	/**
	 * 获取频道logo的回调接口
	 *
	 */
	public interface ChannelLogoCallback{
		public void imageLoaded(Bitmap imageBitmap, String url);
	}
	
	
	/**
	 * 获取节目海报的同步方法，会先从缓存中获取，如果没有获取到，再加载大图或缩略图
	 * @param tvShow_img
	 * @return
	 */
	public Bitmap loadTvShowImage(final TvShowImage tvShow_img){
		
		Logger.d("AsyncImageLoader", "loadImage....#############.....tvshow_img = " + JsonUtil.toJSONString(tvShow_img));

		// A null tvShow_img skips the whole block and returns null; otherwise this behaves like
		// loadTvShowImageSync.
		Bitmap img = null;
		if(tvShow_img != null ){
			
			if(tvShow_img.getUrl() != null &&cache.containsKey(tvShow_img.getUrl())){
				SoftReference<Bitmap> softReference = cache.get(tvShow_img.getUrl());
				img = softReference.get();
				if(img != null){
					return img;
				}
			}else if(tvShow_img.getUrlSmall() != null && cache.containsKey(tvShow_img.getUrlSmall())){
				SoftReference<Bitmap> softReference = cache.get(tvShow_img.getUrlSmall());
				img = softReference.get();
				if(img != null){
					Logger.i("AsyncImageLoader", "loadImage..################################..从缓存中获取到节目海报...img = " + img);
					return img;
				}
			}
			
			img = TvImageUtils.loadImg(tvShow_img.getUrl());
			if(img != null){
				cache.put(tvShow_img.getUrl(), new SoftReference<Bitmap>(img));
			}else{
				img = TvImageUtils.loadImg(tvShow_img.getUrlSmall());
				if(img != null){
					cache.put(tvShow_img.getUrlSmall(), new SoftReference<Bitmap>(img));
				}
			}
		}
		
		return img;
	}
	
	/**
	 * 获取指定URL图片的异步方法，会先从缓存中获取，如果没有获取到，开线程加载后通过回调返回
	 * @param img_url
	 * @param callback
	 * @return
	 */
	public Bitmap loadImage(final String img_url, final ImageCallback callback){
		
		Logger.d("AsyncImageLoader", "loadImage....#############.....url = " + img_url);

		Bitmap img = null;
		if(img_url != null ){
			
			if(cache.containsKey(img_url)){
				SoftReference<Bitmap> softReference = cache.get(img_url);
				img = softReference.get();
				if(img != null){
					return img;
				}
			}
			
			// Unlike the channel-logo path, this callback runs even when the load fails, receiving
			// a null bitmap.
			final Handler handler = new ImageHandler(this, callback, img_url);

			final Runnable runnable = new ImageRunnable(this, img_url, handler);
			
			final Thread thread = new Thread(runnable);
			thread.start();
		}
		
		// Null is returned for a null URL and also while a load is still running; a cached entry
		// whose bitmap was reclaimed also triggers a new load.
		return img;
	}
	
	
	
	
	/**
	 * 加载默认的节目海报的同步方法
	 * @return 加载成功的图片
	 */
	public Bitmap loadDefaultTvShowImage(){
		// The default poster shares the soft-reference map under a fixed key instead of a URL, so
		// after the collector clears it the resource is decoded again.
		SoftReference<Bitmap> softReference = cache.get("forenotice_default_img_path");
		Bitmap ret = null;
		if(softReference != null){
			ret = softReference.get();
			if(ret != null){
				return ret;
			}
		}
		
		ret = BitmapFactory.decodeResource(IControlApplication.getAppContext().getResources(), R.drawable.img_tvshow_default);
		
		if(ret != null){
			cache.put("forenotice_default_img_path", new SoftReference<Bitmap>(ret));
		}
		
		return ret;
		
	}
	
	
	/**
	 * Callback for loadImage; it receives a null bitmap when the load failed.
	 */
	public  interface ImageCallback{
		public void onImgLoaded(String imageUrl,  Bitmap imageDrawable);
	}
	
	

}
