package com.elnotra.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.ixtetro.icontrol.entity.User;
import com.ixtetro.icontrol.model.Brand;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.RemoteSourceType;
import com.ixtetro.icontrol.util.Logger;
import com.ixtetro.icontrol.util.PinyinUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RemoteSQLiteHelper extends SQLiteOpenHelper {

	private static final String TAG = "RemoteSQLiteHelper";

	private boolean enabled = true;

	private static boolean initialized;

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
	 * Swaps two retired model ids for their replacements. This is applied only when copying from
	 * version 50 or later.
	 */
	private void fixModelIds(SQLiteDatabase new_dbs) {
		// 将旧的model_id替换为新的
		new_dbs.execSQL("update tb_controller set model_id='3ec3b70802724cfe9e07a6ded347f9b7' where model_id='c952ac6440734334b3c9338cf45119f9'");
		new_dbs.execSQL("update tb_controller set model_id='5189c5925d534f8f860d1ff2291d02e7' where model_id='4523793fd4d641868eabf204209e752a'");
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

}
