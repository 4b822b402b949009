/*
 * Refreshes the cached favourite key images. It downloads update_time.txt into the cache and
 * compares its text with the version stored in AppSettings. Only on a difference does it fetch the
 * black and white Favorites.png and record the new version. The update time is saved whenever the
 * run finishes without an exception.
 */
package com.elnotra.util;

import com.elnotra.net.HttpRequest;
import com.ixtetro.icontrol.util.Logger;

import java.io.IOException;
import java.io.InputStream;

class FavoriteKeyImageUpdater implements Runnable {

	@Override
	public void run() {
		String favUpdateTimeWebUrl = KeyImageLoader.favStarWebUrl + "/update_time.txt";
		String favUpdateTimeCachePath = KeyImageLoader.favStarCachePath + "/update_time.txt";
		
		Logger.d("KeyImageLoader", "loadFavoriteKeyImgsFromWeb........................1");
		
		try {
			InputStream is = HttpRequest.requestUrl(favUpdateTimeWebUrl);
			Logger.d("KeyImageLoader", "loadFavoriteKeyImgsFromWeb........................2");
			FileUtil.createDirectory(favUpdateTimeCachePath);
			Logger.d("KeyImageLoader", "loadFavoriteKeyImgsFromWeb........................3");
			FileUtil.saveFile(favUpdateTimeCachePath, is);
			Logger.d("KeyImageLoader", "loadFavoriteKeyImgsFromWeb........................4");
			String versionTxt = FileUtil.loadTxt(favUpdateTimeCachePath);
			Logger.d("KeyImageLoader", "loadFavoriteKeyImgsFromWeb........................5");
			if (versionTxt != null) {
				// A null stored version also counts as different, so the first run with a readable
				// version text downloads the images.
				if (!versionTxt.equals(AppSettings.getInstance().getFavoriteKeyImgVersion())) {
					Logger.d("KeyImageLoader", "loadFavoriteKeyImgsFromWeb........................6");
					String imgRemoteUrl = KeyImageLoader.favStarWebUrl + "/black/Favorites.png";
					String imgRemoteUrl2 = KeyImageLoader.favStarWebUrl + "/white/Favorites.png";

					String imgCachePath = KeyImageLoader.favStarCachePath + "/black/Favorites.png";
					String imgCachePath2 = KeyImageLoader.favStarCachePath + "/white/Favorites.png";

					FileUtil.createDirectory(imgCachePath);
					FileUtil.createDirectory(imgCachePath2);
					Logger.d("KeyImageLoader", "loadFavoriteKeyImgsFromWeb........................7");
					FileUtil.saveFile(imgCachePath, HttpRequest.requestUrl(imgRemoteUrl));
					Logger.d("KeyImageLoader", "loadFavoriteKeyImgsFromWeb........................8");
					FileUtil.saveFile(imgCachePath2, HttpRequest.requestUrl(imgRemoteUrl2));
					Logger.d("KeyImageLoader", "loadFavoriteKeyImgsFromWeb........................9");
					// The version is written only after both images are saved. A failure in either
					// download therefore leaves the old version, and the next run tries again.
					AppSettings.getInstance().setFavoriteKeyImgVersion(versionTxt);
					Logger.d("KeyImageLoader", "loadFavoriteKeyImgsFromWeb........................10");
				}
			}
			
			// Reached even when the version is unchanged or the text is null. Any exception above
			// skips it, since both catch blocks only print the trace.
			AppSettings.getInstance().saveUpdateFavoriteKeyImgTime();
			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		}
		
		
	}

}
