package com.elnotra.database;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteOpenHelper;
import com.elnotra.util.AppSettings;
import com.elnotra.util.BeanFieldUtils;
import com.ixtetro.icontrol.entity.User;
import com.ixtetro.icontrol.model.Infrared;
import com.ixtetro.icontrol.model.KeyPosition;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.Machine;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.RemoteModel;
import com.ixtetro.icontrol.model.RemoteSourceType;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.model.Scene;
import com.ixtetro.icontrol.util.Logger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Reads and writes remote data in the local SQLite database: controllers, their machines, authors,
 * keys and their infrared and position rows, scenes and controller models. Related rows are
 * fetched in batch queries and joined in memory through maps keyed by id, not with one query per
 * row.
 */
public class RemoteSQLiteHelper extends SQLiteOpenHelper {

    private static boolean flag;
    private static int[] values;
    private SimpleDateFormat dateFormat;

    /**
     * Sets default_show for every given scene in one UPDATE statement. Rows whose id is not in the
     * list keep their current value through the ELSE branch.
     */
    public void updateSceneDefaultShow(List<Scene> scenes) {

        // An empty list would leave a CASE with no WHEN branch, so nothing is run.
        if (scenes.size() <= 0)
            return;

        StringBuilder base = new StringBuilder("update tb_scene set default_show=(case id ");
        List<Object> bindArgs = new ArrayList<Object>();
        // Each scene adds one "when ? then ?" pair. Its two bind args must be added in the same
        // order. For example, two scenes produce "case id when ? then ? when ? then ? else
        // default_show end" with args [id1, show1, id2, show2].
        for (Scene scene : scenes) {
            base.append(" when ? then ?");
            bindArgs.add(String.valueOf(scene.getId()));
            bindArgs.add(scene.getDefault_show());
        }
        base.append(" else default_show end )");

        Logger.w("RemoteSQLiteHelper", "updateSceneDefaultShow ..  sql = " + base);

        getSQLiteDatabase().execSQL(base.toString(), bindArgs.toArray());
    }

    /**
     * 获取可以上传到服务器的可以自定义的ctr
     */
    public List<Remote> getUploadableDiyedRemotes(String keyword) {
        User user = null;
        if (AppSettings.getInstance().isAutoLogin())
            user = AppSettings.getInstance().getUser();

        if (user == null)
            return null;

        List<Remote> ctrs = new ArrayList<Remote>();
        // 转义单引号，避免拼接 SQL 出错
        String safeKeyword = keyword == null ? null : keyword.replace("'", "''");
        String sql = null;
        String[] sqlArgs = null;
        String userId = String.valueOf(user.getId());
        // With a null keyword there is no brand or serial filter. Otherwise the keyword is bound
        // as a parameter. Any % or _ it holds still acts as a LIKE wildcard.
        if (keyword == null) {
            sql = "select * from tb_controller where ctr_source_type = "
                    + RemoteSourceType.local_diy.value() + " and (mender_id=? or (author_id=?"
                    + " and (mender_id='' or mender_id is null"
                    + "))) order by ctr_source_type desc, pinyin asc,name desc";
            sqlArgs = new String[]{userId, userId};

        } else {
            sql = "select * from tb_controller where ctr_source_type = "
                    + RemoteSourceType.local_diy.value() + " and (mender_id=? or (author_id=?"
                    + " and (mender_id='' or mender_id is null"
                    + "))) and machine_id in (select id from tb_machine where brand like '%' || ? || '%'"
                    + " or serialnumber like '%' || ? || '%'"
                    + ") order by ctr_source_type desc, pinyin asc,name desc";
            sqlArgs = new String[]{userId, userId, keyword, keyword};

        }
        // The machine query applies the same keyword filter as the controller query, so the map
        // holds the machines the returned rows point to.
        String sql_machine = null;
        if (keyword == null) {
            sql_machine = "select * from tb_machine where id in(select machine_id from tb_controller where ctr_source_type = "
                    + RemoteSourceType.local_diy.value() + ")";
        } else {
            sql_machine = "select * from tb_machine where (brand like '%" + safeKeyword
                    + "%' or serialnumber like '%" + safeKeyword
                    + "%') and id in(select machine_id from tb_controller where ctr_source_type = "
                    + RemoteSourceType.local_diy.value() + ")";

        }
        Map<String, Machine> machines = getSpecifiedMachines(sql_machine);
        Map<String, User> users = getAllUser();
        Cursor cursor = getSQLiteDatabase().rawQuery(sql, sqlArgs);


        while (cursor.moveToNext()) {
            Remote remote = new Remote();
            remote.setId(cursor.getString(cursor.getColumnIndex("id")));
            remote.setName(cursor.getString(cursor.getColumnIndex("name")));
            remote.setMachine_id(cursor.getString(cursor.getColumnIndex("machine_id")));
            remote.setMender_id(cursor.getString(cursor.getColumnIndex("mender_id")));
            remote.setUploaded(cursor.getInt(cursor.getColumnIndex("uploaded")) == 1);
            // A machine_id missing from the map leaves the machine null.
            remote.setMachine(machines.get(remote.getMachine_id()));
            // author_id 为空时使用默认用户 ID
            String author_id = cursor.getString(cursor.getColumnIndex("author_id"));
            if (author_id == null || author_id.equals(""))
                author_id = User.defaultId;

            remote.setAuthor_id(author_id);

            remote.setAuthor(users.get(remote.getAuthor_id()));
            ctrs.add(remote);
        }
        cursor.close();
        return ctrs;


    }

