package com.elnotra.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.elnotra.entity.RemoteAdInfo;
import com.elnotra.util.AppSettings;
import com.elnotra.util.BeanFieldUtils;
import com.elnotra.util.IControlApplication;
import com.elnotra.util.RepeatKeyFilter;
import com.elnotra.util.ScreenAdapter;
import com.ixtetro.icontrol.entity.KeyMark;
import com.ixtetro.icontrol.entity.KeyMatchData;
import com.ixtetro.icontrol.entity.Language;
import com.ixtetro.icontrol.entity.Notice;
import com.ixtetro.icontrol.entity.User;
import com.ixtetro.icontrol.model.Brand;
import com.ixtetro.icontrol.model.Infrared;
import com.ixtetro.icontrol.model.KeyPosition;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.Machine;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.RemoteModel;
import com.ixtetro.icontrol.model.RemoteQuery;
import com.ixtetro.icontrol.model.RemoteSourceType;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.model.Scene;
import com.ixtetro.icontrol.model.SceneRemote;
import com.ixtetro.icontrol.model.SearchCriteria;
import com.ixtetro.icontrol.util.JsonUtil;
import com.ixtetro.icontrol.util.Logger;
import com.ixtetro.icontrol.util.PinyinUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

/**
 * SQLiteOpenHelper over the "tailfun_data" file. Every query method goes through
 * getSQLiteDatabase(), which keeps one shared handle in `database`.
 */
public class RemoteSQLiteHelper extends SQLiteOpenHelper
{
    private static final String TAG = "RemoteSQLiteHelper";

	public static final byte[] LOCK = new byte[16];

    public static final String TB_NAME_TEMP_CONTROLLER = "temp_tb_controller";

    public static final String TB_NAME_TEMP_KEY = "temp_tb_key";

    public static final String TB_NAME_TEMP_INFRARED = "temp_tb_infrared";

    public static final String TB_NAME_TEMP_KEY_POSITION = "temp_tb_key_position";

    public static final String TB_NAME_TEMP_MACHINE = "temp_tb_machine";

    public static final String TB_NAME_TEMP_SCENE = "temp_tb_scene";

    public static final String TB_NAME_TEMP_SCENE_CTR = "temp_tb_scene_controller";

    public static final String TB_NAME_TEMP_DEV_CHECK_INFO = "temp_tb_dev_check_info";

    public static final String TB_NAME_TEMP_USER = "temp_tb_user";

	private static boolean initialized;

    private static int[] switchTable;

    private static int[] indexTable;

    private static boolean flag;

    private static int[] values;

    private static int[] machineTypeOrdinals;

    private static int[] cTypeOrdinals;

    private static int[] typeValue;

    private static boolean indForNewData = false;

    private static int[] numbers;

	private SQLiteDatabase database;

	private boolean enabled = true;

	private Context context;

	private ScreenAdapter appConfig;

	private IControlApplication app;

	private SimpleDateFormat dateFormat;

	public RemoteSQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
		// The factory argument is dropped, so cursors always come from the default factory.
		super(context, name, null, version);
		
		this.context = context;
		
		appConfig = ScreenAdapter.getScreenAdapter();
		
		app = (IControlApplication) this.context.getApplicationContext();
		
