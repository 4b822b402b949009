package com.elnotra.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elnotra.util.IControlApplication;
import com.elnotra.util.ScreenAdapter;
import com.ixtetro.icontrol.model.Brand;
import com.ixtetro.icontrol.model.Machine;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteSourceType;
import com.ixtetro.icontrol.model.Scene;
import com.ixtetro.icontrol.util.Logger;
import com.ixtetro.icontrol.util.PinyinUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * SQLiteOpenHelper over the "tailfun_data" file. Every query method goes through
 * getSQLiteDatabase(), which keeps one shared handle in `database`.
 */
public class RemoteSQLiteHelper extends SQLiteOpenHelper
{
	private static boolean initialized;

	public static final byte[] LOCK = new byte[16];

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
			copyDatabaseFromAssets();
			
			enabled = true;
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
	 * Overwrites the whole database file with the bundled asset in 256-byte chunks. On IOException
	 * it only prints the trace, so the file keeps whatever bytes were written before the failure.
	 */
	private void copyDatabaseFromAssets()
	{
		try
		{
			Logger.w("RemoteSQLiteHelper", "第一次运行app，加载标准库!!");
			
			InputStream stream = context.getAssets().open("databases/icontrol.db");
			
			byte[] buffer = new byte[256];

			File file = new File(context.getDatabasePath("tailfun_data").getAbsolutePath());
			
			Logger.w("RemoteSQLiteHelper", "database filePath = " + context.getDatabasePath("tailfun_data").getAbsolutePath());
			
			FileOutputStream output = new FileOutputStream(file);
			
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
			
			stream.close();
			output.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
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

}
