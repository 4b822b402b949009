package com.elnotra.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.elnotra.entity.RemoteAdInfo;
import com.ixtetro.icontrol.entity.Notice;
import com.ixtetro.icontrol.model.Infrared;
import com.ixtetro.icontrol.model.KeyPosition;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.Machine;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.RemoteSourceType;
import com.ixtetro.icontrol.util.Logger;
import com.ixtetro.icontrol.util.PinyinUtil;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 控制器数据库
 */
public class RemoteSQLiteHelper extends SQLiteOpenHelper {
    private Context context;
    private SimpleDateFormat dateFormat;

    private static boolean initialized = false;

    private static int[] machineTypeOrdinals;

    public void saveDownloadedRemoteData(Remote remote) {
        Logger.d("RemoteSQLiteHelper", "saveDownloadedRemoteData.........remote=" + remote.toString());
        Logger.d("RemoteSQLiteHelper", "saveDownloadedRemoteData.........remote.keys.size=" + remote.getKeys().size());
        if (remote  == null || remote.getKeys() == null)
            return;
        SQLiteDatabase db = getSQLiteDatabase();
        // Keys, infrareds and positions for the whole remote are written in one transaction.
        db.beginTransaction();
        for (RemoteKey key : remote.getKeys()) {
            Logger.d("RemoteSQLiteHelper", "saveDownloadedRemoteData.........key=" + key.toString());
            // A missing or empty source id is replaced with the fixed all-zero id before the key
            // row is built, so the stored column is never null or empty.
            if (key.getController_src_id() == null || key.getController_src_id().equals("")) {
                key.setController_src_id("00000000000000000000000000000000");
            }
            // Favorites, Numbers and Custom keys are dropped entirely: no key row, no infrared
            // rows and no position rows are written for them.
            if (key.getKeyType() == KeyType.Favorites || key.getKeyType() == KeyType.Numbers || key.getKeyType() == KeyType.Custom)
                continue;
            // 保存按键
            ContentValues values = new ContentValues();
            values.put("id", key.getId());
            values.put("controller_id", key.getController_id());
            values.put("controller_src_id", key.getController_src_id());
            values.put("name", key.getName());
            values.put("keyType", key.getKeyType().value());
            values.put("displayText", key.getDisplayText());
            values.put("remarks", key.getRemarks());
            values.put("protocol", key.getProtocol());

            // SQLiteDatabase.insert returns -1 instead of throwing when a row breaks a constraint,
            // so a key, infrared or position whose id is already stored is left as it was and the
            // loop goes on.
            db.insert("tb_key", null, values);
            // 保存红外码
            if (key.getInfrareds() != null) {
                for (Infrared ir : key.getInfrareds()) {
                    // An infrared with no values is skipped, but its key row has already been
                    // written.
                    if (ir == null || ir.getInfraredValues() == null)
                        continue;
                    Logger.d("RemoteSQLiteHelper", "saveDownloadedRemoteData.........ir=" + ir.toString());

                    values = new ContentValues();
                    values.put("id", ir.getId());
                    values.put("key_id", ir.getKey_id());
                    values.put("key_src_id", ir.getKey_src_id());
                    values.put("keyType", ir.getKeyType().value());
                    values.put("functionType", ir.getFunctionType());
                    values.put("infraredValue", ir.getInfraredValues());
                    values.put("priority", ir.getPriority());
                    values.put("freq", ir.getFreq());
                    values.put("quality", ir.getQuality());
                    values.put("remarks", ir.getRemarks());
                    values.put("note", ir.getNote());

                    db.insert("tb_infrared",
                            null, values);
                }
            }
            //保存按键坐标
            Logger.w("RemoteSQLiteHelper", "判断是否需要保持坐标......remote.getApp_version = " + remote.getApp_version());
            // Positions are skipped only when app_version is 230 or lower and either the machine
            // type is neither other nor ir_switch or the key has no positions. A remote above 230
            // always reaches the position loop, whatever its machine type.
            if ((remote.getMachine().getMachineType() != MachineType.other && remote.getMachine().getMachineType() != MachineType.ir_switch) || key.getPositions() == null) {
                if (remote.getApp_version() <= 230) {
                    continue;
                }
            }
            for (KeyPosition pos : key.getPositions()) {
                Logger.d("RemoteSQLiteHelper", "saveDownloadedCtrData.........pos=" + pos.toString());
                values = new ContentValues();
                values.put("id", pos.getId());
                values.put("key_id", pos.getKey_id());
                values.put("row", pos.getRow());
                values.put("column", pos.getClmn());
                values.put("screenNum", pos.getScreenNum());
                values.put("verOrHoz", pos.getVerOrHoz());
                values.put("remarks", pos.getRemarks());
                // A size of 0 is treated as unset and stored as 4.
                if (pos.getSize() == 0)
                    values.put("size", 4);
                else
                    values.put("size", pos.getSize());
                db.insert("tb_key_position", null, values);
            }
        }
        // The work is committed only because it is marked successful before endTransaction;
        // without this call everything written since beginTransaction is rolled back.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void addDownLoadedRemote(Remote remote) {
        Logger.d("RemoteSQLiteHelper", "addDownLoadedRemote.............remote.id=" + remote.getId() + ",remote.name=" + remote.getName());
        ContentValues values = new ContentValues();
        values.put("id", remote.getId());
        values.put("name", remote.getName());
        values.put("style", remote.getStyle());
        values.put("displayImg_path", remote.getBackgroundImg_path());
        values.put("backgroundImg_path", remote.getDisplayImg_path());
        values.put("ctr_source_type", RemoteSourceType.download.value());
        values.put("displayText", remote.getDisplayText());
        values.put("note", remote.getNote());

        values.put("usedTimes", remote.getUsedTimes());
        // If formatting the remote's create time throws, the current time is stored instead, so
        // the row is still inserted.
        try {
            values.put("createTime", dateFormat.format(remote.getCreateTime()));
        } catch (Exception e) {
            e.printStackTrace();
            values.put("createTime", dateFormat.format(new Date()));
        }
        values.put("lastUseTime", dateFormat.format(new Date()));
        values.put("lastUpdateTime", dateFormat.format(new Date()));

        values.put("default_show", remote.getDefault_show());
        values.put("model_id", remote.getModel_id());
        values.put("machine_id", remote.getMachine_id());
        values.put("author_id", remote.getAuthor_id());
        values.put("praise_times", remote.getPraise_times());
        values.put("criticize_times", remote.getCriticize_times());
        values.put("mender_id", remote.getMender_id());
        values.put("diyResolution", remote.getDiyResolution());
        values.put("pinyin", remote.getPinyin());
        values.put("uploaded", false);
        values.put("deleted", false);
        values.put("app_version", remote.getAppVersion());
        // The row is written as a download that is neither uploaded nor deleted. lastUseTime and
        // lastUpdateTime are always the time of this call.
        getSQLiteDatabase().insert("tb_controller", null, values);
    }

