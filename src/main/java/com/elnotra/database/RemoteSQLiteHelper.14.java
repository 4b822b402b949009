package com.elnotra.database;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteOpenHelper;
import com.elnotra.util.ScreenAdapter;
import com.ixtetro.icontrol.entity.User;
import com.ixtetro.icontrol.model.Infrared;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.Machine;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.RemoteQuery;
import com.ixtetro.icontrol.model.SearchCriteria;
import com.ixtetro.icontrol.util.Logger;
import com.ixtetro.icontrol.util.PinyinUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Read-side queries over the controller, machine, key and infrared tables, returning model objects
 * built from cursor rows.
 */
public class RemoteSQLiteHelper extends SQLiteOpenHelper {
    private static boolean initialized;
    private static int[] machineTypeOrdinals;
    private ScreenAdapter appConfig;


    public List<Remote> getMatchedRemotes(RemoteQuery query, boolean want_test_infrareds) {
        String sql;
        List<String> selectionArgList = new ArrayList<String>();

        StringBuilder brand_number_sb = new StringBuilder();
        if (query.getMatch_type() != 0
                && query.getBrand_numbers() != null
                && query.getBrand_numbers().size() > 0) {
            // The placeholder list is built only when match_type is nonzero and at least one brand
            // number is given. The match_type 1 and default branches splice it into the SQL as it
            // stands.
            brand_number_sb.append("(");
            int size = query.getBrand_numbers().size();
            for (int i = 0; i < size; ++i) {
                brand_number_sb.append("?");
                // Brand numbers are bound before the keyword. This matches the order of the
                // placeholders in every statement below, where the brand_number clause always
                // comes before "serialnumber like ?". Changing either order would bind values to
                // the wrong placeholders.
                selectionArgList.add(String.valueOf(query.getBrand_numbers().get(i)));
                if (i < size - 1) {
                    brand_number_sb.append(",");
                }
            }
            brand_number_sb.append(")");
        }

        // A null or empty keyword drops the serialnumber filter entirely. Otherwise the keyword is
        // matched as a substring, wrapped in % wildcards.
        if (query.getKeyword() == null || query.getKeyword().equals("")) {
            switch (query.getMatch_type()) {
                case 0:

                    if (query.getMachineType() == MachineType.ALL.value()) {
                        // Every branch keeps only controllers that have at least one row in tb_key
                        // and a ctr_source_type of 0. match_type 0 ignores brand numbers, 1 keeps
                        // only the listed brands, and any other value excludes them.
                        sql = "select * from tb_controller where id in(select distinct controller_id from tb_key) and ctr_source_type=0";
                    } else {
                        sql = "select * from tb_controller where id in(select distinct controller_id from tb_key) and ctr_source_type=0 and machine_id in ( select id from tb_machine where machineType="
                                + query.getMachineType() + ")";
                    }
                    break;
                case 1:
                    if (query.getMachineType() == MachineType.ALL.value()) {
                        sql = "select * from tb_controller where id in(select distinct controller_id from tb_key) and ctr_source_type=0 and machine_id in ( select id from tb_machine where brand_number in "
                                + brand_number_sb.toString() + ")";
                    } else {
                        sql = "select * from tb_controller where id in(select distinct controller_id from tb_key) and ctr_source_type=0 and machine_id in ( select id from tb_machine where machineType="
                                + query.getMachineType() + " and brand_number in " + brand_number_sb.toString() + ")";
                    }
                    break;
                default:

                    if (query.getMachineType() == MachineType.ALL.value()) {
                        sql = "select * from tb_controller where id in(select distinct controller_id from tb_key) and ctr_source_type=0 and machine_id in ( select id from tb_machine where brand_number not in "
                                + brand_number_sb.toString() + ")";
                    } else {
                        sql = "select * from tb_controller where id in(select distinct controller_id from tb_key) and ctr_source_type=0 and machine_id in ( select id from tb_machine where machineType="
                                + query.getMachineType() + " and brand_number not in " + brand_number_sb.toString() + ")";
                    }
                    break;
            }
        } else {
            // 关键词通过参数绑定传入
            selectionArgList.add("%" + query.getKeyword() + "%");
            switch (query.getMatch_type()) {
                case 0:

                    if (query.getMachineType() == MachineType.ALL.value()) {
                        sql = "select * from tb_controller where id in(select distinct controller_id from tb_key) and ctr_source_type=0 and machine_id in ( select id from tb_machine where serialnumber like ?)";
                    } else {
                        sql = "select * from tb_controller where id in(select distinct controller_id from tb_key) and ctr_source_type=0 and machine_id in ( select id from tb_machine where machineType="
                                + query.getMachineType() + " and serialnumber like ?)";
                    }
                    break;
                case 1:
                    if (query.getMachineType() == MachineType.ALL.value()) {
                        sql = "select * from tb_controller where id in(select distinct controller_id from tb_key) and ctr_source_type=0 and machine_id in ( select id from tb_machine where brand_number in "
                                + brand_number_sb.toString() + " and serialnumber like ?)";
                    } else {
                        sql = "select * from tb_controller where id in(select distinct controller_id from tb_key) and ctr_source_type=0 and machine_id in ( select id from tb_machine where machineType="
                                + query.getMachineType() + " and brand_number in " + brand_number_sb.toString() + " and serialnumber like ?)";
                    }
                    break;
                default:
                    if (query.getMachineType() == MachineType.ALL.value()) {
                        sql = "select * from tb_controller where id in(select distinct controller_id from tb_key) and ctr_source_type=0 and machine_id in ( select id from tb_machine where brand_number not in "
                                + brand_number_sb.toString() + " and serialnumber like ?)";
                    } else {
                        sql = "select * from tb_controller where id in(select distinct controller_id from tb_key) and ctr_source_type=0 and machine_id in ( select id from tb_machine where machineType="
                                + query.getMachineType() + " and brand_number not in " + brand_number_sb.toString() + " and serialnumber like ?)";
                    }
                    break;
            }
        }

        // LIMIT takes offset,count, and page_index counts from 0. For example, page_index 2 with
        // page_size 20 gives "limit 40,20", which is rows 41 to 60. Most-used remotes come first.
        sql += " order by usedTimes desc,ctr_source_type desc limit " + query.getPage_index() * query.getPage_size() + "," + query.getPage_size();
        Logger.d("RemoteSQLiteHelper", "#############...........sql = " + sql);
        Remote remote;
        List<Remote> remotes = new ArrayList<Remote>();

        // Machines and users are loaded once, up front, and matched to each row in memory instead
        // of being joined in the query.
        Map<String, Machine> machinesMap = getSpecifiedMachines(null);

        Cursor cursor;

        Map<String, User> user_map = getAllUser();

        cursor = getSQLiteDatabase().rawQuery(sql, selectionArgList.toArray(new String[0]));
        while (cursor.moveToNext()) {
            remote = new Remote();
            remote.setId(cursor.getString(cursor.getColumnIndex("id")));
            remote.setName(cursor.getString(cursor.getColumnIndex("name")));
            remote.setMachine_id(cursor.getString(cursor.getColumnIndex("machine_id")));
            // Only a stored value of exactly 1 counts as uploaded; any other value reads as false.
            remote.setUploaded(cursor.getInt(cursor.getColumnIndex("uploaded")) == 1 ? true : false);
            remote.setCtr_source_type(cursor.getInt(cursor.getColumnIndex("ctr_source_type")));

            // If the machine_id is not in the preloaded map, get returns null and the remote is
            // left without a machine.
            remote.setMachine(machinesMap.get(remote.getMachine_id()));

            String author_id = cursor.getString(cursor.getColumnIndex("author_id"));
            // A null or empty author_id is replaced by User.defaultId, so the author lookup below
            // uses that id.
            if (author_id == null || author_id.equals("")) {
                author_id = User.defaultId;
            }
            remote.setAuthor_id(author_id);
            remote.setAuthor(user_map.get(remote.getAuthor_id()));

            remotes.add(remote);
        }
        cursor.close();
        Logger.e("RemoteSQLiteHelper", "getMatchedRemotes.....尝试获取测试信号......remotes.size() = " + remotes.size() + ", want_test_infrareds=" + want_test_infrareds);
        // Keys and test infrareds are loaded only when requested and at least one remote matched.
        // Without the request, remotes are returned with no keys set and none are removed.
        if (remotes.size() > 0 && want_test_infrareds) {
            Logger.e("RemoteSQLiteHelper", "getMatchedRemotes......需要匹配测试信号");
            StringBuilder controller_ids_sb = new StringBuilder();
            List<String> controllerIdArgs = new ArrayList<String>();
            controller_ids_sb.append("(");
            for (int i = 0; i < remotes.size(); ++i) {
                remote = remotes.get(i);
                if (i < remotes.size() - 1) {
                    controller_ids_sb.append("?,");
                } else {
                    controller_ids_sb.append("?");
                }
                controllerIdArgs.add(remote.getId());
            }
            controller_ids_sb.append(")");
            // With machine type -1, every key of the matched remotes is loaded, ordered by
            // controller. Otherwise only keys whose keyType has a tb_controller_epitome row for
            // that machine type are kept. They are ordered by controller and then by epitome
            // priority, so each remote's key list follows that priority.
            if (query.getMachineType() == -1) {
                sql = "select * from tb_key where controller_id in " + controller_ids_sb.toString() + " order by controller_id";
            } else {
                sql = "select tk.* from tb_key tk inner join tb_controller_epitome tce on tk.keyType=tce.key_type where tce.machine_type=" + query.getMachineType() + " and "
                        + "tk.controller_id in " + controller_ids_sb.toString() + " order by tk.controller_id,tce.priority;";
            }

            Logger.w("RemoteSQLiteHelper", "getMatchedRemotes.......test_key_sql = " + sql);

            cursor = getSQLiteDatabase().rawQuery(sql, controllerIdArgs.toArray(new String[0]));
            // The same RemoteKey objects go into both the per-controller map and the flat list.
            // Infrareds attached through the flat list later are therefore visible through each
            // remote's keys as well.
            Map<String, List<RemoteKey>> remote_key_map = new HashMap<String, List<RemoteKey>>();
            List<RemoteKey> keys = new ArrayList<RemoteKey>();
            List<RemoteKey> tmpKeys;

            while (cursor.moveToNext()) {
                RemoteKey key = new RemoteKey();
                key.setId(cursor.getString(cursor.getColumnIndex("id")));
                key.setName(cursor.getString(cursor.getColumnIndex("name")));
                key.setKeyType(KeyType.getType(cursor.getInt(cursor.getColumnIndex("keyType"))));
                key.setDisplayText(cursor.getString(cursor.getColumnIndex("displayText")));
                key.setController_id(cursor.getString(cursor.getColumnIndex("controller_id")));
                key.setController_src_id(cursor.getString(cursor.getColumnIndex("controller_src_id")));
                key.setRemarks(cursor.getString(cursor.getColumnIndex("remarks")));

                key.setProtocol(cursor.getInt(cursor.getColumnIndex("protocol")));

                tmpKeys = remote_key_map.get(key.getController_id());
                if (tmpKeys == null) {
                    tmpKeys = new ArrayList<RemoteKey>();
                    remote_key_map.put(key.getController_id(), tmpKeys);
                }
                tmpKeys.add(key);

                keys.add(key);
            }
            cursor.close();
            if (keys.size() > 0) {
                //查询测试信号
                StringBuilder key_ids_sb = new StringBuilder();
                key_ids_sb.append("(");
                for (int i = 0; i < keys.size(); ++i) {
                    RemoteKey key = keys.get(i);
                    if (i < keys.size() - 1) {
                        // Key ids are quoted with sqlEscapeString and written into the statement
                        // rather than bound. That is why this query is run with null selection
                        // arguments.
                        key_ids_sb.append(DatabaseUtils.sqlEscapeString(String.valueOf(key.getId())) + ",");
                    } else {
                        key_ids_sb.append(DatabaseUtils.sqlEscapeString(String.valueOf(key.getId())));
                    }
                }
                key_ids_sb.append(")");

                sql = "select * from tb_infrared where key_id in " + key_ids_sb.toString();

                Logger.w("RemoteSQLiteHelper", "getMatchedRemotes.............test_infrared_sql = " + sql);

                cursor = getSQLiteDatabase().rawQuery(sql, null);
                List<Infrared> tmpInfrareds;
                Map<String, List<Infrared>> remote_infraredMap = new HashMap<String, List<Infrared>>();
                while (cursor.moveToNext()) {
                    Infrared infrared = new Infrared();
                    infrared.setId(cursor.getString(cursor
                            .getColumnIndex("id")));
                    infrared.setKey_id(cursor.getString(cursor.getColumnIndex("key_id")));
                    infrared.setKey_src_id(cursor.getString(cursor.getColumnIndex("key_src_id")));
                    infrared.setInfraredValues(cursor.getBlob(cursor
                            .getColumnIndex("infraredValue")));
                    infrared.setFunctionType(cursor
                            .getInt(cursor.getColumnIndex("functionType")));
                    infrared.setRemarks(cursor
                            .getString(cursor.getColumnIndex("remarks")));
                    infrared.setPriority(cursor
                            .getInt(cursor.getColumnIndex("priority")));
                    infrared.setFreq(cursor
                            .getInt(cursor.getColumnIndex("freq")));
                    infrared.setQuality(cursor
                            .getInt(cursor.getColumnIndex("quality")));
                    infrared.setNote(cursor.getString(cursor.getColumnIndex("note")));

                    tmpInfrareds = remote_infraredMap.get(infrared.getKey_id());
                    if (tmpInfrareds == null) {
                        tmpInfrareds = new ArrayList<Infrared>();
                        remote_infraredMap.put(infrared.getKey_id(), tmpInfrareds);
                    }
                    tmpInfrareds.add(infrared);
                }
                cursor.close();

                Logger.w("RemoteSQLiteHelper", "getMatchedRemotes................test_infrared_map = " + remote_infraredMap);
                for (RemoteKey key : keys) {
                    if (key != null) {
                        key.setInfrareds(remote_infraredMap.get(key.getId()));
                        Logger.d("RemoteSQLiteHelper", "getMatchedRemotes................key.infrareds.size = " + key.getInfrareds().size());
                    }
                }
            }

            Logger.w("RemoteSQLiteHelper", "getMatchedRemotes................remote_key_map = " + remote_key_map);

            // Walks backwards so that remove(i) only shifts entries that were already visited. Any
            // remote that ends up with no keys is dropped here. One case is when none of its keys
            // has a type listed in tb_controller_epitome for the requested machine type. A page
            // can therefore come back shorter than page_size even when later pages still hold
            // rows.
            for (int i = remotes.size() - 1; i >= 0; --i) {
                remote = remotes.get(i);
                remote.setKeys(remote_key_map.get(remote.getId()));
                if (remote.getKeys() == null || remote.getKeys().size() == 0) {
                    remotes.remove(i);
                    Logger.e("RemoteSQLiteHelper", "getMatchedRemotes.........从结果中移除 ——>> remote.keys.size = 0");
                } else {
                    Logger.d("RemoteSQLiteHelper", "getMatchedRemotes................remote.keys.size = " + remote.getKeys().size());
                }
            }
        }

        Logger.d("RemoteSQLiteHelper", "getMatchedRemotes................remotes.size = " + remotes.size());
        return remotes;
    }


