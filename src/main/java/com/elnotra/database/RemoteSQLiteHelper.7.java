package com.elnotra.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;

public class RemoteSQLiteHelper extends SQLiteOpenHelper {
    /**
     * Static, so it is shared by every instance of this helper in the process.
     */
    private static boolean initialized;
    /**
     * Used to turn a database name into its file path for the temporary database.
     */
    private Context context;

    /**
     * Each table except tb_brand and tb_brand_usage_statistics is dropped before it is created, so
     * running this on a database that already holds these tables discards their rows.
     */
    private void createTables(SQLiteDatabase db) {
        /**
         * 创建控制器表
         */
        db.execSQL("drop table if exists tb_controller");
        // char(32) and nvarchar(n) columns get TEXT affinity in SQLite, and the lengths are not
        // enforced. The id key is a text primary key, not the rowid, so callers must always supply
        // it.
        db.execSQL("CREATE TABLE tb_controller (" +
                "id char(32) primary key," +
                "name nvarchar(50)," +
                "style integer," +
                "displayImg_path varchar(50), " +
                "backgroundImg_path varchar(50)," +
                "displayText nvarchar(10)," +
                "note nvarchar(200)," +
                "lastUseTime varchar(20), " +
                "usedTimes integer," +
                "createTime varchar(20)," +
                "lastUpdateTime varchar(20)," +
                "default_show integer," +
                "model_id char(32)," +
                "machine_id char(32)," +
                "mender_id char(32)," +
                "author_id char(32)," +
                "ctr_source_type integer," +
                "praise_times integer," +
                "criticize_times integer," +
                "diyResolution varchar(20)," + "deleted integer, uploaded interger, pinyin varchar(50), app_version integer,langue integer default 0)");
        /**
         * 控制器model表
         */
        db.execSQL("drop table if exists tb_controller_model");
        db.execSQL("CREATE TABLE tb_controller_model(" +
                "id char(32) primary key, " +
                "name nvarchar(50), " +
                "machineType integer," +
                "style integer," +
                "backgroundImg_path nvarchar(50)," +
                "default_show integer," +
                "modelType integer," +
                "model_layout nvarchar(50)," +
                "isMultiModel integer," + "deleted integer, enName varchar(100),twName varchar(100));");
        /**
         * 机型id  和 常用键类型 对应关系表
         */
        db.execSQL("drop table if exists tb_controller_epitome");
        // Backtick-quoted names are accepted by SQLite. A default of '1' on an integer column is
        // stored as the integer 1, because of the column's affinity.
        db.execSQL("CREATE TABLE `tb_controller_epitome` ( " +
                "`id` char(32) PRIMARY KEY NOT NULL," +
                "`machine_type` integer NOT NULL DEFAULT '1'," +
                "`key_type` integer NOT NULL DEFAULT '1'," +
                "`priority` integer NOT NULL DEFAULT '0'" + ");");

        /**
         * 创建设备信息检查表
         */
        db.execSQL("drop table if exists tb_dev_check_info");
        db.execSQL("CREATE TABLE tb_dev_check_info " +
                "(id char(32) primary key," +
                "guid char(36)," +
                "adType integer," +
                "checkedTimes integer," +
                "lastCheckedTime varchar(50)" +
                ");");
        /**
         * 创建键码表
         */
        db.execSQL("drop table if exists tb_infrared");
        db.execSQL("CREATE TABLE tb_infrared" +
                "(id char(32) primary key," +
                "key_id char(32)," +
                "key_src_id char(32)," +
                "keyType integer," +
                "functionType integer,"
                + "infraredValue blob,"
                + "priority integer,"
                + "freq integer default 0,"
                + "quality integer default 0" + ",remarks nvarchar(20),note nvarchar(50))");
        /**
         * 创建功能键表
         */
        db.execSQL("drop table if exists tb_key");
        db.execSQL("CREATE TABLE tb_key" +
                " (" +
                "id char(32) primary key,controller_id char(32),controller_src_id char(32),name nvarchar(20)," +
                "keyType integer,displayText nvarchar(50),remarks nvarchar(50),protocol integer not null default 0" +
                ");");
        /**
         * 键位置表
         */
        db.execSQL("drop table if exists tb_key_position");
        // size defaults to 4 when an insert leaves it out. tb_model_position has the same layout
        // columns but no default for size.
        db.execSQL("CREATE TABLE tb_key_position (" +
                "id char(32) primary key," +
                "key_id char(32)," +
                "row integer," +
                "column integer," +
                "screenNum integer," +
                "verOrHoz integer," +
                "size integer default 4," +
                "remarks nvarchar(10)" +
                ")"
        );
        /**
         * 键类型 和控制器类型对应关系表
         */
        db.execSQL("drop table if exists tb_keytype_ctrtype");
        db.execSQL("CREATE TABLE tb_keytype_ctrtype(" +
                "id char(32) primary key, " +
                "keyType integer," +
                "ctrType integer" +
                ");");
        /**
         * 创建主机表
         */
        db.execSQL("drop table if exists tb_machine");
        db.execSQL("CREATE TABLE tb_machine (" +
                "id char(32) primary key," +
                "machineType integer, " +
                "brand_number varchar(50)," +
                "serialnumber varchar(50)," +
                "remarks varchar(100)," + "deleted integer)");
        /**
         * 主机信息表
         */
        db.execSQL("drop table if exists tb_machine_info");
        db.execSQL("CREATE TABLE tb_machine_info (" +
                "id char(32) primary key," +
                "machine_type integer," +
                "typeName nvarchar(50)," +
                "enTypeName varchar(50)" +
                ")");
        /**
         * 创建model键位置表
         */
        db.execSQL("drop table if exists tb_model_position");
        db.execSQL("CREATE TABLE tb_model_position " +
                "(id char(32) primary key ," +
                "model_id char(32)," +
                "keyType integer," +
                " row integer," +
                "column integer," +
                "screenNum integer," +
                "verOrHoz integer," +
                "size integer," +
                "resolution nvarchar(50)," +
                " remarks nvarchar(10)" +
                ");");
        /**
         * 创建情景表
         */
        db.execSQL("drop table if exists tb_scene");
        db.execSQL("CREATE TABLE tb_scene (id char(32) primary key,name nvarchar(50),displayImg_path varchar(50), displayText nvarchar(10),note nvarchar(50),lastUseTime varchar(20), usedTimes integer,default_show integer,isDefaultScene integer,display_index integer,isLocked_show integer);");
        /**
         * 情景 和控制器对应关系表
         */
        db.execSQL("drop table if exists tb_scene_controller");
        db.execSQL("CREATE TABLE tb_scene_controller (id char(32) primary key, scene_id char(32),controller_id char(32),style integer);");
        /**
         * 创建用户信息表
         */
        db.execSQL("drop table if exists tb_user");
        db.execSQL("CREATE TABLE tb_user (id char(32) primary key, account varchar(50),email varchar(50),nickName varchar(20),password varchar(20),score integer,emailVerified integer,author_reference integer default 1,type integer default 0);");
        /**
         * 品牌信息表
         */
        db.execSQL("CREATE TABLE tb_brand ( " +
                "`id` integer  PRIMARY KEY AUTOINCREMENT, " +
                "`brand_number` varchar(50) NOT NULL DEFAULT '', " +
                "`brand_cn` varchar(100) NOT NULL DEFAULT '', " +
                "`brand_tw` varchar(100) NOT NULL DEFAULT '', " +
                "`brand_en` varchar(100) NOT NULL DEFAULT '', " +
                "`brand_ja` varchar(100) NOT NULL DEFAULT '', " +
                "`brand_other` varchar(100) NOT NULL DEFAULT '',"
                + "`pinyin` varchar(50) default '',"
                + "`remarks` varchar(100) NOT NULL DEFAULT '', py varchar(50) not null default ''" +
                ");");
        /**
         * 品牌使用统计表
         */
        db.execSQL("CREATE TABLE `tb_brand_usage_statistics` (" +
                "`id` integer primary key AUTOINCREMENT," +
                "`brand_number` VARCHAR(50) NOT NULL," +
                "`machine_type` integer NOT NULL DEFAULT -1" +
                ");");
        /**
         * 音量设置表
         */
        db.execSQL("drop table if exists tb_zaza_volume_setting");
        // AUTOINCREMENT ids are never reused after deletes. SQLite tracks them in its
        // sqlite_sequence table.
        db.execSQL("CREATE TABLE tb_zaza_volume_setting " +
                "(id integer primary key autoincrement," +
                "volume integer default 100," +
                "device varchar(100)," +
                "setting_type integer default 0" +
                ");");
        /**
         * 系统通知表
         */
        db.execSQL("drop table if exists tb_sys_notice");
        // img is NOT NULL with no default, so every insert must supply it. langue is VARCHAR here
        // with a text default of '0', unlike the integer langue column in tb_controller.
        db.execSQL("CREATE TABLE `tb_sys_notice` (" +
                "`id` integer PRIMARY KEY AUTOINCREMENT," +
                "`notice_number` VARCHAR(50) NOT NULL DEFAULT ''," +
                "`name` VARCHAR(50) NOT NULL DEFAULT ''," +
                "`name_en` VARCHAR(50) NOT NULL DEFAULT ''," +
                "`begin_time` VARCHAR(50) NOT NULL DEFAULT ''," +
                "`end_time` VARCHAR(50) NOT NULL DEFAULT ''," +
                "`detail` VARCHAR(1000) NOT NULL DEFAULT ''," +
                "`detail_en` VARCHAR(1000) NOT NULL DEFAULT ''," +
                "`img` BLOB NOT NULL," +
                "`link` VARCHAR(500) NOT NULL DEFAULT ''," +
                "`link_en` VARCHAR(500) NOT NULL DEFAULT ''," +
                "`remarks` VARCHAR(500) NOT NULL DEFAULT ''," +
                "`langue` VARCHAR(50) NOT NULL DEFAULT '0'," +
                "`deleted` integer NOT NULL DEFAULT 0" +
                ");");
        db.execSQL("drop table if exists tb_remote_match");
        // Same columns as tb_controller_epitome, but id is an autoincrement integer, so inserts
        // may leave it out.
        db.execSQL("CREATE TABLE `tb_remote_match` ( " +
                "`id` integer primary key autoincrement,"+
                "`machine_type` integer NOT NULL DEFAULT '1'," +
                "`key_type` integer NOT NULL DEFAULT '1'," +
                "`priority` integer NOT NULL DEFAULT '0'" + ");");
    }

    // Copies data from the temporary update database into the target database, then removes the temporary file.
    private void migrateViaTempDatabase(SQLiteDatabase targetDb, int oldVersion) {
        // Resolved under the app's database directory through getDatabasePath, both to open it and
        // to delete it.
        String temp = "update_temp_db";
        // Only NO_LOCALIZED_COLLATORS is passed, without CREATE_IF_NECESSARY, so the temporary
        // file must already exist in the app's database directory or openDatabase throws instead
        // of creating an empty database.
        SQLiteDatabase tempDb = SQLiteDatabase.openDatabase(context.getDatabasePath(temp).getAbsolutePath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        // The copy has to finish while tempDb is still open, because it is closed and its file
        // deleted right after.
        moveBaseData(targetDb, tempDb);
        tempDb.close();
        // The file is deleted only after close(), so no open connection still holds it.
        // File.delete reports failure by returning false, not by throwing.
        new File(context.getDatabasePath(temp).getAbsolutePath()).delete();
    }
}
