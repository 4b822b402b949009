package com.elnotra.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.ixtetro.icontrol.util.Logger;

/**
 * SQLiteOpenHelper implementation for the remotes and keys database.
 */
public class RemoteSQLiteHelper extends SQLiteOpenHelper {

    static private boolean initialized = false;

    private static int[] cTypeOrdinals;

    /**
     * Copies the base tables from the source database into the target database,
     * committing in batches.
     */
    private void moveBaseData(SQLiteDatabase db, SQLiteDatabase dbda) {

        // dbda is the source and db the target. Every table below is read with dbda.rawQuery and
        // written with db.insert, and only db is ever put in a transaction. Each column named in a
        // put must exist in its source table. getColumnIndex gives -1 for a missing name, and the
        // cursor getter is then asked for column -1, which throws.
        Logger.d("RemoteSQLiteHelper", "moveBaseData.........move..ctr..");
        //tb_controller
        ContentValues cv = null;

        // Row counter for batching. It is set back to 0 before each table, so a table's first
        // batch never takes over the count left by the table before it.
        int ii = 0;
        // The transaction on db is opened before the first insert and stays open across the loop,
        // being ended and reopened once per batch. Without it, SQLite would commit every insert on
        // its own.
        db.beginTransaction();
        Cursor cursor = dbda.rawQuery("select * from tb_controller", null);
        // An empty source table skips the loop. The commit after the loop then ends an empty
        // transaction, which is harmless.
        while (cursor.moveToNext()) {
            // A new ContentValues for each row, so nothing from the previous row is carried into
            // this insert.
            cv = new ContentValues();
            cv.put("id", cursor.getString(cursor.getColumnIndex("id")));
            cv.put("name", cursor.getString(cursor.getColumnIndex("name")));
            cv.put("style", cursor.getInt(cursor.getColumnIndex("style")));
            cv.put("displayImg_path", cursor.getString(cursor.getColumnIndex("displayImg_path")));
            cv.put("backgroundImg_path", cursor.getString(cursor.getColumnIndex("backgroundImg_path")));
            cv.put("displayText", cursor.getString(cursor.getColumnIndex("displayText")));
            cv.put("note", cursor.getString(cursor.getColumnIndex("note")));
            cv.put("lastUseTime", cursor.getString(cursor.getColumnIndex("lastUseTime")));
            cv.put("usedTimes", cursor.getInt(cursor.getColumnIndex("usedTimes")));
            cv.put("createTime", cursor.getString(cursor.getColumnIndex("createTime")));
            cv.put("lastUpdateTime", cursor.getString(cursor.getColumnIndex("lastUpdateTime")));

            cv.put("default_show", cursor.getInt(cursor.getColumnIndex("default_show")));
            cv.put("mender_id", cursor.getString(cursor.getColumnIndex("mender_id")));
            cv.put("author_id", cursor.getString(cursor.getColumnIndex("author_id")));
            cv.put("machine_id", cursor.getString(cursor.getColumnIndex("machine_id")));
            cv.put("model_id", cursor.getString(cursor.getColumnIndex("model_id")));
            cv.put("ctr_source_type", cursor.getInt(cursor.getColumnIndex("ctr_source_type")));
            cv.put("praise_times", cursor.getInt(cursor.getColumnIndex("praise_times")));

            cv.put("criticize_times", cursor.getInt(cursor.getColumnIndex("criticize_times")));
            cv.put("diyResolution", cursor.getString(cursor.getColumnIndex("diyResolution")));
            cv.put("deleted", cursor.getInt(cursor.getColumnIndex("deleted")));
            cv.put("uploaded", cursor.getInt(cursor.getColumnIndex("uploaded")));
            cv.put("pinyin", cursor.getString(cursor.getColumnIndex("pinyin")));
            cv.put("app_version", cursor.getInt(cursor.getColumnIndex("app_version")));
            cv.put("langue", cursor.getInt(cursor.getColumnIndex("langue")));//遥控器的语言种类
            // SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing. A
            // row the target rejects, for example one that breaks a constraint, is left out, and
            // copying goes on with the next row.
            db.insert("tb_controller", null, cv);
            // ii is compared before it is incremented. The branch is skipped while ii is 0 to 99
            // and taken when it is 100, so each batch holds 101 rows. With 250 rows, commits fall
            // after rows 101 and 202, and the last 48 rows go in the commit after the loop.
            if (ii++ < 100) continue;
            ii = 0;
            // Marking the transaction successful before endTransaction is what makes it commit;
            // ending it unmarked would roll the batch back. A new transaction is begun at once
            // because the next row, and the commit after the loop, both expect one to be open.
            db.setTransactionSuccessful();
            db.endTransaction();
            db.beginTransaction();
        }
        // Commits the rows left after the last full batch, from 0 to 100 of them. Batches ended
        // earlier stay committed, so if a later step throws, the target keeps whatever was copied
        // up to the last commit.
        db.setTransactionSuccessful();
        db.endTransaction();
        // The cursor is closed only after its rows are committed. The same variable is then
        // pointed at the next table's query.
        cursor.close();
        Logger.i("RemoteSQLiteHelper", "moveBaseData.........move..ctr..ok");
        Logger.d("RemoteSQLiteHelper", "moveBaseData.........move..key..");
        //tb_key
        ii = 0;
        db.beginTransaction();
        cursor = dbda.rawQuery("select * from tb_key", null);
        while (cursor.moveToNext()) {
            cv = new ContentValues();
            cv.put("id", cursor.getString(cursor.getColumnIndex("id")));
            cv.put("controller_id", cursor.getString(cursor.getColumnIndex("controller_id")));
            cv.put("controller_src_id", cursor.getString(cursor.getColumnIndex("controller_src_id")));
            cv.put("name", cursor.getString(cursor.getColumnIndex("name")));
            cv.put("keyType", cursor.getInt(cursor.getColumnIndex("keyType")));
            cv.put("displayText", cursor.getString(cursor.getColumnIndex("displayText")));
            cv.put("remarks", cursor.getString(cursor.getColumnIndex("remarks")));
            cv.put("protocol", cursor.getInt(cursor.getColumnIndex("protocol")));

            db.insert("tb_key", null, cv);
            if (ii++ < 100) continue;
            ii = 0;

            db.setTransactionSuccessful();
            db.endTransaction();
            db.beginTransaction();

        }
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        Logger.i("RemoteSQLiteHelper", "moveBaseData.........move..key..ok");
        Logger.d("RemoteSQLiteHelper", "moveBaseData.........move..infrared..");
        //tb_infrared
        ii = 0;
        db.beginTransaction();

        cursor = dbda.rawQuery("select * from tb_infrared", null);
        while (cursor.moveToNext()) {
            cv = new ContentValues();
            cv.put("id", cursor.getString(cursor.getColumnIndex("id")));
            cv.put("key_id", cursor.getString(cursor.getColumnIndex("key_id")));
            cv.put("keyType", cursor.getInt(cursor.getColumnIndex("keyType")));
            cv.put("functionType", cursor.getInt(cursor.getColumnIndex("functionType")));
            // infraredValue is read with getBlob, so the stored bytes go across as bytes rather
            // than through a text or number conversion.
            cv.put("infraredValue", cursor.getBlob(cursor.getColumnIndex("infraredValue")));
            cv.put("priority", cursor.getInt(cursor.getColumnIndex("priority")));
            cv.put("freq", cursor.getInt(cursor.getColumnIndex("freq")));
            cv.put("quality", cursor.getInt(cursor.getColumnIndex("quality")));
            cv.put("remarks", cursor.getString(cursor.getColumnIndex("remarks")));

            db.insert("tb_infrared", null, cv);


            if (ii++ < 100) continue;
            ii = 0;

            db.setTransactionSuccessful();
            db.endTransaction();
            db.beginTransaction();

        }
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        Logger.i("RemoteSQLiteHelper", "moveBaseData.........move..infrared..ok");
        Logger.d("RemoteSQLiteHelper", "moveBaseData.........move..machine..");

//tb_machine
        ii = 0;
        db.beginTransaction();
        cursor = dbda.rawQuery("select * from tb_machine", null);
        while (cursor.moveToNext()) {

            cv = new ContentValues();
            cv.put("id", cursor.getString(cursor.getColumnIndex("id")));
            cv.put("machineType", cursor.getInt(cursor.getColumnIndex("machineType")));
            cv.put("brand_number", cursor.getString(cursor.getColumnIndex("brand_number")));
            cv.put("serialnumber", cursor.getString(cursor.getColumnIndex("serialnumber")));
            cv.put("deleted", cursor.getInt(cursor.getColumnIndex("deleted")));
            cv.put("remarks", cursor.getString(cursor.getColumnIndex("remarks")));

            db.insert("tb_machine", null, cv);


            if (ii++ < 100) continue;
            ii = 0;

            db.setTransactionSuccessful();
            db.endTransaction();
            db.beginTransaction();

        }
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        Logger.i("RemoteSQLiteHelper", "moveBaseData.........move..machine..ok");
        Logger.d("RemoteSQLiteHelper", "moveBaseData.........move..ZAZA_VOLUME_SETTINGS..");

//tb_zaza_volume_setting
        ii = 0;
        db.beginTransaction();
        cursor = dbda.rawQuery("select * from tb_zaza_volume_setting", null);
        while (cursor.moveToNext()) {
            cv = new ContentValues();
            // id is read with getInt here and in tb_remote_match, and with getLong in
            // tb_brand_usage_statistics. The other tables copy their id with getString.
            cv.put("id", cursor.getInt(cursor.getColumnIndex("id")));
            cv.put("device", cursor.getInt(cursor.getColumnIndex("device")));
            cv.put("setting_type", cursor.getString(cursor.getColumnIndex("setting_type")));

            db.insert("tb_zaza_volume_setting", null, cv);
            if (ii++ < 100) continue;
            ii = 0;
            db.setTransactionSuccessful();
            db.endTransaction();
            db.beginTransaction();


        }
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        Logger.i("RemoteSQLiteHelper", "moveBaseData.........move..ZAZA_VOLUME_SETTINGS..ok");
        Logger.d("RemoteSQLiteHelper", "moveBaseData.........move..model..");
//tb_controller_model
        ii = 0;
        db.beginTransaction();
        cursor = dbda.rawQuery("select * from tb_controller_model", null);
        while (cursor.moveToNext()) {
            cv = new ContentValues();
            cv.put("id", cursor.getString(cursor.getColumnIndex("id")));
            cv.put("name", cursor.getString(cursor.getColumnIndex("name")));
            cv.put("style", cursor.getInt(cursor.getColumnIndex("style")));
            cv.put("machineType", cursor.getInt(cursor.getColumnIndex("machineType")));
            cv.put("backgroundImg_path", cursor.getString(cursor.getColumnIndex("backgroundImg_path")));
            cv.put("default_show", cursor.getInt(cursor.getColumnIndex("default_show")));
            cv.put("modelType", cursor.getInt(cursor.getColumnIndex("modelType")));
            cv.put("model_layout", cursor.getString(cursor.getColumnIndex("model_layout")));
            cv.put("isMultiModel", cursor.getInt(cursor.getColumnIndex("isMultiModel")));
            cv.put("deleted", cursor.getInt(cursor.getColumnIndex("deleted")));
            cv.put("enName", cursor.getString(cursor.getColumnIndex("enName")));
            cv.put("twName", cursor.getString(cursor.getColumnIndex("twName")));

            db.insert("tb_controller_model", null, cv);
            if (ii++ < 100) continue;
            ii = 0;
            db.setTransactionSuccessful();
            db.endTransaction();
            db.beginTransaction();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        Logger.i("RemoteSQLiteHelper", "moveBaseData.........move..model..ok");

        Logger.d("RemoteSQLiteHelper", "moveBaseData.........move..tb_controller_epitome..");

//tb_controller_epitome
        ii = 0;
        db.beginTransaction();
        cursor = dbda.rawQuery("select * from tb_controller_epitome", null);
        while (cursor.moveToNext()) {
            cv = new ContentValues();
            cv.put("id", cursor.getString(cursor.getColumnIndex("id")));
            cv.put("machine_type", cursor.getInt(cursor.getColumnIndex("machine_type")));
            cv.put("key_type", cursor.getInt(cursor.getColumnIndex("key_type")));
            cv.put("priority", cursor.getInt(cursor.getColumnIndex("priority")));

            db.insert("tb_controller_epitome", null, cv);
            if (ii++ < 100) continue;
            ii = 0;
            db.setTransactionSuccessful();
            db.endTransaction();
            db.beginTransaction();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        Logger.i("RemoteSQLiteHelper", "moveBaseData.........move..tb_controller_epitome..ok");

        Logger.d("RemoteSQLiteHelper", "moveBaseData.........move..tb_remote_match..");
//tb_remote_match
        ii = 0;
        db.beginTransaction();
        cursor = dbda.rawQuery("select * from tb_remote_match", null);
        while (cursor.moveToNext()) {
            cv = new ContentValues();
            cv.put("id", cursor.getInt(cursor.getColumnIndex("id")));
            cv.put("machine_type", cursor.getInt(cursor.getColumnIndex("machine_type")));
            cv.put("key_type", cursor.getInt(cursor.getColumnIndex("key_type")));
            cv.put("priority", cursor.getInt(cursor.getColumnIndex("priority")));

            db.insert("tb_remote_match", null, cv);
            if (ii++ < 100) continue;
            ii = 0;
            db.setTransactionSuccessful();
            db.endTransaction();
            db.beginTransaction();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        Logger.i("RemoteSQLiteHelper", "moveBaseData.........move..tb_remote_match..ok");

        Logger.d("RemoteSQLiteHelper", "moveBaseData.........move..dev_check_info..");

//tb_dev_check_info
        ii = 0;
        db.beginTransaction();
        cursor = dbda.rawQuery("select * from tb_dev_check_info", null);
        while (cursor.moveToNext()) {
            cv = new ContentValues();
            cv.put("id", cursor.getString(cursor.getColumnIndex("id")));
            cv.put("guid", cursor.getString(cursor.getColumnIndex("guid")));
            // adType is not read from the source. Every copied row gets 0, whatever the source row
            // held.
            cv.put("adType", 0);
            cv.put("checkedTimes", cursor.getInt(cursor.getColumnIndex("checkedTimes")));
            cv.put("lastCheckedTime", cursor.getString(cursor.getColumnIndex("lastCheckedTime")));

            db.insert("tb_dev_check_info", null, cv);
            if (ii++ < 100) continue;
            ii = 0;
            db.setTransactionSuccessful();
            db.endTransaction();
            db.beginTransaction();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        Logger.i("RemoteSQLiteHelper", "moveBaseData.........move..dev_check_info..ok");

        Logger.d("RemoteSQLiteHelper", "moveBaseData.........move..ctr_key_type..");

//tb_keytype_ctrtype
        ii = 0;

        db.beginTransaction();
        cursor = dbda.rawQuery("select * from tb_keytype_ctrtype", null);
        while (cursor.moveToNext()) {

            cv = new ContentValues();

            cv.put("id", cursor.getString(cursor.getColumnIndex("id")));

            cv.put("keyType", cursor.getInt(cursor.getColumnIndex("keyType")));

            cv.put("ctrType", cursor.getInt(cursor.getColumnIndex("ctrType")));


            db.insert("tb_keytype_ctrtype", null, cv);
            if (ii++ < 100) continue;
            ii = 0;
            db.setTransactionSuccessful();
            db.endTransaction();
            db.beginTransaction();
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        cursor.close();
        Logger.i("RemoteSQLiteHelper", "moveBaseData.........move..ctr_key_type..ok");

        Logger.d("RemoteSQLiteHelper", "moveBaseData.........move..scene..");

//tb_scene
        ii = 0;
        db.beginTransaction();
        cursor = dbda.rawQuery("select * from tb_scene", null);
        while (cursor.moveToNext()) {

            cv = new ContentValues();
            cv.put("id", cursor.getString(cursor.getColumnIndex("id")));
            cv.put("name", cursor.getString(cursor.getColumnIndex("name")));
            cv.put("displayImg_path", cursor.getString(cursor.getColumnIndex("displayImg_path")));
            cv.put("displayText", cursor.getString(cursor.getColumnIndex("displayText")));
            cv.put("note", cursor.getString(cursor.getColumnIndex("note")));
            // lastUseTime is read with getInt in this table, while tb_controller copies its
            // lastUseTime with getString.
            cv.put("lastUseTime", cursor.getInt(cursor.getColumnIndex("lastUseTime")));
            cv.put("usedTimes", cursor.getInt(cursor.getColumnIndex("usedTimes")));
            cv.put("default_show", cursor.getInt(cursor.getColumnIndex("default_show")));
            cv.put("isDefaultScene", cursor.getInt(cursor.getColumnIndex("isDefaultScene")));
            cv.put("display_index", cursor.getInt(cursor.getColumnIndex("display_index")));
            cv.put("isLocked_show", cursor.getInt(cursor.getColumnIndex("isLocked_show")));


            db.insert("tb_scene", null, cv);
            if (ii++ < 100) continue;
            ii = 0;
            db.setTransactionSuccessful();
            db.endTransaction();
            db.beginTransaction();

        }
        db.setTransactionSuccessful();
        db.endTransaction();

        cursor.close();
        Logger.i("RemoteSQLiteHelper", "moveBaseData.........move..scene..ok");

        Logger.d("RemoteSQLiteHelper", "moveBaseData.........move..model_position..");


//tb_model_position
        ii = 0;
        db.beginTransaction();
        cursor = dbda.rawQuery("select * from tb_model_position", null);
        while (cursor.moveToNext()) {
            cv = new ContentValues();
            cv.put("id", cursor.getString(cursor.getColumnIndex("id")));
            cv.put("model_id", cursor.getString(cursor.getColumnIndex("model_id")));
            cv.put("keyType", cursor.getInt(cursor.getColumnIndex("keyType")));
            cv.put("verOrHoz", cursor.getInt(cursor.getColumnIndex("verOrHoz")));
            cv.put("screenNum", cursor.getInt(cursor.getColumnIndex("screenNum")));
            cv.put("row", cursor.getInt(cursor.getColumnIndex("row")));
            cv.put("column", cursor.getInt(cursor.getColumnIndex("column")));
            cv.put("size", cursor.getInt(cursor.getColumnIndex("size")));
            cv.put("resolution", cursor.getString(cursor.getColumnIndex("resolution")));
            cv.put("remarks", cursor.getString(cursor.getColumnIndex("remarks")));

            db.insert("tb_model_position", null, cv);
            if (ii++ < 100) continue;
            ii = 0;
            db.setTransactionSuccessful();
            db.endTransaction();
            db.beginTransaction();


        }
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        Logger.i("RemoteSQLiteHelper", "moveBaseData.........move..model_position..ok");

        Logger.d("RemoteSQLiteHelper", "moveBaseData.........move..mchine_info..");

//tb_machine_info

        ii = 0;
        db.beginTransaction();
        cursor = dbda.rawQuery("select * from tb_machine_info", null);
        while (cursor.moveToNext()) {

            cv = new ContentValues();
            cv.put("id", cursor.getString(cursor.getColumnIndex("id")));
            cv.put("machine_type", cursor.getInt(cursor.getColumnIndex("machine_type")));
            cv.put("typeName", cursor.getString(cursor.getColumnIndex("typeName")));
            cv.put("enTypeName", cursor.getString(cursor.getColumnIndex("enTypeName")));

            db.insert("tb_machine_info", null, cv);

            if (ii++ < 100) continue;
            ii = 0;
            db.setTransactionSuccessful();
            db.endTransaction();
            db.beginTransaction();

        }
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        Logger.i("RemoteSQLiteHelper", "moveBaseData.........move..machine_info..ok");


        Logger.d("RemoteSQLiteHelper", "moveBaseData.........move..USER..");

//tb_user

        ii = 0;
        db.beginTransaction();
        cursor = dbda.rawQuery("select * from tb_user", null);
        while (cursor.moveToNext()) {
            cv = new ContentValues();
            cv.put("id", cursor.getString(cursor.getColumnIndex("id")));
            cv.put("account", cursor.getInt(cursor.getColumnIndex("account")));
            cv.put("email", cursor.getString(cursor.getColumnIndex("email")));
            cv.put("password", cursor.getString(cursor.getColumnIndex("password")));
            cv.put("nickName", cursor.getString(cursor.getColumnIndex("nickName")));
            cv.put("score", cursor.getInt(cursor.getColumnIndex("score")));
            cv.put("emailVerified", cursor.getInt(cursor.getColumnIndex("emailVerified")));
            cv.put("author_reference", cursor.getInt(cursor.getColumnIndex("author_reference")));
            cv.put("type", cursor.getInt(cursor.getColumnIndex("type")));

            db.insert("tb_user", null, cv);

            if (ii++ < 100) continue;
            ii = 0;
            db.setTransactionSuccessful();
            db.endTransaction();
            db.beginTransaction();

        }
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        Logger.i("RemoteSQLiteHelper", "moveBaseData.........move..USER..ok");

        // The batching here is the same as in the tables above. The only differences are that the
        // transaction is begun before the counter is reset and the row count is logged before
        // copying starts.
        db.beginTransaction();

        cursor = dbda.rawQuery("select * from tb_brand_usage_statistics", null);
        // getCount has the cursor run its whole query before the first row is read. For a large
        // table, that cost is paid here rather than spread over the loop.
        Logger.e("RemoteSQLiteHelper", "moveBaseData.........move..brand_usage......brandCursor.count=" + cursor.getCount());
        ii = 0;
        while (cursor.moveToNext()) {
            cv = new ContentValues();
            cv.put("id", cursor.getLong(cursor.getColumnIndex("id")));
            cv.put("machine_type", cursor.getInt(cursor.getColumnIndex("machine_type")));
            cv.put("brand_number", cursor.getString(cursor.getColumnIndex("brand_number")));
            db.insert("tb_brand_usage_statistics", null, cv);

            if (ii++ < 100) continue;
            ii = 0;
            db.setTransactionSuccessful();
            db.endTransaction();
            db.beginTransaction();


        }
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        Logger.i("RemoteSQLiteHelper", "moveBaseData.........move..TABLE_BRAND_USAGE_STATISTICS..ok");

        Logger.d("RemoteSQLiteHelper", "moveBaseData........tb_brand.....############################");

        db.beginTransaction();

        cursor = dbda.rawQuery("select * from tb_brand", null);
        Logger.e("RemoteSQLiteHelper", "moveBaseData.........move..tb_brand......brandCursor.count=" + cursor.getCount());

        ii = 0;
        while (cursor.moveToNext()) {
            cv = new ContentValues();
            // id is not copied for tb_brand. The "id" given to insert below is only the
            // null-column hack, which insert uses when the values are empty. Eight columns are
            // always put, so it has no effect here.
            cv.put("brand_number", cursor.getString(cursor.getColumnIndex("brand_number")));
            cv.put("brand_cn", cursor.getString(cursor.getColumnIndex("brand_cn")));
            cv.put("brand_tw", cursor.getString(cursor.getColumnIndex("brand_tw")));
            cv.put("brand_en", cursor.getString(cursor.getColumnIndex("brand_en")));
            cv.put("brand_other", cursor.getString(cursor.getColumnIndex("brand_other")));
            cv.put("pinyin", cursor.getString(cursor.getColumnIndex("pinyin")));
            cv.put("py", cursor.getString(cursor.getColumnIndex("py")));
            cv.put("remarks", cursor.getString(cursor.getColumnIndex("remarks")));
            db.insert("tb_brand", "id", cv);
            if (ii++ < 100) continue;
            ii = 0;
            db.setTransactionSuccessful();
            db.endTransaction();
            db.beginTransaction();


        }
        db.setTransactionSuccessful();
        db.endTransaction();
        cursor.close();
        Logger.i("RemoteSQLiteHelper", "moveBaseData........tb_brand.....############################..OK");

    }

}