    /**
     * 获取搜索码库的总数量
     *
     * @param c 搜索条件
     * @return 数量
     */
    public int getSearchRemotesCount(SearchCriteria c) {
        int count = 0;
        // The joins and the HAVING clause must stay the same as in getSearchRemotes, or this count
        // will not match what its pages return. full_name joins the brand names, pinyin, type
        // names, serial number and author nickname, so a single LIKE can hit any of them.
        String searchSql = "SELECT "
                + "tc.id,"
                + "tc.note,"
                + "tc.machine_id,"
                + "tc.author_id,"
                + "tc.usedTimes,"
                + "tc.praise_times,"
                + "tc.criticize_times,"
                + "tbb.brand_cn||tbb.brand_tw||tbb.brand_en||tbb.brand_other||tbb.py||tbb.pinyin||tmi.typeName||tmi.enTypeName||tmc.serialnumber||tu.nickName AS full_name "
                + "FROM tb_controller tc "
                + "LEFT JOIN tb_user tu ON tc.author_id=tu.id "
                + "INNER JOIN tb_machine tmc ON tc.machine_id = tmc.id "
                + "INNER JOIN tb_brand tbb ON tmc.brand_number=tbb.brand_number "
                + "INNER JOIN tb_machine_info tmi ON tmc.machineType=tmi.machine_type ";

        List<String> likeArgs = new ArrayList<String>();
        List<String> infoList = PinyinUtil.div_word(c.getKeyword());
        if (infoList != null && infoList.size() > 0) {
            // Terms are combined with AND, so every term from div_word must appear somewhere in
            // full_name. Grouping by tc.id gives one row per controller. With no terms there is no
            // grouping and no filter at all.
            searchSql += " group by tc.id having ";
            for (int i = 0; i < infoList.size(); i++) {
                String info = infoList.get(i);
                if (i < infoList.size() - 1) {
                    searchSql += " full_name like ? and";
                } else {
                    searchSql += " full_name like ?";
                }
                likeArgs.add("%" + info + "%");
            }
        }
        Cursor mCursor = getSQLiteDatabase().rawQuery(searchSql, likeArgs.toArray(new String[0]));
        Logger.w("RemoteSQLiteHelper", "getSearchRemotesCount...########........mCursor.count = "
                + mCursor.getCount() + "............\nsql =" + searchSql);
        // The result is the row count of the query, not a COUNT aggregate. It is 0 when no row
        // comes back.
        if (mCursor.moveToFirst()) {
            count = mCursor.getCount();
        }
        mCursor.close();
        return count;
    }