    /**
     * 保存下载的控制器所属的机器数据
     */
    public void saveDownLoadCtrMachine(Machine machine) {
        Logger.d("RemoteSQLiteHelper", "saveDownLoadCtrMachine.............machine.id=" + machine.getId() + ",machine.name=" + machine.getBrand() + "-" + machine.getSerialnumber());
        ContentValues values = new ContentValues();
        values.put("id", machine.getId());
        values.put("brand_number", machine.getBrand().getBrand_number());
        values.put("machineType", machine.getMachineType().value());
        values.put("serialnumber", machine.getSerialnumber());
        values.put("remarks", machine.getRemarks());
        values.put("deleted", false);

        getSQLiteDatabase().insert("tb_machine", "id", values);
        saveBrand(machine.getBrand());
        addBrandUasge(machine.getBrand(), machine.getMachineType());

    }

    /**
     * 保存下载的控制器数据
     */
    public void updateDownLoadedCtr(Remote remote, String ctrTmpId) {
        Logger.d("RemoteSQLiteHelper", "updateDownLoadedCtr.............");
        ContentValues values = new ContentValues();

        values.put("name", remote.getName());
        values.put("style", remote.getStyle());
        values.put("displayImg_path", remote.getBackgroundImg_path());
        values.put("backgroundImg_path", remote.getDisplayImg_path());
        values.put("ctr_source_type", RemoteSourceType.download.value());
        values.put("displayText", remote.getDisplayText());
        values.put("note", remote.getNote());

        values.put("lastUseTime", dateFormat.format(new Date()));
        values.put("usedTimes", remote.getUsedTimes());
        values.put("createTime", dateFormat.format(new Date()));
        values.put("lastUpdateTime", dateFormat.format(new Date()));

        values.put("default_show", remote.getDefault_show());
        values.put("model_id", remote.getModel_id());
        values.put("machine_id", remote.getMachine_id());
        values.put("author_id", remote.getAuthor_id());
        values.put("praise_times", remote.getPraise_times());
        values.put("criticize_times", remote.getCriticize_times());
        values.put("mender_id", remote.getMender_id());
        values.put("diyResolution", remote.getDiyResolution());
        values.put("pinyin", remote.getPinyin());
        values.put("uploaded", false);
        values.put("deleted", false);
        values.put("app_version", remote.getAppVersion());

        String whereClause = "id=?";
        String[] whereArgs = {ctrTmpId};

        getSQLiteDatabase().update("tb_controller", values, whereClause, whereArgs);

    }