    /**
     * Lists the current user's own DIY remotes that are not uploaded yet (uploaded=0), with their
     * keys attached. Like the method above, it returns null when no user is logged in.
     */
    public List<Remote> getUploadableRemotes() {
        User user = null;
        if (AppSettings.getInstance().isAutoLogin())
            user = AppSettings.getInstance().getUser();


        if (user == null)
            return null;

        List<Remote> remotes = new ArrayList<Remote>();
        String sql = "select * from tb_controller where ctr_source_type = "
                + RemoteSourceType.local_diy.value() + " and uploaded=" + 0
                + " and (mender_id=?"
                + " or (author_id=?"
                + " and (mender_id='' or mender_id is null" + ")))"
                + " order by ctr_source_type desc, pinyin asc,name desc";
        String userId = String.valueOf(user.getId());
        String sql_machine = "select * from tb_machine where id in(select machine_id from tb_controller where ctr_source_type = "
                + RemoteSourceType.local_diy.value() + ")";
        Logger.d("RemoteSQLiteHelper", "#############...getUploadableRemotess.....sql = " + sql);
        Map<String, Machine> machines = getSpecifiedMachines(sql_machine);
        Map<String, User> users = getAllUser();
        Cursor cursor = getSQLiteDatabase().rawQuery(sql, new String[]{userId, userId});

        while (cursor.moveToNext()) {
            Remote remote = new Remote();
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
            // The three dates are parsed in order. A ParseException skips whatever dates are still
            // unparsed for this row, but the row itself is kept.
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
            remote.setMachine(machines.get(remote.getMachine_id()));

            String author_id = cursor.getString(cursor.getColumnIndex("author_id"));
            if (author_id == null || author_id.equals(""))
                author_id = User.defaultId;

            remote.setAuthor_id(author_id);


            remote.setAuthor(users.get(remote.getAuthor_id()));
            remotes.add(remote);

        }
        cursor.close();
        // Keys for all rows are loaded in one batch after the cursor is closed. If no remote
        // matched, getKeys returns null, but the loop below then never runs. A remote with no keys
        // gets null.
        Map<String, List<RemoteKey>> key = getKeys(BeanFieldUtils.getAttributeArray(remotes, "id"));
        for (Remote remote : remotes) {
            remote.setKeys(key.get(remote.getId()));
        }

        return remotes;


    }

