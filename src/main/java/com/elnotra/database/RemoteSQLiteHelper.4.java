package com.elnotra.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import com.ixtetro.icontrol.model.Infrared;
import com.ixtetro.icontrol.model.KeyPosition;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.model.Scene;
import com.ixtetro.icontrol.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A SQLiteOpenHelper whose upgrades copy the bundled icontrol.db asset to update_temp_db and
 * migrate data from that copy into the rebuilt tables.
 */
public class RemoteSQLiteHelper extends SQLiteOpenHelper {

    private static final String TAG = "RemoteSQLiteHelper";

    private boolean enabled = true;

    private static int[] machineTypeOrdinals;

    private static boolean initialized = false;

    private Context context;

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
        getReadableDatabase().execSQL(sql_ins_room_ctr,
                new Object[]{UUID.randomUUID().toString().replace("-", ""), scene.getId(), ctr.getId(), ctr.getStyle()});
    }

    public static final String TB_NAME_TEMP_CONTROLLER = "temp_tb_controller";

    public static final String TB_NAME_TEMP_KEY = "temp_tb_key";

    public static final String TB_NAME_TEMP_INFRARED = "temp_tb_infrared";

    public static final String TB_NAME_TEMP_KEY_POSITION = "temp_tb_key_position";

    public static final String TB_NAME_TEMP_MACHINE = "temp_tb_machine";

    public static final String TB_NAME_TEMP_SCENE = "temp_tb_scene";

    public static final String TB_NAME_TEMP_SCENE_CTR = "temp_tb_scene_controller";

    public static final String TB_NAME_TEMP_DEV_CHECK_INFO = "temp_tb_dev_check_info";

    public static final String TB_NAME_TEMP_USER = "temp_tb_user";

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

}
