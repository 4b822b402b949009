/*
 * Serves remote-control key images and key group backgrounds from a process-wide map of
 * soft-referenced bitmaps. Each load method returns the cached bitmap at once on a hit. On a miss
 * it returns null, starts a worker thread that loads through KeyImageLoader and fills imageCache,
 * and creates a Handler that later passes the bitmap to the caller's callback. Callers must handle
 * the null return, and the callback fires only if the load succeeds.
 */
package com.elnotra.util;

import android.graphics.Bitmap;
import android.os.Handler;

import com.elnotra.entity.control.KeyGroup;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.util.Logger;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public class KeyImageFetcher {
	
	public interface KeyTypeCallback {
		public void imageLoaded(Bitmap img, KeyType keyType);
	}
	
	public interface GroupBgCallback {
		public void imageLoaded(Bitmap img);
	}

	public interface KeyIdCallback {
		public void imageLoaded(Bitmap img, String keyId);
	}
	
	/**
	 * Created lazily by the synchronized getter and then shared.
	 */
	private static KeyImageFetcher instance;
	
	/**
	 * Keyed by "style&name" strings. Soft references let the runtime reclaim bitmaps under memory
	 * pressure, so a present key can still yield null.
	 */
	HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
	
	KeyImageLoader imageLoader = new KeyImageLoader();
	
	private KeyImageFetcher(){
		
	}
	
	
	public synchronized static KeyImageFetcher getKeyImageFetcher(){
		if (instance == null){
			instance = new KeyImageFetcher();
			
		}
		
		return instance;
	}
	
	
	// Previous/next keys of STB and IPTV remotes have their own page-up/page-down images.
	private String buildCacheKey(KeyType keyType, MachineType machineType, RemoteStyle style){
		// For example, if the style's string is "white", an STB previous key gives
		// "white&stb_page_up". Any other key, or a null or other machine type, gives "white&" plus
		// the key type string.
		String cacheKey;
		
		if (machineType == MachineType.STB){
			if (keyType == KeyType.previous)
				cacheKey = new StringBuilder(style.toString()).append("&stb_page_up").toString();
			else if (keyType == KeyType.next)
				cacheKey = new StringBuilder(style.toString()).append("&stb_page_down").toString();
			else
				cacheKey = new StringBuilder(style.toString()).append("&").append(keyType.toString()).toString();
		}else if (machineType == MachineType.IPTV){
			if (keyType == KeyType.previous)
				cacheKey = new StringBuilder(style.toString()).append("&iptv_page_up").toString();
			else if (keyType == KeyType.next)
				cacheKey = new StringBuilder(style.toString()).append("&iptv_page_down").toString();
			else
				cacheKey = new StringBuilder(style.toString()).append("&").append(keyType.toString()).toString();
		}else{
			cacheKey = new StringBuilder(style.toString()).append("&").append(keyType.toString()).toString();
		}
		
		return cacheKey;
	}
	
	
	public Bitmap loadKeyImage(KeyType keyType, RemoteStyle style, final MachineType group, final KeyTypeCallback callback){
		Logger.d("KeyImageFetcher", "loadKeyImage....#############.....keyType = " + keyType + ",style = " + style);
		if (keyType == null)
			return null;
		
		if (style == null)
			style = RemoteStyle.white;
		
		String cacheKey = buildCacheKey(keyType, group, style);
		
		// A cleared reference or a recycled bitmap is treated like an absent key and falls through
		// to a new asynchronous load.
		if (imageCache.containsKey(cacheKey)){
			Bitmap img = imageCache.get(cacheKey).get();
			if (img==null || img.isRecycled()) {
				
			}else {
				
				Logger.i("KeyImageFetcher", "loadKeyImage..##############..从缓存中获取到按钮图片............keyType = " + keyType);
				return img;
			}
		}
		
		final KeyType finalKeyType = keyType;
		
		// The handler is built on the calling thread, which therefore needs a Looper; the callback
		// runs there.
		Handler handler = new KeyTypeImageHandler(this,callback, finalKeyType);
		new KeyImageLoaderThread(this, keyType, style, group, cacheKey, handler).start();

		// Null here means the image arrives later through callback.imageLoaded, if it is found.
		return null;
		
	}

	public Bitmap loadKeyImage(KeyType keyType, RemoteStyle style, final KeyTypeCallback callback){
		// With no machine type, STB and IPTV page keys get no special cache key.
		return loadKeyImage(keyType, style, null, callback);
	}

	public Bitmap loadKeyImage(KeyType keyType, final KeyTypeCallback callback){
		// The default here is black, while a null style in the other overloads becomes white.
		return loadKeyImage(keyType, RemoteStyle.black, null, callback);
	}
	

	public Bitmap loadKeyImage(RemoteKey key, RemoteStyle style, final KeyIdCallback callback){
		Logger.d("KeyImageFetcher", "loadKeyImage....#############.....key = " + key + ",style = " + style);
		
		
		// An id is required because KeyIdImageHandler reports it alongside the image.
		if (key == null || key.getKeyType() == null || key.getId() == null)
			return null;
		
		if (style == null)
			style = RemoteStyle.white;
		
		// Matches the default branch of buildCacheKey, so these entries are shared with the
		// KeyType overloads.
		String cacheKey = new StringBuilder(style.toString()).append("&").append(key.getKeyType().toString()).toString();
		
		if (imageCache.containsKey(cacheKey)){
			Bitmap img = imageCache.get(cacheKey).get();
			if (img==null || img.isRecycled()) {
				
			}else{
				return img;
			}
		}
		
		final RemoteKey finalKey = key;
		
		Handler handler = new KeyIdImageHandler(this,callback, finalKey);
		new KeyImageThread(this, key, style, cacheKey, handler).start();
		
		return null;	
	}
	
	
	
	public Bitmap loadKeyGroupBg(KeyGroup groupType, RemoteStyle style, final GroupBgCallback bgCallBack){
		Logger.d("KeyImageFetcher", "loadKeyGroupBg....#############.....keyType = " + groupType + ",style = " + style);
		if (groupType == null)
			return null;
		
		if (style == null)
			style = RemoteStyle.white;
		
		String cacheKey = new StringBuilder(style.toString()).append("&").append(groupType.toString()).toString();
		
		if (imageCache.containsKey(cacheKey)){
			SoftReference<Bitmap> softReference = imageCache.get(cacheKey);
			Logger.d("KeyImageFetcher", "loadKeyGroupBg....softReference = " + softReference);
			Bitmap img = softReference.get();
			
			if (img==null || img.isRecycled()) {
				
			}else{
				
				return img;
			}
		}

		// If the load fails, nothing is sent and bgCallBack is never called.
		Handler handler = new GroupBgHandler(this, groupType, bgCallBack);
		new GroupBgThread(this, groupType, style, cacheKey, handler).start();
			
		return null;
		
	}

}