    /**
     * Returns null for a null or empty id list. Otherwise it returns a map from controller_id to
     * that controller's keys, with infrared and position lists attached to each key.
     */
    public Map<String, List<RemoteKey>> getKeys(List<String> ctrIds) {
        if (ctrIds != null && ctrIds.size() != 0) {
            StringBuilder builder_ctr_id = new StringBuilder();
            builder_ctr_id.append("(");
            // The comma goes only between items. Ids a and b give ('a','b'), each quoted by
            // sqlEscapeString. String.valueOf turns a null id into the text null.
            for (int i = 0; i < ctrIds.size(); i++) {
                String ctr_id = ctrIds.get(i);
                if (i < ctrIds.size() - 1) {
                    builder_ctr_id.append(DatabaseUtils.sqlEscapeString(String.valueOf(ctr_id)));
                    builder_ctr_id.append(",");
                } else {
                    builder_ctr_id.append(DatabaseUtils.sqlEscapeString(String.valueOf(ctr_id)));
                }

            }
            builder_ctr_id.append(")");

            // Ordering by controller_id keeps each controller's keys together, so each list
            // follows cursor order.
            String sql_keys = "select * from tb_key where controller_id in "
                    + builder_ctr_id.toString() + " order by controller_id";

            Map<String, List<RemoteKey>> keys = new HashMap<String, List<RemoteKey>>();

            RemoteKey remoteKey;
            Cursor cursor = getSQLiteDatabase().rawQuery(sql_keys, null);

            Logger.i("RemoteSQLiteHelper", "getAllKeys........mCursor.size="
                    + cursor.getCount());
            while (cursor.moveToNext()) {
                String ctr_id = cursor.getString(cursor.getColumnIndex("controller_id"));
                remoteKey = new RemoteKey();
                remoteKey.setId(cursor.getString(cursor.getColumnIndex("id")));
                remoteKey.setName(cursor.getString(cursor.getColumnIndex("name")));
                remoteKey.setKeyType(KeyType.getType(cursor.getInt(cursor.getColumnIndex("keyType"))));
                remoteKey.setDisplayText(cursor.getString(cursor.getColumnIndex("displayText")));
                remoteKey.setController_id(ctr_id);
                remoteKey.setController_src_id(cursor.getString(cursor.getColumnIndex("controller_src_id")));
                remoteKey.setRemarks(cursor.getString(cursor.getColumnIndex("remarks")));
                remoteKey.setProtocol(cursor.getInt(cursor.getColumnIndex("protocol")));
                // The first key seen for a controller creates its list. Later keys append to it.
                List<RemoteKey> list_key = keys.get(ctr_id);
                if (list_key == null) {
                    list_key = new ArrayList<RemoteKey>();
                    list_key.add(remoteKey);
                    keys.put(ctr_id, list_key);
                } else {
                    list_key.add(remoteKey);
                }
            }

            cursor.close();

            // All key ids across every controller are collected, so infrared and position rows
            // come from two queries in total, not from two queries per key.
            List<String> keyIds = new ArrayList<String>();

            for (Entry<String, List<RemoteKey>> entry : keys.entrySet()) {
                if (entry.getValue() != null && entry.getValue().size() > 0) {
                    List<String> list = BeanFieldUtils.getAttributeArray(entry.getValue(), "id");
                    if (list != null) {
                        keyIds.addAll(list);
                    }
                }
            }

            StringBuilder builder_key_id = new StringBuilder();
            builder_key_id.append("(");
            for (int i = 0; i < keyIds.size(); i++) {
                String ir_id = keyIds.get(i);
                if (i < keyIds.size() - 1) {
                    builder_key_id.append(DatabaseUtils.sqlEscapeString(String.valueOf(ir_id)));
                    builder_key_id.append(",");
                } else {
                    builder_key_id.append(DatabaseUtils.sqlEscapeString(String.valueOf(ir_id)));
                }
            }
            builder_key_id.append(")");
            String sql_irs = "select * from tb_infrared where key_id in " + builder_key_id.toString();
            Map<String, List<Infrared>> irs_m = getKeyInfraredMaps(sql_irs);
            String sql_keyPosition = "select * from tb_key_position where key_id in " + builder_key_id.toString();
            Map<String, List<KeyPosition>> positions_m = getSpecifiedPositions(sql_keyPosition);
            // A key with no infrared or position rows gets null from the lookup, not an empty
            // list.
            for (Entry<String, List<RemoteKey>> entry : keys.entrySet()) {
                if (entry.getValue() != null && entry.getValue().size() > 0) {
                    for (RemoteKey k : entry.getValue()) {
                        k.setInfrareds(irs_m.get(k.getId()));
                        k.setPositions(positions_m.get(k.getId()));
                    }
                }
            }
            return keys;
        }
        return null;
    }

