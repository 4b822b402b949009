package com.elnotra.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.elnotra.util.ScreenAdapter;
import com.ixtetro.icontrol.entity.User;
import com.ixtetro.icontrol.model.Machine;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.RemoteQuery;
import com.ixtetro.icontrol.model.RemoteSourceType;
import com.ixtetro.icontrol.model.Scene;
import com.ixtetro.icontrol.model.SceneRemote;
import com.ixtetro.icontrol.util.Logger;
import com.ixtetro.icontrol.util.PinyinUtil;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RemoteSQLiteHelper extends SQLiteOpenHelper {

    private static boolean initialized;

    private static int[] indexTable;

    private boolean enabled = true;

    private Context context;

    private static final String TAG = "RemoteSQLiteHelper";

    private ScreenAdapter appConfig;

    private SimpleDateFormat dateFormat;

    /**
     * Returns every scene-to-remote mapping row, or an empty list when there are none.
     */
    public List<SceneRemote> getSceneRemoteMappings() {
        List<SceneRemote> list = new ArrayList<>();
        SQLiteDatabase db = getSQLiteDatabase();
        Cursor cursor = db.rawQuery("select * from tb_scene_controller", null);
        while (cursor.moveToNext()) {
            SceneRemote ms = new SceneRemote();
            ms.setId(cursor.getString(cursor.getColumnIndex("id")));
            ms.setScene_id(cursor.getString(cursor.getColumnIndex("scene_id")));
            ms.setController_id(cursor.getString(cursor.getColumnIndex("controller_id")));
            ms.setStyle(cursor.getInt(cursor.getColumnIndex("style")));
            list.add(ms);
        }
        cursor.close();
        return list;
    }

    public List<Scene> getAllScene() {
        List<Scene> scenes = new ArrayList<Scene>();
        // Scenes come back in display_index order, and the list is empty when the table is empty.
        Cursor cursor = getSQLiteDatabase().rawQuery("select * from tb_scene order by display_index ASC", null);
        while (cursor.moveToNext()) {
            Scene scene = new Scene();
            scene.setId(cursor.getString(cursor.getColumnIndex("id")));
            String name = cursor.getString(cursor.getColumnIndex("name"));

            // Show the living-room scene name in the system language
            Configuration config = context.getResources().getConfiguration();
            // Any stored name ending in the living-room word is replaced whole by the localized
            // form, and the name column must not be null. Locale.CHINA equals SIMPLIFIED_CHINESE
            // (zh_CN) and TAIWAN equals TRADITIONAL_CHINESE (zh_TW), so other Chinese regions such
            // as zh_HK get the English name.
            if (name.endsWith("客厅")) {
                if (config.locale.equals(Locale.CHINA) || config.locale.equals(Locale.SIMPLIFIED_CHINESE)) {
                    name = "客厅";
                } else if (config.locale.equals(Locale.TAIWAN) || config.locale.equals(Locale.TRADITIONAL_CHINESE)) {
                    name = "客廳";
                } else {
                    name = "Living-room";
                }
            }
            scene.setName(name);
            scene.setDisplayImg_path(cursor.getString(cursor.getColumnIndex("displayImg_path")));
            scene.setDisplayText(cursor.getString(cursor.getColumnIndex("displayText")));
            scene.setNote(cursor.getString(cursor.getColumnIndex("note")));
            // Only the value 1 counts as the default scene, and any other number reads as false.
            scene.setDefaultScene(cursor.getInt(cursor.getColumnIndex("isDefaultScene")) == 1);
            // A lastUseTime that fails to parse is logged and left unset, and the scene is still
            // added.
            try {
                scene.setLastUseTime(dateFormat.parse(cursor.getString(cursor.getColumnIndex("lastUseTime"))));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            scene.setUsedTimes(cursor.getInt(cursor.getColumnIndex("usedTimes")));
            scene.setDefault_show(cursor.getInt(cursor.getColumnIndex("default_show")));
            scene.setDisplay_index(cursor.getInt(cursor.getColumnIndex("display_index")));

            scenes.add(scene);
        }
        cursor.close();
        return scenes;
    }


    public boolean checkNeedDowloadRemote(String remoteId) {
        boolean needDowload;
        // A remote counts as present locally when it is a default or downloaded remote, or a local
        // DIY remote already uploaded; any other row, or no row, means it must be downloaded.
        // Quotes are doubled to keep the id inside the SQL literal, and String.valueOf turns a
        // null id into the text "null".
        String sql = "select id from tb_controller where id='" + String.valueOf(remoteId).replace("'", "''") + "' and " +
                "( ctr_source_type=" + RemoteSourceType._default.value() + " or "
                + "ctr_source_type=" + RemoteSourceType.download.value() + " or "
                + "( ctr_source_type=" + RemoteSourceType.local_diy.value()
                + " and uploaded=1))";

        Cursor cursor = getSQLiteDatabase().rawQuery(sql, null);
        if (cursor.getCount() > 0) {
            needDowload = false;
        } else {
            needDowload = true;
        }
        cursor.close();
        // A true result from isNiceLocalCloudRemote overrides a local match, so such remotes are
        // downloaded even when a matching row exists.
        if (!needDowload && isNiceLocalCloudRemote(remoteId)) {
            needDowload = true;
        }
        return needDowload;
    }

    /**
     * Clears scenes and their remote mappings only, and tb_controller rows are kept. The two
     * deletes are separate statements.
     */
    public void deleteLocalSettings() {
        getSQLiteDatabase().execSQL("delete from tb_scene");
        getSQLiteDatabase().execSQL("delete from tb_scene_controller");
    }

    /**
     * Reads every brand first and writes afterwards, so the read cursor is closed before any
     * update runs. The simplified name is preferred over the traditional one, and brands with
     * neither keep their stored pinyin.
     */
    public void fillBrandPinyin() {
        SQLiteDatabase db = getSQLiteDatabase();
        Map<String, String> brandAndPinyin = new HashMap<String, String>();

        Cursor cursor = db.rawQuery("select * from tb_brand", null);
        while (cursor.moveToNext()) {
            String brand_number = cursor.getString(cursor.getColumnIndex("brand_number"));
            String brand_cn = cursor.getString(cursor.getColumnIndex("brand_cn"));
            String brand_tw = cursor.getString(cursor.getColumnIndex("brand_tw"));
            if (brand_cn != null && !brand_cn.equals("")) {
                String pinyin = PinyinUtil.getFirstLetters(brand_cn);
                // Rows sharing a brand_number overwrite each other in the map, so the last one
                // read wins, and its pinyin is written to all of those rows.
                brandAndPinyin.put(brand_number, pinyin);
                Logger.e(TAG, "fillBrandPinyin.......插入品牌拼音....brand_cn=" + brand_cn + ",pinyin=" + pinyin);
            } else if (brand_tw != null && !brand_tw.equals("")) {
                String pinyin = PinyinUtil.getFirstLetters(brand_tw);
                brandAndPinyin.put(brand_number, pinyin);
                Logger.e(TAG, "fillBrandPinyin.......插入品牌拼音....brand_tw=" + brand_tw + ",pinyin=" + pinyin);
            }
        }
        cursor.close();

        // The updates run in one transaction. endTransaction commits only because
        // setTransactionSuccessful was called first.
        db.beginTransaction();
        for (Map.Entry<String, String> entry : brandAndPinyin.entrySet()) {
            ContentValues values = new ContentValues();
            values.put("pinyin", entry.getValue());

            db.update("tb_brand", values, "brand_number=?", new String[]{entry.getKey()});
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public List<Remote> getUsingRemotes() {
        List<Remote> usingRemotes = new ArrayList<>();
        // A remote is in use when any scene mapping references it. Order is source type
        // descending, then pinyin ascending, then name descending, and the other remote lists use
        // the same order.
        Cursor c = getSQLiteDatabase().rawQuery("select id,name,machine_id,author_id from tb_controller where id in (select controller_id from tb_scene_controller) order by ctr_source_type desc, pinyin asc,name desc", null);
        while (c.moveToNext()) {
            Remote usingRemote = new Remote();
            usingRemote.setId(c.getString(c.getColumnIndex("id")));
            usingRemote.setName(c.getString(c.getColumnIndex("name")));
            usingRemote.setMachine_id(c.getString(c.getColumnIndex("machine_id")));
            usingRemote.setAuthor_id(c.getString(c.getColumnIndex("author_id")));

            usingRemotes.add(usingRemote);
        }
        c.close();

        return usingRemotes;
    }

    public List<Remote> getUsingTvOrSTBRemotes() {
        List<Remote> usingRemotes = new ArrayList<>();
        // Beyond scene-mapped remotes, this also takes any remote whose ctr_source_type is not 0.
        // It covers four machine types, including DVx_VCx_CD_AV.
        String sql = "select id,name,machine_id,author_id from tb_controller where (ctr_source_type!=0 or id in (select controller_id from tb_scene_controller)) and machine_id in (select id from tb_machine where machineType=" + MachineType.tv.value() + " or machineType=" + MachineType.STB.value() + " or machineType=" + MachineType.IPTV.value() + " or machineType=" + MachineType.DVx_VCx_CD_AV.value() + ") order by ctr_source_type desc, pinyin asc,name desc";
        Cursor c = getSQLiteDatabase().rawQuery(sql, null);
        while (c.moveToNext()) {
            Remote usingRemote = new Remote();
            usingRemote.setId(c.getString(c.getColumnIndex("id")));
            usingRemote.setName(c.getString(c.getColumnIndex("name")));
            usingRemote.setMachine_id(c.getString(c.getColumnIndex("machine_id")));
            usingRemote.setAuthor_id(c.getString(c.getColumnIndex("author_id")));

            usingRemotes.add(usingRemote);
        }
        c.close();

        return usingRemotes;
    }

    public List<Remote> getNotUsingRemotes() {
        List<Remote> remotes = new ArrayList<>();
        // Complement of getUsingRemotes, so every tb_controller row falls in exactly one of the
        // two lists.
        Cursor c = getSQLiteDatabase().rawQuery("select id,name,machine_id,author_id from tb_controller where id not in (select controller_id from tb_scene_controller) order by ctr_source_type desc, pinyin asc,name desc", null);
        while (c.moveToNext()) {
            Remote remote = new Remote();
            remote.setId(c.getString(c.getColumnIndex("id")));
            remote.setName(c.getString(c.getColumnIndex("name")));
            remote.setMachine_id(c.getString(c.getColumnIndex("machine_id")));
            remote.setAuthor_id(c.getString(c.getColumnIndex("author_id")));

            remotes.add(remote);
        }
        c.close();

        return remotes;
    }

    public List<Remote> getNotUsingTvOrSTBRemotes() {
        List<Remote> remotes = new ArrayList<>();
        // Covers only tv, STB and IPTV machines, and only remotes referenced by no scene.
        String sql = "select id,name,machine_id,author_id from tb_controller where id not in (select controller_id from tb_scene_controller) and machine_id in (select id from tb_machine where machineType=" + MachineType.tv.value() + " or machineType=" + MachineType.STB.value() + " or machineType=" + MachineType.IPTV.value() + " ) order by ctr_source_type desc, pinyin asc,name desc";
        Cursor c = getSQLiteDatabase().rawQuery(sql, null);
        while (c.moveToNext()) {
            Remote remote = new Remote();
            remote.setId(c.getString(c.getColumnIndex("id")));
            remote.setName(c.getString(c.getColumnIndex("name")));
            remote.setMachine_id(c.getString(c.getColumnIndex("machine_id")));
            remote.setAuthor_id(c.getString(c.getColumnIndex("author_id")));

            remotes.add(remote);
        }
        c.close();

        return remotes;
    }

    public Map<String, Machine> getAllMachines() {
        // Every machine row goes through getSpecifiedMachines with no filter.
        return getSpecifiedMachines("select * from tb_machine");
    }

    public Remote getRemote(String remote_id) {
        // Returns null whenever the remote has no keys, even if its tb_controller row exists.
        if (loadKeysCount(remote_id) == 0) return null;
        Remote remote = null;
        String sql = "select * from tb_controller where id='" + String.valueOf(remote_id).replace("'", "''") + "'";
        Cursor cursor = getSQLiteDatabase().rawQuery(sql, null);
        Logger.e(TAG, "getRemote.....mCursor.count = " + cursor.getCount() + "........sql = " + sql);
        if (cursor.moveToNext()) {
            remote = new Remote();
            remote.setId(cursor.getString(cursor.getColumnIndex("id")));
            remote.setName(cursor.getString(cursor.getColumnIndex("name")));
            remote.setStyle(cursor.getInt(cursor.getColumnIndex("style")));
            remote.setDisplayImg_path(cursor.getString(cursor.getColumnIndex("displayImg_path")));
            remote.setBackgroundImg_path(cursor.getString(cursor.getColumnIndex("backgroundImg_path")));
            remote.setMachine_id(cursor.getString(cursor.getColumnIndex("machine_id")));
            remote.setCtr_source_type(cursor.getInt(cursor.getColumnIndex("ctr_source_type")));
            remote.setDisplayText(cursor.getString(cursor.getColumnIndex("displayText")));
            remote.setNote(cursor.getString(cursor.getColumnIndex("note")));
            remote.setUsedTimes(cursor.getInt(cursor.getColumnIndex("usedTimes")));
            // All three dates share one try block, so a parse failure on lastUseTime also leaves
            // createTime and lastUpdateTime unset, while the remote is still returned.
            try {
                remote.setLastUseTime(dateFormat.parse(cursor.getString(cursor.getColumnIndex("lastUseTime"))));
                remote.setCreateTime(dateFormat.parse(cursor.getString(cursor.getColumnIndex("createTime"))));
                remote.setLastUpdateTime(dateFormat.parse(cursor.getString(cursor.getColumnIndex("lastUpdateTime"))));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            remote.setDefault_show(cursor.getInt(cursor.getColumnIndex("default_show")));
            remote.setModel_id(cursor.getString(cursor.getColumnIndex("model_id")));
            remote.setPraise_times(cursor.getInt(cursor.getColumnIndex("praise_times")));
            remote.setCriticize_times(cursor.getInt(cursor.getColumnIndex("criticize_times")));
            remote.setMender_id(cursor.getString(cursor.getColumnIndex("mender_id")));
            remote.setDiyResolution(cursor.getString(cursor.getColumnIndex("diyResolution")));
            remote.setDeleted(cursor.getInt(cursor.getColumnIndex("deleted")) == 1);
            remote.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
            remote.setAppVersion(cursor.getInt(cursor.getColumnIndex("app_version")));
            remote.setLangue(cursor.getInt(cursor.getColumnIndex("langue")));
            remote.setUploaded(cursor.getInt(cursor.getColumnIndex("uploaded")) == 1);

            String authorId = cursor.getString(cursor.getColumnIndex("author_id"));
            // A null or empty author_id falls back to User.defaultId before the author is loaded,
            // so loadUser always gets a non-empty id here.
            remote.setAuthor_id((authorId == null || authorId.equals("")) ? User.defaultId : authorId);

            remote.setAuthor(loadUser(remote.getAuthor_id()));

            remote.setMachine(getMachine(remote.getMachine_id()));
            List<RemoteKey> keys = loadKeysForController(remote);

            remote.setModel(getRemoteModelById(remote.getModel_id()));


            remote.setKeys(keys);
        }

        cursor.close();
        return remote;
    }

    /**
     * 获取删除之前的遥控器
     */
    public Remote getPreDeleteRemote(String remote_id) {

        Remote remote = null;
        String sql = "select * from tb_controller where id='" + String.valueOf(remote_id).replace("'", "''") + "'";
        Cursor cursor = getSQLiteDatabase().rawQuery(sql, null);
        Logger.e(TAG, "getRemote.....mCursor.count = " + cursor.getCount() + "........sql = " + sql);
        if (cursor.moveToNext()) {
            remote = new Remote();
            remote.setId(cursor.getString(cursor.getColumnIndex("id")));
            remote.setName(cursor.getString(cursor.getColumnIndex("name")));
            remote.setStyle(cursor.getInt(cursor.getColumnIndex("style")));
            remote.setDisplayImg_path(cursor.getString(cursor.getColumnIndex("displayImg_path")));
            remote.setBackgroundImg_path(cursor.getString(cursor.getColumnIndex("backgroundImg_path")));
            remote.setMachine_id(cursor.getString(cursor.getColumnIndex("machine_id")));
            remote.setCtr_source_type(cursor.getInt(cursor.getColumnIndex("ctr_source_type")));
            remote.setDisplayText(cursor.getString(cursor.getColumnIndex("displayText")));
            remote.setNote(cursor.getString(cursor.getColumnIndex("note")));
            remote.setUsedTimes(cursor.getInt(cursor.getColumnIndex("usedTimes")));
            try {
                remote.setLastUseTime(dateFormat.parse(cursor.getString(cursor.getColumnIndex("lastUseTime"))));
                remote.setCreateTime(dateFormat.parse(cursor.getString(cursor.getColumnIndex("createTime"))));
                remote.setLastUpdateTime(dateFormat.parse(cursor.getString(cursor.getColumnIndex("lastUpdateTime"))));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            remote.setDefault_show(cursor.getInt(cursor.getColumnIndex("default_show")));
            remote.setModel_id(cursor.getString(cursor.getColumnIndex("model_id")));
            remote.setPraise_times(cursor.getInt(cursor.getColumnIndex("praise_times")));
            remote.setCriticize_times(cursor.getInt(cursor.getColumnIndex("criticize_times")));
            remote.setMender_id(cursor.getString(cursor.getColumnIndex("mender_id")));
            remote.setDiyResolution(cursor.getString(cursor.getColumnIndex("diyResolution")));
            remote.setDeleted(cursor.getInt(cursor.getColumnIndex("deleted")) == 1);
            remote.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
            remote.setAppVersion(cursor.getInt(cursor.getColumnIndex("app_version")));
            remote.setLangue(cursor.getInt(cursor.getColumnIndex("langue")));
            remote.setUploaded(cursor.getInt(cursor.getColumnIndex("uploaded")) == 1);

            String authorId = cursor.getString(cursor.getColumnIndex("author_id"));
            remote.setAuthor_id((authorId == null || authorId.equals("")) ? User.defaultId : authorId);

            remote.setAuthor(loadUser(remote.getAuthor_id()));

            remote.setMachine(getMachine(remote.getMachine_id()));
            List<RemoteKey> keys = loadKeysForController(remote);

            remote.setModel(getRemoteModelById(remote.getModel_id()));


            remote.setKeys(keys);

        }

        cursor.close();
        return remote;
    }


    /**
     * 获取没有key数据的遥控器
     */
    public Remote getRemoteWithoutKeys(String remote_id) {

        Remote remote = null;
        String sql = "select * from tb_controller where id='" + String.valueOf(remote_id).replace("'", "''") + "'";
        Cursor cursor = getSQLiteDatabase().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            remote = new Remote();
            remote.setId(cursor.getString(cursor.getColumnIndex("id")));
            remote.setName(cursor.getString(cursor.getColumnIndex("name")));
            remote.setMachine_id(cursor.getString(cursor.getColumnIndex("machine_id")));
            remote.setModel_id(cursor.getString(cursor.getColumnIndex("model_id")));
            remote.setNote(cursor.getString(cursor.getColumnIndex("note")));

            remote.setAuthor(loadUser(remote.getAuthor_id()));

            remote.setMachine(getMachine(remote.getMachine_id()));
            remote.setModel(getCtrModel(remote));
        }

        cursor.close();
        return remote;
    }

    public void updateMachineSerialnumber(String key_id, String serialnumber) {
        // The row is matched on tb_machine.id, so key_id must be a machine id. The values are
        // bound, so they need no quote escaping.
        getSQLiteDatabase().execSQL("update tb_machine set serialnumber=? where id=?", new Object[]{serialnumber, key_id});
    }

    /**
     * Counts only remotes with ctr_source_type 0 that have at least one row in tb_key. Match type
     * 0 ignores brands, 1 keeps machines whose brand is in the list, and any other value keeps
     * those whose brand is not in the list. MachineType.ALL drops the machine type filter.
     */
    public int getMatchedRemoteCount(RemoteQuery query) {
        int matchedCount = 0;
        String sql = "";
        StringBuilder sb = new StringBuilder();
        // The brand list is built only for a non-zero match type with at least one brand. For
        // example ["12", "34"] becomes ('12','34').
        if (query.getMatch_type() != 0 && query.getBrand_numbers() != null && query.getBrand_numbers().size() > 0) {
            sb.append("(");
            int len = query.getBrand_numbers().size();
            for (int i = 0; i < len; i++) {
                String brandnumber = query.getBrand_numbers().get(i);
                sb.append("'" + String.valueOf(brandnumber).replace("'", "''") + "'");
                if (i < len - 1) {
                    sb.append(",");
                }
            }
            sb.append(")");
        }


        // The keyword is matched as a substring of serialnumber. Quotes are doubled, but % and _
        // in it still act as LIKE wildcards. A null or empty keyword skips the serial number
        // filter.
        if (query.getKeyword() != null && !query.getKeyword().equals("")) {
            String keyword = query.getKeyword().replace("'", "''");
            switch (query.getMatch_type()) {
                case 0:
                    sql = query.getMachineType() == MachineType.ALL.value() ? "select count(1) as matched_count from tb_controller where id in(select distinct controller_id from tb_key) and ctr_source_type=0 and machine_id in ( select id from tb_machine where serialnumber like '%" + keyword + "%')" : "select count(1) as matched_count from tb_controller where id in(select distinct controller_id from tb_key) and ctr_source_type=0 and machine_id in ( select id from tb_machine where machineType=" + query.getMachineType() + " and serialnumber like '%" + keyword + "%')";
                    break;
                case 1:
                    sql = query.getMachineType() == MachineType.ALL.value() ? "select count(1) as matched_count from tb_controller where id in(select distinct controller_id from tb_key) and ctr_source_type=0 and machine_id in ( select id from tb_machine where brand_number in " + sb.toString() + " and serialnumber like '%" + keyword + "%')" : "select count(1) as matched_count from tb_controller where id in(select distinct controller_id from tb_key) and ctr_source_type=0 and machine_id in ( select id from tb_machine where machineType=" + query.getMachineType() + " and brand_number in " + sb.toString() + " and serialnumber like '%" + keyword + "%')";
                    break;
                default:
                    sql = query.getMachineType() == MachineType.ALL.value() ? "select count(1) as matched_count from tb_controller where id in(select distinct controller_id from tb_key) and ctr_source_type=0 and machine_id in ( select id from tb_machine where brand_number not in " + sb.toString() + " and serialnumber like '%" + keyword + "%')" : "select count(1) as matched_count from tb_controller where id in(select distinct controller_id from tb_key) and ctr_source_type=0 and machine_id in ( select id from tb_machine where machineType=" + query.getMachineType() + " and brand_number not in " + sb.toString() + " and serialnumber like '%" + keyword + "%')";
                    break;
            }
        } else {
            switch (query.getMatch_type()) {
                case 0:
                    sql = query.getMachineType() == MachineType.ALL.value() ? "select count(1) as matched_count from tb_controller where id in(select distinct controller_id from tb_key) and ctr_source_type=0" : "select count(1) as matched_count from tb_controller where id in(select distinct controller_id from tb_key) and ctr_source_type=0 and machine_id in ( select id from tb_machine where machineType=" + query.getMachineType() + ")";
                    break;
                case 1:
                    sql = query.getMachineType() == MachineType.ALL.value() ? "select count(1) as matched_count from tb_controller where id in(select distinct controller_id from tb_key) and ctr_source_type=0 and machine_id in ( select id from tb_machine where brand_number in " + sb.toString() + ")" : "select count(1) as matched_count from tb_controller where id in(select distinct controller_id from tb_key) and ctr_source_type=0 and machine_id in ( select id from tb_machine where machineType=" + query.getMachineType() + " and brand_number in " + sb.toString() + ")";
                    break;
                default:
                    sql = query.getMachineType() == MachineType.ALL.value() ? "select count(1) as matched_count from tb_controller where id in(select distinct controller_id from tb_key) and ctr_source_type=0 and machine_id in ( select id from tb_machine where brand_number not in " + sb.toString() + ")" : "select count(1) as matched_count from tb_controller where id in(select distinct controller_id from tb_key) and ctr_source_type=0 and machine_id in ( select id from tb_machine where machineType=" + query.getMachineType() + " and brand_number not in " + sb.toString() + ")";
                    break;
            }
        }
        Cursor cursor = getSQLiteDatabase().rawQuery(sql, null);
        // A count query always yields one row, and matchedCount stays 0 if it somehow does not.
        if (cursor.moveToFirst()) {
            matchedCount = cursor.getInt(cursor.getColumnIndex("matched_count"));
        }
        cursor.close();

        Logger.d(TAG, "getMatchedRemoteCount.........matchedCount = " + matchedCount);
        return matchedCount;
    }

}
