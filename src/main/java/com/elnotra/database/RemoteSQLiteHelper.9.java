package com.elnotra.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.ixtetro.icontrol.entity.User;
import com.ixtetro.icontrol.model.KeyType;
import com.ixtetro.icontrol.model.Machine;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteModel;
import com.ixtetro.icontrol.model.RemoteStyle;
import com.ixtetro.icontrol.model.Scene;
import com.ixtetro.icontrol.util.Logger;
import java.util.ArrayList;
import java.util.List;

public class RemoteSQLiteHelper extends SQLiteOpenHelper{

    private static int[] typeValue;
    private static boolean indForNewData = false;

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
     * 从一个场景删除一个变控器
     */
    public void deleteUsingRemote(String sceneId, String remoteId) {
        String sql = "delete from tb_scene_controller " + "where scene_id =? and controller_id=?";
        getSQLiteDatabase().execSQL(sql, new Object[]{String.valueOf(sceneId), String.valueOf(remoteId)});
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

    /**
     * The style is stored per scene and controller pair, so the same remote can have a different
     * style in each scene.
     */
    public void changeRemoteStyle(Scene scene, Remote remote) {
        String sql = "update tb_scene_controller set style=" + remote.getStyle() + " where scene_id=? and controller_id=?";
        getSQLiteDatabase().execSQL(sql, new Object[]{String.valueOf(scene.getId()), String.valueOf(remote.getId())});
    }

    public void changeRate(String remoteId, int rate) {
        String sql = "update tb_controller set rate=" + rate + " where id=?";
        getSQLiteDatabase().execSQL(sql, new Object[]{String.valueOf(remoteId)});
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


    public void setRemoteUploaded(Remote remote) {
        getSQLiteDatabase().execSQL("update tb_controller set uploaded=1 where id=?", new Object[]{String.valueOf(remote.getId())});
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

}