    /**
     * Same as getUploadableDiyedRemotes with no keyword, so it also returns null when no user is
     * logged in.
     */
    public List<Remote> getDiyRemotes() {
        return getUploadableDiyedRemotes(null);
    }


    /**
     * 获取可以编辑的全部遥控器：自定义的、已下载的以及场景中用到的。
     */
    public List<Remote> getEditableRemotes() {

        List<Remote> ctrs = new ArrayList<Remote>();
        String sql = "select distinct * from tb_controller where ctr_source_type = "
                + RemoteSourceType.local_diy.value()
                + " or ctr_source_type=" + RemoteSourceType.download.value()
                + " or id in(select distinct controller_id from tb_scene_controller)"
                + " order by ctr_source_type desc, pinyin asc,name desc";


        // The machine query repeats the controller predicate inside its subquery so every returned
        // row finds its machine in the map.
        String sql_machine = "select * from tb_machine where id in(select distinct machine_id from tb_controller where ctr_source_type = "
                + RemoteSourceType.local_diy.value()
                + " or ctr_source_type=" + RemoteSourceType.download.value()
                + " or id in(select distinct controller_id from tb_scene_controller)"
                + ")";
        Map<String, Machine> machines = getSpecifiedMachines(sql_machine);
        Map<String, User> users = getAllUser();
        Cursor cursor = getSQLiteDatabase().rawQuery(sql, null);

        while (cursor.moveToNext()) {
            Remote remote = new Remote();
            remote.setId(cursor.getString(cursor.getColumnIndex("id")));
            remote.setName(cursor.getString(cursor.getColumnIndex("name")));
            remote.setMachine_id(cursor.getString(cursor.getColumnIndex("machine_id")));
            remote.setUploaded(cursor.getInt(cursor.getColumnIndex("uploaded")) == 1);
            remote.setMachine(machines.get(remote.getMachine_id()));

            // author_id 为空时使用默认用户 ID
            String author_id = cursor.getString(cursor.getColumnIndex("author_id"));
            if (author_id == null || author_id.equals(""))
                author_id = User.defaultId;

            remote.setAuthor_id(author_id);

            Logger.e("RemoteSQLiteHelper", "getEditableCtrs..........author_id="
                    + author_id + ",author=" + users.get(remote.getAuthor_id()).getNickName());
            remote.setAuthor(users.get(remote.getAuthor_id()));
            ctrs.add(remote);

        }
        cursor.close();
        return ctrs;
    }


