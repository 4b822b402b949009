/*
 * Builds asset paths for remote-control key images and key-group backgrounds from the key or
 * group, the remote style, the device type and the current locale, then decodes those assets into
 * bitmaps. loadKeyImg and loadKeyGroupBg each get an asset name from their path method, open it
 * from the application's assets and decode it with one shared set of decoding options. Only key
 * images are then scaled by the screen's display scale. The favorites key can instead come from a
 * file in an SD card cache, which loadFavoriteKeyImgsFromWeb refreshes on a background thread when
 * settings ask for it.
 */
package com.elnotra.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.elnotra.entity.control.KeyGroup;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.util.AppStack;
import com.ixtetro.icontrol.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class KeyImageLoader {
	private Context context;
	/**
	 * Reused for every decode this instance makes, so the options set in the constructor apply to
	 * both key images and group backgrounds.
	 */
	private BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

	/**
	 * Root folder of the cached favorites icons; it stays null when the application reports no SD
	 * card cache path.
	 */
	static String favStarCachePath;

	static String favStarWebUrl;

	static {
		// Runs once when the class is first loaded, so the cache path is taken from the SD card
		// path at that moment and is not read again later.
		String sdcardCachePath = IControlApplication.getApplication().getSDCardCacheBasePath();
		if (sdcardCachePath != null) {
			favStarCachePath = sdcardCachePath + "/fav_star";
		}
		favStarWebUrl = "http://bbs.vendor.example/icontrol/app/fav_star";
	}

	public KeyImageLoader() {
		super();
		// A null config lets the decoder choose the bitmap format from the image itself.
		decodeOptions.inPreferredConfig = null;
		decodeOptions.inPurgeable = true;
		decodeOptions.inInputShareable = true;
		decodeOptions.inDither = false;

		// The application context is used for the assets and resources in every later call.
		context = IControlApplication.getAppContext();
	}

	/**
	 * Returns null when the asset cannot be opened or decoded. Otherwise the decoded bitmap is
	 * scaled by the display scale before it is returned, so callers get a screen-sized image
	 * rather than the raw asset.
	 */
	public Bitmap loadKeyImg(KeyType keytype, RemoteStyle iRemoteStyle, MachineType iIRType) {
		InputStream inStream = null;
		Bitmap img = null;
		String imgPath = getKeyImgPath(keytype, iRemoteStyle, iIRType);

		try {
			if (keytype == KeyType.Favorites) {
				// a downloaded favorites icon in the cache takes precedence over the bundled asset
				String imgFilePath;
				// Only the black style uses the black folder; every other style uses the white
				// one.
				if (iRemoteStyle == RemoteStyle.black) {
					imgFilePath = favStarCachePath + "/black/" + "Favorites.png";
				} else {
					imgFilePath = favStarCachePath + "/white/" + "Favorites.png";
				}

				if (FileUtil.exist(imgFilePath)) {
					inStream = FileUtil.getFileStream(imgFilePath);
				} else {
					inStream = context.getAssets().open(imgPath);
				}
			} else {
				inStream = context.getAssets().open(imgPath);
			}
			Logger.i("KeyImageLoader", "loadKeyImg..............inStream = " + inStream);

			// If the stream cannot be decoded, img stays null and the scaling step below is
			// skipped.
			img = BitmapFactory.decodeStream(inStream, null, decodeOptions);
			inStream.close();
			AppStack.add(inStream);

		} catch (IOException e) {
			e.printStackTrace();
		}

		if (img != null) {
			img = BitmapHelper.zoomBitmap(img, ScreenAdapter.getScreenAdapter().getDisplayScale());
		}
		Logger.i("KeyImageLoader", "loadKeyImg..............img = " + img);
		return img;
	}

	/**
	 * Unlike key images, backgrounds are returned at their asset size without display scaling. A
	 * group with no mapped background yields null before any asset is opened.
	 */
	public Bitmap loadKeyGroupBg(KeyGroup keyGroup, RemoteStyle iRemoteStyle) {
		String imgPath = getKeyGroupBgPath(keyGroup, iRemoteStyle);
		if (imgPath == null) {
			return null;
		}
		InputStream inStream = null;
		Bitmap img = null;
		try {
			inStream = context.getAssets().open(imgPath);
			img = BitmapFactory.decodeStream(inStream, null, decodeOptions);
			inStream.close();
			AppStack.add(inStream);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return img;
	}

	/**
	 * The locale selects a language folder: zh-rCN for mainland or simplified Chinese, zh-rTW for
	 * Taiwan or traditional Chinese, and en-rUS otherwise. Only text-bearing keys use it. For
	 * example, a menu key under a French locale, with a style that prints as white, gives
	 * pics/skins/white/en-rUS/menu.png.
	 */
	private String getKeyImgPath(KeyType keytype, RemoteStyle iRemoteStyle, MachineType iIRType) {
		String imgPath;
		Configuration iConfiguration = context.getResources().getConfiguration();
		String styleStr = iRemoteStyle.toString();
		String language = "";
		if (iConfiguration.locale.equals(Locale.CHINA) || iConfiguration.locale.equals(Locale.SIMPLIFIED_CHINESE)) {
			language = "zh-rCN/";
		} else if (iConfiguration.locale.equals(Locale.TAIWAN) || iConfiguration.locale.equals(Locale.TRADITIONAL_CHINESE)) {
			language = "zh-rTW/";
		} else {
			language = "en-rUS/";
		}
		String stylePath = "/" + styleStr + "/";
		switch (keytype) {
		// Next and previous depend on the device. IPTV reuses the generic arrow images, STB uses
		// localized images, and every other type uses an image named after the key.
		case next:
			if (iIRType == MachineType.IPTV) {
				imgPath = "pics/skins" + stylePath + "down.png";
			} else if (iIRType == MachineType.STB) {
				imgPath = "pics/skins" + stylePath + language + "stb_next.png";
			} else {
				imgPath = "pics/skins" + stylePath + keytype + ".png";
			}
			break;
		case previous:
			if (iIRType == MachineType.IPTV) {
				imgPath = "pics/skins" + stylePath + "up.png";
			} else if (iIRType == MachineType.STB) {
				imgPath = "pics/skins" + stylePath + language + "stb_previous.png";
			} else {
				imgPath = "pics/skins" + stylePath + keytype + ".png";
			}
			break;
		case sound_channel:
		case menu_exit:
		case menu:
		case wind_class:
		case wind_amount:
		case wind_velocity:
		case mode:
		case head_shaking:
		case freeze:
		case reset:
		case screen:
		case standard:
		case language:
		case title:
		case video:
		case subtitles:
			// These keys carry text, so their images live in the language folder.
			imgPath = "pics/skins" + stylePath + language + keytype + ".png";
			break;
		case channel_up:
		case vol_up:
		case d_zoom_up:
		case temp_up:
			imgPath = "pics/skins" + stylePath + "up.png";
			break;
		case channel_down:
		case vol_down:
		case d_zoom_down:
		case temp_down:
			imgPath = "pics/skins" + stylePath + "down.png";
			break;
		case base_oval_red:
		case base_oval_orange:
		case base_oval_yellow:
		case base_oval_green:
		case base_oval_blue:
		case base_oval_cyan:
		case base_oval_purple:
			// The colored oval keys share one colors folder whatever the style.
			imgPath = "pics/skins" + "/colors/" + keytype + ".png";
			break;
		// Any key not listed, Favorites included, maps to an image named after the key in the
		// style folder. For Favorites this is the bundled fallback used when no cached icon
		// exists.
		default:
			imgPath = "pics/skins" + stylePath + keytype + ".png";
			break;
		}
		Logger.d("KeyImageLoader", "getKeyImgPath......keyTYpe = " + keytype + ".....imgPath = " + imgPath);
		return imgPath;
	}

	/**
	 * Builds the background path the same way as key images. The horizontal play/stop,
	 * rewind/forward and top/bottom groups share one cast background, and groups not listed return
	 * null.
	 */
	public String getKeyGroupBgPath(KeyGroup keyGroup, RemoteStyle iRemoteStyle) {
		String styleStr = iRemoteStyle.toString();
		Configuration iConfiguration = context.getResources().getConfiguration();
		String language = "";
		if (iConfiguration.locale.equals(Locale.CHINA) || iConfiguration.locale.equals(Locale.SIMPLIFIED_CHINESE)) {
			language = "zh-rCN/";
		} else if (iConfiguration.locale.equals(Locale.TAIWAN) || iConfiguration.locale.equals(Locale.TRADITIONAL_CHINESE)) {
			language = "zh-rTW/";
		} else {
			language = "en-rUS/";
		}
		String stylePath = "/" + styleStr + "/";
		String imgPath = null;
		switch (keyGroup) {
		case KEY_GROUP_MENU:
			imgPath = "pics/skins" + stylePath + "bg_menu.png";
			break;
		case KEY_GROUP_VER_CHANNEL:
			imgPath = "pics/skins" + stylePath + language + "bg_ch.png";
			break;
		case KEY_GROUP_VER_VOICE:
			imgPath = "pics/skins" + stylePath + language + "bg_vol.png";
			break;
		case KEY_GROUP_CAMERA:
			imgPath = "pics/skins" + stylePath + "bg_camera.png";
			break;
		case KEY_GROUP_VER_TEMP:
			imgPath = "pics/skins" + stylePath + language + "bg_temp.png";
			break;
		case KEY_GROUP_VER_ZOOM:
			imgPath = "pics/skins" + stylePath + language + "bg_zoom.png";
			break;
		case KEY_GROUP_VER_PAGE:
			imgPath = "pics/skins" + stylePath + language + "bg_page.png";
			break;
		case KEY_GROUP_HOZ_PLAY_STOP:
		case KEY_GROUP_HOZ_REWIND_FORWARD:
		case KEY_GROUP_HOZ_TOP_BOTTOM:
			imgPath = "pics/skins" + stylePath + "bg_cast.png";
			break;
		default:
			break;
		}
		Logger.d("KeyImageLoader", "getKeyGroupBgPath...........imgPath = " + imgPath);
		return imgPath;
	}

	/**
	 * Returns at once when settings say no update is needed. Otherwise it starts a new thread
	 * running the updater and returns without waiting, so cached icons may not exist yet on the
	 * next loadKeyImg call.
	 */
	public static void loadFavoriteKeyImgsFromWeb() {
		Logger.d("KeyImageLoader", "loadFavoriteKeyImgsFromWeb........................0");
		if (!AppSettings.getInstance().isNeedUpdateFavoriteKeyImg()) {
			Logger.i("KeyImageLoader", "loadFavoriteKeyImgsFromWeb........................isNeedUpdateFavoriteKeyImg()==false");
			return;
		}

		Thread determineVersionThread = new Thread(new FavoriteKeyImageUpdater());
		determineVersionThread.start();
	}
}
