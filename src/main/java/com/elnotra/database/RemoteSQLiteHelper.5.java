package com.elnotra.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.ixtetro.icontrol.util.Logger;
import java.util.Map;

/**
 * SQLiteOpenHelper subclass; moveBaseData copies every table listed below from an old database
 * (db) into a new one (newDatabase).
 */
public class RemoteSQLiteHelper extends SQLiteOpenHelper {

    /**
     * Static, so one value is shared by every instance of this helper in the process.
     */
    private static boolean initialized = false;
    private boolean enabled = true;

    /**
     * Copies the tables one at a time, each through its own run of short transactions on
     * newDatabase, and closes each source cursor before moving to the next table. Each batch
     * commits on its own, so rows from earlier batches and earlier tables stay in newDatabase even
     * if a later step does not finish. Only newDatabase is written here; db is only read.
     */
    private void moveBaseData(SQLiteDatabase newDatabase, SQLiteDatabase db, int oldDbVersion) {

        Logger.d("RemoteSQLiteHelper", "######################################-----moveBaseData.......---------######################################");
        Logger.d("RemoteSQLiteHelper", "######################################-----moveBaseData........---------######################################");
        Logger.d("RemoteSQLiteHelper", "######################################-----moveBaseData.......---------######################################");
        Logger.d("RemoteSQLiteHelper", "######################################-----moveBaseData.....move..ctr..-----######################################");
        Logger.d("RemoteSQLiteHelper", "######################################-----moveBaseData........---------######################################");
        Logger.d("RemoteSQLiteHelper", "######################################-----moveBaseData........-------######################################");
        Logger.d("RemoteSQLiteHelper", "######################################-----moveBaseData.......---------######################################");

        // Runs before the first beginTransaction below, so whatever it writes is outside the
        // batches this method commits.
        moveOldAppUsedData(newDatabase, oldDbVersion, db);
        // Skip map for the loops below: a source row is left out when its key has a non-null entry
        // here. Controllers, keys, infrared, machines, users and brands check it; models, epitome,
        // remote match, dev check info, key type, model position, machine info, volume settings
        // and brand usage statistics are copied in full.
        Map<String, String> map = getOldAppUsedUUID(newDatabase, oldDbVersion);
        // The transaction is opened on newDatabase only; the reads from db below run outside it.
        newDatabase.beginTransaction();
        Cursor cursor = db.rawQuery("select * from " + "tb_controller", null);
        int count = 0;
        while (cursor.moveToNext()) {

            ContentValues t_val = new ContentValues();
            String id = cursor.getString(cursor.getColumnIndex("id"));

            // A skipped row does not advance count, so a batch always holds inserted rows, not
            // rows read.
            if (map.get(id) != null) {
                Logger.d("RemoteSQLiteHelper", "已经存在的遥控器id=" + map.get(id));
                continue;
            }
            t_val.put("id",
                    id);
            t_val.put("name",
                    cursor.getString(cursor.getColumnIndex("name")));
            t_val.put("style",
                    cursor.getInt(cursor.getColumnIndex("style")));
            t_val.put("displayImg_path",
                    cursor.getString(cursor.getColumnIndex("displayImg_path")));
            t_val.put("backgroundImg_path",
                    cursor.getString(cursor.getColumnIndex("backgroundImg_path")));
            t_val.put("displayText",
                    cursor.getString(cursor.getColumnIndex("displayText")));
            t_val.put("note",
                    cursor.getString(cursor.getColumnIndex("note")));
            t_val.put("lastUseTime",
                    cursor.getString(cursor.getColumnIndex("lastUseTime")));
            t_val.put("usedTimes",
                    cursor.getInt(cursor.getColumnIndex("usedTimes")));
            t_val.put("createTime",
                    cursor.getString(cursor.getColumnIndex("createTime")));
            t_val.put("lastUpdateTime",
                    cursor.getString(cursor.getColumnIndex("lastUpdateTime")));
            t_val.put("default_show",
                    cursor.getInt(cursor.getColumnIndex("default_show")));
            t_val.put("mender_id",
                    cursor.getString(cursor.getColumnIndex("mender_id")));
            t_val.put("author_id",
                    cursor.getString(cursor.getColumnIndex("author_id")));
            t_val.put("machine_id",
                    cursor.getString(cursor.getColumnIndex("machine_id")));
            t_val.put("model_id",
                    cursor.getString(cursor.getColumnIndex("model_id")));
            t_val.put("ctr_source_type",
                    cursor.getInt(cursor.getColumnIndex("ctr_source_type")));
            t_val.put("praise_times",
                    cursor.getInt(cursor.getColumnIndex("praise_times")));
            t_val.put("criticize_times",
                    cursor.getInt(cursor.getColumnIndex("criticize_times")));
            t_val.put("diyResolution",
                    cursor.getString(cursor.getColumnIndex("diyResolution")));
            t_val.put("deleted",
                    cursor.getInt(cursor.getColumnIndex("deleted")));
            t_val.put("uploaded",
                    cursor.getInt(cursor.getColumnIndex("uploaded")));
            t_val.put("pinyin",
                    cursor.getString(cursor.getColumnIndex("pinyin")));
            t_val.put("app_version",
                    cursor.getInt(cursor.getColumnIndex("app_version")));
            t_val.put("langue",
                    cursor.getInt(cursor.getColumnIndex("langue")));

            // SQLiteDatabase.insert returns -1 instead of throwing when a row is rejected, such as
            // a duplicate key. The result is not checked, so a rejected row is dropped silently
            // and still counts toward the batch.
            newDatabase.insert("tb_controller", null, t_val);
            // commit in batches of about 100 rows
            if (count < 100) {
                count++;
            } else {
                // count reaches 100 after the 100th insert. The 101st insert takes this branch, so
                // each batch commits 101 rows. For example, 250 rows commit as 101, 101 and then
                // 48 at the close below.
                newDatabase.setTransactionSuccessful();
                newDatabase.endTransaction();
                newDatabase.beginTransaction();
                count = 0;
            }
        }
        // Commits the last partial batch. With an empty source table this commits an empty
        // transaction, which keeps every beginTransaction paired with one endTransaction.
        newDatabase.setTransactionSuccessful();
        newDatabase.endTransaction();
        // The cursor stays open until the whole table has been copied and committed.
        cursor.close();

        Logger.i("RemoteSQLiteHelper", "moveBaseData.........move..ctr..ok");
        Logger.d("RemoteSQLiteHelper", "moveBaseData.........move..key..");

        newDatabase.beginTransaction();
        // Keys are copied after controllers. A key row is skipped only when its own id is in the
        // map, not when its controller_id is.
        Cursor cursor_key = db.rawQuery("select * from " + "tb_key", null);

        int count_key = 0;
        while (cursor_key.moveToNext()) {

            String key_id = cursor_key.getString(cursor_key.getColumnIndex("id"));

            if (map.get(key_id) != null) {
                Logger.d("RemoteSQLiteHelper", "已经存在的按钮id=" + map.get(key_id));
                continue;
            }
            ContentValues t_val = new ContentValues();
            t_val.put("id",
                    key_id);
            t_val.put("id",
                    cursor_key.getString(cursor_key.getColumnIndex("id")));
            t_val.put("controller_id",
                    cursor_key.getString(cursor_key.getColumnIndex("controller_id")));
            t_val.put("controller_src_id",
                    cursor_key.getString(cursor_key.getColumnIndex("controller_src_id")));
            t_val.put("name",
                    cursor_key.getString(cursor_key.getColumnIndex("name")));
            t_val.put("keyType",
                    cursor_key.getInt(cursor_key.getColumnIndex("keyType")));
            t_val.put("displayText",
                    cursor_key.getString(cursor_key.getColumnIndex("displayText")));
            t_val.put("remarks",
                    cursor_key.getString(cursor_key.getColumnIndex("remarks")));

            t_val.put("protocol",
                    cursor_key.getInt(cursor_key.getColumnIndex("protocol")));

            newDatabase.insert("tb_key", null, t_val);

            // Same batching as the controller loop: a commit after every 101 inserted keys.
            if (count_key < 100) {
                count_key++;
            } else {
                newDatabase.setTransactionSuccessful();
                newDatabase.endTransaction();
                newDatabase.beginTransaction();
                count_key = 0;
            }
        }
        newDatabase.setTransactionSuccessful();
        newDatabase.endTransaction();
        cursor_key.close();

        Logger.i("RemoteSQLiteHelper", "moveBaseData.........move..key..ok");

        Logger.d("RemoteSQLiteHelper", "moveBaseData.........move..infrared..");

        newDatabase.beginTransaction();
        Cursor cursor_infrared = db.rawQuery("select * from " + "tb_infrared", null);

        int count_infrared = 0;
        while (cursor_infrared.moveToNext()) {

            String infrared_id = cursor_infrared.getString(cursor_infrared.getColumnIndex("id"));

            if (map.get(infrared_id) != null) {
                Logger.d("RemoteSQLiteHelper", "已经存在的信号id=" + map.get(infrared_id));
                continue;
            }

            // An infrared row is also skipped when its key_id is in the map. A signal therefore
            // follows its key when that key is left out by the map check.
            String key_id = cursor_infrared.getString(cursor_infrared.getColumnIndex("key_id"));

            if (map.get(key_id) != null) {
                Logger.d("RemoteSQLiteHelper", "已经存在的信号id=" + map.get(infrared_id));
                continue;
            }

            ContentValues t_val = new ContentValues();
            t_val.put("id",
                    infrared_id);
            t_val.put("key_id",
                    cursor_infrared.getString(cursor_infrared.getColumnIndex("key_id")));
            // key_src_id is not read from the source; every copied signal gets an empty string
            // here.
            t_val.put("key_src_id",
                    "");
            t_val.put("keyType",
                    cursor_infrared.getInt(cursor_infrared.getColumnIndex("keyType")));
            t_val.put("functionType",
                    cursor_infrared.getInt(cursor_infrared.getColumnIndex("functionType")));

            // The signal payload is copied as raw bytes with getBlob, with no conversion.
            t_val.put("infraredValue", cursor_infrared.getBlob(cursor_infrared.getColumnIndex("infraredValue")));
            t_val.put("priority",
                    cursor_infrared.getInt(cursor_infrared.getColumnIndex("priority")));
            t_val.put("freq",
                    cursor_infrared.getInt(cursor_infrared.getColumnIndex("freq")));
            t_val.put("quality", cursor_infrared.getInt(cursor_infrared.getColumnIndex("quality")));
            t_val.put("remarks",
                    cursor_infrared.getString(cursor_infrared.getColumnIndex("remarks")));
            // note is likewise set to an empty string, not copied.
            t_val.put("note",
                    "");

            newDatabase.insert("tb_infrared", null, t_val);

            if (count_infrared < 100) {
                count_infrared++;
            } else {
                newDatabase.setTransactionSuccessful();
                newDatabase.endTransaction();
                newDatabase.beginTransaction();
                count_infrared = 0;
            }
        }
        newDatabase.setTransactionSuccessful();
        newDatabase.endTransaction();
        cursor_infrared.close();

        Logger.i("RemoteSQLiteHelper", "moveBaseData.........move..infrared..ok");
        Logger.d("RemoteSQLiteHelper", "moveBaseData.........move..machine..");

        newDatabase.beginTransaction();
        // Machines are filtered by the same map, keyed on the machine id.
        Cursor mcCursor = db.rawQuery("select * from " + "tb_machine", null);
        Logger.e("RemoteSQLiteHelper", "moveBaseData.........move..machine......mcCursor.count=" + mcCursor.getCount());
        int count_m = 0;
        while (mcCursor.moveToNext()) {
            ContentValues t_val = new ContentValues();
            String id = mcCursor.getString(mcCursor.getColumnIndex("id"));

            if (map.get(id) != null) {
                Logger.d("RemoteSQLiteHelper", "已经存在的电器id=" + map.get(id));
                continue;
            }

            t_val.put("id",
                    mcCursor.getString(mcCursor.getColumnIndex("id")));
            t_val.put("machineType",
                    mcCursor.getInt(mcCursor.getColumnIndex("machineType")));
            t_val.put("brand_number",
                    mcCursor.getString(mcCursor.getColumnIndex("brand_number")));
            t_val.put("serialnumber",
                    mcCursor.getString(mcCursor.getColumnIndex("serialnumber")));
            t_val.put("deleted", mcCursor.getInt(mcCursor.getColumnIndex("deleted")));
            t_val.put("remarks",
                    mcCursor.getString(mcCursor.getColumnIndex("remarks")));

            newDatabase.insert("tb_machine", null, t_val);

            if (count_m < 100) {
                count_m++;
            } else {
                newDatabase.setTransactionSuccessful();
                newDatabase.endTransaction();
                newDatabase.beginTransaction();

                count_m = 0;
            }


        }
        newDatabase.setTransactionSuccessful();
        newDatabase.endTransaction();
        mcCursor.close();

        Logger.i("RemoteSQLiteHelper", "moveBaseData.........move..machine..ok");

        Logger.d("RemoteSQLiteHelper", "moveBaseData.........move..model..");

        newDatabase.beginTransaction();
        // Every model row is copied; there is no map check in this loop.
        Cursor mdCursor = db.rawQuery("select * from " + "tb_controller_model", null);
        int count_md = 0;
        while (mdCursor.moveToNext()) {
            {
                ContentValues t_val = new ContentValues();

                t_val.put("id",
                        mdCursor.getString(mdCursor.getColumnIndex("id")));
                t_val.put("name",
                        mdCursor.getString(mdCursor.getColumnIndex("name")));
                t_val.put("style", mdCursor.getInt(mdCursor.getColumnIndex("style")));
                t_val.put("machineType",
                        mdCursor.getInt(mdCursor.getColumnIndex("machineType")));
                t_val.put("backgroundImg_path",
                        mdCursor.getString(mdCursor.getColumnIndex("backgroundImg_path")));
                t_val.put("default_show",
                        mdCursor.getInt(mdCursor.getColumnIndex("default_show")));
                t_val.put("modelType", mdCursor.getInt(mdCursor.getColumnIndex("modelType")));
                t_val.put("model_layout",
                        mdCursor.getString(mdCursor.getColumnIndex("model_layout")));
                t_val.put("isMultiModel", mdCursor.getInt(mdCursor.getColumnIndex("isMultiModel")));
                t_val.put("deleted",
                        mdCursor.getInt(mdCursor.getColumnIndex("deleted")));
                t_val.put("enName",
                        mdCursor.getString(mdCursor.getColumnIndex("enName")));
                t_val.put("twName",
                        mdCursor.getString(mdCursor.getColumnIndex("twName")));

                newDatabase.insert("tb_controller_model", null, t_val);
                if (count_md < 100) {
                    count_md++;
                } else {
                    newDatabase.setTransactionSuccessful();
                    newDatabase.endTransaction();
                    newDatabase.beginTransaction();
                    count_md = 0;
                }

            }
        }
        newDatabase.setTransactionSuccessful();
        newDatabase.endTransaction();
        mdCursor.close();

        Logger.i("RemoteSQLiteHelper", "moveBaseData.........move..model..ok");

        Logger.d("RemoteSQLiteHelper", "moveBaseData.........move..tb_controller_epitome..");

        newDatabase.beginTransaction();
        // Every epitome row is copied with only these four columns.
        Cursor epCursor = db.rawQuery("select * from " + "tb_controller_epitome", null);
        int count_ct_epitome = 0;
        while (epCursor.moveToNext()) {

            ContentValues t_val = new ContentValues();

            t_val.put("id",
                    epCursor.getString(epCursor.getColumnIndex("id")));
            t_val.put("machine_type",
                    epCursor.getInt(epCursor.getColumnIndex("machine_type")));
            t_val.put("key_type", epCursor.getInt(epCursor.getColumnIndex("key_type")));
            t_val.put("priority",
                    epCursor.getInt(epCursor.getColumnIndex("priority")));

            newDatabase.insert("tb_controller_epitome", null, t_val);
            if (count_ct_epitome < 100) {
                count_ct_epitome++;
            } else {
                newDatabase.setTransactionSuccessful();
                newDatabase.endTransaction();
                newDatabase.beginTransaction();
                count_ct_epitome = 0;
            }


        }
        newDatabase.setTransactionSuccessful();
        newDatabase.endTransaction();
        epCursor.close();
        Logger.i("RemoteSQLiteHelper", "moveBaseData.........move..tb_controller_epitome..ok");

        Logger.d("RemoteSQLiteHelper", "moveBaseData.........move..tb_remote_match..");
        newDatabase.beginTransaction();

        Cursor rmCursor = db.rawQuery("select * from " + "tb_remote_match", null);
        int count_remote_match = 0;
        while (rmCursor.moveToNext()) {
            ContentValues t_val = new ContentValues();

            // In this table id is read and written with getInt, while the other tables copy id as
            // a string.
            t_val.put("id",
                    rmCursor.getInt(rmCursor.getColumnIndex("id")));
            t_val.put("machine_type",
                    rmCursor.getInt(rmCursor.getColumnIndex("machine_type")));
            t_val.put("key_type", rmCursor.getInt(rmCursor.getColumnIndex("key_type")));
            t_val.put("priority",
                    rmCursor.getInt(rmCursor.getColumnIndex("priority")));

            newDatabase.insert("tb_remote_match", null, t_val);

            if (count_remote_match < 100) {
                count_remote_match++;
            } else {
                newDatabase.setTransactionSuccessful();
                newDatabase.endTransaction();
                newDatabase.beginTransaction();
                count_remote_match = 0;
            }
        }

        newDatabase.setTransactionSuccessful();
        newDatabase.endTransaction();
        rmCursor.close();

        Logger.i("RemoteSQLiteHelper", "moveBaseData.........move..tb_remote_match..ok");

        Logger.d("RemoteSQLiteHelper", "moveBaseData.........move..dev_check_info..");
        newDatabase.beginTransaction();

        // Every row is copied; only guid, checkedTimes and lastCheckedTime come from the source.
        Cursor dKINFCursor = db.rawQuery("select * from " + "tb_dev_check_info", null);
        int count_dKINFO = 0;
        while (dKINFCursor.moveToNext()) {
            {
                ContentValues t_val = new ContentValues();

                t_val.put("id",
                        dKINFCursor.getString(dKINFCursor.getColumnIndex("id")));
                t_val.put("guid",
                        dKINFCursor.getString(dKINFCursor.getColumnIndex("guid")));
                // adType is always written as 0, whatever the source row holds.
                t_val.put("adType",
                        0);
                t_val.put("checkedTimes",
                        dKINFCursor.getInt(dKINFCursor.getColumnIndex("checkedTimes")));
                t_val.put("lastCheckedTime",
                        dKINFCursor.getString(dKINFCursor.getColumnIndex("lastCheckedTime")));
                newDatabase.insert("tb_dev_check_info", null, t_val);

                if (count_dKINFO < 100) {
                    count_dKINFO++;
                } else {
                    newDatabase.setTransactionSuccessful();
                    newDatabase.endTransaction();
                    newDatabase.beginTransaction();
                    count_dKINFO = 0;
                }
            }
        }
        newDatabase.setTransactionSuccessful();
        newDatabase.endTransaction();
        dKINFCursor.close();
        Logger.i("RemoteSQLiteHelper", "moveBaseData.........move..dev_check_info..ok");

        Logger.d("RemoteSQLiteHelper", "moveBaseData.........move..ctr_key_type..");
        newDatabase.beginTransaction();

        // Every row is copied; only id, keyType and ctrType are carried over.
        Cursor ctrKeyTypCursor = db.rawQuery("select * from " + "tb_keytype_ctrtype", null);
        int count_ctrkeytype = 0;
        while (ctrKeyTypCursor.moveToNext()) {
            {
                ContentValues t_val = new ContentValues();

                t_val.put("id",
                        ctrKeyTypCursor.getString(ctrKeyTypCursor.getColumnIndex("id")));
                t_val.put("keyType",
                        ctrKeyTypCursor.getInt(ctrKeyTypCursor.getColumnIndex("keyType")));
                t_val.put("ctrType",
                        ctrKeyTypCursor.getInt(ctrKeyTypCursor.getColumnIndex("ctrType")));
                newDatabase.insert("tb_keytype_ctrtype", null, t_val);

                if (count_ctrkeytype < 100) {
                    count_ctrkeytype++;
                } else {
                    newDatabase.setTransactionSuccessful();
                    newDatabase.endTransaction();
                    newDatabase.beginTransaction();
                    count_ctrkeytype = 0;
                }
            }
        }
        newDatabase.setTransactionSuccessful();
        newDatabase.endTransaction();
        ctrKeyTypCursor.close();
        Logger.i("RemoteSQLiteHelper", "moveBaseData.........move..ctr_key_type..ok");


        Logger.d("RemoteSQLiteHelper", "moveBaseData.........move..model_position..");
        newDatabase.beginTransaction();

        Cursor modelITempCursor = db.rawQuery("select * from " + "tb_model_position", null);
        int count_modelITempCursor = 0;
        while (modelITempCursor.moveToNext()) {
            {
                ContentValues t_val = new ContentValues();

                t_val.put("id",
                        modelITempCursor.getString(mdCursor.getColumnIndex("id")));
                t_val.put("model_id",
                        modelITempCursor.getString(modelITempCursor.getColumnIndex("model_id")));
                t_val.put("keyType",
                        modelITempCursor.getInt(modelITempCursor.getColumnIndex("keyType")));
                t_val.put("verOrHoz",
                        modelITempCursor.getInt(modelITempCursor.getColumnIndex("verOrHoz")));
                t_val.put("screenNum",
                        modelITempCursor.getInt(modelITempCursor.getColumnIndex("screenNum")));
                t_val.put("row",
                        modelITempCursor.getInt(modelITempCursor.getColumnIndex("row")));
                t_val.put("column",
                        modelITempCursor.getInt(modelITempCursor.getColumnIndex("column")));
                t_val.put("size",
                        modelITempCursor.getInt(modelITempCursor.getColumnIndex("size")));
                t_val.put("resolution",
                        modelITempCursor.getString(modelITempCursor.getColumnIndex("resolution")));
                t_val.put("remarks",
                        modelITempCursor.getString(modelITempCursor.getColumnIndex("remarks")));

                newDatabase.insert("tb_model_position", null, t_val);

                if (count_modelITempCursor < 100) {
                    count_modelITempCursor++;
                } else {
                    newDatabase.setTransactionSuccessful();
                    newDatabase.endTransaction();
                    newDatabase.beginTransaction();
                    count_modelITempCursor = 0;
                }
            }
        }
        newDatabase.setTransactionSuccessful();
        newDatabase.endTransaction();
        modelITempCursor.close();
        Logger.i("RemoteSQLiteHelper", "moveBaseData.........move..model_position..ok");

        Logger.d("RemoteSQLiteHelper", "moveBaseData.........move..mchine_info..");
        newDatabase.beginTransaction();

        Cursor mchineInfoCursor = db.rawQuery("select * from " + "tb_machine_info", null);
        int count_mchineInfoCursor = 0;
        while (mchineInfoCursor.moveToNext()) {
            {
                ContentValues t_val = new ContentValues();

                t_val.put("id",
                        mchineInfoCursor.getString(mdCursor.getColumnIndex("id")));
                t_val.put("machine_type",
                        mchineInfoCursor.getInt(mchineInfoCursor.getColumnIndex("machine_type")));
                t_val.put("typeName",
                        mchineInfoCursor.getString(mchineInfoCursor.getColumnIndex("typeName")));
                t_val.put("enTypeName",
                        mchineInfoCursor.getString(mchineInfoCursor.getColumnIndex("enTypeName")));

                newDatabase.insert("tb_machine_info", null, t_val);

                if (count_mchineInfoCursor < 100) {
                    count_mchineInfoCursor++;
                } else {
                    newDatabase.setTransactionSuccessful();
                    newDatabase.endTransaction();
                    newDatabase.beginTransaction();
                    count_mchineInfoCursor = 0;
                }
            }
        }
        newDatabase.setTransactionSuccessful();
        newDatabase.endTransaction();
        mchineInfoCursor.close();
        Logger.i("RemoteSQLiteHelper", "moveBaseData.........move..machine_info..ok");


        Logger.d("RemoteSQLiteHelper", "moveBaseData.........move..ZAZA_VOLUME_SETTINGS..");
        newDatabase.beginTransaction();
        // No id column is read or written, so each source row becomes a new row. Copying into a
        // table that already holds settings adds to them and does not replace them.
        Cursor zazaVolumeCursor = db.rawQuery("select * from " + "tb_zaza_volume_setting", null);
        int count_zazaVolumeCursor = 0;
        while (zazaVolumeCursor.moveToNext()) {
            {
                ContentValues t_val = new ContentValues();

                t_val.put("volume",
                        zazaVolumeCursor.getInt(zazaVolumeCursor.getColumnIndex("volume")));
                t_val.put("device",
                        zazaVolumeCursor.getString(zazaVolumeCursor.getColumnIndex("device")));
                t_val.put("setting_type",
                        zazaVolumeCursor.getString(zazaVolumeCursor.getColumnIndex("setting_type")));

                newDatabase.insert("tb_zaza_volume_setting", null, t_val);

                if (count_zazaVolumeCursor < 100) {
                    count_zazaVolumeCursor++;
                } else {
                    newDatabase.setTransactionSuccessful();
                    newDatabase.endTransaction();
                    newDatabase.beginTransaction();
                    count_zazaVolumeCursor = 0;
                }
            }
        }
        newDatabase.setTransactionSuccessful();
        newDatabase.endTransaction();
        zazaVolumeCursor.close();
        Logger.i("RemoteSQLiteHelper", "moveBaseData.........move..ZAZA_VOLUME_SETTINGS..ok");

        Logger.d("RemoteSQLiteHelper", "moveBaseData.........move..USER..");
        newDatabase.beginTransaction();

        // Users are filtered by the map on their id before any column is read.
        Cursor userCursor = db.rawQuery("select * from " + "tb_user", null);
        Logger.v("RemoteSQLiteHelper", "userCursor...........count=" + userCursor.getCount());
        int count_userCursor = 0;
        while (userCursor.moveToNext()) {
            String uid = userCursor.getString(userCursor.getColumnIndex("id"));

            if (map.get(uid) != null) {
                Logger.d("RemoteSQLiteHelper", "已经存在的用户id=" + map.get(uid));
                continue;
            }

            ContentValues t_val = new ContentValues();
            t_val.put("id",
                    uid);
            t_val.put("account",
                    userCursor.getInt(userCursor.getColumnIndex("account")));
            t_val.put("email",
                    userCursor.getString(userCursor.getColumnIndex("email")));
            t_val.put("password",
                    userCursor.getString(userCursor.getColumnIndex("password")));
            t_val.put("nickName",
                    userCursor.getString(userCursor.getColumnIndex("nickName")));
            t_val.put("score",
                    userCursor.getInt(userCursor.getColumnIndex("score")));
            t_val.put("emailVerified",
                    userCursor.getInt(userCursor.getColumnIndex("emailVerified")));
            t_val.put("author_reference",
                    userCursor.getInt(userCursor.getColumnIndex("author_reference")));
            t_val.put("type",
                    userCursor.getInt(userCursor.getColumnIndex("type")));
            newDatabase.insert("tb_user", null, t_val);
            if (count_userCursor < 100) {
                count_userCursor++;
            } else {
                newDatabase.setTransactionSuccessful();
                newDatabase.endTransaction();
                newDatabase.beginTransaction();
                count_userCursor = 0;
            }
        }
        newDatabase.setTransactionSuccessful();
        newDatabase.endTransaction();
        userCursor.close();
        Logger.i("RemoteSQLiteHelper", "moveBaseData.........move..USER..ok");

        Logger.d("RemoteSQLiteHelper", "moveBaseData.........move..TABLE_BRAND_USAGE_STATISTICS..");
        newDatabase.beginTransaction();

        // Only machine_type and brand_number are copied; the source id is not carried over.
        Cursor brandUsageCursor = db.rawQuery("select * from " + "tb_brand_usage_statistics", null);
        Logger.e("RemoteSQLiteHelper", "moveBaseData.........move..brand_usage......brandCursor.count=" + brandUsageCursor.getCount());
        int count_brandCursor = 0;
        while (brandUsageCursor.moveToNext()) {

            ContentValues t_val = new ContentValues();
            t_val.put("machine_type",
                    brandUsageCursor.getInt(brandUsageCursor.getColumnIndex("machine_type")));
            t_val.put("brand_number",
                    brandUsageCursor.getString(brandUsageCursor.getColumnIndex("brand_number")));

            // t_val always holds two columns here, so the "id" null-column argument never takes
            // effect.
            newDatabase.insert("tb_brand_usage_statistics", "id", t_val);
            if (count_brandCursor < 100) {
                count_brandCursor++;
            } else {
                newDatabase.setTransactionSuccessful();
                newDatabase.endTransaction();
                newDatabase.beginTransaction();
                count_brandCursor = 0;
            }
        }
        newDatabase.setTransactionSuccessful();
        newDatabase.endTransaction();
        brandUsageCursor.close();

        Logger.i("RemoteSQLiteHelper", "moveBaseData.........move..TABLE_BRAND_USAGE_STATISTICS..ok");

        Logger.d("RemoteSQLiteHelper", "moveBaseData........tb_brand.....############################");
        newDatabase.beginTransaction();
        // Brands are filtered by brand_number, not by an id column.
        Cursor brandCursor = db.rawQuery("select * from " + "tb_brand", null);
        Logger.e("RemoteSQLiteHelper", "moveBaseData.........move..tb_brand......brandCursor.count=" + brandCursor.getCount());
        int count_tbBrandCursor = 0;
        while (brandCursor.moveToNext()) {
            String brandID = brandCursor.getString(brandCursor.getColumnIndex("brand_number"));

            if (map.get(brandID) != null) {
                Logger.d("RemoteSQLiteHelper", "已经存在的品牌编号=" + map.get(brandID));
                continue;
            }
            ContentValues t_val = new ContentValues();
            t_val.put("brand_number",
                    brandCursor.getString(brandCursor.getColumnIndex("brand_number")));
            t_val.put("brand_cn",
                    brandCursor.getString(brandCursor.getColumnIndex("brand_cn")));
            t_val.put("brand_tw",
                    brandCursor.getString(brandCursor.getColumnIndex("brand_tw")));
            t_val.put("brand_en",
                    brandCursor.getString(brandCursor.getColumnIndex("brand_en")));
            t_val.put("brand_other",
                    brandCursor.getString(brandCursor.getColumnIndex("brand_other")));
            t_val.put("py",
                    brandCursor.getString(brandCursor.getColumnIndex("py")));
            t_val.put("pinyin",
                    brandCursor.getString(brandCursor.getColumnIndex("pinyin")));
            t_val.put("remarks",
                    brandCursor.getString(brandCursor.getColumnIndex("remarks")));
            // t_val always holds eight columns, so the "id" null-column argument never takes
            // effect, and no id is copied.
            newDatabase.insert("tb_brand", "id", t_val);

            if (count_tbBrandCursor < 100) {
                count_tbBrandCursor++;
            } else {
                newDatabase.setTransactionSuccessful();
                newDatabase.endTransaction();
                newDatabase.beginTransaction();
                count_tbBrandCursor = 0;
            }
        }
        newDatabase.setTransactionSuccessful();
        newDatabase.endTransaction();
        brandCursor.close();

        Logger.i("RemoteSQLiteHelper", "moveBaseData........tb_brand.....############################..OK");

        // Runs only for source versions below 90. For example, 89 runs it and 90 does not. It runs
        // only after tb_machine and tb_brand have been copied into newDatabase, so it sees the
        // copied rows.
        if (oldDbVersion < 90) {
            Logger.w("RemoteSQLiteHelper", "@@@@@@@@@@@@@@@@..........移动用户app中非标准库电器信息，匹配或生成新的品牌信息");
            updateMachineAndBrand(newDatabase, db);
        }

        Logger.e("RemoteSQLiteHelper", "moveBaseData.........删除临时表");
        // Last step, after every source cursor has been closed and every batch committed.
        dropTempTables(newDatabase);
    }

}
