/*
 * Loads remote-control button images and scene images from the app's assets, decodes them into
 * bitmaps and caches them in one shared instance. Button images sit in a two-level map keyed first
 * by style name and then by key type name. loadCtrOptimalImgs creates that map and fills the black
 * style for a list of keys, then posts a Handler message. getKeyImg reads the cache and, when told
 * to, loads a missing image through a locale-dependent asset path built by buildKeyImgPath.
 * recycleImgs, clearOptimalImgs and clean release the cached bitmaps to different degrees; after
 * clean the map must be rebuilt by loadCtrOptimalImgs before getKeyImg is used.
 */
package com.elnotra.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.elnotra.database.DataBaseManager;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.util.AppStack;
import com.ixtetro.icontrol.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class BitmapManager {

	/**
	 * Only creation of this instance is synchronized; the maps below are plain HashMaps with no
	 * locking around reads or writes.
	 */
	private static BitmapManager instance;

	private Context context;

	private boolean sceneImgLoaded;

	/**
	 * Scene images keyed by the asset path passed to getSceneImg.
	 */
	private Map<String, Bitmap> sceneImgs;

	/**
	 * Outer key is a style name and inner key a key type name. It is null until loadCtrOptimalImgs
	 * runs and null again after clean.
	 */
	private Map<String, Map<String, Bitmap>> optimalImgs;

	private RemoteStateManager remoteStateManager;

	/**
	 * Captured once, when the single instance is built.
	 */
	private int sdkVersion;

	private BitmapManager() {
		context = IControlApplication.getAppContext();
		sceneImgLoaded = false;
		remoteStateManager = RemoteStateManager.getRemoteStateManager();
		sdkVersion = android.os.Build.VERSION.SDK_INT;
		sceneImgs = new HashMap<String, Bitmap>();
	}
	
	public static synchronized BitmapManager getBitmapManager() {
		if (instance == null) {
			instance = new BitmapManager();
		}
		return instance;
	}

	public boolean isSceneImgLoaded() {
		return sceneImgLoaded;
	}

	public Bitmap getKeyImgByKeyType(KeyType keyType) {
		return getKeyImgByKeyType(keyType, 1f);
	}

	public Map<String, Map<String, Bitmap>> getOptimalImgs() {
		return optimalImgs;
	}

	/**
	 * Reads only the black style, never loads from assets, and returns null if the map or that
	 * style is absent.
	 */
	public Bitmap getKeyImgByString(String keyType) {
		Map<String, Bitmap> blackImgs = optimalImgs == null ? null : optimalImgs.get(RemoteStyle.black.toString());
		return blackImgs == null ? null : blackImgs.get(keyType);
	}

	/**
	 * Creates an empty map for a new style but expects the outer map to exist already. A null or
	 * recycled entry is reloaded only when forceObtain is true; otherwise null or the recycled
	 * bitmap is passed on.
	 */
	public Bitmap getKeyImg(KeyType keyType, float parcent, RemoteStyle style, boolean forceObtain) {
		
		if (optimalImgs.get(style.toString()) == null) {
			Map<String, Bitmap> img = new HashMap<String, Bitmap>();
			optimalImgs.put(style.toString(), img);
		}
		Bitmap img = optimalImgs.get(style.toString()).get(keyType.toString());
		Logger.d("BitmapManager", "尝试从缓存里寻找图片 ->img=" + img);

		if (img == null || img.isRecycled()) {
			Logger.w("BitmapManager", "未找到图片---> forceObtain=" + forceObtain);
			if (forceObtain) {
				Logger.e("BitmapManager", "forceObtain=true");
				img = loadKeyImg(keyType, style);
			} else {
				Logger.v("BitmapManager", "forceObtain=false");
			}
		}
		Logger.d("BitmapManager", "图片 img.isRecycled=" + (img != null && img.isRecycled()));
		// With parcent 1f the cached bitmap is returned as is; any other value returns whatever
		// BitmapHelper.mergeImg gives for it.
		return parcent != 1f ? BitmapHelper.mergeImg(img, parcent) : img;
	}

	public Bitmap getKeyImg(KeyType keyType, float parcent, boolean forceObtain) {
		return getKeyImg(keyType, parcent, RemoteStyle.black, forceObtain);
	}

	public Bitmap getKeyImgByKeyType(KeyType keyType, float parcent) {
		Bitmap keyImg = getKeyImg(keyType, parcent, true);
		Logger.v("BitmapManager", "getKeyImgByKeyType....keyType=" + keyType.toString() + ",keyImg=" + keyImg);
		return keyImg;
	}

	/**
	 * Keeps the keys but nulls their values, so a later getKeyImg with forceObtain set sees a miss
	 * and decodes the image again.
	 */
	public void recycleImgs() {
		if (optimalImgs != null) {
			for (Map.Entry<String, Map<String, Bitmap>> styleEntry : optimalImgs.entrySet()) {
				if (styleEntry != null && styleEntry.getValue() != null) {
					for (Map.Entry<String, Bitmap> imgEntry : styleEntry.getValue().entrySet()) {
						if (imgEntry != null && imgEntry.getValue() != null) {
							imgEntry.getValue().recycle();
							AppStack.add(imgEntry.getValue());
							imgEntry.setValue(null);
						}
					}
				}
			}
		}
	}
	
	public Bitmap getSceneImg(String imgName) {
		InputStream is = null;
		Bitmap img = sceneImgs.get(imgName);
		// A failed open caches nothing and returns null, so the next call retries. A null decode
		// result is stored but counts as a miss on the next call.
		if (img == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = null;
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inDither = false;
			try {
				is = context.getResources().getAssets().open(imgName);
				img = BitmapFactory.decodeStream(is, null, options);
				sceneImgs.put(imgName, img);
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				try {
					if (is != null) {
						is.close();
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return img;
	}

	/**
	 * Decodes only when the entry is null or recycled; otherwise it returns the cached bitmap. The
	 * style's inner map must already exist, since imgMap is used without a null check.
	 */
	public Bitmap loadKeyImg(KeyType keyType, RemoteStyle style, String langFloder, BitmapFactory.Options options) {

		String stylePng = "/" + style.toString() + "/";
		Map<String, Bitmap> imgMap = optimalImgs.get(style.toString());
		Logger.d("BitmapManager", "尝试获取按钮图片-> " + keyType.toString());
		Bitmap img = imgMap.get(keyType.toString());
		if (img == null || (img != null && img.isRecycled())) {
			Logger.v("BitmapManager", "@@@@@@@@@@@@@@@@@@@@@@@  加载按钮图片-> " + keyType.toString());
			String path = buildKeyImgPath(keyType, stylePng, langFloder);
			try {
				img = openBitmap(path, options);
				imgMap.put(keyType.toString(), img);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Logger.i("BitmapManager", "按钮图片-> " + img);
		return img;
	}

	public Bitmap loadKeyImg(KeyType keyType) {
		return loadKeyImg(keyType, RemoteStyle.black);
	}

	private Bitmap loadKeyImg(KeyType keyType, RemoteStyle style) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = null;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inDither = false;
		Configuration config = context.getResources().getConfiguration();
		String langFloder = null;
		// Locale.equals compares language, country and variant, so a plain Chinese locale with no
		// country, or one for another region, falls through to en-rUS/.
		if (config.locale.equals(Locale.CHINA) || config.locale.equals(Locale.SIMPLIFIED_CHINESE)) {// 中文
			langFloder = "zh-rCN/";
		} else if (config.locale.equals(Locale.TAIWAN) || config.locale.equals(Locale.TRADITIONAL_CHINESE)) { // 繁体
			langFloder = "zh-rTW/";// 繁体
		} else {
			langFloder = "en-rUS/";
		}

		return loadKeyImg(keyType, style, langFloder, options);
	}

	/**
	 * Adds memorykey to the caller's list, so that list must be modifiable. Calling again with the
	 * same list adds memorykey a second time, but the cached entry is reused rather than decoded
	 * twice.
	 */
	public void loadCtrOptimalImgs(List<KeyType> keyTypes, Handler hand) {

		RemoteStyle style = RemoteStyle.black;
		keyTypes.add(KeyType.memorykey);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = null;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inDither = false;
		Logger.d("BitmapManager", "loadCtrOptimalImgs.............................................mContext = " + context);
		Configuration config = context.getResources().getConfiguration();
		String langFloder = null;
		if (config.locale.equals(Locale.CHINA) || config.locale.equals(Locale.SIMPLIFIED_CHINESE)) {// 中文
			langFloder = "zh-rCN/";
		} else if (config.locale.equals(Locale.TAIWAN) || config.locale.equals(Locale.TRADITIONAL_CHINESE)) { // 繁体
			langFloder = "zh-rTW/";// 繁体
		} else {
			langFloder = "en-rUS/";
		}
		if (optimalImgs == null) {
			optimalImgs = new HashMap<String, Map<String, Bitmap>>();
		}

		String stylePng = "/" + RemoteStyle.black.toString() + "/";

		Map<String, Boolean> imgFoundMap = new HashMap<String, Boolean>();

		if (optimalImgs.get(style.toString()) == null) {// 没有指定名字的集合，新建一个
			Map<String, Bitmap> img = new HashMap<String, Bitmap>();
			optimalImgs.put(style.toString(), img);
		}
		for (KeyType keyType : keyTypes) {
			Bitmap img = loadKeyImg(keyType, style, langFloder, options);
			Logger.i("BitmapManager", "按钮图片-> " + img);
			imgFoundMap.put(keyType.toString(), true);
		}

		// Sent only after every key in the list has been tried, whether or not each image loaded.
		if (hand != null) {
			Message message = new Message();
			message.what = 25689;
			hand.sendMessage(message);
		}
	}
	
	public void loadCtrOptimalImgs(MachineType mtype, Handler hand) {
		List<KeyType> keyTypes = DataBaseManager.getDataBaseManager().getRemoteKeyTypes(mtype, false);
		loadCtrOptimalImgs(keyTypes, hand);
	}

	public Bitmap getBimap(String path) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = null;
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inDither = false;
		return openBitmap(path, options);
	}

	/**
	 * Assets open relative to the asset root, so a path such as pics/skins/... needs no leading
	 * slash.
	 */
	private Bitmap openBitmap(String path, BitmapFactory.Options options) throws IOException {
		InputStream is = context.getAssets().open(path);
		Bitmap img = BitmapFactory.decodeStream(is, null, options);
		is.close();
		// 把 bitmap 对应的input stream 压栈
		AppStack.add(is);
		return img;
	}

	/**
	 * Localized text keys get a language folder, paired up and down keys share one image per
	 * style, and colour keys ignore the style. For example, menu with stylePng "/s/" and
	 * langFloder "zh-rTW/" gives pics/skins/s/zh-rTW/menu.png, and vol_up gives
	 * pics/skins/s/up.png.
	 */
	private String buildKeyImgPath(KeyType keyType, String stylePng, String langFloder) {
		String path = null;

		switch (keyType) {

		case title:
		case screen:
		case mode:
		case wind_amount:
		case wind_class:
		case wind_velocity:
		case head_shaking:
		case freeze:
		case video:
		case standard:
		case sound_channel:
		case subtitles:
		case language:
		case reset:
		case menu_exit:
		case menu:
			path = "pics/skins" + stylePng + langFloder + keyType.toString() + ".png";
			break;
		case channel_up:
		case vol_up:
		case d_zoom_up:
		case temp_up:
			path = "pics/skins" + stylePng + "up.png";
			break;
		case channel_down:
		case vol_down:
		case d_zoom_down:
		case temp_down:
			path = "pics/skins" + stylePng + "down.png";
			break;
		case base_oval_red:
		case base_oval_orange:
		case base_oval_yellow:
		case base_oval_green:
		case base_oval_blue:
		case base_oval_cyan:
		case base_oval_purple:
			path = "pics/skins" + "/colors/" + keyType.toString() + ".png";
			break;
		default:
			path = "pics/skins" + stylePng + keyType.toString() + ".png";
			break;
		}
		return path;
	}

	/**
	 * Unlike recycleImgs, this skips bitmaps that are already recycled and then empties the outer
	 * map. The map object itself survives, so getKeyImg can add styles to it again afterwards.
	 */
	public void clearOptimalImgs() {
		if (optimalImgs != null) {
			Logger.w("BitmapManager", "图片集合不为null，回收。。。。。");
			for (Map.Entry<String, Map<String, Bitmap>> styleEntry : optimalImgs.entrySet()) {
				if (styleEntry.getValue() != null) {
					for (Map.Entry<String, Bitmap> imgEntry : styleEntry.getValue().entrySet()) {
						Bitmap bm = imgEntry.getValue();
						if (bm != null && !bm.isRecycled()) {
							bm.recycle();
							AppStack.add(bm);
							imgEntry.setValue(null);
						}
					}
				}
			}
			optimalImgs.clear();
		}
	}

	public int getSdkVersion() {
		return sdkVersion;
	}

	/**
	 * Goes beyond clearOptimalImgs by dropping the map itself and the state manager reference.
	 * getKeyImg and the public loadKeyImg need loadCtrOptimalImgs to run again before further use.
	 */
	public void clean() {
		if (optimalImgs != null) {
			Logger.w("BitmapManager", "图片集合不为null，回收。。。。。");
			for (Map.Entry<String, Map<String, Bitmap>> styleEntry : optimalImgs.entrySet()) {
				if (styleEntry.getValue() != null) {
					for (Map.Entry<String, Bitmap> imgEntry : styleEntry.getValue().entrySet()) {
						Bitmap bm = imgEntry.getValue();
						if (bm != null && !bm.isRecycled()) {
							bm.recycle();
							AppStack.add(bm);
							imgEntry.setValue(null);
						}
					}
				}
			}
			optimalImgs.clear();
			optimalImgs = null;
		} else {
			Logger.v("BitmapManager", "图片集合为null。。。。。");
		}
		remoteStateManager = null;
		sceneImgLoaded = false;
	}
}