    /**
     * Only the id is bound. The score is an int written into the SQL text.
     */
    public void saveCommentInfo(String ctrId, int score) {
        String sql = "insert into tb_comment_record (controller_id,goodOrBad) values (?," + score + ")";
        // String.valueOf turns a null id into the text "null", so a row is still inserted with
        // that text.
        getSQLiteDatabase().execSQL(sql, new Object[]{String.valueOf(ctrId)});
    }

    public int getScenesCount() {
        int count = 0;

        String sql = "select count(id) as sc_count from tb_scene";
        SQLiteDatabase db = getSQLiteDatabase();
        Cursor cursor = db.rawQuery(sql, null);

        // A count query returns exactly one row, so the loop reads it once. An empty table gives
        // 0.
        while (cursor.moveToNext()) {
            count = cursor.getInt(cursor.getColumnIndex("sc_count"));
        }
        Logger.e("RemoteSQLiteHelper", "getScenesCount...........count=" + count);
        cursor.close();
        return count;
    }

    /**
     * Recomputes the pinyin column for every controller from its name. Only id and name are used
     * from each row read.
     */
    public void updatePinYin() {
        List<Remote> ctrs = new ArrayList<Remote>();
        String sql = "select * from tb_controller";
        SQLiteDatabase db = getSQLiteDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            Remote ctr = new Remote();
            ctr.setId(cursor.getString(cursor.getColumnIndex("id")));
            ctr.setName(cursor.getString(cursor.getColumnIndex("name")));
            ctr.setDisplayImg_path(cursor.getString(cursor.getColumnIndex("displayImg_path")));
            ctr.setBackgroundImg_path(cursor.getString(cursor.getColumnIndex("backgroundImg_path")));
            ctr.setMachine_id(cursor.getString(cursor.getColumnIndex("machine_id")));

            ctr.setCtr_source_type(cursor.getInt(cursor.getColumnIndex("ctr_source_type")));
            ctr.setDisplayText(cursor.getString(cursor.getColumnIndex("displayText")));
            ctr.setNote(cursor.getString(cursor.getColumnIndex("note")));

            // A parse failure skips the remaining date fields of that row but keeps the row.
            try {
                ctr.setLastUseTime(dateFormat.parse(cursor.getString(cursor.getColumnIndex("lastUseTime"))));
                ctr.setCreateTime(dateFormat.parse(cursor.getString(cursor.getColumnIndex("createTime"))));
                ctr.setLastUpdateTime(dateFormat.parse(cursor.getString(cursor.getColumnIndex("lastUpdateTime"))));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            ctr.setUsedTimes(cursor.getInt(cursor.getColumnIndex("usedTimes")));
            ctr.setDefault_show(cursor.getInt(cursor.getColumnIndex("default_show")));
            ctr.setModel_id(cursor.getString(cursor.getColumnIndex("model_id")));
            ctr.setAuthor_id(cursor.getString(cursor.getColumnIndex("author_id")));
            ctr.setPraise_times(cursor.getInt(cursor.getColumnIndex("praise_times")));
            ctr.setCriticize_times(cursor.getInt(cursor.getColumnIndex("criticize_times")));
            ctr.setMender_id(cursor.getString(cursor.getColumnIndex("mender_id")));
            ctr.setDiyResolution(cursor.getString(cursor.getColumnIndex("diyResolution")));

            ctr.setUploaded(cursor.getInt(cursor.getColumnIndex("uploaded")) == 1);
            ctr.setDeleted(cursor.getInt(cursor.getColumnIndex("deleted")) == 1);
            ctr.setLangue(cursor.getInt(cursor.getColumnIndex("langue")));
            Logger.d("RemoteSQLiteHelper", "update.......ctr.name=" + ctr.getName() + ",ctr.namePinYin=" + cursor.getString(cursor.getColumnIndex("pinyin")));
            ctrs.add(ctr);
        }
        // All rows are collected and the cursor is closed before any update runs, so no update
        // goes through a table that is still being read.
        cursor.close();

        for (Remote ctr : ctrs) {
            ContentValues values = new ContentValues();
            values.put("pinyin", PinyinUtil.getFirstLetters(ctr.getName()));
            String whereClause = "id=?";
            String[] whereArgs = {ctr.getId()};

            getSQLiteDatabase().update("tb_controller", values, whereClause, whereArgs);
        }
    }


