/*
 * Stores program forenotices in one SharedPreferences file. Per-day lists sit under keys shaped
 * "<program date>#<cache date>", and booked programs sit as one JSON list under a fixed key. Day
 * lists are read through an in-memory map and are refused once the application's last update time
 * is over an hour old, and each write prunes keys from earlier days. The booked list is appended
 * to, pruned by end time and edited by id. loadPlayingForenotice hands a channel id to a loader on
 * a new thread, and findPlayingForenotice picks the current or next program from a list.
 */
package com.elnotra.tv;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.alibaba.fastjson.JSON;
import com.elnotra.util.IControlApplication;
import com.elnotra.util.SharedPreferencesUtil;
import com.ixtetro.icontrol.tv.entity.ChannelNum;
import com.ixtetro.icontrol.tv.entity.RoomConfig;
import com.ixtetro.icontrol.tv.entity.TvForenotice;
import com.ixtetro.icontrol.util.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class TvForenoticeCache {

	static TvForenoticeCache instance;
	private Map<Date, List<TvForenotice>> cacheMap;// 缓存
	private SharedPreferences preferences;
	private static DateFormat dateFormat;

	static {
		// If the pattern is rejected, the locale's default format is used; day keys rely on this
		// one format for both writing and parsing.
		try {
			dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		} catch (IllegalArgumentException e) {
			dateFormat = SimpleDateFormat.getInstance();
		}
	}

	private TvForenoticeCache() {
		preferences = SharedPreferencesUtil.getSharedPreferencesUtil().getSharedPreferences("com.ixtetro.icontrol.tvforenotice.localcache");
	}

	public static TvForenoticeCache getCacheHelper() {
		if (instance == null) {
			instance = new TvForenoticeCache();
		}

		return instance;
	}

	/**
	 * @Title: cacheTvForenotices
	 * @Description: 将获取的节目预告缓存
	 * @param date 节目预告所属的日期
	 */
	public void cacheTvForenotices(Date date, List<TvForenotice> fores) {
		if (date == null || fores == null) {
			return;
		}

		if (preferences == null) {
			preferences = SharedPreferencesUtil.getSharedPreferencesUtil().getSharedPreferences("com.ixtetro.icontrol.tvforenotice.localcache");
		}

		try {
			// The key pairs the program date with today's date, so the same list cached on a later
			// day goes under a new key. Any exception here is caught and ignored, which also skips
			// the prune.
			preferences.edit().putString(dateFormat.format(date) + "#" + dateFormat.format(new Date()), JSON.toJSONString(fores)).commit();
			clearOverdueCache();
		} catch (Exception e) {
		}
		// The update time is set even when the write above threw, and getCachedTvForenotices
		// measures cache age from it.
		IControlApplication application = IControlApplication.getApplication();
		application.setTvForenoticeUpdateTime();

	}

	public List<TvForenotice> getCachedTvForenotices(Date date) {
		if (cacheMap == null) {
			cacheMap = new HashMap<Date, List<TvForenotice>>();
		}

		List<TvForenotice> forenotices = null;
		Date updateTime = IControlApplication.getApplication().getTvForenoticeUpdateTime();

		Date now = new Date();
		// 最后更新时间距今超过该值时，不使用缓存
		long duration = now.getTime() - updateTime.getTime();

		// 3600000 ms is one hour. For example, an update 90 minutes ago gives 5400000, which is
		// over the limit, so null is returned without reading memory or disk.
		if (duration > 3600000L) {
			Logger.e("TvForenoticeCacheHelper", "getCachedTvForenotices............最后更新时间离现在超过指定的“过期”时间 -> 3600000");

		} else {
			// Date keys match only the exact same millisecond; on a miss, the disk entry written
			// today for that date is read.
			forenotices = cacheMap.get(date);
			if (forenotices == null) {
				if (preferences == null) {
					preferences = SharedPreferencesUtil.getSharedPreferencesUtil().getSharedPreferences("com.ixtetro.icontrol.tvforenotice.localcache");
				}

				String forenotices_json = preferences.getString(dateFormat.format(date) + "#" + dateFormat.format(new Date()), null);
				if (forenotices_json != null) {
					try {
						Logger.d("TvForenoticeCacheHelper", "getCachedTvForenotices............转换json为List<TvForenotice>格式");
						forenotices = JSON.parseObject(forenotices_json, new CachedForenoticeListType(this));
						if (forenotices != null) {
							cacheMap.put(date, forenotices);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			if (forenotices != null) {
				Logger.i("TvForenoticeCacheHelper", "getCachedTvForenotices............forenotices.size = " + forenotices.size());
				//过滤那些不适合该用户房间的预告
				RoomConfig roomConfig = IControlApplication.getApplication().getRoomConfig();
				if (roomConfig != null && roomConfig.getChannelNums() != null) {
					Map<Integer, ChannelNum> map = roomConfig.obtainChannelNumMap();
					// Walking backwards keeps removal by index from shifting entries not yet
					// checked. The removal acts on the list held in the memory map, so filtered
					// entries stay out of later hits.
					for (int i = forenotices.size() - 1; i >= 0; i--) {
						if (!map.containsKey(forenotices.get(i).getChannel_id())) {
							forenotices.remove(i);
						}
					}
				}
			} else {
				Logger.w("TvForenoticeCacheHelper", "getCachedTvForenotices............forenotices = null");
			}
		}

		return forenotices;
	}

	/**
	 * @Title: clearOverdueCache
	 * @Description: 清除过期（也就是失效的）的缓存
	 */
	private void clearOverdueCache() {
		if (preferences == null) {
			preferences = SharedPreferencesUtil.getSharedPreferencesUtil().getSharedPreferences("com.ixtetro.icontrol.tvforenotice.localcache");
		}

		Map<String, ?> all = preferences.getAll();

		Set<? extends Entry<String, ?>> entrySet = all.entrySet();

		Date today = null;
		try {
			// Formatting and then parsing today truncates it to the start of the day, so entries
			// dated today do not count as before today.
			today = dateFormat.parse(dateFormat.format(new Date()));
		} catch (ParseException e) {
			e.printStackTrace();
			today = new Date();
		}

		List<String> keys = new ArrayList<String>();
		for (Iterator<?> iterator = entrySet.iterator(); iterator.hasNext();) {
			Entry entry = (Entry) iterator.next();
			try {
				String key = (String) entry.getKey();
				// The appointment list shares this file and is never pruned here.
				if (key == null || key.equals("varable_appointed_tv_forenotices")) {
					continue;
				}
				String[] split = key.split("#");
				Date forenoticeDate = null;
				Date cacheDate = null;
				// A key without exactly one '#' is removed; a key whose parts fail to parse is
				// logged and kept.
				if (split != null && split.length == 2) {

					forenoticeDate = dateFormat.parse(split[0]);
					cacheDate = dateFormat.parse(split[1]);

				} else {
					//非法的缓存索引key，需清除
					keys.add(key);
					continue;
				}

				// A list for a future day that was cached yesterday is removed too, because its
				// cache date is before today.
				if (forenoticeDate.before(today) || cacheDate.before(today)) {
					keys.add(key);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		Editor edit = preferences.edit();
		for (String key : keys) {
			Logger.w("TvForenoticeCacheHelper", "clearOverdueCachedFornotices....移除过期的缓存.....key = " + key);
			edit.remove(key);
		}
		edit.commit();
	}


	/**
	 * 获取未结束的已预约节目预告，并更新保存的预约列表
	 */
	public List<TvForenotice> getAppointedTvForenotices() {
		if (preferences == null) {
			preferences = SharedPreferencesUtil.getSharedPreferencesUtil().getSharedPreferences("com.ixtetro.icontrol.tvforenotice.localcache");
		}

		String appointed_json =preferences.getString("varable_appointed_tv_forenotices", null);
		List<TvForenotice> appointedTvForenotices = null;
		if (appointed_json != null) {
			 List<TvForenotice> allAppointedForenotices = JSON.parseObject(appointed_json, new AppointedForenoticeListType(this));
			Logger.d("TvForenoticeCacheHelper", "getAppointedTvForenotices.........allAppointedForenotices.size=" + allAppointedForenotices.size());
			
			// Passing true rewrites the stored list so it holds only unexpired entries.
			appointedTvForenotices = filterUnexpired(allAppointedForenotices, true);
		}
		
		return appointedTvForenotices;
	}

	public void saveAppoitedForenotice(TvForenotice fore) {
		if (preferences == null) {
			preferences = SharedPreferencesUtil.getSharedPreferencesUtil().getSharedPreferences("com.ixtetro.icontrol.tvforenotice.localcache");
		}
		//获取已预约的节目预告
		String appointed_json = preferences.getString("varable_appointed_tv_forenotices", null);
		List<TvForenotice> appointedFores = null;
		if (appointed_json != null) {
			 appointedFores = JSON.parseObject(appointed_json, new SavedForenoticeListType(this));
		}
		if (appointedFores == null) {
			appointedFores = new ArrayList<TvForenotice>();
		}
		//保存本次的预约
		appointedFores.add(fore);
		// Ids are not checked, so saving the same program twice stores it twice.
		preferences.edit().putString("varable_appointed_tv_forenotices", JSON.toJSONString(appointedFores)).commit();
	}
	
	public void cancelAppointemnt(TvForenotice fore) {
		if (preferences == null) {
			preferences = SharedPreferencesUtil.getSharedPreferencesUtil().getSharedPreferences("com.ixtetro.icontrol.tvforenotice.localcache");
		}

		String appointed_json = preferences.getString("varable_appointed_tv_forenotices", null);
		List<TvForenotice> allAppointedFores = null;
		if (appointed_json != null) {
			allAppointedFores = JSON.parseObject(appointed_json, new ForenoticeListTypeReference(this));
		}
		if (allAppointedFores == null) {
			allAppointedFores = new ArrayList<TvForenotice>();
		}
		// 删除本次的预约
		for (TvForenotice tvForenotice : allAppointedFores) {
			// Only the first entry with a matching id is removed. The break is needed because
			// continuing a for-each after a removal throws ConcurrentModificationException.
			if (tvForenotice.getId() == fore.getId()) {
				allAppointedFores.remove(tvForenotice);
				break;
			}
		}
		
		preferences.edit().putString("varable_appointed_tv_forenotices", JSON.toJSONString(allAppointedFores)).commit();
	
	}

	private List<TvForenotice> filterUnexpired(List<TvForenotice> appointedFores, boolean isUpdate) {
		if (appointedFores == null) {
			return null;
		}

		if (preferences == null) {
			preferences = SharedPreferencesUtil.getSharedPreferencesUtil().getSharedPreferences("com.ixtetro.icontrol.tvforenotice.localcache");
		}

		List<TvForenotice> unexpiredFores = new ArrayList<TvForenotice>();

		Date now = new Date();
		for (TvForenotice fore : appointedFores) {
			// An entry with no end time counts as expired.
			if (fore.getEt() != null && fore.getEt().after(now)) {
				unexpiredFores.add(fore);
			}
		}
		
		// The list is written back only when something remains; if every entry expired, the old
		// list stays stored and an empty list is returned.
		if (isUpdate && unexpiredFores.size() > 0) {
			preferences.edit().putString("varable_appointed_tv_forenotices", JSON.toJSONString(unexpiredFores)).commit();
		}
		return unexpiredFores;
	}

	public void loadPlayingForenotice(int channel_id, ForenoticeLoadListener listener) {

		// A non-positive channel id returns at once, and the listener is never called.
		if (channel_id <= 0) {
			Logger.e("TvForenoticeCacheHelper", "loadPlayingForenotice..................channel_id<=0.");

			return;
		}
		new Thread(new CachedForenoticeLoader(this, listener, channel_id)).start();
	}

	final TvForenotice findPlayingForenotice(List<TvForenotice> fores) {
		TvForenotice playingFore = null;
		if (fores != null) {

			Date now = new Date();

			for (TvForenotice fore : fores) {
				// Takes the first entry, in list order, whose start is before now and whose end is
				// after now.
				if (fore != null && fore.getPt() != null && fore.getPt().before(now) && fore.getEt() != null && fore.getEt().after(now)) {

					playingFore = fore;
					Logger.i("TvForenoticeCacheHelper", "fetcherPlayingForenotice.............缓存中找到在播节目");

					break;
				}
			}
			if (playingFore == null) {
				Logger.w("TvForenoticeCacheHelper", "fetcherPlayingForenotice..................如果在播为空，比如当前是广告时间，则寻找下一个即将播放的节目");
				// When nothing is on air, takes the earliest start still ahead. For example, with
				// starts 15 and 45 minutes ahead, the first is chosen; if none is ahead, the
				// result is null.
				for (TvForenotice fore : fores) {
					if (fore != null && fore.getPt() != null && fore.getPt().after(now)) {
						if (playingFore == null) {
							playingFore = fore;
						} else if (fore.getPt().before(playingFore.getPt())) {
							playingFore = fore;
						}
					}
				}

			}

			Logger.d("TvForenoticeCacheHelper", "fetcherPlayingForenotice..................playingFore = " + playingFore);
		} else {
			Logger.e("TvForenoticeCacheHelper", "fetcherPlayingForenotice..................fores==null");
		}
		return playingFore;
	}

	/**
	 * 节目预告加载完毕之后的监听
	 */
	public interface ForenoticeLoadListener {
		public void onLoaded(TvForenotice fore);
	}

}
