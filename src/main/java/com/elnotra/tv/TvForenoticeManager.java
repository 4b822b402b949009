/*
 * Shared entry point for TV forenotices. It reads day lists from TvForenoticeCache, filters them
 * by time, channel and programme attribute, and starts downloads that refill that cache. The
 * forenotices field holds the union of today's and the next two days' cached lists. The search
 * methods build it lazily, and clean_memory_cache drops it after a sync so that the next search
 * rebuilds it. loadPlayingForenotices works on a new thread and answers through
 * PlayingForenoticeListener; ayncLoadAndSaveTvForenotices answers through ForenoticeSyncCallback.
 */
package com.elnotra.tv;

import android.content.Context;

import com.elnotra.database.DataBaseManager;
import com.elnotra.util.IControlApplication;
import com.ixtetro.icontrol.util.JsonUtil;
import com.ixtetro.icontrol.net.TvService;
import com.ixtetro.icontrol.tv.entity.Channel;
import com.ixtetro.icontrol.tv.entity.ChannelNum;
import com.ixtetro.icontrol.tv.entity.RoomConfig;
import com.ixtetro.icontrol.tv.entity.TvForenotice;
import com.ixtetro.icontrol.util.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TvForenoticeManager {
    /**
     * Created on the first getForeManager call. The Context given then is kept, and contexts
     * passed by later callers are ignored.
     */
    private static TvForenoticeManager sharedInstance;
    TvForenoticeCache cacheHelper;
    Context context;
    /**
     * Lazily filled with today's and the next two days' cached forenotices, in that order; null
     * means it must be rebuilt.
     */
    List<TvForenotice> forenotices;

    private TvForenoticeManager(Context context) {
        this.context = context;
        cacheHelper = TvForenoticeCache.getCacheHelper();
    }

    public static TvForenoticeManager getForeManager(Context context) {
        if (sharedInstance == null)
            sharedInstance = new TvForenoticeManager(context);

        return sharedInstance;
    }

    /**
     * Returns at once; the result arrives later through the listener, either from the new thread
     * or from the download callback.
     */
    public void loadPlayingForenotices(String programName, PlayingForenoticeListener listener) {
        new Thread(new PlayingForenoticeLoader(this, programName, listener)).start();
    }

    public void ayncLoadAndSaveTvForenotices(final Date date) {
        //日期固定，下载，更新内存。存盘
        TvService client = TvService.getInstance(context);
        // Stays null when neither source yields channels, and that null is passed to the download
        // unchanged.
        List<Integer> channelIds = null;
        RoomConfig rc = IControlApplication.getApplication().getRoomConfig();
        // The room configuration wins whenever it lists channel numbers. Only enabled entries with
        // a positive channel id are requested, and the database is not consulted even when this
        // leaves the list empty.
        if (rc != null && rc.getChannelNums() != null) {
            channelIds = new ArrayList<Integer>();
            for (ChannelNum cn : rc.getChannelNums()) {
                if (cn != null && cn.getChannel_id() > 0 && cn.isEnable())
                    channelIds.add(cn.getChannel_id());
            }
        } else {
            // Fallback: every default-enabled channel in the database, skipping null rows, with no
            // check on the id value.
            DataBaseManager manager = DataBaseManager.getDataBaseManager();
            List<Channel> channels = manager.loadALlDefaultEnableChannels();
            if (channels != null && channels.size() > 0) {
                channelIds = new ArrayList<Integer>();
                for (Channel c : channels) {
                    if (c == null) continue;
                    channelIds.add(c.getId());
                }
            }
        }
        // On reply, ForenoticeSyncCallback caches the list under this same date, clears the
        // in-memory union and sends a broadcast.
        client.load_tvforenotces(date, channelIds, new ForenoticeSyncCallback(this, date));
    }

    /**
     * 从今天的缓存中搜索节目预告，可限定为正在播出的节目，以及指定节目属性
     */
    public List<TvForenotice> getCachedTvForenotice(String programName, boolean playing) {
        Logger.d("TvForenoticeManager", "getCachedTvForenotice.......pp = " + programName + ",playing = " + playing);
        Date now = new Date();
        List<TvForenotice> cachedForenotices = cacheHelper.getCachedTvForenotices(now);
        // Null, rather than an empty list, signals that nothing is cached for today.
        // PlayingForenoticeLoader relies on this to decide whether to download.
        if (cachedForenotices == null || cachedForenotices.size() == 0)
            return null;

        if (programName != null) {
            // pp is matched as a comma-delimited token. For "news" the search text becomes ",
            // news,", so a pp of "a, news, b" matches while "a, newsreel, b" does not.
            programName = ", " + programName + ",";
        }

        List<TvForenotice> results = new ArrayList<>();
        for (TvForenotice forenotice : cachedForenotices) {
            // Entries without a start or an end time are dropped in every mode.
            if (forenotice.getPt() == null || forenotice.getEt() == null)
                continue;

            if (playing) {
                // The interval is open: a programme that starts or ends exactly at now does not
                // count as playing.
                if (!(forenotice.getPt().before(now) && forenotice.getEt().after(now)))
                    continue;

                Logger.d("TvForenoticeManager", "getCachedTvForenotice.....是在播节目");
                if (programName != null) {
                    if (forenotice.getPp() != null && forenotice.getPp().contains(programName)) {
                        Logger.d("TvForenoticeManager", "getCachedTvForenotice..###.在播..符合节目属性");
                        results.add(forenotice);
                    }
                } else {
                    Logger.d("TvForenoticeManager", "getCachedTvForenotice..在播...不考虑节目属性");
                    results.add(forenotice);
                }
            } else if (programName != null) {
                if (forenotice.getPp() != null && forenotice.getPp().contains(programName)) {
                    Logger.v("TvForenoticeManager", "getCachedTvForenotice...不考虑是否在播..符合节目属性");
                    results.add(forenotice);
                }
            } else {
                Logger.v("TvForenoticeManager", "getCachedTvForenotice...不考虑是否在播...不考虑节目属性");
                results.add(forenotice);
            }
        }
        Logger.i("TvForenoticeManager", "getCachedTvForenotice.....检索到 " + results.size() + " 个符合的节目预报");
        return results;
    }

    public List<TvForenotice> getCachedTvForenotice(Date date) {
        return cacheHelper.getCachedTvForenotices(date);
    }

    /**
     * 根据传递过来的信源ID以及传递过来的日期，到缓存中搜索对应的节目预告
     */
    public List<TvForenotice> getCachedTvForenotice(Date date, int channel_id, String programName) {
        Logger.d("TvForenoticeManager", "getCachedTvForenotice.....获取指定日期，指定频道，指定节目属性的电视预报...date = " + date + ",channel_id=" + channel_id + ",pp = " + programName);
        List<TvForenotice> cachedForenotices = cacheHelper.getCachedTvForenotices(date);
        if (cachedForenotices == null || cachedForenotices.size() == 0)
            return null;

        // Only a positive channel_id filters. Otherwise the cached day is returned as is and
        // programName is ignored.
        if (channel_id > 0) {
            if (programName != null) {
                // Uses the same comma-token wrapping as the today search above.
                programName = ", " + programName + ",";
            }

            //有指定频道。
            List<TvForenotice> forenotices = new ArrayList<>();
            for (TvForenotice forenotice : cachedForenotices) {
                if (forenotice.getChannel_id() == channel_id) {
                    if (programName != null) {
                        if (forenotice.getPp() != null && forenotice.getPp().contains(programName))
                            forenotices.add(forenotice);
                    } else {
                        forenotices.add(forenotice);
                    }
                }
            }
            return forenotices;
        } else {
            return cachedForenotices;
        }
    }

    /**
     * 获取所有即将播出、正在播出的节目名称，同一节目（fid）最多取6个名称
     */

    public ArrayList<String> getForenoticeNames() {
        // Rebuilt when null or empty, so an empty cache is read again on every call.
        if (forenotices == null || forenotices.size() == 0)
            forenotices = getAllForenotices();

        Logger.d("TvForenoticeManager", "getSearchForenotices...........allForenotices.size = " + forenotices.size());

        HashMap<Integer, Integer> fidsAmount = new HashMap<>();
        ArrayList<String> names = new ArrayList<>();
        final Date now = new Date();
        // Walks backwards, so the day after tomorrow's entries use up each show's quota before
        // today's entries are reached.
        for (int i = forenotices.size() - 1; i >= 0; i--) {
            TvForenotice f = forenotices.get(i);
            if (f.getPn() == null || f.getEt() == null)
                continue;

            // Skips programmes that have ended; an end time equal to now also counts as ended.
            if (!f.getEt().after(now))
                continue;

            int fid = 0;
            // The show key is fid2 when it is non-zero, else fid; getTvShowId instead requires
            // fid2 > 0.
            if (f.getFid2() != 0) {
                fid = f.getFid2();
            } else {
                fid = f.getFid();
            }
            int amount = 0;
            if (fidsAmount.get(fid) != null)
                amount = fidsAmount.get(fid);

            // A show stops contributing once it has six distinct names (counts 0 to 5 are still
            // let in). A repeated name is not counted again, so seven broadcasts all named the
            // same add one name and leave the count at 1.
            if (amount > 5)
                continue;

            if (!names.contains(f.getPn())) {
                names.add(f.getPn());
                fidsAmount.put(fid, amount + 1);
            }
        }
        return names;
    }

    private List<TvForenotice> getAllForenotices() {
        List<TvForenotice> allForenotices = new ArrayList<>();

        final Date date = new Date();
        List<Date> dates = new ArrayList<>();
        dates.add(date);
        // The two extra days are now plus 86,400,000 and 172,800,000 ms, not midnights.
        dates.add(new Date(date.getTime() + 24 * 60 * 60 * 1000));
        dates.add(new Date(date.getTime() + 2 * 24 * 60 * 60 * 1000));

        //所有的发布缓存中的。
        for (Date d : dates) {
            List<TvForenotice> fores = cacheHelper.getCachedTvForenotices(d);
            // Days with nothing cached are skipped, so the result is never null, only possibly
            // empty.
            if (fores != null) {
                Logger.d("TvForenoticeManager", "getAllForenotices.......获取到 预报列表 -> fores.size=" + fores.size());

                allForenotices.addAll(fores);
            }
        }

        return allForenotices;
    }

    /**
     * 传递一个节目名称的关键字，从节目预告列表里搜索出 节目名称包含节目名称关键字的，且正在播出，即将播出的预告。最多返回10个，如果还有则截断
     */
    public List<TvForenotice> getMatchedForenotices(String programName) {
        // Only null triggers a rebuild here, whereas getForenoticeNames also rebuilds when the
        // list is empty.
        if (forenotices == null) {
            forenotices = getAllForenotices();
        }
        List<TvForenotice> results = new ArrayList<>();

        if (forenotices != null) {
            Date now = new Date();
            for (TvForenotice f : forenotices) {
                Logger.d("TvForenoticeManager", "getMatchedForenotices....fore = " + JsonUtil.toJSONString(f));

                // Keeps any entry ending after now, which covers both playing and upcoming
                // programmes.
                if (f.getEt() == null || !f.getEt().after(now)) {
                    Logger.e("TvForenoticeManager", "getMatchedForenotices....fore 时间不合");
                    continue;
                }

                // A plain case-sensitive substring test on the name pn, not the comma-token rule
                // used for pp.
                if (f.getPn() == null || !f.getPn().contains(programName)) {
                    Logger.e("TvForenoticeManager", "getMatchedForenotices....fore 名称不合");
                    continue;
                }

                // Stops at the tenth match in list order, with today first, so matches from later
                // days can be cut off.
                if (results.size() < 10) {
                    Logger.i("TvForenoticeManager", "getMatchedForenotices....fore 符合要求");
                    results.add(f);
                } else {
                    break;
                }
            }
        }

        return results;
    }

    public List<TvForenotice> getLikeForenotices(TvForenotice forenotice) {

        if (forenotices == null) {
            forenotices = getAllForenotices();
        }

        // Ranking is delegated to TvShowComparators over the unfiltered three-day union.
        return TvShowComparators.getTvShowPropertyComparator().getMostLikelyForenotices(forenotices, forenotice);
    }

    /**
     * Returns 0 for null input; fid2 is used only when positive, otherwise fid.
     */
    public int getTvShowId(TvForenotice forenotice) {
        if (forenotice == null)
            return 0;
        else if (forenotice.getFid2() > 0)
            return forenotice.getFid2();
        else
            return forenotice.getFid();
    }

    /**
     * Receives null when there is no network, otherwise the cached or downloaded list.
     */
    public interface PlayingForenoticeListener {
        void onPlayingForenoticeLoaded(List<TvForenotice> forenotices);
    }

    /**
     * Keeps the trimmed part after a single colon, checking the full-width "：" first:
     * "Series：Episode 3 " gives "Episode 3". "a:b:c", or a name whose tail is blank, comes back
     * unchanged and untrimmed. A name containing "：" is never split on ":".
     */
    public String cutForenoticeName(String name) {
        if (name != null && !name.trim().equals("")) {
            if (name.contains("：")) {
                String[] strs = name.split("：");
                if (strs.length == 2) {
                    String str = strs[1];
                    if (str != null && !str.trim().equals(""))
                        return str.trim();
                }
            } else if (name.contains(":")) {
                String[] strs = name.split(":");
                if (strs.length == 2) {
                    String str = strs[1];
                    if (str != null && !str.trim().equals(""))
                        return str.trim();
                }
            }

            return name;
        } else {
            return name;
        }
    }

    /**
     * Drops only the in-memory union; the next search call rebuilds it from the cache helper.
     */
    public void clean_memory_cache() {
        forenotices = null;
    }
}