    //查询设备云校验清楚，如果没有找到记录就返回零。
    public int getDevCheckedTimes(String devGuid) {
        int checkedTimes = 0;
        String sql = "select * from tb_dev_check_info where guid=?";
        Cursor cursor = getSQLiteDatabase().rawQuery(sql, new String[]{String.valueOf(devGuid)});
        while (cursor.moveToNext()) {
            checkedTimes = cursor.getInt(cursor.getColumnIndex("checkedTimes"));
        }
        cursor.close();
        Logger.v("RemoteSQLiteHelper", "getDevCheckedTimes............checkedTimes=" + checkedTimes);

        return checkedTimes;
    }


    //保存或更新云校验后，清除本地校验次数
    public void saveOrUpdateCheckRs(RemoteAdInfo remoteAdInfo) {
        int checkedTimes = 0;
        String sql = "select * from tb_dev_check_info where guid=?";
        Cursor cursor = getSQLiteDatabase().rawQuery(sql, new String[]{String.valueOf(remoteAdInfo.getGuid())});
        while (cursor.moveToNext()) {
            checkedTimes = cursor.getInt(cursor.getColumnIndex("checkedTimes"));
        }
        cursor.close();
        if (checkedTimes > 0) {
            Logger.d("RemoteSQLiteHelper", "saveOrUpdateCheckRs.....云校验成功，本地校验次数归零!");
            // After a cloud check, checkedTimes restarts at 1 and lastCheckedTime becomes the
            // current time in milliseconds.
            String update_sql = "update tb_dev_check_info set adType=" + remoteAdInfo.getAdType() + ", checkedTimes=1," +
                    "lastCheckedTime=" + new Date().getTime() +
                    " where guid=?";
            getSQLiteDatabase().execSQL(update_sql, new Object[]{String.valueOf(remoteAdInfo.getGuid())});
        } else {
            Logger.d("RemoteSQLiteHelper", "saveOrUpdateCheckRs.....云校验成功，此GUID设备在本地数据库中无信息，新增!");
            // The new id is a random UUID with its dashes removed, so it is 32 hex characters.
            String insert_sql = "insert into tb_dev_check_info " +
                    "(id,guid,adType,checkedTimes,lastCheckedTime)" +
                    " values ('" + UUID.randomUUID().toString().replace("-", "") + "',?," + remoteAdInfo.getAdType() + "," +
                    "1," +
                    new Date().getTime() +
                    ")";
            getSQLiteDatabase().execSQL(insert_sql, new Object[]{String.valueOf(remoteAdInfo.getGuid())});
        }
    }


    //更新本地校验次数
    public void updateLocalCheck(String guid) {
        int checkedTimes = 0;
        long lastCheckedTime = 0;
        String sql = "select * from tb_dev_check_info where guid=?";

        Cursor cursor = getSQLiteDatabase().rawQuery(sql, new String[]{String.valueOf(guid)});
        while (cursor.moveToNext()) {
            checkedTimes = cursor.getInt(cursor.getColumnIndex("checkedTimes"));
            lastCheckedTime = cursor.getLong(cursor.getColumnIndex("lastCheckedTime"));
        }

        long now = new Date().getTime();
        Logger.d("RemoteSQLiteHelper", "updateLocalCheck.....lastCheckedTime=" + lastCheckedTime + ",now=" + now + "，相隔：" + (now - lastCheckedTime) + "毫秒");

        // With no row for the guid, lastCheckedTime stays 0 and the test passes, but the update
        // matches nothing, so nothing is written.
        if (now - lastCheckedTime > 1000 * 60 * 60 * 24) {

            String update_sql = "update tb_dev_check_info set checkedTimes=" + (checkedTimes + 1) + ", lastCheckedTime=" + now
                    + " where guid=?";
            getSQLiteDatabase().execSQL(update_sql, new Object[]{String.valueOf(guid)});
        }
    }

