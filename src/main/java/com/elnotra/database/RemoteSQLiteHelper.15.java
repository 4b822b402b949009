package com.elnotra.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.ixtetro.icontrol.util.JsonUtil;
import com.elnotra.util.RepeatKeyFilter;
import com.elnotra.util.ScreenAdapter;
import com.ixtetro.icontrol.entity.KeyMark;
import com.ixtetro.icontrol.entity.KeyMatchData;
import com.ixtetro.icontrol.model.Infrared;
import com.ixtetro.icontrol.model.KeyPosition;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.util.Logger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

// Database helper for remotes: saving and deleting keys, loading keys, positions and
// infrared data, and running key match queries.
public class RemoteSQLiteHelper extends SQLiteOpenHelper{

	private static int[] machineTypeOrdinals;

	private static boolean initialized;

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

}