    /**
     * 获取搜索码库 的 结果 列表
     *
     * @param c 搜索条件
     * @return 列表
     */

    public List<Remote> getSearchRemotes(SearchCriteria c) {
        String sql;

        sql = "SELECT "
                + "tc.id,"
                + "tc.note,"
                + "tc.machine_id,"
                + "tc.author_id,"
                + "tc.usedTimes,"
                + "tc.praise_times,"
                + "tc.criticize_times,"
                + "tc.uploaded,"
                + "tc.ctr_source_type,"
                + "tbb.brand_cn||tbb.brand_tw||tbb.brand_en||tbb.brand_other||tbb.py||tbb.pinyin||tmi.typeName||tmi.enTypeName||tmc.serialnumber||tu.nickName AS full_name FROM tb_controller tc "
                + "LEFT JOIN tb_user tu ON tc.author_id=tu.id "
                + "INNER JOIN tb_machine tmc ON tc.machine_id = tmc.id "
                + "INNER JOIN tb_brand tbb ON tmc.brand_number=tbb.brand_number "
                + "INNER JOIN tb_machine_info tmi ON tmc.machineType=tmi.machine_type ";
        List<String> likeArgs = new ArrayList<String>();
        List<String> infoList = PinyinUtil.div_word(c.getKeyword());
        if (infoList != null && infoList.size() > 0) {
            // Builds the same keyword filter as getSearchRemotesCount, with one bound LIKE
            // argument per term.
            sql += " group by tc.id having ";
            for (int i = 0; i < infoList.size(); i++) {
                String info = infoList.get(i);
                if (i < infoList.size() - 1) {
                    sql += " full_name like ? and";
                } else {
                    sql += " full_name like ?";
                }
                likeArgs.add("%" + info + "%");
            }
        }
        // Results are ordered by ctr_source_type descending, then by brand pinyin, then serial
        // number, then most praised first. Paging works as in getMatchedRemotes, with offset =
        // page_index * page_size.
        sql += " order by tc.ctr_source_type desc,tbb.pinyin,tmc.serialnumber,tc.praise_times desc limit "
                + c.getPage_index() * c.getPage_size() + "," + c.getPage_size();
        Logger.d("RemoteSQLiteHelper", "#############...........sql = " + sql);
        Remote remote;
        List<Remote> remotes = new ArrayList<Remote>();

        Map<String, Machine> machinesMap = getSpecifiedMachines(null);

        Cursor cursor;

        Map<String, User> user_map = getAllUser();

        cursor = getSQLiteDatabase().rawQuery(sql, likeArgs.toArray(new String[0]));
        while (cursor.moveToNext()) {
            remote = new Remote();
            remote.setId(cursor.getString(cursor.getColumnIndex("id")));
            remote.setMachine_id(cursor.getString(cursor
                    .getColumnIndex("machine_id")));

            remote.setUploaded(cursor.getInt(cursor
                    .getColumnIndex("uploaded")) == 1 ? true
                    : false);
            remote.setCtr_source_type(cursor.getInt(cursor
                    .getColumnIndex("ctr_source_type")));
            remote.setMachine(machinesMap.get(remote.getMachine_id()));
            String author_id = cursor.getString(cursor.getColumnIndex("author_id"));

            // Every search result is marked with visibility 1.
            remote.setVisibility(1);
            if (author_id == null || author_id.equals("")) {
                author_id = User.defaultId;
            }

            remote.setAuthor_id(author_id);
            remote.setAuthor(user_map.get(remote.getAuthor_id()));

            remotes.add(remote);
        }
        cursor.close();
        return remotes;
    }