    private void sendUpgradeBroadcast() {
        Logger.d("RemoteSQLiteHelper", "########################### 发送数据库升级广播  $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
        Intent intent = new Intent();
        intent.setAction("action_intent_moving_data_for_update");
        context.sendBroadcast(intent);
    }

    /**
     * Returns null when the table is empty. Otherwise only the first row is read, which matches
     * saveSysNotice keeping at most one row.
     */
    public Notice getLocalNotice() {
        Notice notice = null;
        String sql = "select * from tb_sys_notice";
        SQLiteDatabase db = getSQLiteDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToNext()) {
            notice = new Notice();
            notice.setName(cursor.getString(cursor.getColumnIndex("name")));
            notice.setName_en(cursor.getString(cursor.getColumnIndex("name_en")));
            notice.setNotice_number(cursor.getString(cursor.getColumnIndex("notice_number")));

            // If begin_time fails to parse, end_time is left unset as well.
            try {
                notice.setBegin_time(dateFormat.parse(cursor.getString(cursor.getColumnIndex("begin_time"))));
                notice.setEnd_time(dateFormat.parse(cursor.getString(cursor.getColumnIndex("end_time"))));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            notice.setDetail(cursor.getString(cursor.getColumnIndex("detail")));
            notice.setDetail_en(cursor.getString(cursor.getColumnIndex("detail_en")));
            notice.setImg(cursor.getBlob(cursor.getColumnIndex("img")));

            notice.setLink(cursor.getString(cursor.getColumnIndex("link")));
            notice.setLink_en(cursor.getString(cursor.getColumnIndex("link_en")));
            notice.setLangue(cursor.getString(cursor.getColumnIndex("langue")));

            notice.setRemarks(cursor.getString(cursor.getColumnIndex("remarks")));
        }
        return notice;
    }

    /**
     * Replaces the stored notice: all rows are deleted before the insert, so the table holds at
     * most one notice.
     */
    public void saveSysNotice(Notice notice) {
        SQLiteDatabase db = getSQLiteDatabase();
        db.execSQL("delete from tb_sys_notice");

        ContentValues values = new ContentValues();
        values.put("name", notice.getName());
        values.put("name_en", notice.getName_en());
        values.put("notice_number", notice.getNotice_number());

        // begin_time and end_time are stored as text in dateFormat's pattern, so getLocalNotice
        // can parse them back with the same formatter.
        values.put("begin_time", dateFormat.format(notice.getBegin_time()));
        values.put("end_time", dateFormat.format(notice.getEnd_time()));

        values.put("detail", notice.getDetail());
        values.put("detail_en", notice.getDetail_en());
        values.put("img", notice.getImg());

        values.put("link", notice.getLink());
        values.put("link_en", notice.getLink_en());
        values.put("langue", notice.getLangue());

        values.put("remarks", notice.getRemarks());
        values.put("deleted", notice.isDeleted());

        db.insert("tb_sys_notice", "id", values);
    }

    public boolean hasFullPriceDev() {
        String sql = "select * from tb_dev_check_info where adType=0";
        Cursor cursor = getSQLiteDatabase().rawQuery(sql, null);
        return cursor.getCount() > 0;
    }

    /**
     * Groups a model's positions for one resolution by key type and remarks. Each map key is the
     * key type's value followed by the remarks, so a value of 5 with remarks "L" gives "5L".
     */
    public Map<String, List<KeyPosition>> getModelPositions(String modelId, String resolution) {
        Map<String, List<KeyPosition>> map = new HashMap<String, List<KeyPosition>>();
        String sql = "select * from tb_model_position where model_id=? and resolution=?";
        Cursor cursor = getSQLiteDatabase().rawQuery(sql, new String[]{String.valueOf(modelId), String.valueOf(resolution)});
        Logger.d("RemoteSQLiteHelper", "getModelPositions....mCursor.count=" + cursor.getCount() + "...sql=" + sql);
        while (cursor.moveToNext()) {
            KeyPosition pos = new KeyPosition();
            KeyType keyType = KeyType.getType(cursor.getInt(cursor.getColumnIndex("keyType")));
            pos.setRow(cursor.getInt(cursor.getColumnIndex("row")));
            pos.setClmn(cursor.getInt(cursor.getColumnIndex("column")));
            pos.setScreenNum(cursor.getInt(cursor.getColumnIndex("screenNum")));
            pos.setVerOrHoz(cursor.getInt(cursor.getColumnIndex("verOrHoz")));
            String remarks = cursor.getString(cursor.getColumnIndex("remarks"));
            // Null remarks become empty, so the map key is just the type value, e.g. "5", instead
            // of "5null".
            if (remarks == null)
                remarks = "";
            pos.setRemarks(remarks);
            pos.setSize(cursor.getInt(cursor.getColumnIndex("size")));

            // Several positions with the same type and remarks share one list, in cursor order.
            List<KeyPosition> posList = map.get(keyType.value() + remarks);
            if (posList != null)
                posList.add(pos);
            else {
                posList = new ArrayList<KeyPosition>();
                posList.add(pos);
                map.put(keyType.value() + remarks, posList);
                Logger.d("RemoteSQLiteHelper", "getModelPositions。。。。。。添加按钮 " + keyType.toString() + " 的坐标 " + posList.size() + " 个");
            }
        }
        return map;
    }

}