    /**
     * A null key gives an empty list. An empty key returns every remote through
     * getAllDefaultRemotes. The key is matched against author nickname, machine serial number and
     * remarks, machine type names, and brand names in every listed language.
     */
    public List<Remote> getSearchRemotes(String key) {

        List<Remote> remotes = new ArrayList<Remote>();

        if (key == null)
            return remotes;

        if (key.equals(""))
            return getAllDefaultRemotes();

        // 转义单引号，避免拼接 SQL 出错
        String safeKey = key.replace("'", "''");

        String sql = "select * from tb_controller "
                + "where "

                + "author_id in (select id from tb_user where nickName like '%" + safeKey
                + "%') "

                + "or machine_id in ( select id from tb_machine where serialnumber like '%" + safeKey
                + "%' or remarks like '%" + safeKey + "%' or machineType in "
                + "(select machine_type from tb_machine_info where typeName like '%" + safeKey
                + "%' or enTypeName like '%" + safeKey + "%') "
                + " or brand_number in (select brand_number from tb_brand  where brand_cn like '%" + safeKey
                + "%' or brand_tw like '%" + safeKey + "%' or brand_en like '%" + safeKey + "%' or brand_other like '%" + safeKey + "%') ) "
                + "order by ctr_source_type desc,pinyin asc,name desc";

        Cursor cursor = getSQLiteDatabase().rawQuery(sql, null);
        String machine_sql = "select distinct * from tb_machine where id in ("
                + "select machine_id from tb_controller where author_id in (select id from tb_user where nickName like '%" + safeKey + "%') or  serialnumber like '%" + safeKey + "%' or remarks like '%" + safeKey + "%' or machineType in "
                + "(select machine_type from tb_machine_info where typeName like '%" + safeKey
                + "%' or enTypeName like '%" + safeKey + "%') "
                + " or brand_number in (select brand_number from tb_brand where brand_cn like '%" + safeKey
                + "%' or brand_tw like '%" + safeKey + "%' or brand_en like '%" + safeKey + "%' or brand_other like '%" + safeKey + "%'))";
        Map<String, Machine> machines = getSpecifiedMachines(machine_sql);
        Map<String, User> users = getAllUser();
        while (cursor.moveToNext()) {
            Remote remote = new Remote();
            remote.setId(cursor.getString(cursor.getColumnIndex("id")));
            remote.setName(cursor.getString(cursor.getColumnIndex("name")));
            remote.setMachine_id(cursor.getString(cursor.getColumnIndex("machine_id")));
            remote.setUploaded(cursor.getInt(cursor.getColumnIndex("uploaded")) == 1);
            remote.setCtr_source_type(cursor.getInt(cursor.getColumnIndex("ctr_source_type")));
            // author_id 为空时使用默认用户 ID
            String author_id = cursor.getString(cursor.getColumnIndex("author_id"));
            if (author_id == null || author_id.equals(""))
                author_id = User.defaultId;

            remote.setAuthor_id(author_id);

            remote.setMachine(machines.get(remote.getMachine_id()));
            remote.setAuthor(users.get(remote.getAuthor_id()));
            remotes.add(remote);
        }
        cursor.close();
        // 无结果时去掉最后一个字符重新搜索
        if (remotes.size() == 0 && key.length() > 1) {
            String new_key = key.substring(0, key.length() - 1);
            Logger.e("RemoteSQLiteHelper", "research key words = " + new_key);
            return getSearchRemotes(new_key);
        }
        return remotes;
    }