		// The pattern is fixed-width and most-significant-first, so stored times sort correctly as
		// plain text. SimpleDateFormat is not thread-safe, and each helper shares this one
		// instance.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		initialized = true;
	}

	public RemoteSQLiteHelper(Context context, String name, int version)
	{
		this(context, name, null, version);
	}

	public RemoteSQLiteHelper(Context context, String name)
	{
		// Schema version 287. SQLiteOpenHelper compares it with the version stored in the file to
		// decide whether to create or upgrade.
		this(context, name, 287);
	}

	public RemoteSQLiteHelper(Context context)
	{
		this(context, "tailfun_data", 287);
	}

	@Override
	public synchronized void close()
	{
		super.close();
	}

	/**
	 * Opening the readable and then the writable database lets SQLiteOpenHelper create or upgrade
	 * the file first. Both of its handles are then closed, so `database` is the only handle kept
	 * open. If a caller closes the returned handle, the next call reopens it.
	 */
	public synchronized SQLiteDatabase getSQLiteDatabase()
	{
		Logger.d("RemoteSQLiteHelper", "getSQLiteDatabase..............");
		
		SQLiteDatabase db = getReadableDatabase();// 可读
		
		if (db.isOpen())
		{
			db.close();
		}

		db = getWritableDatabase();// 可写
		
		if (db.isOpen())
		{
			db.close();
		}
		
		// Runs the asset copy only after a constructor has set `initialized` and `enabled` is
		// false. Setting `enabled` back to true limits it to once until `enabled` is cleared
		// again.
		if (!enabled && initialized)
		{
			enabled = true;
			copyDatabaseFromAssets();
		}
		
		if (database == null || !database.isOpen())
		{
			// Opens by the fixed name "tailfun_data", not the name passed to the constructor.
			// NO_LOCALIZED_COLLATORS with no read-only flag opens read-write without setting up
			// the LOCALIZED collator.
			database = SQLiteDatabase.openDatabase(context.getDatabasePath("tailfun_data").getAbsolutePath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		}
		
		return database;
	}

	/**
	 * Copies the bundled asset to a temporary file in 256-byte chunks, then renames it over the
	 * database file. On IOException it prints the trace, leaves the database file as it was and
	 * clears `enabled`, so the next call copies again.
	 */
	private void copyDatabaseFromAssets()
	{
		InputStream stream = null;
		FileOutputStream output = null;
		File tmpFile = null;
		try
		{
			Logger.w("RemoteSQLiteHelper", "第一次运行app，加载标准库!!");
			
			stream = context.getAssets().open("databases/icontrol.db");
			
			byte[] buffer = new byte[256];

			File file = new File(context.getDatabasePath("tailfun_data").getAbsolutePath());
			
			Logger.w("RemoteSQLiteHelper", "database filePath = " + context.getDatabasePath("tailfun_data").getAbsolutePath());
			
			tmpFile = new File(file.getAbsolutePath() + ".tmp");
			output = new FileOutputStream(tmpFile);
			
			while (true)
			{
				int size = stream.read(buffer);
				
				if (size == -1)
				{
					break;
				}
				
				output.write(buffer, 0, size);
			}
			
			output.flush();
			
			output.close();
			output = null;
			if (!tmpFile.renameTo(file))
			{
				throw new IOException("rename failed: " + file.getAbsolutePath());
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			enabled = false;
		}
		finally
		{
			closeQuietly(stream);
			closeQuietly(output);
			if (tmpFile != null)
			{
				tmpFile.delete();
			}
		}
	}

	private void closeQuietly(Closeable closeable)
	{
		if (closeable == null)
		{
			return;
		}
		try
		{
			closeable.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No tables are created here. A new database file only gets enabled cleared.
        enabled = false;
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        sendUpgradeBroadcast();
        Logger.v(TAG, "@@@@@@@@@@@@@@@@@----" + "onUpgrade" + "....@@@@@@@@@@@@@@@@@");
        Logger.v(TAG, "@@@@@@@@@@@@@@@@@----" + "onUpgrade" + "....@@@@@@@@@@@@@@@@@");
        Logger.v(TAG, "@@@@@@@@@@@@@@@@@----" + "onUpgrade" + "....@@@@@@@@@@@@@@@@@");

        Logger.e(TAG, "@@@@@@@@@@@@@@@@@----" + "onUpgrade" + "....@@@@@@@@@@@@@@@@@-----------oldVersion=" + oldVersion);
        Logger.i(TAG, "@@@@@@@@@@@@@@@@@----" + "onUpgrade" + "....@@@@@@@@@@@@@@@@@-----------newVersion=" + newVersion);

        Logger.v(TAG, "@@@@@@@@@@@@@@@@@----" + "onUpgrade" + "....@@@@@@@@@@@@@@@@@");
        Logger.v(TAG, "@@@@@@@@@@@@@@@@@----" + "onUpgrade" + "....@@@@@@@@@@@@@@@@@");


        Logger.w(TAG, "onUpgrade................移动新的标准库到/databases/目录下");
        // The asset copy has to run before the switch, because migrateFromTempDb opens
        // update_temp_db. An oldVersion that no case lists still gets the copy, but its schema is
        // left as it is and nothing here deletes the copied file.
        this.copyDefaultDatabase();

        // Versions 1 to 35 build the tables fresh and use migrateViaTempDatabase. Versions 50 to
        // 286 rename the old tables and use migrateFromTempDb. Unlisted values fall to default,
        // such as 13, 280, 282 or anything above 286.
        switch (oldVersion) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 30:
            case 35:
                Logger.w(TAG, "onUpgrade................建立新的表");
                createTables(database);

                Logger.w(TAG, "onUpgrade................将新的标准库数据导入到");
                migrateViaTempDatabase(database, oldVersion);

                break;

            // 重命名旧表，然后创建新的表，最后导入新的标准库数据
            case 50:
            case 51:
            case 70:
            case 80:
            case 81:
            case 90:
            case 91:
            case 95:
            case 96:
            case 97:
            case 98:
            case 200:
            case 210:
            case 230:

            case 260:
            case 261:
            case 262:
            case 263:
            case 264:
            case 265:
            case 266:
            case 267:
            case 268:
            case 269:
            case 270:
            case 271:
            case 272:
            case 273:
            case 274:
            case 275:
            case 276:
            case 277:
            case 278:
            case 279:
            case 281:
            case 283:
            case 284:
            case 285:
            case 286:
                Logger.w(TAG, "onUpgrade................重命名旧表，建立新的表");
                recreateTables(database, oldVersion);

                Logger.w(TAG, "onUpgrade................将新的标准库数据导入到");
                migrateFromTempDb(database, oldVersion);


                break;
            default:
                break;
        }
    }

    private void sendUpgradeBroadcast() {
        Logger.d("RemoteSQLiteHelper", "########################### 发送数据库升级广播  $$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
        Intent intent = new Intent();
        intent.setAction("action_intent_moving_data_for_update");
        context.sendBroadcast(intent);
    }

    /**
     * 将assets中的标准库复制为临时更新数据库文件
     */
    private void copyDefaultDatabase() {
        try {
            Logger.w(TAG, "第一次运行app，加载标准库!!");
            InputStream input = context.getAssets().open("databases/icontrol.db");
            byte[] buffer = new byte[256];

            // FileOutputStream truncates an existing update_temp_db, so every upgrade starts from
            // a fresh copy of the asset.
            File databaseFile = new File(context.getDatabasePath("update_temp_db").getAbsolutePath());
            Logger.w(TAG, "database filePath = " + context.getDatabasePath("update_temp_db").getAbsolutePath());
            FileOutputStream output = new FileOutputStream(databaseFile);

            int len;
            // Only the len bytes just read are written. read returns -1 at the end of the stream.
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            output.flush();
            input.close();
            output.close();
        } catch (IOException e) {
            // An IOException is only printed. The upgrade goes on with update_temp_db missing or
            // partly written.
            e.printStackTrace();
        }
    }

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
            cv.put("volume", cursor.getInt(cursor.getColumnIndex("volume")));
            cv.put("device", cursor.getString(cursor.getColumnIndex("device")));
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
            cv.put("lastUseTime", cursor.getString(cursor.getColumnIndex("lastUseTime")));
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
            cv.put("account", cursor.getString(cursor.getColumnIndex("account")));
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

    private void recreateTables(SQLiteDatabase database, int oldVersion) {
        // 将数据库中的原有的表修改名称


        database.execSQL("drop table if exists " + TB_NAME_TEMP_CONTROLLER);
        database.execSQL("alter table tb_controller rename to " + TB_NAME_TEMP_CONTROLLER);
        database.execSQL("CREATE TABLE tb_controller (id char(32) primary key,name nvarchar(50),style integer,displayImg_path varchar(50), backgroundImg_path varchar(50),displayText nvarchar(10),note nvarchar(200),lastUseTime varchar(20), usedTimes integer,createTime varchar(20),lastUpdateTime varchar(20),default_show integer,model_id char(32),machine_id char(32),mender_id char(32),author_id char(32),ctr_source_type integer,praise_times integer,criticize_times integer,diyResolution varchar(20),deleted integer, uploaded interger, pinyin varchar(50), app_version integer,langue integer default 0)");

        database.execSQL("drop table if exists " + TB_NAME_TEMP_INFRARED);
        database.execSQL("alter table tb_infrared rename to " + TB_NAME_TEMP_INFRARED);
        database.execSQL("CREATE TABLE tb_infrared(id char(32) primary key,key_id char(32),key_src_id char(32),keyType integer,functionType integer,infraredValue blob,priority integer,freq integer default 0,quality integer default 0,remarks nvarchar(20),note nvarchar(50))");

        database.execSQL("drop table if exists " + TB_NAME_TEMP_KEY);
        database.execSQL("alter table tb_key rename to " + TB_NAME_TEMP_KEY);
        database.execSQL("CREATE TABLE tb_key (id char(32) primary key,controller_id char(32),controller_src_id char(32),name nvarchar(20),keyType integer,displayText nvarchar(50),remarks nvarchar(50),protocol integer default 0);");

        database.execSQL("drop table if exists " + TB_NAME_TEMP_KEY_POSITION);
        database.execSQL("alter table tb_key_position rename to " + TB_NAME_TEMP_KEY_POSITION);
        database.execSQL("CREATE TABLE tb_key_position (id char(32) primary key,key_id char(32),row integer,column integer,screenNum integer,verOrHoz integer,size integer default 4,remarks nvarchar(10))");

        database.execSQL("drop table if exists " + TB_NAME_TEMP_MACHINE);
        database.execSQL("alter table tb_machine rename to " + TB_NAME_TEMP_MACHINE);
        database.execSQL("CREATE TABLE tb_machine (id char(32) primary key,machineType integer, brand_number varchar(50),serialnumber varchar(50),remarks varchar(100),deleted integer)");

        database.execSQL("drop table if exists " + TB_NAME_TEMP_SCENE);
        database.execSQL("alter table tb_scene rename to " + TB_NAME_TEMP_SCENE);
        database.execSQL("CREATE TABLE tb_scene (id char(32) primary key,name nvarchar(50),displayImg_path varchar(50), displayText nvarchar(10),note nvarchar(50),lastUseTime varchar(20),usedTimes integer,default_show integer,isDefaultScene integer,display_index integer,isLocked_show integer);");

        database.execSQL("drop table if exists " + TB_NAME_TEMP_SCENE_CTR);
        database.execSQL("alter table tb_scene_controller rename to " + TB_NAME_TEMP_SCENE_CTR);
        database.execSQL("CREATE TABLE tb_scene_controller (id char(32) primary key, scene_id char(32),controller_id char(32),style integer);");

        database.execSQL("drop table if exists " + TB_NAME_TEMP_DEV_CHECK_INFO);
        database.execSQL("alter table tb_dev_check_info rename to " + TB_NAME_TEMP_DEV_CHECK_INFO);
        database.execSQL("CREATE TABLE tb_dev_check_info (id char(32) primary key,guid char(36),adType integer,checkedTimes integer,lastCheckedTime varchar(50));");


        database.execSQL("drop table if exists " + TB_NAME_TEMP_USER);
        database.execSQL("alter table tb_user rename to " + TB_NAME_TEMP_USER);
        database.execSQL("CREATE TABLE tb_user (id char(32) primary key, account varchar(50),email varchar(50),nickName varchar(20),password varchar(20),score integer,emailVerified integer,author_reference integer default 1,type integer default 0);");


        // From here on, these tables are dropped with their rows and recreated empty.
        // tb_machine_brand below is dropped and not recreated.
        database.execSQL("drop table if exists tb_controller_model");
        database.execSQL("CREATE TABLE tb_controller_model(id char(32) primary key, name nvarchar(50), machineType integer,style integer,backgroundImg_path nvarchar(50),default_show integer,modelType integer,model_layout nvarchar(50),isMultiModel integer,deleted integer, enName varchar(100),twName varchar(100));");

        database.execSQL("drop table if exists tb_controller_epitome");
        database.execSQL("CREATE TABLE `tb_controller_epitome` ( `id` char(32) PRIMARY KEY NOT NULL,`machine_type` integer NOT NULL DEFAULT '1',`key_type` integer NOT NULL DEFAULT '1',`priority` integer NOT NULL DEFAULT '0');");


        database.execSQL("drop table if exists tb_keytype_ctrtype");
        database.execSQL("CREATE TABLE tb_keytype_ctrtype(id char(32) primary key, keyType integer,ctrType integer);");


        database.execSQL("drop table if exists tb_machine_info");
        database.execSQL("CREATE TABLE tb_machine_info (id char(32) primary key,machine_type integer,typeName nvarchar(50),enTypeName varchar(50))");


        database.execSQL("drop table if exists tb_model_position");
        database.execSQL("CREATE TABLE tb_model_position (id char(32) primary key ," +
                "model_id char(32),keyType integer, row integer,column integer,screenNum integer," +
                "verOrHoz integer,size integer,resolution nvarchar(50), remarks nvarchar(10));");


        database.execSQL("drop table if exists tb_machine_brand");

        // From version 90 on, tb_brand is renamed so its rows survive, which needs the table to
        // exist; otherwise execSQL throws and the upgrade stops. Below 90, any tb_brand is
        // dropped. The usage statistics and volume setting tables below follow the same rule.
        if (oldVersion >= 90) {
            database.execSQL("drop table if exists " + "temp_tb_brand");
            database.execSQL("alter table tb_brand rename to " + "temp_tb_brand");
        } else {
            database.execSQL("drop table if exists tb_brand");
        }
        database.execSQL("CREATE TABLE `tb_brand` ( `id` integer  PRIMARY KEY AUTOINCREMENT,`brand_number` varchar(50) NOT NULL DEFAULT '', `brand_cn` varchar(100) NOT NULL DEFAULT '', `brand_tw` varchar(100) NOT NULL DEFAULT '', `brand_en` varchar(100) NOT NULL DEFAULT '', `brand_ja` varchar(100) NOT NULL DEFAULT '', `brand_other` varchar(100) NOT NULL DEFAULT '',`pinyin` varchar(100) NOT NULL DEFAULT '', `py` varchar(20) NOT NULL DEFAULT '', `remarks` varchar(100) NOT NULL DEFAULT '')");


        // 重命名品牌使用情况统计表
        if (oldVersion >= 90) {
            database.execSQL("drop table if exists " + "temp_tb_brand_usage_statistics");
            database.execSQL("alter table tb_brand_usage_statistics rename to " + "temp_tb_brand_usage_statistics");
        } else {
            database.execSQL("drop table if exists tb_brand_usage_statistics");
        }
        database.execSQL("CREATE TABLE `tb_brand_usage_statistics` (`id` integer primary key AUTOINCREMENT,`brand_number` VARCHAR(50) NOT NULL,`machine_type` integer NOT NULL DEFAULT -1);");

        if (oldVersion >= 90) {
            database.execSQL("drop table if exists " + "temp_tb_zaza_volume_setting");
            database.execSQL("alter table tb_zaza_volume_setting rename to " + "temp_tb_zaza_volume_setting");
        } else {
            database.execSQL("drop table if exists tb_zaza_volume_setting");
        }
        database.execSQL("CREATE TABLE tb_zaza_volume_setting (id integer primary key autoincrement,volume integer default 100,device varchar(100),setting_type integer default 0);");

        database.execSQL("drop table if exists tb_sys_notice");

        database.execSQL("CREATE TABLE `tb_sys_notice` (" +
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
                "`deleted` integer NOT NULL DEFAULT 0);");



        database.execSQL("drop table if exists tb_remote_match");
        database.execSQL("CREATE TABLE `tb_remote_match` ( `id` integer primary key autoincrement,`machine_type` integer NOT NULL DEFAULT '1',`key_type` integer NOT NULL DEFAULT '1',`priority` integer NOT NULL DEFAULT '0');");


    }

    private void migrateFromTempDb(SQLiteDatabase database, int oldVersion) {
        try {
            // OPEN_READWRITE without CREATE means this throws SQLiteException if the copy never
            // created update_temp_db.
            SQLiteDatabase dbTemp = SQLiteDatabase.openDatabase(context.getDatabasePath("update_temp_db").getAbsolutePath(), null, SQLiteDatabase.OPEN_READWRITE);


            moveBaseData(database, dbTemp, oldVersion);

            // The size conversion runs only for databases older than 200. It runs after
            // moveBaseData, so it acts on whatever tb_key_position holds at that point.
            if (oldVersion < 200) {
                fixKeyPositionSizes(database);
            }


            dbTemp.close();

            // The temp file is closed and deleted only after a successful move. A SQLiteException
            // skips both steps and propagates out of onUpgrade.
            new File(context.getDatabasePath("update_temp_db").getAbsolutePath()).delete();
        } catch (SQLiteException e) {
            throw e;
        }
    }

    private void fixKeyPositionSizes(SQLiteDatabase db) {
        //交互按键中的6改为4
        String sql_exchange = "update tb_key_position set size=4 where size=6 and key_id in(select id from tb_key where keyType in(818,819,820,821,852,-90))";
        // Order matters. The size 6 to 4 step for these key types runs before the 9 to 6 step. In
        // this order, a type 818 key at size 9 ends at 6. Reversed, it would end at 4. A second
        // run is not a no-op: it turns those new 6s into 4.
        db.execSQL(sql_exchange);

        //将9修改为6
        String sql_exchange2 = "update tb_key_position set size=6 where size=9";
        db.execSQL(sql_exchange2);

        //将3修改为2
        String sql_num = "update tb_key_position set size=2 where size=3";
        db.execSQL(sql_num);
    }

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
        transferOlderUsedData(newDatabase, oldDbVersion, db);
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
                    userCursor.getString(userCursor.getColumnIndex("account")));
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

	/**
	 * 
	 * 描述: 按旧版本表结构，从temp表拷贝旧app用到的数据
	 * 
	 * @param new_dbs 新版数据库
	 * @param old_version 旧版数据库版本
	 * @param old_dbs 老数据库
	 */
	private void transferOlderUsedData(SQLiteDatabase new_dbs, int old_version, SQLiteDatabase old_dbs) {
		Logger.d(TAG, "transferOlderUsedData............转移老app用到的数据");

		if (old_version < 50) {
			// This runs before temp_tb_user is copied into tb_user below. formAuthors skips the
			// current user, so the two inserts never write that user's row twice.
			formAuthors(new_dbs);
		}

		new_dbs.execSQL(
				"insert into tb_scene select id,name,displayImg_path, displayText,note,lastUseTime,usedTimes,default_show,isDefaultScene,display_index integer,isLocked_show from temp_tb_scene");
		new_dbs.execSQL("insert into tb_scene_controller select id,scene_id,controller_id,0 from temp_tb_scene_controller");
		if (old_version < 50) {
			// A controller is kept if it sits in a scene or has source type 1 or 2. The key,
			// position and infrared copies below reuse this filter, so every copied child row
			// belongs to a copied controller.
			new_dbs.execSQL(
					"insert into tb_controller select id,name,style,displayImg_path, backgroundImg_path,displayText,note,lastUseTime,usedTimes,createTime,lastUpdateTime,default_show,model_id,machine_id,"
							+ "' ',author_id,ctr_source_type,praise_times,criticize_times,diyResolution,deleted,uploaded, pinyin,app_version,0 from temp_tb_controller where id in(select distinct controller_id from temp_tb_scene_controller) or ctr_source_type=1 or ctr_source_type=2");

		} else {
			new_dbs.execSQL("insert into tb_controller select id,name,style,displayImg_path, backgroundImg_path,displayText,note,lastUseTime,usedTimes,createTime,lastUpdateTime,default_show,model_id,machine_id,"
					+ "mender_id,author_id,ctr_source_type,praise_times,criticize_times,diyResolution,deleted,uploaded, pinyin,app_version,0 from temp_tb_controller where id in(select distinct controller_id from temp_tb_scene_controller) or ctr_source_type=1 or ctr_source_type=2");
			fixModelIds(new_dbs);
		}

		if (old_version < 201) {
			new_dbs.execSQL(
					"insert into tb_key select id,controller_id,controller_src_id,name,keyType,displayText,remarks,0 from temp_tb_key where controller_id in(select distinct id from temp_tb_controller where ctr_source_type=1 or ctr_source_type=2"
							+ " or id in(select distinct controller_id from temp_tb_scene_controller))");

		} else {
			new_dbs.execSQL(
					"insert into tb_key select id,controller_id,controller_src_id,name,keyType,displayText,remarks,protocol from temp_tb_key where controller_id in(select distinct id from temp_tb_controller where ctr_source_type=1 or ctr_source_type=2"
							+ " or id in(select distinct controller_id from temp_tb_scene_controller))");

		}
		// tb_machine, tb_brand and tb_zaza_volume_setting are read from the temp tables only from
		// version 90 on. Before that, their rows are not copied here.
		if (old_version >= 90) {
			new_dbs.execSQL(
					"insert into tb_machine select id,machineType, brand_number,serialnumber,remarks,deleted from temp_tb_machine where id in(select distinct machine_id from temp_tb_controller where id in(select distinct controller_id from temp_tb_scene_controller) "
							+ " or ctr_source_type=1 or ctr_source_type=2)");
		}
		if (old_version >= 260) {
			new_dbs.execSQL(
					"insert into tb_key_position select id,key_id,row,column,screenNum,verOrHoz,size,remarks from temp_tb_key_position where key_id in(select id from temp_tb_key where controller_id in(select distinct id from temp_tb_controller where ctr_source_type=1 or ctr_source_type=2"
							+ " or id in(select distinct controller_id from temp_tb_scene_controller)))");
		}
		if (old_version >= 201) {
			new_dbs.execSQL("insert into tb_infrared select id,key_id,key_src_id,keyType,functionType,infraredValue,priority,freq,quality,remarks,note " + " from temp_tb_infrared where key_id "
					+ "in(select id from temp_tb_key where controller_id in(select distinct id from temp_tb_controller where ctr_source_type=1"
					+ " or ctr_source_type=2 or id in(select distinct controller_id from temp_tb_scene_controller)))");
		}
		// 用户表
		if (old_version < 50) {
			new_dbs.execSQL("insert into tb_user select id,account,email,nickName,password,score,emailVerified,0,0 from temp_tb_user");
		} else if (old_version < 90) {
			new_dbs.execSQL("insert into tb_user select id,account,email,nickName,password,score,emailVerified,author_reference,0 from temp_tb_user");
		} else {
			new_dbs.execSQL("insert into tb_user select id,account,email,nickName,password,score,emailVerified,author_reference,type from temp_tb_user");
		}

		new_dbs.execSQL("insert into tb_dev_check_info select id,guid,0,checkedTimes,lastCheckedTime from temp_tb_dev_check_info");

		if (old_version >= 90) {
			moveBrandData(new_dbs);
		}

		if (old_version >= 90) {
			new_dbs.execSQL("insert into tb_zaza_volume_setting select id,volume,device,setting_type from temp_tb_zaza_volume_setting");
		}

	}

	/**
	 * Adds a tb_user row, with placeholder account, email and password and author_reference 1, for
	 * each controller author except the current user. The current user is copied from temp_tb_user
	 * later.
	 */
	private void formAuthors(SQLiteDatabase dbs) { // 从temp_tb_controller 的作者生成tb_user 记录
		Logger.d(TAG, "formAuthors.........");
		dbs.beginTransaction();
		// 用户表
		Cursor user_cursor = dbs.rawQuery("select * from temp_tb_user", null);
		String cur_user_id = "";
		// If temp_tb_user holds several rows, the last one read is taken as current. If it holds
		// none, the id stays empty and no author is skipped.
		while (user_cursor.moveToNext()) {
			cur_user_id = user_cursor.getString(user_cursor.getColumnIndex("id"));
		}
		user_cursor.close();
		Logger.d(TAG, "formAuthors.........cur_user_id=" + cur_user_id);

		List<User> authors = new ArrayList<User>();
		Cursor authors_cursor = dbs.rawQuery("select author_id,author_name from temp_tb_controller", null);
		while (authors_cursor.moveToNext()) {
			String author_id = authors_cursor.getString(authors_cursor.getColumnIndex("author_id"));
			String author_name = authors_cursor.getString(authors_cursor.getColumnIndex("author_name"));
			// Only non-blank author ids outside the excluded ones are kept. The list is not
			// deduplicated, so an author of several controllers is inserted once per controller.
			if (author_id != null && !author_id.trim().equals("")) {
				if (!author_id.equals("0000000000000000000000000000000") && !author_id.equals(User.defaultId)) {
					User user = new User();
					user.setAccount("");
					user.setEmail("@@@");
					user.setEmailVerified(true);
					user.setId(author_id);
					user.setNickName(author_name);
					user.setPassword("******");
					authors.add(user);
				}
			}
		}
		authors_cursor.close();
		for (User user : authors) {
			if (!user.getId().equals(cur_user_id)) {
				Logger.d(TAG, "formAuthors.........author.getId()=" + user.getId());
				ContentValues claues = new ContentValues();
				claues.put("account", user.getAccount());
				claues.put("email", user.getEmail());
				claues.put("password", user.getPassword());
				claues.put("nickName", user.getNickName());
				claues.put("score", user.getScore());
				claues.put("emailVerified", user.isEmailVerified());
				claues.put("id", user.getId());
				claues.put("author_reference", 1);
				dbs.insert("tb_user", null, claues);
			}
		}

		dbs.setTransactionSuccessful();
		dbs.endTransaction();

	}

	/**
	 * Swaps two retired model ids for their replacements. This is applied only when copying from
	 * version 50 or later.
	 */
	private void fixModelIds(SQLiteDatabase new_dbs) {
		// 将旧的model_id替换为新的
		new_dbs.execSQL("update tb_controller set model_id='3ec3b70802724cfe9e07a6ded347f9b7' where model_id='c952ac6440734334b3c9338cf45119f9'");
		new_dbs.execSQL("update tb_controller set model_id='5189c5925d534f8f860d1ff2291d02e7' where model_id='4523793fd4d641868eabf204209e752a'");
	}

	/**
	 * Copies only brands used by machines whose controllers are not source type 0 or appear in a
	 * scene. Here both py and pinyin get the upper-cased first letters. saveBrand instead stores
	 * full pinyin in pinyin and does not change the case.
	 */
	private void moveBrandData(SQLiteDatabase dbs) { // 仅从temp_tb_brand中按照tb_brand表结构插入数据到tb_brand
		Logger.d(TAG, "moveBaseData........tb_brand.....############################");
		dbs.beginTransaction();
		Cursor brand_cursor = dbs.rawQuery(
				"select * from temp_tb_brand  where brand_number in (select brand_number from temp_tb_machine where id in(select machine_id from temp_tb_controller where ctr_source_type!=0"
						+ " or id in(select controller_id from temp_tb_scene_controller)))",
				null);
		Logger.e(TAG, "moveBaseData.........move..tb_brand......brandCursor.count=" + brand_cursor.getCount());
		while (brand_cursor.moveToNext()) {
			ContentValues claues = new ContentValues();
			claues.put("brand_number", brand_cursor.getString(brand_cursor.getColumnIndex("brand_number")));
			claues.put("brand_cn", brand_cursor.getString(brand_cursor.getColumnIndex("brand_cn")));
			claues.put("brand_tw", brand_cursor.getString(brand_cursor.getColumnIndex("brand_tw")));
			claues.put("brand_en", brand_cursor.getString(brand_cursor.getColumnIndex("brand_en")));
			claues.put("brand_other", brand_cursor.getString(brand_cursor.getColumnIndex("brand_other")));

			String brand_cn = brand_cursor.getString(brand_cursor.getColumnIndex("brand_cn"));
			String brand_tw = brand_cursor.getString(brand_cursor.getColumnIndex("brand_tw"));
			String py = "";
			// brand_cn is preferred and brand_tw is the fallback. When both are null or empty, py
			// stays empty.
			if (brand_cn != null && !brand_cn.equals("")) {
				py = PinyinUtil.getFirstLetters(brand_cn).toUpperCase();// 拿大写
				Logger.e(TAG, "fillBrandPinyin.......插入品牌  首拼....brand_cn=" + brand_cn + ",py=" + py);
			} else if (brand_tw != null && !brand_tw.equals("")) {
				py = PinyinUtil.getFirstLetters(brand_tw).toUpperCase();// 拿大写
				Logger.e(TAG, "fillBrandPinyin.......插入品牌 首拼....brand_tw=" + brand_tw + ",py=" + py);
			}
			claues.put("py", py);

			String brand_pinyin = "";
			if (brand_cn != null && !brand_cn.equals("")) {
				brand_pinyin = PinyinUtil.getFirstLetters(brand_cn).toUpperCase();// 拿大写
				Logger.e(TAG, "fillBrandPinyin.......插入品牌拼音....brand_cn=" + brand_cn + ",pinyin=" + brand_pinyin);
			} else if (brand_tw != null && !brand_tw.equals("")) {
				brand_pinyin = PinyinUtil.getFirstLetters(brand_tw).toUpperCase();// 拿大写
				Logger.e(TAG, "fillBrandPinyin.......插入品牌拼音....brand_tw=" + brand_tw + ",pinyin=" + brand_pinyin);
			}
			claues.put("pinyin", brand_pinyin);
			// insert returns -1 instead of throwing when a row breaks a constraint, so such a
			// brand is dropped and the loop goes on.
			dbs.insert("tb_brand", "id", claues);
		}
		dbs.setTransactionSuccessful();
		dbs.endTransaction();
		brand_cursor.close();
	}

	/**
	 * 
	 * 描述: 收集旧app用到的各表id
	 * 
	 * @return
	 */
	private Map<String, String> getOldAppUsedUUID(SQLiteDatabase dbs, int old_version) {
		Map<String, String> oldAppUsedUUID = new HashMap<String, String>();
		Cursor cursor = dbs.rawQuery("select distinct id from temp_tb_scene", null);
		Logger.d(TAG, "getOldAppUsedUUID.......sceneCursor.count=" + cursor.getCount());
		while (cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex("id"));
			oldAppUsedUUID.put(id, id);
		}
		cursor.close();
		cursor = dbs.rawQuery("select distinct id from temp_tb_controller where ctr_source_type=1 or ctr_source_type=2"
				+ " or id in(select distinct controller_id from temp_tb_scene_controller)", null);
		Logger.d(TAG, "getOldAppUsedUUID.......ctrCursor.count=" + cursor.getCount());
		while (cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex("id"));
			oldAppUsedUUID.put(id, id);
		}
		cursor.close();

		// Collects the machine ids referenced by the kept controllers.
		cursor = dbs.rawQuery("select distinct machine_id from temp_tb_controller where id in(select distinct controller_id from temp_tb_scene_controller) or ctr_source_type=1 or ctr_source_type=2", null);
		Logger.d(TAG, "getOldAppUsedUUID.......mcCursor.count=" + cursor.getCount());
		while (cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex("machine_id"));
			oldAppUsedUUID.put(id, id);
		}
		cursor.close();

		cursor = dbs.rawQuery("select distinct id from temp_tb_key where controller_id in(select distinct id from temp_tb_controller where ctr_source_type=1 or ctr_source_type=2"
				+ " or id in(select distinct controller_id from temp_tb_scene_controller))",
				null);
		Logger.d(TAG, "getOldAppUsedUUID.......keyCursor.count=" + cursor.getCount());
		while (cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex("id"));
			oldAppUsedUUID.put(id, id);
		}
		cursor.close();

		cursor = dbs.rawQuery(
				"select distinct id from temp_tb_key_position where key_id in(select distinct id from temp_tb_key where controller_id in(select distinct id from temp_tb_controller where ctr_source_type=1 or ctr_source_type=2"
						+ " or id in(select distinct controller_id from temp_tb_scene_controller)))",
				null);
		Logger.d(TAG, "getOldAppUsedUUID.......posCursor.count=" + cursor.getCount());
		while (cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex("id"));
			oldAppUsedUUID.put(id, id);
		}
		cursor.close();

		cursor = dbs.rawQuery(
				"select distinct id from temp_tb_infrared where key_id in(select distinct id from temp_tb_key where controller_id in(select distinct id from temp_tb_controller where ctr_source_type=1 or ctr_source_type=2"
						+ " or id in(select distinct controller_id from temp_tb_scene_controller)))",
				null);
		Logger.d(TAG, "getOldAppUsedUUID.......irCursor.count=" + cursor.getCount());
		// Joins the infrared ids with " | ", used only for the debug log at the end.
		String in_str = "";
		while (cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex("id"));
			oldAppUsedUUID.put(id, id);
			in_str += id + " | ";
		}
		cursor.close();

		cursor = dbs.rawQuery("select distinct id from temp_tb_user", null);
		while (cursor.moveToNext()) {
			String id = cursor.getString(cursor.getColumnIndex("id"));
			oldAppUsedUUID.put(id, id);
		}
		cursor.close();

		// Brands exist in the temp tables only from version 90. Unlike moveBrandData, this query
		// selects brands by source type alone, with no scene clause.
		if (old_version >= 90) {
			cursor = dbs.rawQuery("select `brand_number` from temp_tb_brand where brand_number in (select brand_number from temp_tb_machine where id in(select machine_id from temp_tb_controller where ctr_source_type!=0"
					+ "))", null);

			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndex("brand_number"));
				oldAppUsedUUID.put(id, id);
			}
			cursor.close();
		}
		Logger.v(TAG, "getOldAppUsedUUID.................oldAppUsedUUID.size=" + oldAppUsedUUID.size());
		Logger.d(TAG, in_str);
		return oldAppUsedUUID;
	}

	/**
	 * Walks old machines whose controllers are not of default source type or appear in a scene. It
	 * makes sure each has a brand row and a tb_machine row. Machines already present by id are
	 * skipped, so a rerun adds no duplicates.
	 */
	private void updateMachineAndBrand(SQLiteDatabase olddb, SQLiteDatabase new_db) {
		Logger.d(TAG, "updateMachineAndBrand.............");
		Cursor old_mc_cursor = olddb.rawQuery("select * from temp_tb_machine where id in (select machine_id from temp_tb_controller where ctr_source_type!="
				+ RemoteSourceType._default.value() + " or id in (select controller_id from tb_scene_controller) )", null);
		Logger.d(TAG, "updateMachineAndBrand.............old_mc_cursor.count=" + old_mc_cursor.getCount());
		while (old_mc_cursor.moveToNext()) {
			String old_machine_id = old_mc_cursor.getString(old_mc_cursor.getColumnIndex("id"));
			String brand_str = old_mc_cursor.getString(old_mc_cursor.getColumnIndex("brand"));
			String mc_type_remarks = "";
			int machine_type = old_mc_cursor.getInt(old_mc_cursor.getColumnIndex("machineType"));
			// Machines of type other carry "brand remarks" in the brand column. Exactly one space
			// splits it: "X Y" gives brand "X" and remarks "Y". With no space or several spaces,
			// the whole text stays the brand and remarks stay empty.
			if (machine_type == MachineType.other.value() && brand_str != null) {
				String[] strs = brand_str.split(" ");
				if (strs.length == 2) {
					mc_type_remarks = brand_str = strs[0];
					mc_type_remarks = strs[1];
				}
			}
			Logger.d(TAG, "updateMachineAndBrand.............old_machine_id=" + old_machine_id + ",brand_str=" + brand_str + ",machine_type=" + machine_type + ",mc_type_remarks=" + mc_type_remarks);

			Brand bd = findBrand(olddb, brand_str);
			// An unknown brand name is saved first, so that brand_number is available for the
			// machine row below.
			if (bd == null) {
				// 不存在此品牌
				Logger.w(TAG, "updateMachineAndBrand.........品牌库中无此品牌.......生成新的");
				bd = Brand.formBrand(brand_str);
				saveBrand(olddb, bd);
			}
			Logger.d(TAG, "updateMachineAndBrand..........brand=" + bd);

			String brand_id = bd.getBrand_number();
			Cursor mc_cursor = olddb.rawQuery("select * from tb_machine where id=?", new String[] { String.valueOf(old_machine_id) });
			Logger.d(TAG, "updateMachineAndBrand.............mc_exist_cursor.count=" + mc_cursor.getCount());
			if (mc_cursor.getCount() == 0) {
				Logger.e(TAG, "updateMachineAndBrand........@@@@@@@@@@@@@@@@@@@@@@@@@@@..保存电器信息............machine= { id=" + old_machine_id + ",brand_number=" + brand_id
						+ ",serialnumber=" + old_mc_cursor.getString(old_mc_cursor.getColumnIndex("serialnumber")) + ",remarks=" + mc_type_remarks + "" + " }");
				ContentValues values = new ContentValues();
				values.put("id", old_machine_id);
				values.put("machineType", old_mc_cursor.getInt(old_mc_cursor.getColumnIndex("machineType")));
				values.put("brand_number", brand_id);
				values.put("serialnumber", old_mc_cursor.getString(old_mc_cursor.getColumnIndex("serialnumber")));
				values.put("remarks", mc_type_remarks);
				values.put("deleted", old_mc_cursor.getInt(old_mc_cursor.getColumnIndex("deleted")));
				olddb.insert("tb_machine", null, values);

			}
			mc_cursor.close();
		}
	}

	/**
	 * Null name fields are stored as empty strings. py takes the first letters and pinyin the full
	 * pinyin, from brand_cn or else brand_tw. Both stay empty if neither name is set.
	 */
	private void saveBrand(SQLiteDatabase new_db, Brand brand) {
		Logger.v(TAG, "saveBrand.............brand=" + brand);
		ContentValues claues = new ContentValues();
		claues.put("brand_number", brand.getBrand_number() == null ? "" : brand.getBrand_number());
		claues.put("brand_cn", brand.getBrand_cn() == null ? "" : brand.getBrand_cn());
		claues.put("brand_tw", brand.getBrand_tw() == null ? "" : brand.getBrand_tw());
		claues.put("brand_en", brand.getBrand_en() == null ? "" : brand.getBrand_en());
		claues.put("brand_other", brand.getBrand_other() == null ? "" : brand.getBrand_other());

		String py = "";
		if (brand.getBrand_cn() != null && !brand.getBrand_cn().equals("")) {
			py = PinyinUtil.getFirstLetters(brand.getBrand_cn());// 拿首拼
		} else if (brand.getBrand_tw() != null && !brand.getBrand_tw().equals("")) {
			py = PinyinUtil.getFirstLetters(brand.getBrand_tw());// 拿首拼
		}
		claues.put("py", py);

		String brand_pinyin = "";
		if (brand.getBrand_cn() != null && !brand.getBrand_cn().equals("")) {
			brand_pinyin = PinyinUtil.getFullPinYin(brand.getBrand_cn());// 拿全拼
		} else if (brand.getBrand_tw() != null && !brand.getBrand_tw().equals("")) {
			brand_pinyin = PinyinUtil.getFullPinYin(brand.getBrand_tw());// 拿全拼
		}
		claues.put("pinyin", brand_pinyin);

		new_db.insert("tb_brand", "id", claues);
	}

	/**
	 * The name may match any of the four language columns. If several rows match, the first one
	 * returned wins. Returns null when nothing matches.
	 */
	private Brand findBrand(SQLiteDatabase new_db, String brand_str) {
		Brand brd = null;
		// A null name is searched as the text "null".
		String brand_arg = String.valueOf(brand_str);
		Cursor bdcsr = new_db.rawQuery("select * from tb_brand where brand_cn=? or brand_tw=? or brand_en=? or brand_other=?",
				new String[] { brand_arg, brand_arg, brand_arg, brand_arg });
		if (bdcsr.moveToNext()) {
			brd = new Brand();
			brd.setId(bdcsr.getInt(bdcsr.getColumnIndex("id")));
			brd.setBrand_number(bdcsr.getString(bdcsr.getColumnIndex("brand_number")));
			brd.setBrand_cn(bdcsr.getString(bdcsr.getColumnIndex("brand_cn")));
			brd.setBrand_tw(bdcsr.getString(bdcsr.getColumnIndex("brand_tw")));
			brd.setBrand_en(bdcsr.getString(bdcsr.getColumnIndex("brand_en")));
			brd.setBrand_other(bdcsr.getString(bdcsr.getColumnIndex("brand_other")));
			brd.setPinyin(bdcsr.getString(bdcsr.getColumnIndex("pinyin")));
			brd.setPy(bdcsr.getString(bdcsr.getColumnIndex("py")));
		}
		bdcsr.close();
		return brd;
	}

	/**
	 * "if exists" lets this run when some or none of the temp tables were created, without an
	 * error.
	 */
	private void dropTempTables(SQLiteDatabase db) {

        //删除遥控器信息临时表
        Logger.d("RemoteSQLiteHelper", "deleteTenpTables.............删除遥控器临时表");
        db.execSQL("drop table if exists temp_tb_controller");

        //删除信号临时表
        Logger.d("RemoteSQLiteHelper", "deleteTenpTables.............删除信号临时表");
        db.execSQL("drop table if exists temp_tb_infrared");

        //删除按钮临时表
        Logger.d("RemoteSQLiteHelper", "deleteTenpTables.............删除按钮临时表");
        db.execSQL("drop table if exists temp_tb_key");

        //删除按钮位置信息临时表
        Logger.d("RemoteSQLiteHelper", "deleteTenpTables.............删除按钮位置信息临时表");
        db.execSQL("drop table if exists temp_tb_key_position");

        //删除电器信息临时表
        Logger.d("RemoteSQLiteHelper", "deleteTenpTables.............删除电器信息临时表");
        db.execSQL("drop table if exists temp_tb_machine");

        //删除场景临时表
        Logger.d("RemoteSQLiteHelper", "deleteTenpTables............. 删除场景临时表");
        db.execSQL("drop table if exists temp_tb_scene");

        //删除场景遥控器中间临时表
        Logger.d("RemoteSQLiteHelper", "deleteTenpTables.............删除场景遥控器中间临时表");
        db.execSQL("drop table if exists temp_tb_scene_controller");

        //删除设备检查临时表
        Logger.d("RemoteSQLiteHelper", "deleteTenpTables.............删除设备检查临时表");
        db.execSQL("drop table if exists temp_tb_dev_check_info");

        //删除用户临时表
        Logger.d("RemoteSQLiteHelper", "deleteTenpTables.............删除用户临时表");
        db.execSQL("drop table if exists temp_tb_user");
    }

	/**
	 * The new scene's display_index is the current row count, so with 3 scenes it gets 3 and goes
	 * last. This holds only while indexes stay 0..n-1 without gaps; update_scenes_display_index
	 * renumbers them. lastUseTime must be non-null or format() throws.
	 */
	public String addScene(Scene newScene)
	{
		// 新场景的display_index为当前场景数
		Cursor mCursor = getSQLiteDatabase().rawQuery("select id from tb_scene", null);
		
		int max_display = 0;
		max_display = mCursor.getCount();

		Logger.v("RemoteSQLiteHelper", "new scene display index = " + max_display);
		
		mCursor.close();

		newScene.setDisplay_index(max_display);

		// A caller-supplied id is kept. Otherwise the id is a random UUID without dashes, 32 hex
		// characters.
		if (newScene.getId() == null)
		{
			newScene.setId(UUID.randomUUID().toString().replace("-", ""));
		}

		ContentValues values = new ContentValues();
		values.put("id", newScene.getId());
		values.put("name", newScene.getName());
		values.put("displayImg_path", newScene.getDisplayImg_path());
		values.put("displayText", newScene.getDisplayText());
		values.put("note", newScene.getNote());
		values.put("isDefaultScene", newScene.isDefaultScene());
		values.put("lastUseTime", dateFormat.format(newScene.getLastUseTime()));
		values.put("usedTimes", newScene.getUsedTimes());
		values.put("default_show", newScene.getDefault_show());
		values.put("display_index", max_display);

		getSQLiteDatabase().insert("tb_scene", null, values);
		Logger.d("RemoteSQLiteHelper", "new scene's row_id = " + newScene.getId());
		return newScene.getId();
	}

	/**
	 * All index updates commit together in one transaction. display_index is an int, so
	 * concatenating it into the SQL is limited to digits.
	 */
	public void update_scenes_display_index(List<Scene> scenes)
	{
		SQLiteDatabase db = getSQLiteDatabase();
		db.beginTransaction();

		for (Scene _scene : scenes)
		{
			Logger.i("RemoteSQLiteHelper", "设置场景：" + _scene.getName() + " 的显示位置为 ：" + _scene.getDisplay_index());
			db.execSQL("update tb_scene set display_index=" + _scene.getDisplay_index() + " where id = ?", new Object[] { _scene.getId() });
		}

		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Removes the scene row, then its tb_scene_controller links, as two separate statements.
	 */
	public void deleteScene(String scene_id)
	{
		String delete_scene_sql = "delete from tb_scene where id = ?";
		getSQLiteDatabase().execSQL(delete_scene_sql, new Object[] { scene_id });

		// delete from scene_controller
		delete_scene_sql = "delete from tb_scene_controller where scene_id=?";
		getSQLiteDatabase().execSQL(delete_scene_sql, new Object[] { scene_id });
	}

	/**
	 * Clears any existing default before marking this one, so at most one scene is default. An
	 * unknown id leaves no default at all.
	 */
	public void setDefaultScene(String scene_id)
	{
		// 取消之前默认场景
		String update_sql = "update tb_scene set isDefaultScene = 0 where isDefaultScene = 1 ";
		getSQLiteDatabase().execSQL(update_sql);

		// 设置为默认场景
		update_sql = "update tb_scene set isDefaultScene = 1 where id = ?";
		getSQLiteDatabase().execSQL(update_sql, new Object[] { scene_id });
	}

	public void cancelDefaultScene(String scene_id)
	{
		// 取消默认场景
		String update_sql = "update tb_scene set isDefaultScene = 0 where id = ?";
		getSQLiteDatabase().execSQL(update_sql, new Object[] { scene_id });
	}

	public void renameScene(String scene_id, String dest_scene_name)
	{
		// 场景重命名
		String update_sql = "update tb_scene set name = ? where id = ?";
		getSQLiteDatabase().execSQL(update_sql, new Object[] { dest_scene_name, scene_id });
	}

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

	public List<Scene> getAllScenes() {
		List<Scene> scenes = new ArrayList<Scene>();
		Cursor cursor = getSQLiteDatabase().rawQuery(
				"select * from tb_scene order by display_index ASC", null);
		while (cursor.moveToNext()) {
			Scene s = new Scene();
			s.setId(cursor.getString(cursor.getColumnIndex("id")));

			String name = cursor.getString(cursor.getColumnIndex("name"));
			Configuration config = context.getResources().getConfiguration();
			// The default living-room scene name follows the current locale
			if (name.endsWith("客厅")) {
				String sceneName = "客厅";
				// Locale.equals compares language and country, so only zh_CN gets the simplified
				// name and only zh_TW the traditional one. A bare "zh" locale or zh_HK falls
				// through to the English name.
				if (config.locale.equals(java.util.Locale.CHINA) || config.locale.equals(java.util.Locale.SIMPLIFIED_CHINESE)) {
					sceneName = "客厅";
				} else if (config.locale.equals(java.util.Locale.TAIWAN) || config.locale.equals(java.util.Locale.TRADITIONAL_CHINESE)) {
					sceneName = "客廳";
				} else {
					sceneName = "Living-room";
				}

				name = sceneName;
			}


			s.setName(name);

			s.setDisplayImg_path(cursor.getString(cursor
					.getColumnIndex("displayImg_path")));
			s.setDisplayText(cursor.getString(cursor
					.getColumnIndex("displayText")));
			s.setNote(cursor.getString(cursor.getColumnIndex("note")));
			s.setDefaultScene(cursor.getInt(cursor
					.getColumnIndex("isDefaultScene")) == 1 ? true : false);
			// On a parse failure the scene is still added, with lastUseTime left unset.
			try {
				s.setLastUseTime(dateFormat.parse(cursor.getString(cursor
						.getColumnIndex("lastUseTime"))));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			s.setUsedTimes(cursor.getInt(cursor.getColumnIndex("usedTimes")));
			s.setDefault_show(cursor.getInt(cursor
					.getColumnIndex("default_show")));
			s.setDisplay_index(cursor.getInt(cursor
					.getColumnIndex("display_index")));
			scenes.add(s);
		}
		cursor.close();
		return scenes;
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
	 * Controller ids are grouped per scene in cursor order. Scenes without linked controllers have
	 * no entry, so callers get null rather than an empty list.
	 */
	public Map<String, List<String>> getAllSceneRemoteIds() {
		Map<String, List<String>> sceneCtrMap = new HashMap<String, List<String>>();
		Cursor cursor = getSQLiteDatabase().rawQuery(
				"select * from tb_scene_controller", null);
		while (cursor.moveToNext()) {
			String sceneId = cursor.getString(cursor.getColumnIndex("scene_id"));
			String ctrId = cursor.getString(cursor.getColumnIndex("controller_id"));
			List<String> ctrIdLst = sceneCtrMap.get(sceneId);

			if (ctrIdLst != null) {
				ctrIdLst.add(ctrId);
			} else {
				ctrIdLst = new ArrayList<String>();
				ctrIdLst.add(ctrId);
				sceneCtrMap.put(sceneId, ctrIdLst);
			}
		}
		cursor.close();
		return sceneCtrMap;
	}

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

	/**
	 * Keys are scene_id and controller_id joined with no separator, e.g. scene "s1" with
	 * controller "c9" gives "s1c9". Lookups must build the key in the same order.
	 */
	public Map<String, RemoteStyle> getStyles() {
		Map<String, RemoteStyle> styleMap = new HashMap<String, RemoteStyle>();
		Cursor mCursor = getSQLiteDatabase().rawQuery(
				"select * from tb_scene_controller", null);
		while (mCursor.moveToNext()) {
			String scene_id = mCursor.getString(mCursor.getColumnIndex("scene_id"));
			String ctr_id = mCursor.getString(mCursor.getColumnIndex("controller_id"));
			RemoteStyle remoteStyle = RemoteStyle.getStyle(mCursor.getInt(mCursor.getColumnIndex("style")));
			styleMap.put(scene_id + ctr_id, remoteStyle);
		}
		mCursor.close();
		return styleMap;
	}

    public void addRemoteToScene(Scene scene, Remote ctr) {
        // A null scene, a null controller, or either id being null makes this call do nothing.
        if (scene == null || ctr == null || scene.getId() == null || ctr.getId() == null) {
            return;
        }
        Logger.d(TAG, "scene.id = " + scene.getId());
        Logger.d(TAG, "ctr.id = " + ctr.getId());
        String sql_ins_room_ctr = "insert into tb_scene_controller (id,scene_id,controller_id,style) values (?,?,?,?)";
        Logger.d(TAG, "sql = " + sql_ins_room_ctr);
        // The row id is a random UUID with its hyphens removed, giving 32 hex characters for the
        // char(32) key. Nothing stops the same scene and controller pair from being inserted
        // twice; each call adds a row.
        getSQLiteDatabase().execSQL(sql_ins_room_ctr,
                new Object[]{UUID.randomUUID().toString().replace("-", ""), scene.getId(), ctr.getId(), ctr.getStyle()});
    }

    /**
     * 从一个场景删除一个变控器
     */
    public void deleteUsingRemote(String sceneId, String remoteId) {
        String sql = "delete from tb_scene_controller " + "where scene_id =? and controller_id=?";
        getSQLiteDatabase().execSQL(sql, new Object[]{String.valueOf(sceneId), String.valueOf(remoteId)});
    }

    /**
     * The style is stored per scene and controller pair, so the same remote can have a different
     * style in each scene.
     */
    public void changeRemoteStyle(Scene scene, Remote remote) {
        String sql = "update tb_scene_controller set style=" + remote.getStyle() + " where scene_id=? and controller_id=?";
        getSQLiteDatabase().execSQL(sql, new Object[]{String.valueOf(scene.getId()), String.valueOf(remote.getId())});
    }

    /**
     * Moves every scene link from oldId to diy's id. Links to other controllers are left
     * unchanged.
     */
    public void update_scene_controller(String oldId, Remote diy) {
        String sql="update tb_scene_controller set controller_id=? where controller_id=?";
        getSQLiteDatabase().execSQL(sql, new Object[]{diy.getId(), oldId});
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
	 * Returns null when tb_scene_controller has no rows.
	 */
	public String getFirstUsedRemoteId(){
		String id = null;
		
		Cursor mCursor = getSQLiteDatabase().rawQuery("select controller_id from tb_scene_controller limit 1",null);
		
		while ( mCursor.moveToNext()){
			id = mCursor.getString(mCursor.getColumnIndex("controller_id"));
		}
		mCursor.close();
		
		return id;
	}

	/**
	 * Returns at most three distinct ids. Null ids are dropped, so fewer may be returned.
	 */
	public List<String> getThreeUsedRemoteIds(){
		List<String> remote_ids = new ArrayList<String>();
		Cursor mCursor = getSQLiteDatabase().rawQuery("select distinct controller_id from tb_scene_controller limit 3", null);

		while (mCursor.moveToNext()){
			String remote_id = mCursor.getString(mCursor.getColumnIndex("controller_id"));
			if (remote_id!=null){
				remote_ids.add(remote_id);
			}
		}

		mCursor.close();
		Logger.e("RemoteSQLiteHelper","getThreeUsedRemoteIds............作为桌面插件的三个遥控器测试................remote_ids = " + remote_ids);
		return remote_ids;
	}

	/**
	 * Matches on type, serial number, brand number and remarks. String.valueOf turns a null
	 * argument into the text "null", so a null value only matches a stored "null". Returns null
	 * when nothing matches; if several rows match, the last one wins. machine.getBrand() must be
	 * non-null.
	 */
	public Machine getRealMachine(Machine machine)
	{
		Machine real_machine = null;

		real_machine = new Machine();
		String select_sql = "select * from tb_machine where machineType=" + machine.getMachineType().value() + " and serialnumber=?"
				+ " and brand_number = ? and remarks=?";
		Logger.e("RemoteSQLiteHelper", "getRealMachine....sql=" + select_sql);
		
		Cursor mCursor = getSQLiteDatabase().rawQuery(select_sql, new String[] { String.valueOf(machine.getSerialnumber()),
				String.valueOf(machine.getBrand().getBrand_number()), String.valueOf(machine.getRemarks()) });
		
		if (mCursor.getCount() == 0)
		{
			mCursor.close();
			return null;
		}
		
		while (mCursor.moveToNext())
		{
			real_machine.setId(mCursor.getString(mCursor.getColumnIndex("id")));
			real_machine.setBrand(getBrand(mCursor.getString(mCursor.getColumnIndex("brand_number"))));
			real_machine.setMachineType(MachineType.getType(mCursor.getInt(mCursor.getColumnIndex("machineType"))));
			real_machine.setSerialnumber(mCursor.getString(mCursor.getColumnIndex("serialnumber")));
			real_machine.setBrand_number(mCursor.getString(mCursor.getColumnIndex("brand_number")));
			real_machine.setRemarks(mCursor.getString(mCursor.getColumnIndex("remarks")));
			real_machine.setDeleted(mCursor.getInt(mCursor.getColumnIndex("deleted")) == 1 ? true : false);
		}
		
		mCursor.close();
		
		return real_machine;
	}

	/**
	 * Returns null for a null id or an unknown id. If several rows match, the last one read wins.
	 */
	public Machine getMachine(String id)
	{
		Machine machine = null;
		if (id != null)
		{
			machine = new Machine();
			String select_sql = "select * from tb_machine where id=?";
			Cursor mCursor = getSQLiteDatabase().rawQuery(select_sql, new String[] { id });
			if (mCursor.getCount() == 0)
			{
				mCursor.close();
				return null;
			}
			while (mCursor.moveToNext())
			{
				machine.setId(mCursor.getString(mCursor.getColumnIndex("id")));
				machine.setBrand(getBrand(mCursor.getString(mCursor.getColumnIndex("brand_number"))));
				machine.setMachineType(MachineType.getType(mCursor.getInt(mCursor.getColumnIndex("machineType"))));
				machine.setSerialnumber(mCursor.getString(mCursor.getColumnIndex("serialnumber")));
				machine.setBrand_number(mCursor.getString(mCursor.getColumnIndex("brand_number")));
				machine.setRemarks(mCursor.getString(mCursor.getColumnIndex("remarks")));
				machine.setDeleted(mCursor.getInt(mCursor.getColumnIndex("deleted")) == 1 ? true : false);
			}
			mCursor.close();
		}
		return machine;
	}

    /**
     * Never returns null. With no matching row the Machine is blank, and with several rows the
     * last one wins.
     */
    public Machine getTargetMachine(Remote remote) {

        Machine machine;
        String sql = "select * from tb_machine where id " + "=?";
        Cursor cursor = getSQLiteDatabase().rawQuery(sql, new String[]{String.valueOf(remote.getMachine_id())});
        machine = new Machine();
        while (cursor.moveToNext()) {
            machine.setId(cursor.getString(cursor.getColumnIndex("id")));
            machine.setBrand(getBrand(cursor.getString(cursor.getColumnIndex("brand_number"))));
            machine.setMachineType(MachineType.getType(cursor.getInt(cursor.getColumnIndex("machineType"))));
            machine.setSerialnumber(cursor.getString(cursor.getColumnIndex("serialnumber")));
            machine.setBrand_number(cursor.getString(cursor.getColumnIndex("brand_number")));
            machine.setRemarks(cursor.getString(cursor.getColumnIndex("remarks")));
            machine.setDeleted(cursor.getInt(cursor.getColumnIndex("deleted")) == 1);
        }

        cursor.close();
        return machine;

    }

	public Map<String, Machine> getSpecifiedMachines(String sql) {
		Map<String, Machine> machines = new HashMap<String, Machine>();
		// Brands are loaded once before the query. A machine whose brand_number has no brand gets
		// a null brand, while brand_number itself is still kept.
		Map<String, Brand> brands = getBrandMap();
		if (sql == null || sql.equals("")) {
			sql = "select * from tb_machine";
		}
		Cursor mCursor = getSQLiteDatabase().rawQuery(sql, null);
		while (mCursor.moveToNext()) {
			Machine m = new Machine();

			m.setId(mCursor.getString(mCursor.getColumnIndex("id")));
			m.setBrand(brands.get(mCursor.getString(mCursor
					.getColumnIndex("brand_number"))));
			m.setMachineType(MachineType.getType(mCursor.getInt(mCursor
					.getColumnIndex("machineType"))));
			m.setSerialnumber(mCursor.getString(mCursor
					.getColumnIndex("serialnumber")));
			m.setBrand_number(mCursor.getString(mCursor
					.getColumnIndex("brand_number")));
			m.setRemarks(mCursor.getString(mCursor
					.getColumnIndex("remarks")));
			m.setDeleted(mCursor.getInt(mCursor
					.getColumnIndex("deleted")) == 1 ? true : false);

			machines.put(m.getId(), m);
		}
		mCursor.close();
		return machines;
	}

    public Map<String, Machine> getAllMachines() {
        // Every machine row goes through getSpecifiedMachines with no filter.
        return getSpecifiedMachines("select * from tb_machine");
    }

	/**
	 * 保存本地machine（及其品牌），返回新生成的machine id
	 */
	public String addMachine(Machine newMachine)
	{
		// The brand must be saved first, because saveBrand may assign the brand_number that this
		// machine row then stores.
		saveBrand(newMachine.getBrand());

		Logger.v("RemoteSQLiteHelper", "SqliteServer...addMachine...SerialNumber = " + newMachine.getSerialnumber() + "..name = " + newMachine.getBrand());
		ContentValues values = new ContentValues();

		String machine_id = UUID.randomUUID().toString().replace("-", "");

		values.put("id", machine_id);

		values.put("brand_number", newMachine.getBrand().getBrand_number());
		values.put("machineType", newMachine.getMachineType().value());

		values.put("serialnumber", newMachine.getSerialnumber());

		values.put("remarks", newMachine.getRemarks());

		values.put("deleted", false);

		getSQLiteDatabase().insert("tb_machine", null, values);

		addBrandUasge(newMachine.getBrand(), newMachine.getMachineType());// 增加品牌使用次数

		return machine_id;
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
     * Controllers are repointed to the new machine id before the old machine row is deleted, and
     * the new row is inserted last. When machine.getId() equals oldMachineId, the update matches
     * rows but leaves them as they were, and the delete-then-insert replaces the row. The
     * machine's brand and machine type must be non-null.
     */
    public void saveOrUpdateMachine(Machine machine, String oldMachineId) {
        String sql = "update tb_controller set machine_id=? where machine_id=?";
        getSQLiteDatabase().execSQL(sql, new Object[]{machine.getId(), oldMachineId});
        sql = "delete from  tb_machine where id=?";
        getSQLiteDatabase().execSQL(sql, new Object[]{oldMachineId});
        ContentValues value = new ContentValues();
        value.put("id", machine.getId());
        value.put("brand_number",machine.getBrand().getBrand_number());
        value.put("machineType", machine.getMachineType().value());
        value.put("serialnumber", machine.getSerialnumber());
        value.put("remarks", machine.getRemarks());
        value.put("deleted", false);
        getSQLiteDatabase().insert("tb_machine", null, value);
    }

    public void updateMachineSerialnumber(String key_id, String serialnumber) {
        // The row is matched on tb_machine.id, so key_id must be a machine id. The values are
        // bound, so they need no quote escaping.
        getSQLiteDatabase().execSQL("update tb_machine set serialnumber=? where id=?", new Object[]{serialnumber, key_id});
    }

    public boolean existDiyedMachine(Machine machine) {
        User myUser = getLastLoginUser();
        String sql = "";
        String[] args;
        // A machine without a brand number is matched to a stored brand by its names. If none
        // matches, the brand gets a fresh 32-character number (a UUID with its 4 dashes removed)
        // and the method returns false without querying. Either way, the argument is changed.
        if (machine.getBrand().getBrand_number() == null) {
            Brand exBrand = queryBrand(machine.getBrand());
            if (exBrand == null) {
                machine.getBrand().setBrand_number(UUID.randomUUID().toString().replace("-", ""));
                return false;
            }
            machine.setBrand(exBrand);
        }
        // For MachineType.other, remarks must match as well as brand number, serial number and
        // type.
        if (machine.getMachineType() == MachineType.other) {
            // With a logged-in user, rows authored by that user also count, not only rows with the
            // fixed author id.
            if (myUser != null) {
                sql = "select * from tb_controller where ctr_source_type =" + RemoteSourceType.local_diy.value() + " and (author_id='0000000000000000000000000000000' or author_id=?) and machine_id in ( select id from tb_machine where brand_number=? and serialnumber=? and machineType=" + machine.getMachineType().value() + " and remarks=?)";
                // String.valueOf turns a null value into the text "null", which is bound as that
                // literal and never matches an SQL NULL.
                args = new String[]{String.valueOf(myUser.getId()), String.valueOf(machine.getBrand().getBrand_number()), String.valueOf(machine.getSerialnumber()), String.valueOf(machine.getRemarks())};
            } else {
                sql = "select * from tb_controller where ctr_source_type =" + RemoteSourceType.local_diy.value() + " and author_id='0000000000000000000000000000000' and machine_id in ( select id from tb_machine where brand_number=? and serialnumber=? and machineType=" + machine.getMachineType().value() + " and remarks=?)";
                args = new String[]{String.valueOf(machine.getBrand().getBrand_number()), String.valueOf(machine.getSerialnumber()), String.valueOf(machine.getRemarks())};
            }
        } else if (myUser != null) {
            sql = "select * from tb_controller where ctr_source_type =" + RemoteSourceType.local_diy.value() + " and (author_id='0000000000000000000000000000000' or author_id=?) and machine_id in ( select id from tb_machine where brand_number=? and serialnumber=? and machineType=" + machine.getMachineType().value() + ")";
            args = new String[]{String.valueOf(myUser.getId()), String.valueOf(machine.getBrand().getBrand_number()), String.valueOf(machine.getSerialnumber())};
        } else {
            sql = "select * from tb_controller where ctr_source_type =" + RemoteSourceType.local_diy.value() + " and author_id='0000000000000000000000000000000' and machine_id in ( select id from tb_machine where brand_number=? and serialnumber=? and machineType=" + machine.getMachineType().value() + ")";
            args = new String[]{String.valueOf(machine.getBrand().getBrand_number()), String.valueOf(machine.getSerialnumber())};
        }
        Cursor mCursor = getSQLiteDatabase().rawQuery(sql, args);
        Logger.i("RemoteSQLiteHelper", "existDiyedMachine............sql=" + sql);
        Logger.e("RemoteSQLiteHelper", "existDiyedMachine............mCursor.count=" + mCursor.getCount());
        // True as soon as at least one matching local DIY controller exists.
        if (mCursor.getCount() > 0) {
            mCursor.close();
            return true;
        }
        mCursor.close();
        return false;
    }

	/**
	 * Returns the first matching row, or null when there is none. A null brand_number is looked up
	 * as the text "null".
	 */
	public Brand getBrand(String brand_number)
	{
		Brand brand = null;

		Logger.d("RemoteSQLiteHelper", "getBrand.................brand_number=" + brand_number);
		String select_sql = "select * from tb_brand where brand_number=?";

		Cursor mCursor = getSQLiteDatabase().rawQuery(select_sql, new String[] { String.valueOf(brand_number) });

		if (mCursor.moveToNext())
		{
			brand = new Brand();
			brand.setId(mCursor.getInt(mCursor.getColumnIndex("id")));
			brand.setBrand_number(mCursor.getString(mCursor.getColumnIndex("brand_number")));
			brand.setBrand_cn(mCursor.getString(mCursor.getColumnIndex("brand_cn")));
			brand.setBrand_tw(mCursor.getString(mCursor.getColumnIndex("brand_tw")));
			brand.setBrand_en(mCursor.getString(mCursor.getColumnIndex("brand_en")));
			brand.setBrand_other(mCursor.getString(mCursor.getColumnIndex("brand_other")));
			brand.setPinyin(mCursor.getString(mCursor.getColumnIndex("pinyin")));
			brand.setPy(mCursor.getString(mCursor.getColumnIndex("py")));
		}
		mCursor.close();
		return brand;
	}

	/**
	 * Keyed by brand_number. A later row with the same number replaces an earlier one.
	 */
	private Map<String, Brand> getBrandMap()
	{
		Map<String, Brand> map = null;

		map = new HashMap<String, Brand>();
		Brand brand = null;

		Cursor mCursor = getSQLiteDatabase().rawQuery("select * from tb_brand", null);

		while (mCursor.moveToNext())
		{
			brand = new Brand();
			brand.setId(mCursor.getInt(mCursor.getColumnIndex("id")));
			brand.setBrand_number(mCursor.getString(mCursor.getColumnIndex("brand_number")));
			brand.setBrand_cn(mCursor.getString(mCursor.getColumnIndex("brand_cn")));
			brand.setBrand_tw(mCursor.getString(mCursor.getColumnIndex("brand_tw")));
			brand.setBrand_en(mCursor.getString(mCursor.getColumnIndex("brand_en")));
			brand.setBrand_other(mCursor.getString(mCursor.getColumnIndex("brand_other")));
			brand.setPinyin(mCursor.getString(mCursor.getColumnIndex("pinyin")));
			brand.setPy(mCursor.getString(mCursor.getColumnIndex("py")));
			map.put(brand.getBrand_number(), brand);
		}
		mCursor.close();
		return map;
	}

	/**
	 * Inserts the brand only if no row has its brand_number. A number is generated only when the
	 * brand is null and unknown. Null name fields are stored as "". py and pinyin come from
	 * brand_cn, else brand_tw, else "".
	 */
	private void saveBrand(Brand newBrand)
	{
		Logger.d("RemoteSQLiteHelper", "@@@@@@@@@@@@@@@@@@@@@@@......saveBrand...........brand=" + newBrand);
		if (getBrand(newBrand.getBrand_number()) == null)
		{
			if (newBrand.getBrand_number() == null)
			{
				Logger.w("RemoteSQLiteHelper", "saveBrand..............................create brand number");

				newBrand.setBrand_number(UUID.randomUUID().toString().replace("-", ""));
			}
		}

		String select_sql = "select * from tb_brand where brand_number=?";

		Cursor mCursor = getSQLiteDatabase().rawQuery(select_sql, new String[] { String.valueOf(newBrand.getBrand_number()) });

		Logger.d("RemoteSQLiteHelper", "@@@@@@@@@@@@@@@@@@@@@@@......saveBrand...........mCursor.count=" + mCursor.getCount());
		if (mCursor.getCount() > 0)
		{
			mCursor.close();
			Logger.e("RemoteSQLiteHelper", "@@@@@@@@@@@@@@@@@@@@@@@......saveBrand..........已经存在，不保存");
			return;
		}
		else
		{
			mCursor.close();
		}
		ContentValues values = new ContentValues();

		values.put("brand_number", newBrand.getBrand_number() == null ? "" : newBrand.getBrand_number());
		values.put("brand_cn", newBrand.getBrand_cn() == null ? "" : newBrand.getBrand_cn());
		values.put("brand_tw", newBrand.getBrand_tw() == null ? "" : newBrand.getBrand_tw());
		values.put("brand_en", newBrand.getBrand_en() == null ? "" : newBrand.getBrand_en());
		values.put("brand_other", newBrand.getBrand_other() == null ? "" : newBrand.getBrand_other());

		String py = "";
		if (newBrand.getBrand_cn() != null && !newBrand.getBrand_cn().equals(""))
		{
			py = PinyinUtil.getFirstLetters(newBrand.getBrand_cn());
		}
		else if (newBrand.getBrand_tw() != null && !newBrand.getBrand_tw().equals(""))
		{
			py = PinyinUtil.getFirstLetters(newBrand.getBrand_tw());
		}
		values.put("py", py);

		String pinyin = "";
		if (newBrand.getBrand_cn() != null && !newBrand.getBrand_cn().equals(""))
		{
			pinyin = PinyinUtil.getFullPinYin(newBrand.getBrand_cn());
		}
		else if (newBrand.getBrand_tw() != null && !newBrand.getBrand_tw().equals(""))
		{
			pinyin = PinyinUtil.getFullPinYin(newBrand.getBrand_tw());
		}
		values.put("pinyin", pinyin);

		Logger.d("RemoteSQLiteHelper", "#############################..............保存新品牌");
		// "id" is the null-column hack; it is only used if values is empty, which it never is
		// here.
		getSQLiteDatabase().insert("tb_brand", "id", values);
	}

    /**
     * Builds an AND of every non-empty name field and returns the first matching stored brand, or
     * null. The argument is left unchanged. The result carries id, number and names only.
     */
    private Brand queryBrand(Brand exBrand) {
        Brand brand = new Brand();
        String where = "";
        List<String> whereArgs = new ArrayList<>();
        if (!(exBrand.getBrand_cn() == null || exBrand.getBrand_cn().equals(""))) {
            where = new StringBuilder(String.valueOf(where)).append("brand_cn=? and ").toString();
            whereArgs.add(exBrand.getBrand_cn());
        }
        if (!(exBrand.getBrand_tw() == null || exBrand.getBrand_tw().equals(""))) {
            where = new StringBuilder(String.valueOf(where)).append("brand_tw=? and ").toString();
            whereArgs.add(exBrand.getBrand_tw());
        }
        if (!(exBrand.getBrand_en() == null || exBrand.getBrand_en().equals(""))) {
            where = new StringBuilder(String.valueOf(where)).append("brand_en=? and ").toString();
            whereArgs.add(exBrand.getBrand_en());
        }
        if (!(exBrand.getBrand_other() == null || exBrand.getBrand_other().equals(""))) {
            where = new StringBuilder(String.valueOf(where)).append("brand_other=? ").toString();
            whereArgs.add(exBrand.getBrand_other());
        }
        Logger.d("RemoteSQLiteHelper", "sql=select * from tb_brand where ,where=" + where);
        // Drops the 4-character trailing "and ". Example: cn and en set gives "brand_cn=? and
        // brand_en=? and ", which becomes "brand_cn=? and brand_en=? ". When brand_other is set,
        // there is no trailing "and".
        if (where.endsWith("and ")) {
            where = where.substring(0, where.length() - 4);
        }
        Logger.d("RemoteSQLiteHelper", "exeSql = select * from tb_brand where " + where);
        Cursor mCursor = getSQLiteDatabase().rawQuery(new StringBuilder(String.valueOf("select * from tb_brand where ")).append(where).toString(), whereArgs.toArray(new String[0]));
        if (mCursor.moveToNext()) {
            brand.setId(mCursor.getInt(mCursor.getColumnIndex("id")));
            brand.setBrand_number(mCursor.getString(mCursor.getColumnIndex("brand_number")));
            brand.setBrand_cn(mCursor.getString(mCursor.getColumnIndex("brand_cn")));
            brand.setBrand_tw(mCursor.getString(mCursor.getColumnIndex("brand_tw")));
            brand.setBrand_en(mCursor.getString(mCursor.getColumnIndex("brand_en")));
            brand.setBrand_other(mCursor.getString(mCursor.getColumnIndex("brand_other")));
            mCursor.close();
            return brand;
        }
        mCursor.close();
        return null;
    }

    /**
     * Every brand for the type in the local language. A limit of 0 means no SQL limit.
     */
    public List<Brand> getSelectionBrands(MachineType machineType) {
        Logger.d("RemoteSQLiteHelper", "getSelectionBrands.........machineType=" + machineType);
        List<Brand> brands = new ArrayList();
        brands.addAll(queryBrands(machineType, new HashMap(), 0));
        return brands;
    }

    /**
     * The first brand in the language's sort order, or null when there is none.
     */
    public Brand getDefaultBrand(MachineType machineType) {
        Logger.d("RemoteSQLiteHelper", "getSelectionBrands.........machineType=" + machineType);
        List<Brand> brands = new ArrayList();
        brands.addAll(queryBrands(machineType, new HashMap(), 1));
        if (brands.size() > 0) {
            return brands.get(0);
        }
        return null;
    }

    // Brands for the machine type in the local language; brands already in b_map are skipped.
    // A limit of 0 or less returns all of them.
    private List<Brand> queryBrands(MachineType machineType, Map<String, Brand> b_map, int limit) {
        Language langue = Language.getLocalLangue();
        String sql;
        String where;
        // The opening parenthesis left here is closed by the language clause below. Brands whose
        // number is used by a tb_machine row of this type are added by the "or" regardless of
        // remarks or names. Example for tv: "where (remarks like '%tv%'  and brand_cn is not
        // null and brand_cn !='') or brand_number in(...) order by pinyin".
        switch (machineType) {
            case tv:
                where = " where (remarks like '%tv%' ";
                break;
            case air_conditioner:
                where = " where (remarks like '%air%' ";
                break;
            case fan:
                where = " where (remarks like '%fan%' ";
                break;
            case projector:
                where = " where (remarks like '%pjt%' ";
                break;
            case STB:
                where = " where (remarks like '%stb%' ";
                break;
            case DVx_VCx_CD_AV:
                where = " where ((remarks like '%dvd%' or remarks like '%dc%' or remarks like '%cd%' or remarks like '%vcs%' or remarks like '%dv%')";
                break;
            case camera:
                where = " where (remarks like '%cam%' ";
                break;
            case ir_switch:
                where = " where (remarks like '%light%' ";
                break;
            case amplifier:
                where = " where (remarks like '%amp%' ";
                break;
            case IPTV:
                where = " where (remarks like '%ipt%' ";
                break;
            // "1=1" keeps the same clause shape with no remarks filter, so the language switch can
            // append to it unchanged.
            default:
                where = " where (1=1 ";
                break;
        }
        switch (langue) {
            case SIMPLIFIED_CHINESE:
                sql = "select * from tb_brand" + where + " and brand_cn is not null and brand_cn !='') or brand_number in(select brand_number from tb_machine where machineType=" + machineType.value() + ") order by pinyin";
                break;
            case TRADITIONAL_CHINESE:
                sql = "select * from tb_brand" + where + " and brand_tw is not null and brand_tw !='') or brand_number in(select brand_number from tb_machine where machineType=" + machineType.value() + ")  order by pinyin";
                break;
            case English:
                sql = "select * from tb_brand" + where + " and brand_en is not null and brand_en !='') or brand_number in(select brand_number from tb_machine where machineType=" + machineType.value() + ")  order by brand_en,pinyin";
                break;
            default:
                sql = "select * from tb_brand" + where + " and ((brand_en is not null and brand_en !='') or (brand_other is not null and brand_other !=''))) or brand_number in(select brand_number from tb_machine where machineType=" + machineType.value() + ")  order by brand_en,pinyin,brand_other";
                break;
        }
        // The limit is applied in SQL, before the b_map filter, so a non-empty map can make fewer
        // than limit brands come back.
        if (limit > 0) {
            sql = new StringBuilder(String.valueOf(sql)).append(" limit ").append(limit).toString();
        }
        Logger.d("RemoteSQLiteHelper", "getLangueBrands........sql=" + sql);
        List<Brand> brands = new ArrayList();
        Cursor brandCursor = getSQLiteDatabase().rawQuery(sql, null);
        Logger.i("RemoteSQLiteHelper", "getLangueBrands........brandCursor.count=" + brandCursor.getCount());
        while (brandCursor.moveToNext()) {
            Brand brand = new Brand();
            brand.setId(brandCursor.getInt(brandCursor.getColumnIndex("id")));
            brand.setBrand_number(brandCursor.getString(brandCursor.getColumnIndex("brand_number")));
            brand.setBrand_cn(brandCursor.getString(brandCursor.getColumnIndex("brand_cn")));
            brand.setBrand_tw(brandCursor.getString(brandCursor.getColumnIndex("brand_tw")));
            brand.setBrand_en(brandCursor.getString(brandCursor.getColumnIndex("brand_en")));
            brand.setBrand_other(brandCursor.getString(brandCursor.getColumnIndex("brand_other")));
            brand.setPinyin(brandCursor.getString(brandCursor.getColumnIndex("pinyin")));
            brand.setPy(brandCursor.getString(brandCursor.getColumnIndex("py")));
            Logger.v("RemoteSQLiteHelper", "getLangueBrands........brand = " + brand);
            // Rows are deduplicated by brand_number, and the first row in sort order wins. b_map
            // is filled as a side effect, so brands already in it are never returned again.
            if (b_map.get(brand.getBrand_number()) == null) {
                b_map.put(brand.getBrand_number(), brand);
                brands.add(brand);
            }
        }
        brandCursor.close();
        return brands;
    }

    /**
     * Order matters: the row for the machine's current brand number is deleted, the machine is
     * repointed to the new number, and then the new brand row is written.
     */
    public void updateBrand(Brand newBrand, Machine machine) {
        Logger.d("RemoteSQLiteHelper", "resetControllerBrand...................exBrande=" + newBrand);
        Logger.d("RemoteSQLiteHelper", "saveBrand.............................删除本地临时品牌数据 ");
        getSQLiteDatabase().execSQL("delete from tb_brand where brand_number=?", new Object[]{String.valueOf(machine.getBrand_number())});
        getSQLiteDatabase().execSQL("update tb_machine set brand_number =? where id = ?", new Object[]{String.valueOf(newBrand.getBrand_number()), String.valueOf(machine.getId())});
        ContentValues values = new ContentValues();
        // Null names are stored as empty strings.
        values.put("brand_number", newBrand.getBrand_number() == null ? "" : newBrand.getBrand_number());
        values.put("brand_cn", newBrand.getBrand_cn() == null ? "" : newBrand.getBrand_cn());
        values.put("brand_tw", newBrand.getBrand_tw() == null ? "" : newBrand.getBrand_tw());
        values.put("brand_en", newBrand.getBrand_en() == null ? "" : newBrand.getBrand_en());
        values.put("brand_other", newBrand.getBrand_other() == null ? "" : newBrand.getBrand_other());
        String py = "";
        // py and pinyin come from brand_cn, falling back to brand_tw. If both are empty, they are
        // left empty.
        if (newBrand.getBrand_cn() == null || newBrand.getBrand_cn().equals("")) {
            if (!(newBrand.getBrand_tw() == null || newBrand.getBrand_tw().equals(""))) {
                py = PinyinUtil.getFirstLetters(newBrand.getBrand_tw());
            }
        } else {
            py = PinyinUtil.getFirstLetters(newBrand.getBrand_cn());
        }
        values.put("py", py);
        String pinyin = "";
        if (newBrand.getBrand_cn() == null || newBrand.getBrand_cn().equals("")) {
            if (!(newBrand.getBrand_tw() == null || newBrand.getBrand_tw().equals(""))) {
                pinyin = PinyinUtil.getFullPinYin(newBrand.getBrand_tw());
            }
        } else {
            pinyin = PinyinUtil.getFullPinYin(newBrand.getBrand_cn());
        }
        values.put("pinyin", pinyin);
        // SQLiteDatabase.replace inserts the row, or replaces an existing one that conflicts on a
        // unique column.
        getSQLiteDatabase().replace("tb_brand", "id", values);
        // Usage is recorded for the brand object held by machine and its machine type.
        addBrandUasge(machine.getBrand(), machine.getMachineType());
    }

    /**
     * Inserts at most one usage row per brand number and machine type. Repeated calls leave the
     * table unchanged.
     */
    public void addBrandUasge(Brand brand, MachineType type) {
        String sql = "select * from tb_brand_usage_statistics where brand_number=? and machine_type=" + type.value();
        SQLiteDatabase db = getSQLiteDatabase();
        Cursor usageCursor = db.rawQuery(sql, new String[]{String.valueOf(brand.getBrand_number())});
        if (usageCursor.getCount() > 0) {
            usageCursor.close();
            return;
        }
        usageCursor.close();
        ContentValues val = new ContentValues();
        // A null brand number is stored as an empty string.
        val.put("brand_number", brand.getBrand_number() == null ? "" : brand.getBrand_number());
        val.put("machine_type", Integer.valueOf(type.value()));
        db.insert("tb_brand_usage_statistics", "id", val);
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

    /**
     * Returns brand names in cursor order, or an empty list when none match.
     */
    public List<String> getBrands(MachineType type, IControlApplication.Langue language) {
        List<String> brands = new ArrayList<String>();
        String sql = "select * from tb_machine_brand where machine_type=" + type.value() + " and language=" + language.value();
        Cursor mCursor = getSQLiteDatabase().rawQuery(sql, null);
        while (mCursor.moveToNext()) {
            brands.add(mCursor.getString(mCursor.getColumnIndex("brand")));
        }
        mCursor.close();
        return brands;
    }

	/**
	 * Always generates a fresh id and ignores any id on diyCtr. praise_times starts at 0, uploaded
	 * at false, and the resolution comes from the current screen. The diyMachine argument is not
	 * read; machine_id comes from diyCtr.
	 */
	public String addDiyRemote(Remote diyCtr, Machine diyMachine)
	{
		Logger.d("RemoteSQLiteHelper", "updateController.............diyCtr.name=" + diyCtr.getName());

		ContentValues values = new ContentValues();

		String diyCtr_id = UUID.randomUUID().toString().replace("-", "");

		values.put("id", diyCtr_id);
		values.put("name", diyCtr.getName());
		values.put("pinyin", PinyinUtil.getFirstLetters(diyCtr.getName()));
		values.put("style", diyCtr.getStyle());
		values.put("displayImg_path", "pics/bgs/default_ctr_display.png");
		values.put("backgroundImg_path", "pics/bgs/default_ctr_bg.png");
		values.put("ctr_source_type", RemoteSourceType.local_diy.value());
		values.put("displayText", diyCtr.getName());
		values.put("note", diyCtr.getNote());
		values.put("lastUseTime", dateFormat.format(new Date()));
		values.put("usedTimes", diyCtr.getUsedTimes());
		values.put("createTime", dateFormat.format(new Date()));
		values.put("lastUpdateTime", dateFormat.format(new Date()));
		values.put("default_show", 0);
		values.put("model_id", diyCtr.getModel_id());
		values.put("machine_id", diyCtr.getMachine_id());// 关联到machine！
		values.put("author_id", diyCtr.getAuthor_id());
		values.put("praise_times", 0);
		values.put("criticize_times", diyCtr.getCriticize_times());
		values.put("mender_id", diyCtr.getMender_id());
		values.put("diyResolution", appConfig.get_resolution_string());
		values.put("uploaded", false);
		values.put("deleted", false);
		values.put("app_version", diyCtr.getAppVersion());
		values.put("langue", diyCtr.getLangue());

		getSQLiteDatabase().insert("tb_controller", null, values);

		return diyCtr_id;
	}

	/**
	 * 更新diy remote
	 * 
	 * @param diyRemote
	 */
	public void updateDiyRemote(Remote diyRemote)
	{
		updateDiyRemote(diyRemote, null);
	}

	/**
	 * A non-null old_remote_id inserts a new row under diyRemote's current id and leaves the old
	 * row as it is. Otherwise the existing row with that id is updated in place. deleted is reset
	 * to false either way.
	 */
	public void updateDiyRemote(Remote diyRemote, String old_remote_id)
	{
		Logger.d("RemoteSQLiteHelper", "updateDiyRemote.........old_remote_id = " + old_remote_id + "....diyRemote.id=" + diyRemote.getId() + ",mender_id = "
				+ diyRemote.getMender_id());
		Date now_time = new Date();

		// diy remote
		ContentValues values = new ContentValues();

		values.put("name", diyRemote.getName());
		values.put("pinyin", PinyinUtil.getFirstLetters(diyRemote.getName()));
		values.put("style", diyRemote.getStyle());

		values.put("displayImg_path", diyRemote.getDisplayImg_path());
		values.put("backgroundImg_path", diyRemote.getBackgroundImg_path());
		values.put("ctr_source_type", diyRemote.getCtr_source_type());
		values.put("author_id", diyRemote.getAuthor_id());

		values.put("displayText", diyRemote.getDisplayText());
		values.put("model_id", diyRemote.getModel_id());
		values.put("note", diyRemote.getNote());

		values.put("machine_id", diyRemote.getMachine_id());
		values.put("lastUseTime", dateFormat.format(now_time));
		values.put("usedTimes", diyRemote.getUsedTimes());

		// A null createTime makes format() throw, so the creation time falls back to now.
		try
		{
			values.put("createTime", dateFormat.format(diyRemote.getCreateTime()));
		}
		catch (Exception e)
		{
			e.printStackTrace();
			values.put("createTime", dateFormat.format(new Date()));
		}

		values.put("lastUpdateTime", dateFormat.format(now_time));
		values.put("default_show", diyRemote.getDefault_show());
		values.put("mender_id", diyRemote.getMender_id());
		values.put("diyResolution", diyRemote.getDiyResolution());
		values.put("uploaded", diyRemote.isUploaded());
		values.put("deleted", false);
		values.put("app_version", diyRemote.getAppVersion());

		if (old_remote_id != null)
		{
			values.put("id", diyRemote.getId());
			getSQLiteDatabase().insert("tb_controller", null, values);

			Logger.w("RemoteSQLiteHelper", "updateDiyRemote.................遥控器已刷新id，执行 insert");
		}
		else
		{
			Logger.w("RemoteSQLiteHelper", "updateDiyRemote.................values.mender_id = " + values.getAsString("mender_id"));
			getSQLiteDatabase().update("tb_controller", values, "id=?", new String[] { diyRemote.getId() });
			Logger.d("RemoteSQLiteHelper", "updateDiyRemote.................遥控器更新，执行 update");
		}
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

    public void saveDownloadedRemoteData(Remote remote) {
        if (remote  == null || remote.getKeys() == null)
            return;
        Logger.d("RemoteSQLiteHelper", "saveDownloadedRemoteData.........remote=" + remote.toString());
        Logger.d("RemoteSQLiteHelper", "saveDownloadedRemoteData.........remote.keys.size=" + remote.getKeys().size());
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
            // Positions are skipped when the key has none, and otherwise only when app_version is
            // 230 or lower and the machine type is neither other nor ir_switch. A remote above 230
            // reaches the position loop whatever its machine type.
            if ((remote.getMachine().getMachineType() != MachineType.other && remote.getMachine().getMachineType() != MachineType.ir_switch) || key.getPositions() == null) {
                if (remote.getApp_version() <= 230) {
                    continue;
                }
            }
            if (key.getPositions() == null)
                continue;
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
	 * The style stored for this scene/remote pair overrides the remote's own style. With no pair
	 * row the loaded style stays, and with several rows the last one wins.
	 */
	public Remote getRemote(Scene scene, String remoteId) {
		Remote remote = getRemote(remoteId);
		if (remote == null) {
			return null;
		} else {
			Cursor cursor = getSQLiteDatabase().rawQuery(
					"select * from tb_scene_controller where controller_id=? and scene_id=?",
					new String[] { String.valueOf(remote.getId()),
							String.valueOf(scene.getId()) });
			while (cursor.moveToNext()) {
				remote.setStyle(cursor.getInt(cursor.getColumnIndex("style")));
			}
			cursor.close();
			return remote;
		}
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

	/**
	 * Fills only the parts that are still missing. Keys are loaded when the list is null or empty.
	 * A null remote is left alone.
	 */
	public void fillRemoteData(Remote remote){
		if (remote!=null){
			if (remote.getMachine()==null){
				remote.setMachine(getMachine(remote.getMachine_id()));
			}
			if (remote.getAuthor()==null){
				remote.setAuthor(loadUser(remote.getAuthor_id()));
			}
			if (remote.getModel()==null){
				remote.setModel(getRemoteModelById(remote.getModel_id()));
			}
			if (remote.getKeys()==null || remote.getKeys().size()==0){
				remote.setKeys(loadKeysForController(remote));
			}
		}
	}

    /**
     * Returns an empty list without querying when cids is null or empty. This also avoids building
     * the invalid "in ()". Row order follows the database, not necessarily the order of cids.
     */
    public List<Remote> loadRemotes(List<String> cids, boolean hasKeys) {
        List<Remote> ctrs = new ArrayList();
        if (cids == null || cids.size() == 0) {
            return ctrs;
        }
        String idList = "(";
        // Each id becomes a quoted SQL literal. Example: ["a","b"] gives ('a','b').
        for (int i = 0; i < cids.size(); i++) {
            if (i < cids.size() - 1) {
                idList = new StringBuilder(String.valueOf(idList)).append(DatabaseUtils.sqlEscapeString(String.valueOf(cids.get(i)))).append(",").toString();
            } else {
                idList = new StringBuilder(String.valueOf(idList)).append(DatabaseUtils.sqlEscapeString(String.valueOf(cids.get(i)))).toString();
            }
        }
        idList = new StringBuilder(String.valueOf(idList)).append(")").toString();
        String sql = "select * from tb_controller where id in " + idList;
        // The same id list limits the machine query to machines of the requested remotes.
        Map<String, Machine> machineMap = getSpecifiedMachines("select * from tb_machine where id in(select machine_id from tb_controller where id in " + idList + ");");
        Map<String, User> uMap = getAllUser();
        Cursor mCursor = getSQLiteDatabase().rawQuery(sql, null);
        Logger.d("RemoteSQLiteHelper", "getNeedRefrashControllers...........mCursor.count=" + mCursor.getCount());
        while (mCursor.moveToNext()) {
            Remote ctr = new Remote();
            ctr.setId(mCursor.getString(mCursor.getColumnIndex("id")));
            ctr.setName(mCursor.getString(mCursor.getColumnIndex("name")));
            ctr.setStyle(mCursor.getInt(mCursor.getColumnIndex("style")));
            ctr.setDisplayImg_path(mCursor.getString(mCursor.getColumnIndex("displayImg_path")));
            ctr.setBackgroundImg_path(mCursor.getString(mCursor.getColumnIndex("backgroundImg_path")));
            ctr.setMachine_id(mCursor.getString(mCursor.getColumnIndex("machine_id")));
            ctr.setCtr_source_type(mCursor.getInt(mCursor.getColumnIndex("ctr_source_type")));
            ctr.setDisplayText(mCursor.getString(mCursor.getColumnIndex("displayText")));
            ctr.setNote(mCursor.getString(mCursor.getColumnIndex("note")));
            ctr.setUsedTimes(mCursor.getInt(mCursor.getColumnIndex("usedTimes")));
            try {
                ctr.setLastUseTime(this.dateFormat.parse(mCursor.getString(mCursor.getColumnIndex("lastUseTime"))));
                ctr.setCreateTime(this.dateFormat.parse(mCursor.getString(mCursor.getColumnIndex("createTime"))));
                ctr.setLastUpdateTime(this.dateFormat.parse(mCursor.getString(mCursor.getColumnIndex("lastUpdateTime"))));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            ctr.setDefault_show(mCursor.getInt(mCursor.getColumnIndex("default_show")));
            ctr.setModel_id(mCursor.getString(mCursor.getColumnIndex("model_id")));
            ctr.setPraise_times(mCursor.getInt(mCursor.getColumnIndex("praise_times")));
            ctr.setCriticize_times(mCursor.getInt(mCursor.getColumnIndex("criticize_times")));
            ctr.setMender_id(mCursor.getString(mCursor.getColumnIndex("mender_id")));
            ctr.setDiyResolution(mCursor.getString(mCursor.getColumnIndex("diyResolution")));
            ctr.setDeleted(mCursor.getInt(mCursor.getColumnIndex("deleted")) == 1);
            ctr.setPinyin(mCursor.getString(mCursor.getColumnIndex("pinyin")));
            ctr.setAppVersion(mCursor.getInt(mCursor.getColumnIndex("app_version")));
            ctr.setMachine(machineMap.get(ctr.getMachine_id()));
            String authorId = mCursor.getString(mCursor.getColumnIndex("author_id"));
            ctr.setLangue(mCursor.getInt(mCursor.getColumnIndex("langue")));
            // A null or empty author id falls back to User.defaultId, as in getNeedRefrashRemotes.
            if (authorId == null || authorId.equals("")) {
                authorId = User.defaultId;
            }
            ctr.setAuthor_id(authorId);
            ctr.setAuthor(uMap.get(ctr.getAuthor_id()));
            // When hasKeys is false, keys are left unset. This method sets no model on the remote.
            if (hasKeys) {
                ctr.setKeys(loadKeysForController(ctr));
            }
            ctrs.add(ctr);
            Logger.d("RemoteSQLiteHelper", "ctrs.add(ctr)............");
        }
        mCursor.close();
        return ctrs;
    }

	/**
	 * Only remotes linked to at least one scene are returned. Rows are keyed by id, so a repeated
	 * id keeps the last row.
	 */
	public Map<String, Remote> getAllUsedRemotes() {
		Map<String, Remote> ctrs = new HashMap<String, Remote>();
		Cursor cursor = getSQLiteDatabase().rawQuery("select * from tb_controller where id in (select controller_id from tb_scene_controller)", null);
		while (cursor.moveToNext()) {
			Remote ctr = new Remote();
			ctr.setId(cursor.getString(cursor.getColumnIndex("id")));
			ctr.setName(cursor.getString(cursor.getColumnIndex("name")));

			ctr.setDisplayImg_path(cursor.getString(cursor.getColumnIndex("displayImg_path")) != null ? cursor.getString(cursor
					.getColumnIndex("displayImg_path")) : null);
			ctr.setBackgroundImg_path(cursor.getString(cursor.getColumnIndex("backgroundImg_path")) != null ? cursor.getString(cursor
					.getColumnIndex("backgroundImg_path")) : null);
			ctr.setMachine_id(cursor.getString(cursor.getColumnIndex("machine_id")));
			ctr.setCtr_source_type(cursor.getInt(cursor.getColumnIndex("ctr_source_type")));
			Logger.d("RemoteSQLiteHelper", "ctr.CtrSourceType=" + ctr.getCtr_source_type());
			ctr.setDisplayText(cursor.getString(cursor.getColumnIndex("displayText")));
			ctr.setNote(cursor.getString(cursor.getColumnIndex("note")));
			// The three dates share one try, so the first failing parse skips the ones after it.
			// If lastUseTime fails, createTime and lastUpdateTime stay unset.
			try {
				ctr.setLastUseTime(dateFormat.parse(cursor.getString(cursor
						.getColumnIndex("lastUseTime"))));
				ctr.setCreateTime(dateFormat.parse(cursor.getString(cursor
						.getColumnIndex("createTime"))));
				ctr.setLastUpdateTime(dateFormat.parse(cursor.getString(cursor
						.getColumnIndex("lastUpdateTime"))));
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
			ctr.setPinyin(cursor.getString(cursor.getColumnIndex("pinyin")));
			ctr.setAppVersion(cursor.getInt(cursor.getColumnIndex("app_version")));
			ctr.setLangue(cursor.getInt(cursor.getColumnIndex("langue")));
			ctrs.put(ctr.getId(), ctr);
		}
		cursor.close();
		return ctrs;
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
                    + author_id + ",author=" + (users.get(remote.getAuthor_id()) == null ? null : users.get(remote.getAuthor_id()).getNickName()));
            remote.setAuthor(users.get(remote.getAuthor_id()));
            ctrs.add(remote);

        }
        cursor.close();
        return ctrs;
    }

    /**
     * Same as getUploadableDiyedRemotes with no keyword, so it also returns null when no user is
     * logged in.
     */
    public List<Remote> getDiyRemotes() {
        return getUploadableDiyedRemotes(null);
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
                    + "))) and machine_id in (select id from tb_machine where brand_number in (select brand_number from tb_brand where (brand_cn||brand_tw||brand_en||brand_other) like '%' || ? || '%')"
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
            sql_machine = "select * from tb_machine where (brand_number in (select brand_number from tb_brand where (brand_cn||brand_tw||brand_en||brand_other) like '%" + safeKeyword
                    + "%') or serialnumber like '%" + safeKeyword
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
            remote.setModel_id(cursor.getString(cursor.getColumnIndex("model_id")));
            remote.setModel(getCtrModel(remote));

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
                        Logger.d("RemoteSQLiteHelper", "getMatchedRemotes................key.infrareds.size = " + (key.getInfrareds() == null ? 0 : key.getInfrareds().size()));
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

    /**
     * Returns local DIY remotes whose mender_id equals the fixed value in the query, with machine,
     * model, author and keys attached.
     */
    public List<Remote> getNeedRefrashRemotes() {
        Logger.d("RemoteSQLiteHelper", "getNeedRefrashControllers...........");
        List<Remote> ctrs = new ArrayList<>();
        String sql = "select * from tb_controller where ctr_source_type=" + RemoteSourceType.local_diy.value() + " and mender_id='00000111112222233333444445555566'";
        // Machines and users are loaded once into maps, so each row is resolved by lookup instead
        // of a query per row.
        Map<String, Machine> machineMap = getSpecifiedMachines("select * from tb_machine where id in(select machine_id from tb_controller where ctr_source_type = " + RemoteSourceType.local_diy.value() + ")");
        Map<String, User> uMap = getAllUser();
        Cursor mCursor = getSQLiteDatabase().rawQuery(sql, null);
        Logger.d("RemoteSQLiteHelper", "getNeedRefrashControllers...........mCursor.count=" + mCursor.getCount());
        while (mCursor.moveToNext()) {
            Remote ctr = new Remote();
            ctr.setId(mCursor.getString(mCursor.getColumnIndex("id")));
            ctr.setName(mCursor.getString(mCursor.getColumnIndex("name")));
            ctr.setStyle(mCursor.getInt(mCursor.getColumnIndex("style")));
            ctr.setDisplayImg_path(mCursor.getString(mCursor.getColumnIndex("displayImg_path")));
            ctr.setBackgroundImg_path(mCursor.getString(mCursor.getColumnIndex("backgroundImg_path")));
            ctr.setMachine_id(mCursor.getString(mCursor.getColumnIndex("machine_id")));
            ctr.setCtr_source_type(mCursor.getInt(mCursor.getColumnIndex("ctr_source_type")));
            ctr.setDisplayText(mCursor.getString(mCursor.getColumnIndex("displayText")));
            ctr.setNote(mCursor.getString(mCursor.getColumnIndex("note")));
            ctr.setUsedTimes(mCursor.getInt(mCursor.getColumnIndex("usedTimes")));
            // One ParseException leaves the remaining date fields of that row unset, but the
            // remote is still added.
            try {
                ctr.setLastUseTime(this.dateFormat.parse(mCursor.getString(mCursor.getColumnIndex("lastUseTime"))));
                ctr.setCreateTime(this.dateFormat.parse(mCursor.getString(mCursor.getColumnIndex("createTime"))));
                ctr.setLastUpdateTime(this.dateFormat.parse(mCursor.getString(mCursor.getColumnIndex("lastUpdateTime"))));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            ctr.setDefault_show(mCursor.getInt(mCursor.getColumnIndex("default_show")));
            ctr.setModel_id(mCursor.getString(mCursor.getColumnIndex("model_id")));
            ctr.setPraise_times(mCursor.getInt(mCursor.getColumnIndex("praise_times")));
            ctr.setCriticize_times(mCursor.getInt(mCursor.getColumnIndex("criticize_times")));
            ctr.setMender_id(mCursor.getString(mCursor.getColumnIndex("mender_id")));
            ctr.setDiyResolution(mCursor.getString(mCursor.getColumnIndex("diyResolution")));
            ctr.setDeleted(mCursor.getInt(mCursor.getColumnIndex("deleted")) == 1);
            ctr.setPinyin(mCursor.getString(mCursor.getColumnIndex("pinyin")));
            ctr.setAppVersion(mCursor.getInt(mCursor.getColumnIndex("app_version")));
            ctr.setMachine(machineMap.get(ctr.getMachine_id()));
            ctr.setModel(getCtrModel(ctr));
            String authorId = mCursor.getString(mCursor.getColumnIndex("author_id"));
            ctr.setLangue(mCursor.getInt(mCursor.getColumnIndex("langue")));
            // A null or empty author id is replaced by User.defaultId before the user lookup.
            if (authorId == null || authorId.equals("")) {
                authorId = User.defaultId;
            }
            ctr.setAuthor_id(authorId);
            ctr.setAuthor(uMap.get(ctr.getAuthor_id()));
            // Keys are always loaded here, one query set per remote.
            ctr.setKeys(loadKeysForController(ctr));
            ctrs.add(ctr);
            Logger.d("RemoteSQLiteHelper", "ctrs.add(ctr)............");
        }
        mCursor.close();
        return ctrs;
    }

    /**
     * Counts every controller whose source type is anything other than _default.
     */
    public int getDiyOrDownloadControllerCount() {
        String sql = "select id from tb_controller where ctr_source_type!=" + RemoteSourceType._default.value();
        Cursor mCursor = getSQLiteDatabase().rawQuery(sql, null);
        int count = mCursor.getCount();
        mCursor.close();
        return count;
    }

    /**
     * Returns false if any infrared row exists for a key of this controller with quality 2.
     * Otherwise returns true, including for a controller with no keys.
     */
    public boolean checkControllerInfraredQuality(Remote ctr) {
        Logger.d("RemoteSQLiteHelper", "checkControllerInfraredQuality...............");
        Cursor mCursor;
        String sql_correct = "select quality from tb_infrared where key_id in (select id from tb_key where controller_id=? and quality=2)";
        Logger.d("RemoteSQLiteHelper", "checkControllerInfraredQuality...............sql=" + sql_correct);
        mCursor = getSQLiteDatabase().rawQuery(sql_correct, new String[]{String.valueOf(ctr.getId())});
        Logger.d("RemoteSQLiteHelper", "checkControllerInfraredQuality...............mCursor.count=" + mCursor.getCount());
        if (mCursor.moveToNext()) {
            mCursor.close();
            return false;
        }
        mCursor.close();
        return true;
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

    /**
     * 判断遥控器是否存在
     *
     * @param cid
     * @return 遥控器 id；不存在时为空串，存在但没有按键时为 null
     */
    public String checkRemoteExsit(String cid) {
        String chech_sql = "select * from tb_controller where id=?";

        Logger.v("RemoteSQLiteHelper", chech_sql);

        Cursor a_cursor = getSQLiteDatabase().rawQuery(chech_sql, new String[]{String.valueOf(cid)});
        String remote_id = "";
        if (a_cursor.moveToNext()) {
            remote_id = a_cursor.getString(a_cursor.getColumnIndex("id"));
        }
        a_cursor.close();
        //如果本地存在遥控器，但是并没有相应的数据，则返回是不存在该遥控器
        if (remote_id == null || remote_id.equals("") || loadKeysCount(remote_id) != 0)
            return remote_id;
        else
            return null;
    }

    /**
     * True if the same author already owns a controller whose machine has this type, brand number
     * and serial number. A null value is bound as the text "null" by String.valueOf, so it only
     * matches rows holding that text.
     */
    public boolean checkExist(Remote remote, Machine machine) {

        boolean hasExist = true;
        String sql = "select * from tb_machine where machineType=" + machine.getMachineType().value() + " and brand_number=? " + "and serialnumber=? " + "and id in (select machine_id from tb_controller where author_id=?)";
        Logger.w("RemoteSQLiteHelper", "checkExist....sql=" + sql);
        Cursor cursor = getSQLiteDatabase().rawQuery(sql, new String[]{
                String.valueOf(machine.getBrand().getBrand_number()),
                String.valueOf(machine.getSerialnumber()),
                String.valueOf(remote.getAuthor_id())});
        Logger.i("RemoteSQLiteHelper", "checkExist....mCursor.Count=" + cursor.getCount());
        if (cursor.getCount() > 0) {
            hasExist = true;
            cursor.close();
        } else {
            hasExist = false;
            cursor.close();
        }

        return hasExist;

    }

    public void setRemoteUploaded(Remote remote) {
        getSQLiteDatabase().execSQL("update tb_controller set uploaded=1 where id=?", new Object[]{String.valueOf(remote.getId())});
    }

    public void changeRate(String remoteId, int rate) {
        String sql = "update tb_controller set rate=" + rate + " where id=?";
        getSQLiteDatabase().execSQL(sql, new Object[]{String.valueOf(remoteId)});
    }

	/**
	 * 
	 * 改变作者为自己的 遥控器 状态
	 * 
	 * @param cur_user_id
	 */
	public void tmpChangeRemoteState(String cur_user_id) {
		// Matches controllers the given user authored that nobody else has changed, or that the
		// user changed as a non-author. They become local DIY with uploaded reset to 0. The same
		// id fills both placeholders, and a null id is bound as the text "null".
		getSQLiteDatabase().execSQL(
				"update tb_controller set ctr_source_type=" + RemoteSourceType.local_diy.value()
						+ ",uploaded=0  where (author_id=? and (mender_id is null or mender_id='' or mender_id=author_id))"
						+ " or (mender_id=? and mender_id!=author_id)",
				new Object[] { String.valueOf(cur_user_id), String.valueOf(cur_user_id) });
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

    /**
     * Only the id is bound. The score is an int written into the SQL text.
     */
    public void saveCommentInfo(String ctrId, int score) {
        String sql = "insert into tb_comment_record (controller_id,goodOrBad) values (?," + score + ")";
        // String.valueOf turns a null id into the text "null", so a row is still inserted with
        // that text.
        getSQLiteDatabase().execSQL(sql, new Object[]{String.valueOf(ctrId)});
    }

    /**
     * Unlike deleteRemote, the tb_machine row is kept. Returns true even when remote is null and
     * nothing was deleted.
     */
    public boolean deleteDiyRemote(Remote remote) {

        if (remote != null) {
            Object[] args = new Object[]{String.valueOf(remote.getId())};
            getSQLiteDatabase().execSQL("delete from tb_controller where id=?", args);
            // The key subqueries look up tb_key by controller_id, not tb_controller, so deleting
            // the controller row first still finds the keys. tb_key itself must go after
            // tb_infrared and tb_key_position, or those subqueries match nothing.
            getSQLiteDatabase().execSQL("delete from tb_infrared where key_id in " + "(select id from tb_key where controller_id=?)", args);
            getSQLiteDatabase().execSQL("delete from tb_key_position where key_id in " + "(select id from tb_key where controller_id=?)", args);
            getSQLiteDatabase().execSQL("delete from tb_key where controller_id=?", args);
            getSQLiteDatabase().execSQL("delete from tb_scene_controller where controller_id=?", args);

        }

        return true;

    }

    /**
     * 删除一个遥控器
     *
     * @param remote
     */
    public void deleteRemote(Remote remote) {
        if (remote == null || remote.getMachine() == null)
            return;

        Logger.e("RemoteSQLiteHelper", "deleteRemote.........删除之前下载的遥控器数据 ： ctr.id=" + remote.getId() + ",ctr.name=" + remote.getName());
        SQLiteDatabase db = getSQLiteDatabase();
        Object[] args = new Object[]{String.valueOf(remote.getId())};
        // Signals and positions are deleted before tb_key because their subqueries need the key
        // rows to still exist. The controller row goes last.
        db.execSQL("delete from tb_infrared where key_id in " + "(select id from tb_key where controller_id=?)", args);
        db.execSQL("delete from tb_key_position where key_id in " + "(select id from tb_key where controller_id=?)", args);
        db.execSQL("delete from tb_key where controller_id=?", args);
        db.execSQL("delete from tb_scene_controller where controller_id=?", args);
        db.execSQL("delete from tb_machine where id " + "=?", new Object[]{String.valueOf(remote.getMachine_id())});
        db.execSQL("delete from tb_controller where id " + "=?", args);

    }

    /**
     * Leaves tb_scene_controller and tb_machine rows in place, unlike deleteRemote(Remote). A null
     * id deletes nothing.
     */
    public void deleteRemote(String remoteId) {
        if (remoteId == null)
            return;
        SQLiteDatabase db = getSQLiteDatabase();
        Object[] args = new Object[]{remoteId};
        db.execSQL("delete from tb_key_position where key_id in" + "(select id from tb_key where controller_id=?)", args);
        db.execSQL("delete from tb_infrared where key_id in" + " (select id from tb_key where controller_id=?)", args);
        db.execSQL("delete from tb_key where controller_id=?", args);
        db.execSQL("delete from tb_controller where id=?", args);

    }

    /**
     * 仅删除一个遥控器的按键与信号数据
     *
     * @param remote
     */
    public void deleteRemoteData(Remote remote) {
        if (remote == null || remote.getMachine() == null)
            return;

        Logger.e("RemoteSQLiteHelper", "deleteRemote.........删除之前下载的遥控器数据 ： remote.id=" + remote.getId() + ",ctr.name=" + remote.getName());
        SQLiteDatabase db = getSQLiteDatabase();
        Object[] args = new Object[]{String.valueOf(remote.getId())};
        db.execSQL("delete from tb_infrared where key_id in" + "(select id from tb_key where controller_id=?)", args);
        db.execSQL("delete from tb_key_position where key_id in" + "(select id from tb_key where controller_id=?)", args);
        db.execSQL("delete from tb_key where controller_id=?", args);

    }

    /**
     * Returns true when at least one tb_controller row has either of the two literal ids below, in
     * author_id or in mender_id. Only the row count is used.
     */
    public boolean has_empty_diy_or_edit_controllers() {

        Logger.d("RemoteSQLiteHelper", "hasEmptyDiys..............");
        boolean checkRs = false;

        String sql = "select id from tb_controller where author_id='0000000000000000000000000000000' or mender_id='00000111112222233333444445555566'";

        Logger.d("RemoteSQLiteHelper", "hasEmptyDiys..............sql=" + sql);
        Cursor checkCursor = getSQLiteDatabase().rawQuery(sql, null);

        Logger.d("RemoteSQLiteHelper", "hasEmptyDiys..............checkCursor.count=" + checkCursor.getCount());
        if (checkCursor.getCount() > 0) {
            checkRs = true;
        } else {
            checkRs = false;
        }

        checkCursor.close();

        Logger.d("RemoteSQLiteHelper", "hasEmptyDiys..............checkRs=" + checkRs);
        return checkRs;
    }

    /**
     * Runs only when auto-login is on and a user is stored. Each controller found by
     * getEmptyDiyControllers is given the user as author, and its mender_id is set to "". Its name
     * is then recomputed and all three columns are written in one transaction.
     */
    public void refrash_empty_user_diy() {

        User user = null;
        if (AppSettings.getInstance().isAutoLogin()) {
            user = AppSettings.getInstance().getUser();
        }
        if (user == null) {
            return;
        }
        Logger.i("RemoteSQLiteHelper", "refrashEmptyUserDIYs..............");
        SQLiteDatabase db = getSQLiteDatabase();
        // The list is read before the transaction begins, so the updates below work from that
        // snapshot.
        List<Remote> emptyDIYCtrs = getEmptyDiyControllers();
        Logger.i("RemoteSQLiteHelper", "refrashEmptyUserDIYs..............emptyDIYCtrs.size=" + emptyDIYCtrs.size());

        db.beginTransaction();
        for (Remote ctr : emptyDIYCtrs) {
            ctr.setAuthor_id(user.getId());
            ctr.setAuthor(user);
            ctr.setMender_id("");

            // The author and mender are set first, so the name is computed from the remote as it
            // will be stored.
            String name = DataBaseManager.getDataBaseManager().getRemoteName(ctr);

            ContentValues value = new ContentValues();
            value.put("name", name);
            value.put("mender_id", ctr.getMender_id());
            value.put("author_id", ctr.getAuthor_id());
            db.update("tb_controller", value, "id=?", new String[]{ctr.getId()});
            Logger.d("RemoteSQLiteHelper", "refrashEmptyUserDIYs..............ctr.name=" + ctr.getName());
        }

        Logger.i("RemoteSQLiteHelper", "refrashEmptyUserDIYs..............setTransactionSuccessful");
        db.setTransactionSuccessful();
        Logger.i("RemoteSQLiteHelper", "refrashEmptyUserDIYs..............endTransaction");
        db.endTransaction();
    }

    /**
     * Matches on author_id only. Machines and users are each loaded once into maps and looked up
     * per row. A machine or author that is not found leaves that field null.
     */
    private List<Remote> getEmptyDiyControllers() {

        List<Remote> remotes = new ArrayList<Remote>();

        String sql = "select * from tb_controller where author_id = '0000000000000000000000000000000'";

        Cursor cursor = getSQLiteDatabase().rawQuery(sql, null);

        sql = "select distinct * from tb_machine where id in (select machine_id from tb_controller where author_id = '0000000000000000000000000000000')";
        Map<String, Machine> machines = getSpecifiedMachines(sql);
        Map<String, User> users = getAllUser();

        while (cursor.moveToNext()) {

            Remote remote = new Remote();
            remote.setId(cursor.getString(cursor.getColumnIndex("id")));
            remote.setName(cursor.getString(cursor.getColumnIndex("name")));
            remote.setMachine_id(cursor.getString(cursor.getColumnIndex("machine_id")));
            remote.setUploaded((cursor.getInt(cursor.getColumnIndex("uploaded")) == 1));
            remote.setCtr_source_type(cursor.getInt(cursor.getColumnIndex("ctr_source_type")));
            String authorId = cursor.getString(cursor.getColumnIndex("author_id"));
            // A null or empty author_id becomes User.defaultId before the user lookup.
            if (authorId == null || authorId.equals("")) {
                authorId = User.defaultId;
            }
            remote.setAuthor_id(authorId);
            remote.setMachine(machines.get(remote.getMachine_id()));

            remote.setAuthor(users.get(remote.getAuthor_id()));

            remotes.add(remote);
        }
        cursor.close();

        return remotes;
    }

    /**
     * Always returns a new empty list.
     */
    public List<Remote> getNeedFilled9MemoryKeysTVControllers() {
        List<Remote> remotes = new ArrayList<Remote>();
        return remotes;
    }

    /**
     * Always returns a new empty list.
     */
    public List<Remote> getNeedFilled9MemoryKeysSTBControllers() {
        List<Remote> remotes = new ArrayList<Remote>();
        return remotes;
    }

    /**
     * Has no effect.
     */
    public void save9Memorykeys(List<Remote> remotes) {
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
     * Never returns null. When the id does not match, the fields of the returned model are left
     * unset.
     */
    public RemoteModel getRemoteModelById(String modelId) {

        String sql = "select * from tb_controller_model where id = ?";
        Cursor cursor = getSQLiteDatabase().rawQuery(sql, new String[]{String.valueOf(modelId)});
        RemoteModel remoteModel = new RemoteModel();
        while (cursor.moveToNext()) {
            remoteModel.setId(cursor.getString(cursor.getColumnIndex("id")));
            remoteModel.setBackgroundImg_path(cursor.getString(cursor.getColumnIndex("backgroundImg_path")));
            remoteModel.setMachineType(MachineType.getType(cursor.getInt(cursor.getColumnIndex("machineType"))));
            remoteModel.setDefault_show(cursor.getInt(cursor.getColumnIndex("default_show")));
            remoteModel.setCtrModelType(RemoteModel.ControllerModelType.getType(cursor.getInt(cursor.getColumnIndex("modelType"))));
            remoteModel.setDeleted(cursor.getInt(cursor.getColumnIndex("deleted")) == 1);
            remoteModel.setModel_layout(cursor.getString(cursor.getColumnIndex("model_layout")));
            remoteModel.setMultiModel(cursor.getInt(cursor.getColumnIndex("isMultiModel")) == 1);
            remoteModel.setName(cursor.getString(cursor.getColumnIndex("name")));
            remoteModel.setEnName(cursor.getString(cursor.getColumnIndex("enName")));
            remoteModel.setTwName(cursor.getString(cursor.getColumnIndex("twName")));
            remoteModel.setStyle(RemoteStyle.getStyle(cursor.getInt(cursor.getColumnIndex("style"))));
        }

        cursor.close();
        return remoteModel;
    }

    public List<RemoteModel> getRemoteModels(MachineType machineType) {

        List<RemoteModel> modelList = new ArrayList<RemoteModel>();
        // Models with modelType -1 are excluded, and the rest come back in ascending modelType
        // order.
        String sql = "select * from tb_controller_model where machineType = " + machineType.value() + " and modelType!=-1 order by modelType asc";
        Logger.w("RemoteSQLiteHelper", "select * from tb_controller_model where machineType = " + machineType.value() + " and modelType!=-1 order by modelType asc");
        Cursor cursor = getSQLiteDatabase().rawQuery(sql, null);

        while (cursor.moveToNext()) {
            RemoteModel remoteModel = new RemoteModel();
            remoteModel.setId(cursor.getString(cursor.getColumnIndex("id")));
            remoteModel.setBackgroundImg_path(cursor.getString(cursor.getColumnIndex("backgroundImg_path")));
            remoteModel.setMachineType(MachineType.getType(cursor.getInt(cursor.getColumnIndex("machineType"))));
            remoteModel.setDefault_show(cursor.getInt(cursor.getColumnIndex("default_show")));
            remoteModel.setCtrModelType(RemoteModel.ControllerModelType.getType(cursor.getInt(cursor.getColumnIndex("modelType"))));
            remoteModel.setDeleted(cursor.getInt(cursor.getColumnIndex("deleted")) == 1);
            remoteModel.setModel_layout(cursor.getString(cursor.getColumnIndex("model_layout")));
            remoteModel.setMultiModel(cursor.getInt(cursor.getColumnIndex("isMultiModel")) == 1);
            remoteModel.setName(cursor.getString(cursor.getColumnIndex("name")));
            remoteModel.setEnName(cursor.getString(cursor.getColumnIndex("enName")));
            remoteModel.setTwName(cursor.getString(cursor.getColumnIndex("twName")));
            remoteModel.setStyle(RemoteStyle.getStyle(cursor.getInt(cursor.getColumnIndex("style"))));
            modelList.add(remoteModel);
        }

        cursor.close();
        return modelList;
    }

	/**
	 * Models are keyed by id, so a repeated id keeps the last row read.
	 */
	public Map<String, RemoteModel> getAllRemoteModels() {
		Map<String, RemoteModel> remoteModels = new HashMap<String, RemoteModel>();
		Cursor mCursor = getSQLiteDatabase().rawQuery(
				"select * from tb_controller_model", null);
		while (mCursor.moveToNext()) {
			RemoteModel remoteModel = new RemoteModel();
			remoteModel.setId(mCursor.getString(mCursor.getColumnIndex("id")));
			remoteModel.setBackgroundImg_path(mCursor.getString(mCursor
					.getColumnIndex("backgroundImg_path")));
			remoteModel.setMachineType(MachineType.getType(mCursor
					.getInt(mCursor.getColumnIndex("machineType"))));
			remoteModel.setDefault_show(mCursor.getInt(mCursor
					.getColumnIndex("default_show")));
			remoteModel.setCtrModelType(RemoteModel.ControllerModelType.getType(mCursor
					.getInt(mCursor.getColumnIndex("modelType"))));
			remoteModel.setDeleted(mCursor.getInt(mCursor
					.getColumnIndex("deleted")) == 1 ? true : false);
			remoteModel.setModel_layout(mCursor.getString(mCursor
					.getColumnIndex("model_layout")));
			remoteModel.setMultiModel(mCursor.getInt(mCursor
					.getColumnIndex("isMultiModel")) == 1 ? true : false);
			remoteModel.setName(mCursor.getString(mCursor.getColumnIndex("name")));
			remoteModel.setEnName(mCursor.getString(mCursor.getColumnIndex("enName")));
			remoteModel.setTwName(mCursor.getString(mCursor.getColumnIndex("twName")));
			remoteModel.setStyle(RemoteStyle.getStyle(mCursor.getInt(mCursor.getColumnIndex("style"))));
			remoteModels.put(remoteModel.getId(), remoteModel);
		}
		mCursor.close();
		return remoteModels;
	}

	/**
	 * The loop keeps only the last matching row. With no match this returns an empty RemoteModel,
	 * never null.
	 */
	public RemoteModel getdDefalutModel(MachineType type, boolean isMultiModel) {
		String sql = "select * from tb_controller_model where machineType="
				+ type.value() + " and modelType="
				+ RemoteModel.ControllerModelType._default.value() + " and isMultiModel="
				+ (isMultiModel ? 1 : 0);

		Cursor cursor = getSQLiteDatabase().rawQuery(sql, null);
		RemoteModel model = new RemoteModel();
		while (cursor.moveToNext()) {
			model.setId(cursor.getString(cursor.getColumnIndex("id")));
			model.setBackgroundImg_path(cursor.getString(cursor
					.getColumnIndex("backgroundImg_path")));
			model.setMachineType(MachineType.getType(cursor.getInt(cursor
					.getColumnIndex("machineType"))));
			model.setDefault_show(cursor.getInt(cursor
					.getColumnIndex("default_show")));
			model.setCtrModelType(RemoteModel.ControllerModelType.getType(cursor.getInt(cursor
					.getColumnIndex("modelType"))));
			model.setDeleted(cursor.getInt(cursor.getColumnIndex("deleted")) == 1 ? true
					: false);
			model.setModel_layout(cursor.getString(cursor
					.getColumnIndex("model_layout")));
			model.setMultiModel(cursor.getInt(cursor
					.getColumnIndex("isMultiModel")) == 1 ? true : false);
			model.setName(cursor.getString(cursor.getColumnIndex("name")));
			model.setEnName(cursor.getString(cursor.getColumnIndex("enName")));
			model.setTwName(cursor.getString(cursor.getColumnIndex("twName")));
			model.setStyle(RemoteStyle.getStyle(cursor.getInt(cursor
					.getColumnIndex("style"))));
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
        cursor.close();
        return map;
    }

	public int loadKeysCount(String id) {
		int count = 0;
		// A null id returns 0 without querying. A count query always yields one row, so
		// moveToFirst only fails on an empty cursor.
		if (id == null) {
			return 0;
		}
		String sql = "select count(1) as key_count from tb_key where controller_id = ?";
		Cursor cursor = getSQLiteDatabase().rawQuery(sql, new String[] { id });
		if (cursor.moveToFirst()) {
			count = cursor.getInt(cursor.getColumnIndex("key_count"));
		}
		cursor.close();
		return count;
	}

    private List<RemoteKey> loadKeysForController(Remote controller) {
        List<RemoteKey> keys = new ArrayList();
        String sql_keys = "select * from tb_key where controller_id=?";

        Logger.w(TAG, "getAllKey........sql_keys=" + sql_keys);
        Cursor keysCursor = getSQLiteDatabase().rawQuery(sql_keys, new String[]{String.valueOf(controller.getId())});
        Logger.w(TAG, "getAllKey........keysCursor.count=" + keysCursor.getCount());
        RemoteKey key;
        while (keysCursor.moveToNext()) {
            key = new RemoteKey();
            // getColumnIndex returns -1 for an absent column, and the getter then throws, so
            // tb_key must carry every column read here.
            key.setId(keysCursor.getString(keysCursor.getColumnIndex("id")));
            key.setName(keysCursor.getString(keysCursor.getColumnIndex("name")));
            key.setKeyType(KeyType.getType(keysCursor.getInt(keysCursor.getColumnIndex("keyType"))));
            key.setDisplayText(keysCursor.getString(keysCursor.getColumnIndex("displayText")));
            key.setController_id(controller.getId());
            key.setController_src_id(keysCursor.getString(keysCursor.getColumnIndex("controller_src_id")));
            key.setRemarks(keysCursor.getString(keysCursor.getColumnIndex("remarks")));
            key.setProtocol(keysCursor.getInt(keysCursor.getColumnIndex("protocol")));
            Logger.w(TAG, "getAllKey........key.keyType=" + key.getKeyType().toString() + ",key.remarks=" + key.getRemarks());
            keys.add(key);
        }
        keysCursor.close();

        Logger.w(TAG, "getAllKey.........keys.size=" + keys.size());

        // Here the controller id is quoted into the text rather than bound. The subquery repeats
        // the tb_key filter, so the map only holds rows for this controller's keys.
        String sql_infrared = "select * from tb_infrared where key_id in(select id from tb_key where controller_id='" + controller.getId() + "')";
        Map<String, List<Infrared>> keyInfrareds = getKeyInfraredMaps(sql_infrared);

        String sql_keyPositions = "select * from tb_key_position where key_id in(select id from tb_key where controller_id='" + controller.getId() + "')";
        Map<String, List<KeyPosition>> keyPositions = getSpecifiedPositions(sql_keyPositions);
        List<RemoteKey> cache = keys;
        // The walk order has no effect, because each key is looked up by its own id. Infrareds are
        // set only when rows exist, so a key without any keeps its default. Positions are always
        // set and may be null.
        for (int i = cache.size() - 1; i >= 0; i--) {
            key = cache.get(i);

            List<Infrared> infrareds = keyInfrareds.get(key.getId());
            if (infrareds != null) {
                key.setInfrareds(infrareds);
            }

            List<KeyPosition> positions = keyPositions.get(key.getId());
            key.setPositions(positions);

        }
        return keys;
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
	 * Ordering by controller_id then keyType leaves each controller's list sorted by keyType. Only
	 * keys of controllers linked to a scene are read.
	 */
	public Map<String, List<RemoteKey>> getAllUsedRemoteKeys() {
		Map<String, List<RemoteKey>> ctrKeys = new HashMap<String, List<RemoteKey>>();
		Cursor mCursor = getSQLiteDatabase().rawQuery(
				"select * from tb_key"
				+ " where controller_id in (select distinct controller_id from tb_scene_controller)"
				+ " order by controller_id,keyType", null);

		Logger.i("RemoteSQLiteHelper",
				"getAllCtrKeys........mCursor.size=" + mCursor.getCount());
		while (mCursor.moveToNext()) {
			String id = mCursor.getString(mCursor.getColumnIndex("controller_id"));
			RemoteKey key = new RemoteKey();
			key.setId((mCursor.getString(mCursor.getColumnIndex("id"))));
			key.setName(mCursor.getString(mCursor.getColumnIndex("name")));
			key.setKeyType(KeyType.getType(mCursor.getInt(mCursor
					.getColumnIndex("keyType"))));
			key.setDisplayText(mCursor.getString(mCursor
					.getColumnIndex("displayText")));
			key.setController_id(id);
			key.setController_src_id(mCursor.getString(mCursor
					.getColumnIndex("controller_src_id")));
			key.setRemarks(mCursor.getString(mCursor.getColumnIndex("remarks")));
			key.setProtocol(mCursor.getInt(mCursor.getColumnIndex("protocol")));

			Logger.w("RemoteSQLiteHelper",
					"getAllUsedCtrKeys........key.keyType="
							+ key.getKeyType().toString() + ",key.remarks="
							+ key.getRemarks() + ",protocol = "
							+ key.getProtocol());

			List<RemoteKey> keys = ctrKeys.get(id);
			if (keys != null) {
				keys.add(key);
			} else {
				keys = new ArrayList<RemoteKey>();
				keys.add(key);
				ctrKeys.put(id, keys);
			}
		}
		mCursor.close();
		return ctrKeys;
	}

	/**
	 * There is no fallback for a null or empty query here. The query must also return keyType,
	 * which getSpecifiedInfrareds does not read.
	 */
	public Map<String, List<Infrared>> getKeyInfraredMaps(String sql) {
		Map<String, List<Infrared>> infraredMap = new HashMap<String, List<Infrared>>();
		Cursor cursor = getSQLiteDatabase().rawQuery(sql, null);
		while (cursor.moveToNext()) {
			Infrared infrared = new Infrared();
			infrared.setId(cursor.getString(cursor.getColumnIndex("id")));
			infrared.setKey_id(cursor.getString(cursor.getColumnIndex("key_id")));
			infrared.setKey_src_id(cursor.getString(cursor.getColumnIndex("key_src_id")));
			infrared.setKeyType(KeyType.getType(cursor.getInt(cursor.getColumnIndex("keyType"))));
			infrared.setInfraredValues(cursor.getBlob(cursor.getColumnIndex("infraredValue")));
			infrared.setFunctionType(cursor.getInt(cursor.getColumnIndex("functionType")));
			infrared.setPriority(cursor.getInt(cursor.getColumnIndex("priority")));
			infrared.setFreq(cursor.getInt(cursor.getColumnIndex("freq")));
			infrared.setQuality(cursor.getInt(cursor.getColumnIndex("quality")));
			infrared.setRemarks(cursor.getString(cursor.getColumnIndex("remarks")));
			infrared.setNote(cursor.getString(cursor.getColumnIndex("note")));
			// Infrareds are grouped by key_id in cursor order, so list order follows the query's
			// ORDER BY.
			List<Infrared> irs = infraredMap.get(infrared.getKey_id());
			if (irs == null) {
				irs = new ArrayList<Infrared>();
				irs.add(infrared);
				infraredMap.put(infrared.getKey_id(), irs);
			} else {
				irs.add(infrared);
			}

		}
		cursor.close();
		return infraredMap;

	}

	/**
	 * A null or empty query falls back to the whole infrared table. A caller's query must select
	 * every column read below.
	 */
	public List<Infrared> getSpecifiedInfrareds(String sql) {
		List<Infrared> infrareds = new ArrayList<Infrared>();
		if (sql == null || sql.equals("")) {
			sql = "select * from tb_infrared";
		}
		Cursor mCursor = getSQLiteDatabase().rawQuery(sql, null);
		while (mCursor.moveToNext()) {
			Infrared ir = new Infrared();
			ir.setKey_id((mCursor.getString(mCursor.getColumnIndex("key_id"))));
			ir.setKey_src_id(mCursor.getString(mCursor
					.getColumnIndex("key_src_id")));
			ir.setId((mCursor.getString(mCursor.getColumnIndex("id"))));
			ir.setInfraredValues(mCursor.getBlob(mCursor
					.getColumnIndex("infraredValue")));
			ir.setFunctionType(mCursor.getInt(mCursor
					.getColumnIndex("functionType")));
			ir.setRemarks(mCursor.getString(mCursor
					.getColumnIndex("remarks")));
			ir.setPriority(mCursor.getInt(mCursor
					.getColumnIndex("priority")));
			ir.setFreq(mCursor.getInt(mCursor
					.getColumnIndex("freq")));
			ir.setQuality(mCursor.getInt(mCursor
					.getColumnIndex("quality")));
			ir.setNote(mCursor.getString(mCursor
					.getColumnIndex("note")));
			infrareds.add(ir);
		}
		mCursor.close();
		return infrareds;
	}

	/**
	 * The query must return a column literally named "column", which is stored as clmn. Positions
	 * are grouped by key_id in cursor order.
	 */
	public Map<String, List<KeyPosition>> getSpecifiedPositions(String sql) {
		Map<String, List<KeyPosition>> positionMap = new HashMap<String, List<KeyPosition>>();
		Cursor cursor = getSQLiteDatabase().rawQuery(sql, null);
		while (cursor.moveToNext()) {
			KeyPosition pos = new KeyPosition();
			pos.setId(cursor.getString(cursor.getColumnIndex("id")));
			pos.setClmn(cursor.getInt(cursor.getColumnIndex("column")));
			pos.setKey_id(cursor.getString(cursor.getColumnIndex("key_id")));
			pos.setRemarks(cursor.getString(cursor.getColumnIndex("remarks")));
			pos.setRow(cursor.getInt(cursor.getColumnIndex("row")));
			pos.setScreenNum(cursor.getInt(cursor.getColumnIndex("screenNum")));
			pos.setSize(cursor.getInt(cursor.getColumnIndex("size")));
			pos.setVerOrHoz(cursor.getInt(cursor.getColumnIndex("verOrHoz")));

			List<KeyPosition> poslist = positionMap.get(pos.getKey_id());
			if (poslist == null) {
				poslist = new ArrayList<KeyPosition>();
				poslist.add(pos);
				positionMap.put(pos.getKey_id(), poslist);
			} else {
				poslist.add(pos);
			}
		}
		cursor.close();
		return positionMap;

	}

    /**
     * Replaces a remote's keys, infrareds and positions in one transaction. Positions are removed
     * for every key of the controller, but keys of types 815, 816 and -90 and their infrareds
     * stay. A key that is null or has no infrareds is skipped, so none of its rows or positions
     * are written.
     */
    public void saveKeysAndInfraredsAndPositions(Remote remote) {

        SQLiteDatabase db;
        db = getSQLiteDatabase();
        ContentValues value;
        db.beginTransaction();

        // Positions are deleted first because this subquery finds them through tb_key rows that
        // the next statements remove.
        db.execSQL("delete from tb_key_position where key_id in(select id from tb_key where controller_id=?)",
                new Object[]{remote.getId()});
        // keys of the types 815, 816 and -90 are kept together with their infrareds
        db.execSQL("delete from tb_infrared where key_id in (select id from tb_key where controller_id=? and keyType not in (815,816,-90))",
                new Object[]{remote.getId()});

        // This runs last because both earlier deletes select their rows through
        // tb_key.controller_id.
        db.execSQL("delete from tb_key where controller_id=? and keyType not in (815,816,-90)",
                new Object[]{remote.getId()});

        Logger.e("RemoteSQLiteHelper", "insertPositions..... diyCtr.getKeys().size()=" + remote.getKeys().size());
        for (RemoteKey key : remote.getKeys()) {
            if (key != null) {

                // A key with a null or empty infrared list gets no tb_key row, no tb_infrared rows
                // and no positions.
                if (key.getInfrareds() == null || key.getInfrareds().size() == 0) {
                    continue;
                }
                value = new ContentValues();
                value.put("id", key.getId());
                value.put("controller_id", remote.getId());
                value.put("controller_src_id", key.getController_src_id());
                value.put("name", key.getName());
                value.put("keyType", key.getKeyType().value());
                value.put("displayText", key.getDisplayText());
                value.put("remarks", key.getRemarks());
                value.put("protocol", key.getProtocol());
                db.insert("tb_key", null, value);

                if (key.getInfrareds() != null) {
                    for (Infrared ir : key.getInfrareds()) {
                        value = new ContentValues();
                        // Each infrared and position row gets a fresh 32-character hex id, a UUID
                        // with its four dashes removed. Rows are only ever deleted and reinserted,
                        // never updated in place.
                        value.put("id", UUID.randomUUID().toString().replace("-", ""));
                        value.put("key_id", key.getId());
                        value.put("keyType", ir.getKeyType().value());
                        value.put("functionType", ir.getFunctionType());
                        value.put("infraredValue", ir.getInfraredValues());
                        value.put("priority", ir.getPriority());
                        value.put("freq", ir.getFreq());
                        value.put("quality", ir.getQuality());
                        value.put("remarks", ir.getRemarks());
                        value.put("note", ir.getNote());

                        db.insert("tb_infrared", null, value);
                    }
                }

                if (key.getPositions() != null) {
                    for (KeyPosition position : key.getPositions()) {
                        value = new ContentValues();
                        value.put("id", UUID.randomUUID().toString().replace("-", ""));
                        value.put("key_id", key.getId());
                        value.put("column", position.getClmn());
                        value.put("row", position.getRow());
                        value.put("screenNum", position.getScreenNum());
                        value.put("verOrHoz", position.getVerOrHoz());
                        Logger.e("RemoteSQLiteHelper","key.keytype="+key.getKeyType().toString()+",size="+position.getSize());
                        value.put("remarks", position.getRemarks());

                        // A position size of 0 is stored as 4, and any other size is stored as
                        // given. For example, sizes 0, 2 and 6 are stored as 4, 2 and 6.
                        if (position.getSize() == 0) {
                            value.put("size", 4);
                        } else {
                            value.put("size", position.getSize());
                        }
                        db.insert("tb_key_position", null, value);
                    }
                }

            }
        }
        // The inserts are committed only when setTransactionSuccessful is reached before
        // endTransaction.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Does the same as saveKeysAndInfraredsAndPositions, but tb_key_position is never touched. A
     * null remote or a null key list returns before any transaction is opened.
     */
    public void saveKeysAndInfrareds(Remote remote) {

        if (remote == null || remote.getKeys() == null) {
            return;
        }
        Logger.e("RemoteSQLiteHelper", "saveKeysAndInfrareds..... remote.getKeys().size()=" + remote.getKeys().size());
        SQLiteDatabase db;
        db = getSQLiteDatabase();
        ContentValues value;
        db.beginTransaction();

        // keys of the types 815, 816 and -90 are kept together with their infrareds
        db.execSQL("delete from tb_infrared where key_id in (select id from tb_key where controller_id=? and keyType not in (815,816,-90))",
                new Object[]{remote.getId()});

        db.execSQL("delete from tb_key where controller_id=? and keyType not in (815,816,-90)",
                new Object[]{remote.getId()});

        for (RemoteKey key : remote.getKeys()) {
            if (key != null) {

                if (key.getInfrareds() == null || key.getInfrareds().size() == 0) {
                    continue;
                }
                value = new ContentValues();
                value.put("id", key.getId());
                value.put("controller_id", remote.getId());
                value.put("controller_src_id", key.getController_src_id());
                value.put("name", key.getName());
                value.put("keyType", key.getKeyType().value());
                value.put("displayText", key.getDisplayText());
                value.put("remarks", key.getRemarks());
                value.put("protocol", key.getProtocol());
                db.insert("tb_key", null, value);

                if (key.getInfrareds() != null) {
                    for (Infrared ir : key.getInfrareds()) {
                        value = new ContentValues();
                        value.put("id", UUID.randomUUID().toString().replace("-", ""));
                        value.put("key_id", key.getId());
                        value.put("keyType", ir.getKeyType().value());
                        value.put("functionType", ir.getFunctionType());
                        value.put("infraredValue", ir.getInfraredValues());
                        value.put("priority", ir.getPriority());
                        value.put("freq", ir.getFreq());
                        value.put("quality", ir.getQuality());
                        value.put("remarks", ir.getRemarks());
                        value.put("note", ir.getNote());

                        db.insert("tb_infrared", null, value);
                    }
                }

            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Rewrites only the positions of every key in the remote, leaving keys and infrareds as they
     * are. The key list and every key's position list must be non-null, because the position list
     * is read before the key null check.
     */
    public void saveRelayoutPositions(Remote remote) {
        SQLiteDatabase db;
        db = getSQLiteDatabase();
        ContentValues value;
        db.beginTransaction();

        db.execSQL("delete from tb_key_position where key_id in(select id from tb_key where controller_id=?)",
                new Object[]{remote.getId()});
        Logger.e("RemoteSQLiteHelper", "insertPositions..... diyCtr.getKeys().size()=" + remote.getKeys().size());
        for (RemoteKey key : remote.getKeys()) {
            for (KeyPosition position : key.getPositions()) {
                if (key != null) {
                    value = new ContentValues();
                    value.put("id", UUID.randomUUID().toString().replace("-", ""));
                    value.put("key_id", key.getId());
                    value.put("column", position.getClmn());
                    value.put("row", position.getRow());
                    value.put("screenNum", position.getScreenNum());
                    value.put("verOrHoz", position.getVerOrHoz());
                    Logger.e("RemoteSQLiteHelper","key.keytype="+key.getKeyType().toString()+",size="+position.getSize());
                    value.put("remarks", position.getRemarks());

                    // As in saveKeysAndInfraredsAndPositions, a size of 0 is stored as 4.
                    if (position.getSize() == 0) {
                        value.put("size", 4);
                    } else {
                        value.put("size", position.getSize());
                    }
                    db.insert("tb_key_position", null, value);
                }
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Positions are deleted and reinserted for every key in the remote. Sizes are written as
     * given, so a size of 0 stays 0 here.
     */
    public void repairGroupPositions(Remote remote) {
        String sql = "delete from tb_key_position where key_id in (select id from tb_key where controller_id=?)";
        SQLiteDatabase db = getSQLiteDatabase();
        db.execSQL(sql, new Object[]{remote.getId()});

        ContentValues value;
        db.beginTransaction();
        for (RemoteKey key : remote.getKeys()) {
            for (KeyPosition position : key.getPositions()) {
                value = new ContentValues();
                value.put("id", UUID.randomUUID().toString().replace("-", ""));
                value.put("key_id", key.getId());
                value.put("column", position.getClmn());
                value.put("row", position.getRow());
                value.put("screenNum", position.getScreenNum());
                value.put("verOrHoz", position.getVerOrHoz());
                value.put("size", position.getSize());
                Logger.e("RemoteSQLiteHelper","key.keytype="+key.getKeyType().toString()+",size="+position.getSize());
                value.put("remarks", position.getRemarks());
                db.insert("tb_key_position", null, value);
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();

    }

	/**
	 * Replaces the stored layout of a remote with the positions carried on its keys. Does nothing
	 * when the remote or its key list is null. Null keys are skipped.
	 */
	public void saveRelayout(Remote remote){
		if (remote!=null && remote.getKeys()!=null){
			SQLiteDatabase db = this.getSQLiteDatabase();
			
			// Old positions of this remote's keys are deleted first, so the inserts below replace
			// the layout instead of adding to it.
			db.execSQL("delete from tb_key_position where key_id in (select id from tb_key where controller_id=?)",
					new Object[]{String.valueOf(remote.getId())});
			
			// Stores the current screen resolution string together with the layout that was made
			// on it.
			db.execSQL("update tb_controller set ctr_source_type=" + remote.getCtr_source_type()
															+ ",diyResolution=?,mender_id=? where id=?",
					new Object[]{String.valueOf(ScreenAdapter.getScreenAdapter().get_resolution_string()),
							String.valueOf(remote.getMender_id()),
							String.valueOf(remote.getId())});
			
			db.beginTransaction();
			for (RemoteKey k : remote.getKeys()){
				if (k==null){
					continue;
				}
				for (KeyPosition pos : k.getPositions()){
					ContentValues cv = new ContentValues();
					// Each position row gets a fresh id: the 36-character UUID string without its
					// four dashes, which leaves 32 hex characters.
					cv.put("id", UUID.randomUUID().toString().replace("-", ""));
					cv.put("key_id", k.getId());
					cv.put("column", pos.getClmn());
					cv.put("row", pos.getRow());
					cv.put("screenNum", pos.getScreenNum());
					cv.put("verOrHoz", pos.getVerOrHoz());
					// Null remarks are stored as an empty string.
					cv.put("remarks", pos.getRemarks()==null?"":pos.getRemarks());
					// a size of 0 means unset; store the default size instead
					if (pos.getSize()==0){
						cv.put("size", 4);
					}else{
						cv.put("size", pos.getSize());
					}
					
					Logger.d("RemoteSQLiteHelper", "saveRelayout......#############...........保存重布局坐标 key->" + k.getKeyType() + ",pos -> " + pos.toString());
					db.insert("tb_key_position", null, cv);
				}
			}
			db.setTransactionSuccessful();
			db.endTransaction();
		}
	}

	/**
	 * Inserts the key and its infrared rows in one transaction, without deleting existing rows
	 * first. Each infrared row keeps its own key_id. A null infrared list stores only the key row.
	 */
	public void saveChannelMemoryKey(RemoteKey key){
		SQLiteDatabase db = this.getSQLiteDatabase();
		db.beginTransaction();
		ContentValues cv = new ContentValues();
		cv.put("id", key.getId());
		cv.put("controller_id", key.getController_id());
		cv.put("controller_src_id", key.getController_src_id());
		cv.put("name", key.getName());
		cv.put("keyType", key.getKeyType().value());
		cv.put("displayText", key.getDisplayText());
		cv.put("remarks", key.getRemarks());
		cv.put("protocol", key.getProtocol());
		db.insert("tb_key", null, cv);
		
		if (key.getInfrareds()!=null){
			for (Infrared inf : key.getInfrareds()){
				Logger.d("RemoteSQLiteHelper","saveDownloadedRemoteData.........ir="+inf.toString());
				cv = new ContentValues();
				cv.put("id", inf.getId());
				cv.put("key_id", inf.getKey_id());
				cv.put("key_src_id", inf.getKey_src_id());
				cv.put("keyType", inf.getKeyType().value());
				cv.put("functionType", inf.getFunctionType());
				cv.put("infraredValue", inf.getInfraredValues());
				cv.put("priority", inf.getPriority());
				cv.put("freq", inf.getFreq());
				cv.put("quality", inf.getQuality());
				cv.put("remarks", inf.getRemarks());
				cv.put("note", inf.getNote());
				db.insert("tb_infrared", null, cv);
			}
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * Deletes any key with the same id and its infrared rows before inserting, so saving again
	 * overwrites the key rather than duplicating it.
	 */
	public void saveMacroKey(RemoteKey key){
		SQLiteDatabase db = this.getSQLiteDatabase();
		db.execSQL("delete from tb_key where id=?", new Object[]{String.valueOf(key.getId())});
		db.execSQL("delete from tb_infrared where key_id=?", new Object[]{String.valueOf(key.getId())});
		db.beginTransaction();
		ContentValues cv = new ContentValues();
		cv.put("id", key.getId());
		cv.put("controller_id", key.getController_id());
		cv.put("controller_src_id", key.getController_src_id());
		cv.put("name", key.getName());
		cv.put("keyType", key.getKeyType().value());
		cv.put("displayText", key.getDisplayText());
		cv.put("remarks", key.getRemarks());
		cv.put("protocol", key.getProtocol());
		db.insert("tb_key", null, cv);
		
		if (key.getInfrareds()!=null){
			for (Infrared inf : key.getInfrareds()){
				Logger.d("RemoteSQLiteHelper","saveDownloadedRemoteData.........ir="+inf.toString());
				cv = new ContentValues();
				cv.put("id", inf.getId());
				cv.put("key_id", inf.getKey_id());
				cv.put("key_src_id", inf.getKey_src_id());
				cv.put("keyType", inf.getKeyType().value());
				cv.put("functionType", inf.getFunctionType());
				cv.put("infraredValue", inf.getInfraredValues());
				cv.put("priority", inf.getPriority());
				cv.put("freq", inf.getFreq());
				cv.put("quality", inf.getQuality());
				cv.put("remarks", inf.getRemarks());
				cv.put("note", inf.getNote());
				db.insert("tb_infrared", null, cv);
			}
		}
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * A null key or null id is a no-op. Otherwise removes the key row and its infrared rows.
	 */
	public void deleteFavoriteKey(RemoteKey key){
		if (key==null || key.getId()==null){
			return ;
		}
		Logger.w("RemoteSQLiteHelper","deleteFavoriteKey............key.displayText = " + key.getDisplayText());
		getSQLiteDatabase().execSQL("delete from tb_key where id = ?", new Object[]{key.getId()});
		getSQLiteDatabase().execSQL("delete from tb_infrared where key_id = ?", new Object[]{key.getId()});
	}

    public List<KeyType> getKeyTypes() {
        List<KeyType> types = new ArrayList<KeyType>();

        List<KeyType> ovals = new ArrayList<KeyType>();

        // Distinct over every controller type, so each key type appears once. The shapes always go
        // last here, with no exception for other.
        String sql = "select distinct keyType from tb_keytype_ctrtype order by keyType";

        Cursor cursor = getSQLiteDatabase().rawQuery(sql, null);

        while (cursor.moveToNext()) {
            KeyType kt = KeyType.getType(cursor.getInt(cursor.getColumnIndex("keyType")));

            if (kt == KeyType.base_oval ||
                    kt == KeyType.base_oval_blue ||
                    kt == KeyType.base_oval_cyan ||
                    kt == KeyType.base_oval_green ||
                    kt == KeyType.base_oval_orange ||
                    kt == KeyType.base_oval_purple ||
                    kt == KeyType.base_oval_red ||
                    kt == KeyType.base_oval_yellow ||
                    kt == KeyType.base_round ||
                    kt == KeyType.base_square) {
                ovals.add(kt);
            } else {
                if (kt != KeyType.memorykey) types.add(kt);
            }
        }

        types.addAll(ovals);

        cursor.close();
        return types;
    }

    public List<KeyType> getMachineKeyTypes(MachineType machineType) {
        List<KeyType> types = new ArrayList<KeyType>();

        List<KeyType> ovals = new ArrayList<KeyType>();

        String sql = "select keyType from tb_keytype_ctrtype where ctrType = " + machineType.value() + " order by keyType";

        Cursor cursor = getSQLiteDatabase().rawQuery(sql, null);

        while (cursor.moveToNext()) {
            KeyType kt = KeyType.getType(cursor.getInt(cursor.getColumnIndex("keyType")));

            // For every type except other, the base oval, round and square shapes are moved behind
            // all other key types. For other they stay in numeric order. memorykey is dropped in
            // both cases.
            if (machineType != MachineType.other &&
                    (kt == KeyType.base_oval ||
                            kt == KeyType.base_oval_blue ||
                            kt == KeyType.base_oval_cyan ||
                            kt == KeyType.base_oval_green
                            || kt == KeyType.base_oval_orange ||
                            kt == KeyType.base_oval_purple ||
                            kt == KeyType.base_oval_red ||
                            kt == KeyType.base_oval_yellow ||
                            kt == KeyType.base_round ||
                            kt == KeyType.base_square)) {
                ovals.add(kt);
            } else {
                if (kt != KeyType.memorykey) types.add(kt);
            }
        }

        // Result: the remaining types in ascending keyType order, then the base shapes, also
        // ascending, because the query sorts before splitting.
        types.addAll(ovals);

        cursor.close();
        return types;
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

	/**
	 * Returns the key types for the machine type in priority order, or an empty list when there
	 * are none.
	 */
	public List<KeyType> loadDefaultTestKeyTypes(MachineType machineType){
		
		Cursor mCursor = this.getSQLiteDatabase().rawQuery("select * from tb_controller_epitome"
				+ " where machine_type=" + machineType.value() + " order by priority" ,null);
		List<KeyType> ary = new ArrayList<KeyType>();
		
		while (mCursor.moveToNext()){
			ary.add(KeyType.getType(mCursor.getInt(mCursor.getColumnIndex("key_type"))));
		}
		
		mCursor.close();
		return ary;
		
	}

	/**
	 * Loads the remote's keys whose type is listed in tb_controller_epitome for the remote's
	 * machine type, in priority order, with their infrared codes attached. Returns null, not an
	 * empty list, for a null or empty id or when no key matches.
	 */
	public List<RemoteKey> loadTestKeys(String remote_id){
		if (remote_id == null || "".equals(remote_id)){
			return null;
		}
		String keys_sql = "select distinct tk.id,tk.controller_id,tk.controller_src_id,tk.name,tk.keyType,tk.displayText,tk.remarks,tk.protocol from tb_key tk"
				+ " inner join tb_controller_epitome tce on tk.keyType=tce.key_type "
				+   "where tce.machine_type in (select machineType from tb_machine"
				+ " where id in (select machine_id from tb_controller"
				+ " where  id = ?)) "
						+ "and tk.controller_id = ?"
						+ " order by tk.controller_id,tce.priority;";
						
		// The same id is bound twice: once to find the remote's machine type, and once to restrict
		// keys to this remote.
		Cursor mCursor = getSQLiteDatabase().rawQuery(keys_sql, new String[]{remote_id, remote_id});
		
		Logger.d("RemoteSQLiteHelper", "loadTestKeys....................cursor.count = " + mCursor.getCount() + "....sql = " + keys_sql);
		
		List<RemoteKey> keyList = null;
		
		while(mCursor.moveToNext()){
			RemoteKey key = new RemoteKey();
			key.setId(mCursor.getString(mCursor.getColumnIndex("id")));
			key.setName(mCursor.getString(mCursor.getColumnIndex("name")));
			key.setKeyType(KeyType.getType(mCursor.getInt(mCursor.getColumnIndex("keyType"))));
			key.setDisplayText(mCursor.getString(mCursor.getColumnIndex("displayText")));
			key.setController_id(mCursor.getString(mCursor.getColumnIndex("controller_id")));
			key.setController_src_id(mCursor.getString(mCursor.getColumnIndex("controller_src_id")));
			key.setRemarks(mCursor.getString(mCursor.getColumnIndex("remarks")));
			key.setProtocol(mCursor.getInt(mCursor.getColumnIndex("protocol")));
			
			if (keyList == null)
				keyList = new ArrayList<RemoteKey>();
			
			Logger.d("RemoteSQLiteHelper", "loadTestKeys........................key = " + key.getKeyType() );
			keyList.add(key);
		}
		
		mCursor.close();
		
		if (keyList != null && keyList.size() > 0){
			
			// Builds a quoted id list such as ('a','b'). keyList is non-empty here, so the list is
			// never "()".
			StringBuilder sql_in_sb = new StringBuilder();
			sql_in_sb.append("(");
			for (int i=0;i<keyList.size();i++){
				RemoteKey k = keyList.get(i);
				if (i<keyList.size()-1){
					sql_in_sb.append("'"+k.getId()+"',");
				}else{
					sql_in_sb.append("'"+k.getId()+"'");
				}
			}
			sql_in_sb.append(")");
			
			String test_infrared_sql = "select * from tb_infrared where key_id in " + sql_in_sb.toString();
			
			Logger.w("RemoteSQLiteHelper", "getMatchedRemotes.............test_infrared_sql = " + test_infrared_sql);
			
			mCursor = getSQLiteDatabase().rawQuery(test_infrared_sql, null);
			
			// infrared codes grouped by the id of the key they belong to
			Map<String,List<Infrared>> test_infrared_map = new HashMap<String,List<Infrared>>();
			while(mCursor.moveToNext()){
				Infrared ir = new Infrared();
				ir.setId(mCursor.getString(mCursor.getColumnIndex("id")));
				ir.setKey_id(mCursor.getString(mCursor.getColumnIndex("key_id")));
				ir.setKey_src_id(mCursor.getString(mCursor.getColumnIndex("key_src_id")));
				ir.setInfraredValues(mCursor.getBlob(mCursor.getColumnIndex("infraredValue")));
				ir.setFunctionType(mCursor.getInt(mCursor.getColumnIndex("functionType")));
				ir.setRemarks(mCursor.getString(mCursor.getColumnIndex("remarks")));
				ir.setPriority(mCursor.getInt(mCursor.getColumnIndex("priority")));
				ir.setFreq(mCursor.getInt(mCursor.getColumnIndex("freq")));
				ir.setQuality(mCursor.getInt(mCursor.getColumnIndex("quality")));
				ir.setNote(mCursor.getString(mCursor.getColumnIndex("note")));
				
				List<Infrared> key_infrareds = test_infrared_map.get(ir.getKey_id());
				if (key_infrareds==null){
					key_infrareds = new ArrayList<Infrared>();
					test_infrared_map.put(ir.getKey_id(), key_infrareds);
				}
				
				key_infrareds.add(ir);
			}
			
			mCursor.close();
			Logger.w("RemoteSQLiteHelper", "getMatchedRemotes................test_infrared_map = " + test_infrared_map);
			for (RemoteKey key : keyList){
				// Keys that have no infrared rows get null.
				key.setInfrareds(test_infrared_map.get(key.getId()));
			}
			
			// Runs only after the infrared codes are attached.
			RepeatKeyFilter.filterRepeatKeys(keyList);
			
		}
		
		return keyList;
	}

	/**
	 * Does the same as loadDefaultTestKeyTypes but reads tb_remote_match; returns an empty list
	 * when there are none.
	 */
	public List<KeyType> getExactMatchabelKeyTypes(int machine_type){
		
		Cursor mCursor = this.getSQLiteDatabase().rawQuery("select * from tb_remote_match"
				+ " where machine_type=" + machine_type + " order by priority" ,null);
		
		List<KeyType> ary = new ArrayList<KeyType>();
		
		while (mCursor.moveToNext()){
			ary.add(KeyType.getType(mCursor.getInt(mCursor.getColumnIndex("key_type"))));
		}
		mCursor.close();
		return ary;
	}

	/**
	 * Returns the first key type in priority order for the page's machine type that is neither
	 * matched nor failed. Returns -1 when every type is excluded or none exist. Null ok marks are
	 * skipped.
	 */
	public int getNextExactMatchingKeyType(KeyMatchData pageInfo){
		
		Logger.d("RemoteSQLiteHelper", "getNextExactMatchingKeyType.............pageInfo = " + JsonUtil.toJSONString(pageInfo));
		
		// comma-separated key types to exclude: those already matched and those that failed
		String okkeys_str = null;
		if(pageInfo.getOkMarks()!=null && pageInfo.getOkMarks().size()>0){
			for (KeyMark okMark : pageInfo.getOkMarks()){
				if (okMark != null){
					if (okkeys_str == null)
						okkeys_str = "";
					okkeys_str += ","+okMark.getKey_type();
				}
			}
		}
		
		if (pageInfo.getFailedKeys()!=null && pageInfo.getFailedKeys().size()>0){
			for(int kt : pageInfo.getFailedKeys()){
				if (okkeys_str == null)
					okkeys_str = "";
				okkeys_str += ","+kt;
			}
		}

		// The clause is added only when at least one type is excluded, so the query never contains
		// an empty "not in ()".
		if(okkeys_str != null){
			// The list is built with a leading comma, which replaceFirst drops. For example, ok
			// marks of types 1 and 5 plus failed type 7 give ",1,5,7", and this line turns that
			// into " and key_type not in (1,5,7)".
			okkeys_str = " and key_type not in (" + okkeys_str.replaceFirst(",", "") + ")";
		}
		
		String sql = "select key_type"
					+ " from tb_remote_match"
					+ " where machine_type = " + pageInfo.getMachineType()
					+ (okkeys_str == null ? "" : okkeys_str )
					+ " order by priority"
					+ " limit 1"
					;
		
		Logger.w("RemoteSQLiteHelper", "getNextExactMatchingKeyType.............sql = " + sql);
		
		Cursor mCursor = this.getSQLiteDatabase().rawQuery(sql,null);
		
		Logger.d("RemoteSQLiteHelper", "getNextExactMatchingKeyType.............mCursor.count = " + mCursor.getCount());
		int next_key = -1;
		while (mCursor.moveToNext()){
			next_key = mCursor.getInt(mCursor.getColumnIndex("key_type"));
		}
		
		mCursor.close();
		
		Logger.d("RemoteSQLiteHelper", "getNextExactMatchingKeyType.............next_key = " + next_key);
		
		return next_key;
	}

	public Map<String, User> getAllUser() {
		Map<String, User> userMap = new HashMap<String, User>();
		Cursor mCursor = getSQLiteDatabase().rawQuery(
				"select * from tb_user", null);
		while (mCursor.moveToNext()) {
			User user = new User();
			user.setId(mCursor.getString(mCursor.getColumnIndex("id")));
			user.setEmail(mCursor.getString(mCursor.getColumnIndex("email")));
			user.setScore(mCursor.getInt(mCursor.getColumnIndex("score")));
			user.setAccount(mCursor.getString(mCursor.getColumnIndex("account")));
			user.setNickName(mCursor.getString(mCursor.getColumnIndex("nickName")));
			user.setEmailVerified(mCursor.getInt(mCursor.getColumnIndex("emailVerified")) == 1);
			userMap.put(user.getId(), user);
		}
		mCursor.close();

		// Built-in users are always present besides the stored ones
		userMap.put("0000000000000000000000000000000", User.getEmptyUser());
		userMap.put(User.defaultId, User.getDefaultUser());
		return userMap;
	}

    /**
     * Null, empty or the default id give the default user without a query. An unknown id gives a
     * blank User, never null.
     */
    private User loadUser(String authorId) {

        User u;
        if (authorId == null || authorId.equals("") || authorId.equals(User.defaultId)) {
            u = User.getDefaultUser();
        } else {

            if (authorId.equals("0000000000000000000000000000000")) {
                u = User.getEmptyUser();

            } else {

                String sql = "select * from tb_user where id=?";

                Cursor cursor = getSQLiteDatabase().rawQuery(sql, new String[]{authorId});
                u = new User();
                if (cursor.moveToNext()) {
                    u.setId(cursor.getString(cursor.getColumnIndex("id")));
                    u.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                    u.setScore(cursor.getInt(cursor.getColumnIndex("score")));
                    u.setAccount(cursor.getString(cursor.getColumnIndex("account")));
                    u.setNickName(cursor.getString(cursor.getColumnIndex("nickName")));
                    u.setEmailVerified(cursor.getInt(cursor.getColumnIndex("emailVerified")) == 1 ? true : false);
                }
                cursor.close();

            }
        }


        return u;
    }

    /**
     * 获取 author_reference=0 的用户
     *
     * @return 没有时为 null
     */
    public User getUser() {

        User user = null;
        String sql = "select * from tb_user where author_reference=0";
        Cursor cursor = getSQLiteDatabase().rawQuery(sql, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        } else {
            user = new User();
            if (cursor.moveToNext()) {
                user.setId(cursor.getString(cursor.getColumnIndex("id")));
                user.setEmail(cursor.getString(cursor.getColumnIndex("email")));
                user.setScore(cursor.getInt(cursor.getColumnIndex("score")));
                user.setAccount(cursor.getString(cursor.getColumnIndex("account")));
                user.setNickName(cursor.getString(cursor.getColumnIndex("nickName")));
                user.setEmailVerified(cursor.getInt(cursor.getColumnIndex("emailVerified")) == 1 ? true : false);
            }

            cursor.close();
            return user;
        }

    }

    /**
     * Returns the first tb_user row with author_reference=0, or null when there is none.
     */
    public User getLastLoginUser() {
        User user = null;
        String sql = "select * from tb_user where author_reference=0";

        Cursor mCursor = getSQLiteDatabase().rawQuery(sql, null);

        if (mCursor.moveToNext()) {
            user = new User();
            user.setId(mCursor.getString(mCursor.getColumnIndex("id")));
            user.setEmail(mCursor.getString(mCursor.getColumnIndex("email")));
            user.setScore(mCursor.getInt(mCursor.getColumnIndex("score")));
            user.setAccount(mCursor.getString(mCursor.getColumnIndex("account")));
            user.setNickName(mCursor.getString(mCursor.getColumnIndex("nickName")));
            user.setEmailVerified(mCursor.getInt(mCursor.getColumnIndex("emailVerified")) == 1);
        }
        mCursor.close();

        return user;
    }

    public void saveUser(User newUser, boolean author_reference) {
        Logger.d("RemoteSQLiteHelper", "newUser.name=" + newUser.getNickName() + ",newUser.email=" + newUser.getEmail() + ",author_reference=" + (author_reference ? 1 : 0));
        SQLiteDatabase db = getSQLiteDatabase();
        Object[] idArgs = new Object[]{String.valueOf(newUser.getId())};
        if (author_reference) {
            db.execSQL("delete from tb_user where id=?", idArgs);
        } else {
            // When saving the current user, every other row with author_reference 0 is demoted
            // first. This keeps a single current user for getUser().
            db.execSQL("update tb_user set author_reference=1 where author_reference=0");
            // Delete then insert makes a repeated save of the same id replace its row instead of
            // adding a duplicate.
            db.execSQL("delete from tb_user where id=?", idArgs);
        }

        ContentValues cv = new ContentValues();
        cv.put("account", newUser.getAccount());
        cv.put("email", newUser.getEmail());
        // 密码字段只保存占位符
        cv.put("password", "******");
        cv.put("nickName", newUser.getNickName());
        cv.put("score", newUser.getScore());
        // The Boolean is bound as 1 or 0, which is what the readers compare against with == 1.
        cv.put("emailVerified", newUser.isEmailVerified());
        cv.put("id", newUser.getId());
        cv.put("author_reference", (author_reference ? 1 : 0));
        cv.put("type", newUser.getType());
        db.insert("tb_user", null, cv);

    }

    /**
     * Returns up to size users of type -1 in random order. In SQLite, a negative LIMIT returns all
     * matching rows.
     */
    public List<User> getShadowUsers(int size) {
        List<User> shadowUsers = new ArrayList<User>();
        String sql = "select * from tb_user where type=-1 order by  RANDOM() limit " + size;

        Cursor mCursor = getSQLiteDatabase().rawQuery(sql, null);
        Logger.d("RemoteSQLiteHelper", "getShadowUsers.......size=" + size + ",mCursor.count=" + mCursor.getCount());
        while (mCursor.moveToNext()) {
            User user = new User();
            user.setId(mCursor.getString(mCursor.getColumnIndex("id")));
            user.setEmail(mCursor.getString(mCursor.getColumnIndex("email")));
            user.setScore(mCursor.getInt(mCursor.getColumnIndex("score")));
            user.setAccount(mCursor.getString(mCursor.getColumnIndex("account")));
            user.setNickName(mCursor.getString(mCursor.getColumnIndex("nickName")));
            user.setEmailVerified(mCursor.getInt(mCursor.getColumnIndex("emailVerified")) == 1);
            shadowUsers.add(user);
        }
        mCursor.close();
        return shadowUsers;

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

    public boolean hasFullPriceDev() {
        String sql = "select * from tb_dev_check_info where adType=0";
        Cursor cursor = getSQLiteDatabase().rawQuery(sql, null);
        return cursor.getCount() > 0;
    }

    /**
     * Returns 1 when no row matches. When several rows match, the last one read wins. A null guid
     * is bound as the text "null".
     */
    public int getDevPurchaseType(String guid) {
        int v = 1;
        String sql = "select * from tb_dev_check_info where guid=?";
        Cursor cursor = getSQLiteDatabase().rawQuery(sql, new String[]{String.valueOf(guid)});
        while (cursor.moveToNext()) {
            v = cursor.getInt(cursor.getColumnIndex("adType"));
        }
        cursor.close();
        return v;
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
        cursor.close();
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

    /**
     * Reads the setting for this device model, taking the row with the highest setting_type. A row
     * with setting_type 1, as written by saveUserVolumeSetting, outranks any row with a lower
     * type. Returns 90 when the model has no row.
     */
    public int getLocalZazaVolumeSetting() {
        String sql = "select * from tb_zaza_volume_setting where device=? order by setting_type desc";
        Cursor cursor = getSQLiteDatabase().rawQuery(sql, new String[]{Build.MODEL});
        Logger.d("RemoteSQLiteHelper", "getLocalZazaVolumeSetting..........sql=" + sql + ",mCursor.count=" + cursor.getCount());
        int volume = 90;
        if (cursor.moveToNext()) {
            volume = cursor.getInt(cursor.getColumnIndex("volume"));
        }
        cursor.close();
        Logger.d("RemoteSQLiteHelper", "getLocalZazaVolumeSetting..........volume=" + volume);
        return volume;
    }

    /**
     * Deletes before inserting, so each device model keeps at most one setting_type 1 row from
     * this method.
     */
    public void saveUserVolumeSetting(int volume) {
        Logger.d("RemoteSQLiteHelper", "setMaxValume..........saveUserVolumeSetting=" + volume);
        String device = Build.MODEL;
        getSQLiteDatabase().execSQL("delete from tb_zaza_volume_setting where device=? and setting_type=1", new Object[]{device});
        String sql = "insert into tb_zaza_volume_setting(volume,device,setting_type) values (?,?,1)";
        getSQLiteDatabase().execSQL(sql, new Object[]{volume, device});
    }
}
