/*
 * Stores TV-guide data in an SQLite file named tv.db: channels, provinces, cities and providers,
 * room configurations with per-channel numbers, viewing records, and program reminders. The query
 * and save methods all go through getSQLiteDatabase. It first lets SQLiteOpenHelper run onCreate
 * or onUpgrade, then overwrites the file with the copy bundled in assets if onCreate ran, and then
 * hands out one cached handle opened directly on the file. A version upgrade rebuilds only
 * tb_channel, refilling it from a temporary copy of the bundled database. Viewing records store
 * formatted date strings, and a null or empty out_time marks the record still being watched;
 * reminders store epoch milliseconds.
 */
package com.elnotra.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnotra.tv.program.ProgramInfo;
import com.elnotra.util.IControlApplication;
import com.ixtetro.icontrol.util.JsonUtil;
import com.elnotra.util.ScreenAdapter;
import com.ixtetro.icontrol.tv.entity.Channel;
import com.ixtetro.icontrol.tv.entity.ChannelNum;
import com.ixtetro.icontrol.tv.entity.City;
import com.ixtetro.icontrol.tv.entity.Province;
import com.ixtetro.icontrol.tv.entity.Provider;
import com.ixtetro.icontrol.tv.entity.RoomConfig;
import com.ixtetro.icontrol.tv.entity.WatchRecord;
import com.ixtetro.icontrol.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TvForenoticeDbHelper extends SQLiteOpenHelper {

	/**
	 * Cached handle opened straight on the tv.db path by getSQLiteDatabase and reused until it is
	 * found closed. It is separate from the helper's own handles, which getSQLiteDatabase closes
	 * on every call.
	 */
	private SQLiteDatabase database;
	/**
	 * Starts true; onCreate sets it false to signal that a brand-new empty file was made.
	 * getSQLiteDatabase then copies the bundled file and sets it back, so the copy happens once
	 * per helper instance.
	 */
	private boolean needsAssetCopy = true;
	private Context context;

	private ScreenAdapter screenAdapter;

	private IControlApplication app;

	/**
	 * Used both to write and to parse the pt, et, in_time and out_time columns of tb_watch_rec.
	 * Stored strings must match this exact pattern, or parsing fails and the field stays unset.
	 */
	private SimpleDateFormat dateFormat;

	/**
	 * The factory argument is not forwarded; super receives null. The application context is cast
	 * to IControlApplication, so the app's Application class must be that type or this constructor
	 * throws ClassCastException.
	 */
	public TvForenoticeDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, null, version);
		this.context = context;
		screenAdapter = ScreenAdapter.getScreenAdapter();
		app = (IControlApplication) (this.context.getApplicationContext());
		
		dateFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}

	public TvForenoticeDbHelper(Context context, String name, int version) {
		this(context, name, null, version);
	}

	/**
	 * Any name given here only affects the helper's own open/upgrade handling; the cached handle
	 * from getSQLiteDatabase always points at tv.db.
	 */
	public TvForenoticeDbHelper(Context context, String name) {
		this(context, name, 4);
	}

	/**
	 * Defaults to file tv.db at schema version 4; raising this number is what makes onUpgrade run
	 * on existing installs.
	 */
	public TvForenoticeDbHelper(Context context) {
		this(context, "tv.db", 4);
	}

	/**
	 * Closes only the handles SQLiteOpenHelper manages; the cached database field, opened
	 * separately, stays open.
	 */
	@Override
	public synchronized void close() {
		super.close();
	}

	/**
	 * Called at the start of nearly every method here, so each call pays for opening and closing
	 * the helper's own handles before the cached handle is returned.
	 */
	public SQLiteDatabase getSQLiteDatabase() {
		Logger.d("TvForenoticeSQLiteHelper", "getSQLiteDatabase..............");

		// Opening through the helper is done only for its side effects: it runs onCreate or
		// onUpgrade when the stored version differs. Both handles are closed straight away so the
		// file is not held open when copyDefaultDatabase replaces it.
		SQLiteDatabase readableDB = this.getReadableDatabase();
		if (readableDB.isOpen()) {
			readableDB.close();
		}

		SQLiteDatabase writableDB = this.getWritableDatabase();
		if (writableDB.isOpen()) {
			writableDB.close();
		}

		// onCreate clears the flag: the bundled database has to be copied in first
		if (!needsAssetCopy) {
			copyDefaultDatabase();
			needsAssetCopy = true;
		}

		// No CREATE_IF_NECESSARY flag is passed, so the file must already exist. OPEN_READWRITE is
		// the zero flag, so this opens read-write.
		if (database == null || !database.isOpen()) {
			database = SQLiteDatabase.openDatabase(this.context.getDatabasePath("tv.db").getAbsolutePath(), null,
					SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		}

		return database;
	}

	/**
	 * 打开数据库目录下指定名称的数据库.
	 */
	public SQLiteDatabase getDb(String db_name){
		Logger.d("TvForenoticeSQLiteHelper", "getDb..............db_name="+db_name);
		
		// The caller owns the returned handle and must close it; moveBaseData does this for the
		// temporary copy.
		SQLiteDatabase database = SQLiteDatabase.openDatabase(this.context.getDatabasePath(db_name).getAbsolutePath(), null,
				SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		return database;
	}
	
	private void copyDefaultDatabase() {
		copyAssetDatabase("tv.db");
	}

	
	/**
	 * Always reads assets/databases/tv.db, whatever db_name is, and writes it under db_name in the
	 * app's database directory. Any existing file there is deleted first. An IOException is only
	 * printed, so the target may end up missing or partly written.
	 */
	private void copyAssetDatabase(String db_name) {
		try {
			Logger.w("TvForenoticeSQLiteHelper", "第一次运行或更新app，加载标准库!!");

			InputStream tv_stream = this.context.getAssets().open("databases/tv.db");

			// Each read fills at most 256 bytes and reports how many it got; only that many are
			// written. For example, a final read of 100 bytes writes 100, not 256.
			byte[] buffer = new byte[256];
			int count = 0;

			File outFile = new File(this.context.getDatabasePath(db_name).getAbsolutePath());
			if (outFile.exists()) {
				outFile.delete();
			}
			
			// Logs the tv.db path even when the copy target is tmp_tv.db.
			Logger.w("TvForenoticeSQLiteHelper", "database filePath = " + this.context.getDatabasePath("tv.db").getAbsolutePath());
			
			FileOutputStream tv_out = new FileOutputStream(outFile);

			while ((count = tv_stream.read(buffer)) != -1) {
				tv_out.write(buffer, 0, count);
			}

			tv_out.flush();

			tv_stream.close();

			tv_out.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	

	private void deleteDatabaseFile(String dbname) {
		File dbFile = new File(this.context.getDatabasePath(dbname).getAbsolutePath());
		dbFile.delete();
	}

	/**
	 * No tables are created here; the whole schema arrives with the asset copy that
	 * getSQLiteDatabase makes once this flag is cleared.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		this.needsAssetCopy = false;
	}

	/**
	 * Order matters: tb_channel is rebuilt in the open database, then the bundled file is copied
	 * to tmp_tv.db, its channel rows are moved across, and the temporary file is removed. A
	 * separate file is needed because tv.db itself is the database being upgraded and is open at
	 * this point.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// oldVersion is passed along, but the table definition built there does not depend on it.
		create_new_tables(db, oldVersion);

		copyAssetDatabase("tmp_tv.db");
		moveBaseData(db, getDb("tmp_tv.db"));

		deleteDatabaseFile("tmp_tv.db");
	}

	
	/**
	 * 
	 * create_new_tables(创建表). <br>
	 * Function: 先删除原来的表,再按新的建表. <br>
	 * 
	 * @param db
	 * @param oldVersion
	 */
	public void create_new_tables(SQLiteDatabase db, int oldVersion){
		Logger.d("TvForenoticeSQLiteHelper", "create_new_tables...........");
		
		// No IF EXISTS clause, so this throws if the old database has no tb_channel. Upgrading
		// therefore requires that table to exist.
		db.execSQL("drop table tb_channel;");
		
		StringBuffer sql = new StringBuffer("");

		// The column set here must stay in step with the columns copied in moveBaseData and read
		// back in loadAllChannels. A column missing there makes getColumnIndex return -1 and the
		// read throw.
		sql.append("CREATE TABLE `tb_channel` (");
		sql.append("`id` INTEGER primary key autoincrement,");
		sql.append("`name` VARCHAR(100) NOT NULL DEFAULT '',");
		sql.append("`en_name` VARCHAR(100) NOT NULL DEFAULT '',");
		sql.append("`other_name` VARCHAR(100) NOT NULL DEFAULT '',");
		sql.append("`tv_id` integer NOT NULL DEFAULT 0,");
		sql.append("`logo_url` VARCHAR(100) NOT NULL DEFAULT '',");
		sql.append("`country_codes` VARCHAR(200) NOT NULL DEFAULT '',");
		sql.append("`sort_key` VARCHAR(100) NOT NULL DEFAULT '',");
		// The tab characters are only whitespace inside the SQL text.
		sql.append("`enable` integer NOT NULL DEFAULT 0\t,");
		sql.append("`priority` integer NOT NULL DEFAULT 0\t");
		sql.append(");");
		
		db.execSQL(sql.toString());
	}
	
	/**
	 * Replaces the channel table of db with the one from tmpdb, committing every 100 rows.
	 */
	private void moveBaseData(SQLiteDatabase db, SQLiteDatabase tmpdb)
	{
		db.execSQL("delete from tb_channel");
		
		Logger.d("TvForenoticeSQLiteHelper", "moveBaseData.........move..key..");

		// count climbs to 100 over the first 100 inserts, and the next insert triggers a commit.
		// Each batch therefore holds 101 rows. For 250 rows, commits happen after rows 101 and
		// 202, and the last 48 are committed after the loop.
		int count=0;
		db.beginTransaction();
		Cursor cursor = null;
		cursor = tmpdb.rawQuery("select * from tb_channel", null);
		while (cursor.moveToNext()) {
			ContentValues cv = new ContentValues();
			// Every named column must exist in the bundled table. Otherwise getColumnIndex yields
			// -1 and the getter throws, aborting the upgrade.
			cv.put("id", cursor.getInt(cursor.getColumnIndex("id")));
			cv.put("name", cursor.getString(cursor.getColumnIndex("name")));
			cv.put("en_name", cursor.getString(cursor.getColumnIndex("en_name")));
			cv.put("other_name", cursor.getString(cursor.getColumnIndex("other_name")));
			cv.put("tv_id", cursor.getInt(cursor.getColumnIndex("tv_id")));
			cv.put("logo_url", cursor.getString(cursor.getColumnIndex("logo_url")));
			cv.put("enable", cursor.getInt(cursor.getColumnIndex("enable")));
			cv.put("sort_key", cursor.getString(cursor.getColumnIndex("sort_key")));
			cv.put("country_codes", cursor.getString(cursor.getColumnIndex("country_codes")));
			cv.put("priority", cursor.getInt(cursor.getColumnIndex("priority")));
			db.insert("tb_channel", null, cv);

			if(count<100){
				count++;
			}else{
				db.setTransactionSuccessful();
				db.endTransaction();
				db.beginTransaction();
				count=0;
			}
		}

		db.setTransactionSuccessful();
		db.endTransaction();
		
		cursor.close();
		// Closing the temporary handle here lets onUpgrade delete tmp_tv.db right after this
		// returns.
		tmpdb.close();
	}
	
	/**
	 * Uses plain insert with explicit ids. A row whose id already exists fails,
	 * SQLiteDatabase.insert returns -1, and that row is skipped while the rest go ahead. The
	 * enable column is not set, so new channels get the column default 0 and are left out of the
	 * enabled-only queries.
	 */
	public void saveTvChannels(List<Channel> tvChannels) {
		if (tvChannels == null || tvChannels.size() == 0) {
			return;
		}
		SQLiteDatabase db = getSQLiteDatabase();
		db.beginTransaction();
		for (Channel channel : tvChannels) {
			ContentValues cv = new ContentValues();
			cv.put("id", channel.getId());
			cv.put("name", channel.getName());
			cv.put("en_name", channel.getEn_name());
			cv.put("other_name", channel.getOther_name());
			cv.put("tv_id", channel.getTv_id());
			cv.put("logo_url", channel.getLogo_url());
			cv.put("sort_key", channel.getSort_key());
			// country_codes is NOT NULL in the table, so a null value is stored as an empty string
			// instead.
			cv.put("country_codes", channel.getCountry_codes()==null?"":channel.getCountry_codes());
			cv.put("priority", channel.getPriority());
			db.insert("tb_channel", null, cv);
		}
		
		// All inserts of the list are committed together in one transaction.
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	public List<Channel> loadAllChannels() {

		List<Channel> channels = new ArrayList<Channel>();
		SQLiteDatabase db = getSQLiteDatabase();
		// Highest priority comes first, then ascending sort_key, then id. For example, priority 5
		// comes before any priority-0 channel whatever its sort_key.
		Cursor cursor = db.rawQuery("select * from tb_channel order by priority desc,sort_key,id", null);
		while (cursor.moveToNext()) {
			Channel channel = new Channel();
			channel.setId(cursor.getInt(cursor.getColumnIndex("id")));
			channel.setName(cursor.getString(cursor.getColumnIndex("name")));
			channel.setEn_name(cursor.getString(cursor.getColumnIndex("en_name")));
			channel.setOther_name(cursor.getString(cursor.getColumnIndex("other_name")));
			channel.setLogo_url(cursor.getString(cursor.getColumnIndex("logo_url")));
			channel.setTv_id(cursor.getInt(cursor.getColumnIndex("tv_id")));
			channel.setSort_key(cursor.getString(cursor.getColumnIndex("sort_key")));
			// enable is stored as an integer; only the value 1 reads as true.
			channel.setEnable(cursor.getInt(cursor.getColumnIndex("enable"))==1);
			channel.setCountry_codes(cursor.getString(cursor.getColumnIndex("country_codes")));
			channel.setPriority(cursor.getInt(cursor.getColumnIndex("priority")));
			channels.add(channel);
		}

		cursor.close();

		return channels;

	}
	/**
	 * Returns only rows with enable=1, ordered by sort_key then id; priority is not used in this
	 * ordering.
	 */
	public List<Channel> loadALlDefaultEnableChannels() {

		List<Channel> channels = new ArrayList<Channel>();
		SQLiteDatabase db = getSQLiteDatabase();
		Cursor cursor = db.rawQuery("select * from tb_channel where enable=1 order by sort_key,id", null);
		while (cursor.moveToNext()) {
			Channel channel = new Channel();
			channel.setId(cursor.getInt(cursor.getColumnIndex("id")));
			channel.setName(cursor.getString(cursor.getColumnIndex("name")));
			channel.setEn_name(cursor.getString(cursor.getColumnIndex("en_name")));
			channel.setOther_name(cursor.getString(cursor.getColumnIndex("other_name")));
			channel.setLogo_url(cursor.getString(cursor.getColumnIndex("logo_url")));
			channel.setTv_id(cursor.getInt(cursor.getColumnIndex("tv_id")));
			channel.setSort_key(cursor.getString(cursor.getColumnIndex("sort_key")));
			channel.setEnable(cursor.getInt(cursor.getColumnIndex("enable"))==1);
			channel.setCountry_codes(cursor.getString(cursor.getColumnIndex("country_codes")));
			channel.setPriority(cursor.getInt(cursor.getColumnIndex("priority")));
			channels.add(channel);
		}

		cursor.close();

		return channels;

	}
	
	/**
	 * Returns the channel numbers one provider uses in one city, limited to channels currently
	 * enabled in tb_channel and sorted by channel_id. Every result is marked enabled, since the
	 * query already excluded disabled channels.
	 */
	public List<ChannelNum> getChannelNumRef(int provider_id, int city_id){
		Logger.d("TvForenoticeSQLiteHelper", "getChannelSettingRef.........provider_id = " + provider_id+",city_id="+city_id);
		
		List<ChannelNum> refs = new ArrayList<ChannelNum>();
		
		String sql ="select * from tb_city_provider_num_reference where provider_id="+provider_id;
		sql +=" and city_id="+city_id;
		sql +=" and channel_id in (select id from tb_channel where enable=1)";
		sql +=" order by channel_id";
		
		Logger.e("TvForenoticeSQLiteHelper", "getChannelNumRef........sql = " + sql);
		
		SQLiteDatabase db = getSQLiteDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			ChannelNum cr = new ChannelNum();
			cr.setChannel_id(cursor.getInt(cursor.getColumnIndex("channel_id")));
			cr.setNum(cursor.getInt(cursor.getColumnIndex("num")));
			cr.setEnable(true);
			refs.add(cr);
		}
		
		cursor.close();
		
		return refs;
	}
	
	/**
	 * Reads every province row in table order, with no filter or sort.
	 */
	public List<Province> getProvinces(){
		
		List<Province> provinces = new ArrayList<Province>();
		
		String sql = "select * from tb_province";
		
		SQLiteDatabase db = getSQLiteDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			Province province = new Province();
			province.setId(cursor.getInt(cursor.getColumnIndex("id")));
			province.setProvince_id(cursor.getInt(cursor.getColumnIndex("province_id")));
			province.setProvince_name(cursor.getString(cursor.getColumnIndex("province_name")));
			
			provinces.add(province);
		}
		
		cursor.close();
		
		return provinces;
	}
	
	/**
	 * Each city returned runs one more query to attach its providers, so a province with N cities
	 * costs N+1 queries.
	 */
	public List<City> getCities(int province_id){
		List<City> cities = new ArrayList<City>();
		
		String sql = "select * from tb_city where province_id="+province_id;
		
		SQLiteDatabase db = getSQLiteDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			City city = new City();
			city.setId(cursor.getInt(cursor.getColumnIndex("id")));
			city.setCity_id( cursor.getInt(cursor.getColumnIndex("city_id")));
			city.setCity_name(cursor.getString(cursor.getColumnIndex("city_name")));
			city.setProvince_id(cursor.getInt(cursor.getColumnIndex("province_id")));
			city.setProviders(getProvidersByCity(city.getCity_id()));
			cities.add(city);
		}
		
		cursor.close();
		
		return cities;
	}
	
	/**
	 * Providers are found through the tb_city_provider link table. One empty provider is always
	 * appended last, so the list has at least one entry even for a city with no links.
	 */
	private List<Provider> getProvidersByCity(int city_id){
		List<Provider> providers = new ArrayList<Provider>();
		
		String sql = "select * from tb_tv_provider where id in (select provider_id"
				+" from tb_city_provider where city_id="+city_id+")";
		
		SQLiteDatabase db = getSQLiteDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			Provider provider = new Provider();
			provider.setId(cursor.getInt(cursor.getColumnIndex("id")));
			provider.setName(cursor.getString(cursor.getColumnIndex("name")));
			
			providers.add(provider);
		}
		
		providers.add(Provider.createEmptyProvider());
		
		cursor.close();
		
		return providers;
	}
	
	/**
	 * Loads every room configuration with its province, its channel numbers from tb_channel_num,
	 * and its provider object. That costs two further queries per row.
	 */
	public List<RoomConfig> getConfigs(){
		List<RoomConfig> configs = new ArrayList<RoomConfig>();
		
		String sql ="select * from tb_room_config";
		
		SQLiteDatabase db = getSQLiteDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			RoomConfig config= new RoomConfig();
			config.setId(cursor.getInt(cursor.getColumnIndex("id")));
			config.setConfig_name(cursor.getString(cursor.getColumnIndex("config_name")));
			config.setProvince_id(cursor.getInt(cursor.getColumnIndex("province_id")));
			config.setCity_id(cursor.getInt(cursor.getColumnIndex("city_id")));
			config.setProvider_id(cursor.getInt(cursor.getColumnIndex("provider_id")));
			config.setRemote_id(cursor.getString(cursor.getColumnIndex("remote_id")));
			config.setEnable(cursor.getInt(cursor.getColumnIndex("enable"))==1);
			config.setChannelNums(getChannelNums(config.getId()));
			config.setProvider(getProvider(config.getProvider_id()));
			configs.add(config);
		}
		
		cursor.close();
		
		return configs;
		
	}
	
	/**
	 * All number rows for one configuration, keyed by cfg_id; an unknown id gives an empty list.
	 */
	private List<ChannelNum> getChannelNums(int cfg_id){
		List<ChannelNum> nums = new ArrayList<ChannelNum>();
		
		String sql = "select * from tb_channel_num where cfg_id="+cfg_id; 
		
		ChannelNum num = null;
		
		SQLiteDatabase db= getSQLiteDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		
		while(cursor.moveToNext()){
			num = new ChannelNum();
			num.setId(cursor.getInt(cursor.getColumnIndex("id")));
			num.setChannel_id(cursor.getInt(cursor.getColumnIndex("channel_id")));
			num.setNum(cursor.getInt(cursor.getColumnIndex("num")));
			num.setEnable(cursor.getInt(cursor.getColumnIndex("enable"))==1);
			nums.add(num);
		}
		
		cursor.close();
		
		return nums;
	}
	
	/**
	 * count() always returns exactly one row, so the loop runs once; an empty table gives 0.
	 */
	public int getRoomConfigCount(){
		String sql ="select count(id) as count from tb_room_config";
		
		int count = 0;
		
		SQLiteDatabase db = getSQLiteDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		
		while(cursor.moveToNext()){
			count = cursor.getInt(cursor.getColumnIndex("count"));
		}
		
		cursor.close();
		
		return count;
	}
	
	/**
	 * Returns a new RoomConfig, never null, when tb_room_config has no row with that id.
	 */
	public RoomConfig getConfig(int config_id){
		RoomConfig config = new RoomConfig();
		
		String sql="select * from tb_room_config where id=?";
		
		SQLiteDatabase db =getSQLiteDatabase();
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(config_id)});
		
		while(cursor.moveToNext()){
			config = new RoomConfig();
			config.setId(cursor.getInt(cursor.getColumnIndex("id")));
			config.setConfig_name(cursor.getString(cursor.getColumnIndex("config_name")));
			config.setCity_id(cursor.getInt(cursor.getColumnIndex("city_id")));
			config.setProvider_id(cursor.getInt(cursor.getColumnIndex("provider_id")));
			config.setRemote_id(cursor.getString(cursor.getColumnIndex("remote_id")));
			config.setEnable(cursor.getInt(cursor.getColumnIndex("enable"))==1);
			config.setChannelNums(getChannelNums(config.getId()));
		}
		
		cursor.close();
		
		return config;
	}
	
	/**
	 * A null provider counts as absent; otherwise the check is whether tb_tv_provider has any row
	 * with that id.
	 */
	private boolean hasProvider(final Provider provider){
		
		boolean has = false;
		
		if(provider != null){
	
			String sql ="select * from tb_tv_provider where id="+provider.getId();
			
			SQLiteDatabase db =getSQLiteDatabase();
			Cursor cursor = db.rawQuery(sql, null);
			
			int count = cursor.getCount();
			
			if(count>0){
				has = true;
			}
			
			cursor.close();
		}
		
		
		return has;
	}
	
	/**
	 * Picks the stored id. A provider with id -1 or one that is not custom gets max(id)+1; a
	 * custom one keeps its own id. For example, with max id 12, a non-custom provider with id 3 is
	 * saved as 13. Returns the id used, or -1 for null.
	 */
	private int saveProvider(Provider provider){
		Logger.d("TvForenoticeSQLiteHelper", "saveProvider........provider = " + JsonUtil.toJSONString(provider));
		
		int provider_id = -1;
		if(provider!=null){
			
			provider_id = provider.getId();
			
			ContentValues cv = new ContentValues();
			if(provider_id==-1||!provider.isCustom()){
				provider_id = getMaxProviderId()+1;
				cv.put("id", provider_id);
			}else{
				cv.put("id", provider.getId());
			}
	
			cv.put("name", provider.getName());
			// The boolean is bound as 1 or 0 in SQLite.
			cv.put("custom", provider.isCustom());
			
			getSQLiteDatabase().insert("tb_tv_provider", null, cv);
		}
		
		return provider_id;
	}
	
	
	/**
	 * max(id) on an empty table is NULL, which getInt reads as 0, so the first generated provider
	 * id is 1.
	 */
	private int getMaxProviderId(){
		int max_id=0;
		
		String sql = "select max(id) as max_id from tb_tv_provider";
		SQLiteDatabase db = getSQLiteDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		
		while(cursor.moveToNext()){
			max_id = cursor.getInt(cursor.getColumnIndex("max_id"));
		}
		
		cursor.close();
		
		return max_id;
	}
	
	
	
	/**
	 * Links a newly saved provider to a city so getProvidersByCity lists it for that city.
	 */
	private void insertCityProvider(int city_id, int provider_id){
		ContentValues cv = new ContentValues();
		cv.put("city_id",city_id);
		cv.put("provider_id", provider_id);
		
		getSQLiteDatabase().insert("tb_city_provider", "id", cv);
	}
	

	/**
	 * Saving is delete-then-insert: the old row and its channel numbers are removed first, then
	 * everything is written again. Any new provider is saved and linked to the city outside the
	 * transaction. The configuration row and its numbers are written inside one transaction.
	 */
	public void saveRoomConfig(RoomConfig config){
		
		if(config!=null){
			deleteRoomConfig(config);
			
			
			// Only a provider not yet in tb_tv_provider is saved. Its resulting id is put on the
			// config before the row below is built.
			if(config.getProvider()!=null&&!hasProvider(config.getProvider())){
				int provider_id = saveProvider(config.getProvider());
				insertCityProvider(config.getCity_id(), provider_id);
				config.setProvider_id(provider_id);
			}
			
			SQLiteDatabase db =getSQLiteDatabase();
			db.beginTransaction();
			
			ContentValues cv = new ContentValues();
			cv.put("config_name", config.getConfig_name());
			cv.put("province_id",config.getProvince_id());
			cv.put("city_id", config.getCity_id());
			cv.put("provider_id", config.getProvider_id());
			cv.put("remote_id", config.getRemote_id());
			cv.put("enable", config.isEnable());
			
			// An existing id is reused, so the configuration keeps its identity after
			// deleteRoomConfig removed the old row. Otherwise the new row id returned by insert
			// becomes the config id, and the numbers below are keyed to it.
			if(config.getId()>0){
				cv.put("id", config.getId());
				db.insert("tb_room_config",null, cv);
			}else{
				config.setId((int)db.insert("tb_room_config", null, cv));
			}
			
			if(config.getChannelNums()!=null){
				Logger.e("TvForenoticeSQLiteHelper", "saveRoomConfig.................getChannelNums.size = "+config.getChannelNums().size());
				for(ChannelNum num:config.getChannelNums()){
					// Null or disabled numbers are skipped, so every stored number row has enable
					// set to 1.
					if(num==null||!num.isEnable()){
						continue;
					}
					ContentValues cv_nums = new ContentValues();
					cv_nums.put("channel_id", num.getChannel_id());
					cv_nums.put("num", num.getNum());
					cv_nums.put("cfg_id", config.getId());
					cv_nums.put("enable", num.isEnable());
					db.insert("tb_channel_num", "id", cv_nums);
				}
			}
			
			db.setTransactionSuccessful();
			
			db.endTransaction();
		}
		
	}
	
	
	/**
	 * An id of 0 or less means the config was never saved, so nothing is deleted. Otherwise both
	 * the config row and its tb_channel_num rows go.
	 */
	public void deleteRoomConfig(RoomConfig config){
		if(config!=null&&config.getId()>0){
			String sql = "delete from tb_room_config where id="+config.getId();
			getSQLiteDatabase().execSQL(sql);
			sql ="delete from tb_channel_num where cfg_id="+config.getId();
			getSQLiteDatabase().execSQL(sql);
		}
	}
	
	
	/**
	 * Clears the flag on every row before setting it on the chosen id, so afterwards at most that
	 * one config is enabled. config must not be null. The two updates are separate statements, not
	 * one transaction.
	 */
	public void enableRoomConfig(RoomConfig config){
		String sql = "update tb_room_config set enable=0 where enable=1";
		getSQLiteDatabase().execSQL(sql);
		
		sql = "update tb_room_config set enable=1 where id="+config.getId();
		getSQLiteDatabase().execSQL(sql);
		
		
		
	}
	
	
	/**
	 * Returns null when no row is enabled; if several were, the last row read wins.
	 */
	public RoomConfig getEnableRoomConfig(){
		RoomConfig config = null;
		
		String sql = "select * from tb_room_config where enable=1";
		SQLiteDatabase db = getSQLiteDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		
		while(cursor.moveToNext()){
			config = new RoomConfig();
			config = new RoomConfig();
			config.setId(cursor.getInt(cursor.getColumnIndex("id")));
			config.setConfig_name(cursor.getString(cursor.getColumnIndex("config_name")));
			config.setProvince_id(cursor.getInt(cursor.getColumnIndex("province_id")));
			config.setCity_id(cursor.getInt(cursor.getColumnIndex("city_id")));
			config.setProvider_id(cursor.getInt(cursor.getColumnIndex("provider_id")));
			config.setRemote_id(cursor.getString(cursor.getColumnIndex("remote_id")));
			config.setEnable(cursor.getInt(cursor.getColumnIndex("enable"))==1);
			config.setChannelNums(getChannelNums(config.getId()));
			config.setProvider(getProvider(config.getProvider_id()));
		}
		
		cursor.close();
		
		return config;
	}
	
	/**
	 * Returns null when the id is not in tb_tv_provider.
	 */
	public Provider getProvider(int provider_id){
		Provider provider = null;
		
		String sql="select * from tb_tv_provider where id="+provider_id;
		SQLiteDatabase db=getSQLiteDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		
		while(cursor.moveToNext()){
			provider = new Provider();
			provider.setId(cursor.getInt(cursor.getColumnIndex("id")));
			provider.setName(cursor.getString(cursor.getColumnIndex("name")));
		}
		
		cursor.close();
		
		return provider;
	}
	
	
	/**
	 * Requires in_time, pt and et; otherwise nothing happens. First it closes the currently open
	 * record, if any. Staying on the same channel and show while that program is still running
	 * returns without writing anything. Otherwise the open record gets out_time set to its own et
	 * if the new in_time is later, else to the new in_time. For example, an open record ending
	 * 20:30 closed by a switch at 20:10 gets out_time 20:10; a switch at 20:45 gives 20:30.
	 */
	public void saveWatchRec(WatchRecord watchRec){
		if(watchRec==null||watchRec.getIn_time()==null||watchRec.getPt()==null||watchRec.getEt()==null){
			return;
		}
		
		WatchRecord lastWatchRec= getLastWatchRec();
		
		if(lastWatchRec!=null){
			if(lastWatchRec.getChannel_id() == watchRec.getChannel_id() && lastWatchRec.getTvshow_id()==watchRec.getTvshow_id()){
				Logger.d("TvForenoticeSQLiteHelper","saveWatchRec..@@@@@@@@@@@@@@@..........是同一频道且同一节目");
				if(watchRec.getIn_time().after(lastWatchRec.getEt())){
					Logger.v("TvForenoticeSQLiteHelper","saveWatchRec.............如果此时切换频道（包括切换到自身）的时间在上传记录的节目结束时间之后，则设置上次观看的记录“out_time”为“et”即节目本身的结束时间");
					lastWatchRec.setOut_time(lastWatchRec.getEt());
				}else{
					Logger.w("TvForenoticeSQLiteHelper","saveWatchRec.............是同一频道同一节目，而且为播放完,不用更新不用保存");
					return;
				}
			}else{
				Logger.d("TvForenoticeSQLiteHelper","saveWatchRec.......############......两次观看的是不同频道或不同节目,更新");
				if(watchRec.getIn_time().after(lastWatchRec.getEt())){
					Logger.d("TvForenoticeSQLiteHelper","saveWatchRec.............此次切换“观看”时间点在上次节目的结束时间之后，则设置上次观看的记录“out_time”为“et”即节目本身的结束时间");
					lastWatchRec.setOut_time(lastWatchRec.getEt());
				}else{
					Logger.e("TvForenoticeSQLiteHelper","saveWatchRec..........非...此次切换“观看”时间点在上次节目的结束时间之后，则设置上次观看的记录“out_time”为“et”即节目本身的结束时间");
					lastWatchRec.setOut_time(watchRec.getIn_time());
				}
			}
			// The old record is only written back once an out_time was chosen for it.
			if(lastWatchRec.getOut_time()!=null){
				updateWatchRec(lastWatchRec);
			}
		}
		
		Date temp_in = null;
		// The new record is stored only if the switch happened no later than its program's end; an
		// in_time equal to et still counts. With no out_time given, it becomes the open record
		// that the next call will close.
		if(!watchRec.getIn_time().after(watchRec.getEt())){
			
			
				ContentValues cv = new ContentValues();
				cv.put("imei", watchRec.getImei());
				cv.put("device", watchRec.getDevice());
				cv.put("channel_id", watchRec.getChannel_id());
				cv.put("tvshow_id", watchRec.getTvshow_id());
				cv.put("pt", this.dateFormat.format(watchRec.getPt()));
				cv.put("et", this.dateFormat.format(watchRec.getEt()));
				temp_in= watchRec.getIn_time();
				if(temp_in==null){
					temp_in= new Date();
				}
				cv.put("in_time", this.dateFormat.format(temp_in));
				if(watchRec.getOut_time()!=null){
					cv.put("out_time", this.dateFormat.format(watchRec.getOut_time()));
				}
				
				getSQLiteDatabase().insert("tb_watch_rec", "id", cv);
			
		}	
		
	}

	/**
	 * Rewrites every column of the row with the record's id. A missing in_time is replaced by the
	 * current time before being stored.
	 */
	private void updateWatchRec(WatchRecord watchRec){
		Logger.d("TvForenoticeSQLiteHelper", "updateWatchRec...........watchRec = "+JsonUtil.toJSONString(watchRec));
		ContentValues cv = new ContentValues();
		cv.put("imei", watchRec.getImei());
		cv.put("device", watchRec.getDevice());
		cv.put("channel_id", watchRec.getChannel_id());
		cv.put("tvshow_id", watchRec.getTvshow_id());
		cv.put("pt", this.dateFormat.format(watchRec.getPt()));
		cv.put("et", this.dateFormat.format(watchRec.getEt()));
		Date temp_in = watchRec.getIn_time();
		if(temp_in == null){
			temp_in= new Date();
		}
		cv.put("in_time", this.dateFormat.format(temp_in));
		if(watchRec.getOut_time()!=null){
			cv.put("out_time", this.dateFormat.format(watchRec.getOut_time()));
		}
		
		int id = watchRec.getId();
		
		getSQLiteDatabase().update("tb_watch_rec", cv, "id=?", new String[]{String.valueOf(id)});
	}
	
	/**
	 * Finds records whose out_time is null or empty, meaning still being watched. If several
	 * match, the last row read is returned. A value that fails to parse leaves that field null.
	 */
	public WatchRecord getLastWatchRec(){
		
		WatchRecord watchRec = null;
		
		String sql = "select * from tb_watch_rec where out_time is null or out_time=''";
		
		SQLiteDatabase db= getSQLiteDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		
		while(cursor.moveToNext()){
			watchRec = new WatchRecord();
			watchRec.setId(cursor.getInt(cursor.getColumnIndex("id")));
			watchRec.setImei(cursor.getString(cursor.getColumnIndex("imei")));
			watchRec.setDevice(cursor.getString(cursor.getColumnIndex("device")));
			watchRec.setChannel_id(cursor.getInt(cursor.getColumnIndex("channel_id")));
			watchRec.setTvshow_id(cursor.getInt(cursor.getColumnIndex("tvshow_id")));
			
			String pt = cursor.getString(cursor.getColumnIndex("pt"));
			if(pt!=null){
				try {
					watchRec.setPt(dateFormat.parse(pt));;
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			
			String et = cursor.getString(cursor.getColumnIndex("et"));
			if(et!=null){
				try {
					watchRec.setEt(dateFormat.parse(et));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			
			String in_time= cursor.getString(cursor.getColumnIndex("in_time"));
			if(in_time!=null){
				try {
					watchRec.setIn_time(dateFormat.parse(in_time));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			
			String out_time = cursor.getString(cursor.getColumnIndex("out_time"));
			if(out_time !=null){
				try {
					watchRec.setOut_time(dateFormat.parse(out_time));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
		
		cursor.close();
		
		return watchRec;
	}
	
	/**
	 * Returns the closed records, whose out_time is set. The row id is not copied onto these
	 * objects.
	 */
	public List<WatchRecord> getCachedWatchRecs(){
		List<WatchRecord> watchRecs = new ArrayList<WatchRecord>();
		
		String sql = "select * from tb_watch_rec where out_time is not null and out_time!=''";
		
		SQLiteDatabase db = getSQLiteDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		
		WatchRecord watchRec = null;
		while(cursor.moveToNext()){
			watchRec = new WatchRecord();
			watchRec.setImei(cursor.getString(cursor.getColumnIndex("imei")));
			watchRec.setDevice(cursor.getString(cursor.getColumnIndex("device")));
			watchRec.setChannel_id(cursor.getInt(cursor.getColumnIndex("channel_id")));
			watchRec.setTvshow_id(cursor.getInt(cursor.getColumnIndex("tvshow_id")));
			
			String pt = cursor.getString(cursor.getColumnIndex("pt"));
			if(pt!=null){
				try {
					watchRec.setPt(dateFormat.parse(pt));;
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			
			String et = cursor.getString(cursor.getColumnIndex("et"));
			if(et!=null){
				try {
					watchRec.setEt(dateFormat.parse(et));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			
			String in_time= cursor.getString(cursor.getColumnIndex("in_time"));
			if(in_time!=null){
				try {
					watchRec.setIn_time(dateFormat.parse(in_time));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			
			String out_time = cursor.getString(cursor.getColumnIndex("out_time"));
			if(out_time !=null){
				try {
					watchRec.setOut_time(dateFormat.parse(out_time));
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			
			watchRecs.add(watchRec);
		}
		
		cursor.close();
		
		Logger.d("TvForenoticeSQLiteHelper", "getCachedWatchRecs........watchRecs.size="+watchRecs.size());
		
		return watchRecs;
	}
	
	/**
	 * Uses the same condition as getCachedWatchRecs, so it removes exactly the closed records and
	 * keeps the open one.
	 */
	public void deleteWatchRecs(){
		String sql = "delete from tb_watch_rec where out_time is not null and out_time!=''";
		getSQLiteDatabase().execSQL(sql);
	}
	
	/**
	 * pt holds epoch milliseconds, so the comparison with the current time is numeric and only
	 * future reminders are returned. Rows with pt of 0 or less are skipped.
	 */
	public List<ProgramInfo> getTvForenoticeAppointments(){
		List<ProgramInfo> appointments = new ArrayList<ProgramInfo>();
		
		String sql = "select * from tb_forenotice_appointment";
		sql +=" where pt>"+new Date().getTime();
		
		SQLiteDatabase db = getSQLiteDatabase();
		
		Cursor cursor = db.rawQuery(sql, null);
		
		ProgramInfo info = null;
		long pt=0;
		while(cursor.moveToNext()){
			info = new ProgramInfo();
			info.setId(cursor.getInt(cursor.getColumnIndex("id")));
			info.setFore_id(cursor.getInt(cursor.getColumnIndex("fore_id")));
			
			pt = cursor.getLong(cursor.getColumnIndex("pt"));
			if(pt>0){
				info.setPt(new Date(pt));
				appointments.add(info);
			}
		}
		
		cursor.close();
		
		return appointments;
	}
	
	/**
	 * Prunes reminders whose time has passed before adding the new one; a row exactly at the
	 * current millisecond is kept. info's pt must not be null.
	 */
	public void saveTvForenoticeAppointment(ProgramInfo info){
		
		String del_sql = "delete from tb_forenotice_appointment where pt<"+(new Date().getTime());
		getSQLiteDatabase().execSQL(del_sql);
		
		if(info!=null){
			ContentValues cv = new ContentValues();
			cv.put("fore_id", info.getFore_id());
			cv.put("pt", info.getPt().getTime());
			getSQLiteDatabase().insert("tb_forenotice_appointment","id",cv);
		}
		
	}

	/**
	 * Returns the table's own row ids of future reminders, not their fore_id values.
	 */
	public List<Integer> getAppointmentIds(){
		List<Integer> ids = new ArrayList<Integer>();
		
		String sql = "select * from tb_forenotice_appointment";
		sql +=" where pt>"+new Date().getTime();
		
		Cursor cursor= getSQLiteDatabase().rawQuery(sql, null);
		
		while(cursor.moveToNext()){
			ids.add(cursor.getInt(cursor.getColumnIndex("id")));
		}
		
		cursor.close();
		
		return ids;
	}
	
	/**
	 * Removes every reminder with this fore_id, duplicates included.
	 */
	public void cancelTvForenoticeAppointment(int fore_id){
		String del_sql = "delete from tb_forenotice_appointment where fore_id="+fore_id;
		getSQLiteDatabase().execSQL(del_sql);
	}
	
	/**
	 * Clears both configuration tables in two separate statements, not within one transaction.
	 */
	public void deleteAllRoomConfigs(){
		String del_sql = "delete from tb_room_config";
		
		getSQLiteDatabase().execSQL(del_sql);
		
		del_sql = "delete from tb_channel_num";
		
		getSQLiteDatabase().execSQL(del_sql);
	}
	
	/**
	 * Returns null for a null or empty name. Matching is per character: each non-blank character
	 * becomes its own LIKE test, so order does not matter. For example, city name "Ab" needs both
	 * "%A%" and "%b%" to match. When several cities match, the last row read is returned.
	 */
	public City getLocateCity(String province_name, String city_name){
		if(province_name==null||"".equals(province_name)||city_name==null||"".equals(city_name)){
			return null;
		}
		
		char[] prv_chs= province_name.toCharArray();
		char[] city_chs= city_name.toCharArray();
		
		// every non-blank character must appear in the name; values are bound as arguments
		String prv_cond="";
		List<String> prv_args = new ArrayList<String>();
		for(char c:prv_chs){
			if(c!=' '){
				prv_cond +=" and province_name like ?";
				prv_args.add("%"+c+"%");
			}
		}
		
		String city_cond="";
		List<String> args = new ArrayList<String>();
		for(char c:city_chs){
			if(c!=' '){
				city_cond +=" and city_name like ?";
				args.add("%"+c+"%");
			}
		}
		// City arguments must come before province arguments, because the city placeholders appear
		// first in the SQL text.
		args.addAll(prv_args);
		
		String sql = "select * from tb_city where 1=1 "+city_cond+" and province_id in (select province_id from tb_province where 1=1 "+prv_cond+")";
		
		Logger.d("TvForenoticeSQLiteHelper", "getLocateCity.........根据定位获取城市...sql="+sql);
		
		Cursor cursor = getSQLiteDatabase().rawQuery(sql, args.toArray(new String[args.size()]));
		
		City city=null;
		while(cursor.moveToNext()){
			city = new City();
			city.setId(cursor.getInt(cursor.getColumnIndex("id")));
			city.setCity_id(cursor.getInt(cursor.getColumnIndex("city_id")));
			city.setCity_name(cursor.getString(cursor.getColumnIndex("city_name")));
			city.setProvince_id(cursor.getInt(cursor.getColumnIndex("province_id")));
		}
		cursor.close();
		
		return city;
	}
}