    /**
     * 获取所有遥控器，按 ctr_source_type、拼音和名称排序。
     */
    public List<Remote> getAllDefaultRemotes() {
        Date start = new Date();
        List<Remote> remotes = new ArrayList<Remote>();
        Map<String, Machine> machines = getSpecifiedMachines(null);
        Map<String, User> users = getAllUser();
        Logger.e("RemoteSQLiteHelper", "getAllDefaultCtrs.............getAllMachines...usedtime="
                + (new Date().getTime() - start.getTime()));

        // The sort used throughout: source type descending, then pinyin ascending, then name
        // descending.
        String sql = "select * from tb_controller order by ctr_source_type desc, pinyin asc,name desc";
        Cursor cursor = getSQLiteDatabase().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            Remote remote = new Remote();
            remote.setId(cursor.getString(cursor.getColumnIndex("id")));
            remote.setName(cursor.getString(cursor.getColumnIndex("name")));
            remote.setMachine_id(cursor.getString(cursor.getColumnIndex("machine_id")));
            remote.setUploaded(cursor.getInt(cursor.getColumnIndex("uploaded")) == 1);
            remote.setCtr_source_type(cursor.getInt(cursor.getColumnIndex("ctr_source_type")));
            remote.setMachine(machines.get(remote.getMachine_id()));

            // author_id 为空时使用默认用户 ID
            String author_id = cursor.getString(cursor.getColumnIndex("author_id"));
            if (author_id == null || author_id.equals(""))
                author_id = User.defaultId;

            remote.setAuthor_id(author_id);


            remote.setAuthor(users.get(remote.getAuthor_id()));
            remotes.add(remote);
        }
        cursor.close();
        Logger.e("RemoteSQLiteHelper", "getAllDefaultCtrs..................usedTime="
                + (new Date().getTime() - start.getTime()));
        return remotes;
    }


    /**
     * Always returns a RemoteModel, never null. With no matching row its fields stay unset. With
     * several rows the last row's values win, because each row overwrites the same object. A null
     * model_id is bound as the text null.
     */
    private RemoteModel getCtrModel(Remote ctr) {
        String sql = "select * from tb_controller_model where id=?";
        Logger.e("RemoteSQLiteHelper", "getCtrModel..sql=" + sql);
        RemoteModel model = null;
        Cursor cursor = getSQLiteDatabase().rawQuery(sql, new String[]{String.valueOf(ctr.getModel_id())});
        model = new RemoteModel();
        while (cursor.moveToNext()) {
            model.setId(cursor.getString(cursor.getColumnIndex("id")));
            model.setBackgroundImg_path(cursor.getString(cursor.getColumnIndex("backgroundImg_path")));
            model.setMachineType(MachineType.getType(cursor.getInt(cursor.getColumnIndex("machineType"))));
            model.setDefault_show(cursor.getInt(cursor.getColumnIndex("default_show")));
            model.setCtrModelType(RemoteModel.ControllerModelType.getType(cursor.getInt(cursor.getColumnIndex("modelType"))));
            Logger.e("RemoteSQLiteHelper", "getCtrModel..modelType=" + model.getCtrModelType());

            model.setDeleted(cursor.getInt(cursor.getColumnIndex("deleted")) == 1);
            model.setModel_layout(cursor.getString(cursor.getColumnIndex("model_layout")));
            model.setMultiModel(cursor.getInt(cursor.getColumnIndex("isMultiModel")) == 1);
            model.setName(cursor.getString(cursor.getColumnIndex("name")));
            model.setEnName(cursor.getString(cursor.getColumnIndex("enName")));
            model.setTwName(cursor.getString(cursor.getColumnIndex("twName")));
            model.setStyle(RemoteStyle.getStyle(cursor.getInt(cursor.getColumnIndex("style"))));
        }
        cursor.close();
        return model;
    }

    /**
     * Looks up the free-type model with the requested multi-model flag, stored as 1 or 0. Like
     * getCtrModel, it returns an empty model when nothing matches, and the last row wins when
     * several match.
     */
    public RemoteModel getFreeModel(boolean isMultiModel) {
        String sql = "select * from tb_controller_model where modelType=" + RemoteModel.ControllerModelType.free.value() + " and isMultiModel=" + (isMultiModel ? 1 : 0);
        RemoteModel model = null;
        Cursor cursor = getSQLiteDatabase().rawQuery(sql, null);
        model = new RemoteModel();
        while (cursor.moveToNext()) {
            model.setId(cursor.getString(cursor.getColumnIndex("id")));
            model.setBackgroundImg_path(cursor.getString(cursor.getColumnIndex("backgroundImg_path")));
            model.setMachineType(MachineType.getType(cursor.getInt(cursor.getColumnIndex("machineType"))));
            model.setDefault_show(cursor.getInt(cursor.getColumnIndex("default_show")));
            model.setCtrModelType(RemoteModel.ControllerModelType.getType(cursor.getInt(cursor.getColumnIndex("modelType"))));
            model.setDeleted(cursor.getInt(cursor.getColumnIndex("deleted")) == 1);
            model.setModel_layout(cursor.getString(cursor.getColumnIndex("model_layout")));
            model.setMultiModel(cursor.getInt(cursor.getColumnIndex("isMultiModel")) == 1);
            model.setName(cursor.getString(cursor.getColumnIndex("name")));
            model.setEnName(cursor.getString(cursor.getColumnIndex("enName")));
            model.setTwName(cursor.getString(cursor.getColumnIndex("twName")));
            model.setStyle(RemoteStyle.getStyle(cursor.getInt(cursor.getColumnIndex("style"))));
        }
        cursor.close();
        return model;
    }

}