    /**
     * Returns distinct controller ids that match either of two conditions. The first is
     * app_version below 0 with a machine of machineType 2. The second is owning at least one key
     * with protocol above 0. Null ids are skipped.
     */
    public List<String> getProtocolAirIds() {
        String sql;

        sql = "select distinct id from tb_controller where (app_version<0 and machine_id in (select id from tb_machine where machineType=2)) or id in(select controller_id from tb_key where protocol>0)";

        Logger.d("RemoteSQLiteHelper", "getProtocolAirIds......#############...........sql = " + sql);
        Cursor cursor;

        List<String> airids = new ArrayList<>();

        cursor = getSQLiteDatabase().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            String id = cursor.getString(cursor.getColumnIndex("id"));
            if (id != null) {
                airids.add(id);
            }
        }
        cursor.close();

        return airids;
    }

    /**
     * 获取各机型对应的按键类型
     *
     * @return 机型到按键类型列表的映射
     */
    public Map<MachineType, List<KeyType>> getMachineKeyTypes() {
        String sql;
        Map<MachineType, List<KeyType>> key_map = new HashMap<MachineType, List<KeyType>>();
        MachineType ctrType;
        KeyType keyType;

        sql = "select * from tb_keytype_ctrtype";
        Cursor cursor;
        List<KeyType> keys;

        cursor = getSQLiteDatabase().rawQuery(sql, null);
        while (cursor.moveToNext()) {
            ctrType = MachineType.getType(cursor.getInt(cursor
                    .getColumnIndex("ctrType")));
            keyType = KeyType.getType(cursor.getInt(cursor
                    .getColumnIndex("keyType")));

            // The list for a machine type is created before the filter runs, so MachineType.other
            // can map to an empty list.
            keys = key_map.get(ctrType);
            if (keys == null) {
                keys = new ArrayList<KeyType>();
                key_map.put(ctrType, keys);
            }

            // Duplicate key types for the same machine type are dropped. For MachineType.other
            // only KeyType.Custom is kept; every other key type is skipped.
            if (!keys.contains(keyType)) {
                if (ctrType == MachineType.other && keyType != KeyType.Custom) {
                } else {
                    keys.add(keyType);
                }
            }

        }
        cursor.close();

        return key_map;
    }


    // 判断遥控器是否已存在于本地但尚无按键
    public boolean isNiceLocalCloudRemote(Remote remote) {
        return isNiceLocalCloudRemote(remote.getId());
    }

    /**
     * Returns true only when a tb_controller row with this id exists and has no tb_key rows. A
     * null or empty id returns false without querying.
     */
    public boolean isNiceLocalCloudRemote(String remote_id) {

        if (remote_id == null || remote_id.equals("")) {
            return false;
        }
        boolean result = false;
        String sql;
        sql = "select id from tb_controller where id=?";
        Cursor cursor;
        cursor = getSQLiteDatabase().rawQuery(sql, new String[]{remote_id});
        if (cursor.moveToFirst()) {
            sql = "select id from tb_key where controller_id=?";
            Cursor keyCursor = getSQLiteDatabase().rawQuery(sql, new String[]{remote_id});
            if (!keyCursor.moveToFirst()) {
                result = true;
            }
            keyCursor.close();
        }
        cursor.close();
        return result;
    }
}
