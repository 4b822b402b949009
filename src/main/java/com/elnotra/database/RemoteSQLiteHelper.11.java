package com.elnotra.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.elnotra.util.AppSettings;
import com.elnotra.util.IControlApplication;
import com.ixtetro.icontrol.entity.User;
import com.ixtetro.icontrol.model.Infrared;
import com.ixtetro.icontrol.model.KeyPosition;
import com.ixtetro.icontrol.model.Machine;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteKey;
import com.ixtetro.icontrol.util.Logger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class RemoteSQLiteHelper extends SQLiteOpenHelper {
    private static boolean flag;
    private static int[] numbers;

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
     * Moves every scene link from oldId to diy's id. Links to other controllers are left
     * unchanged.
     */
    public void update_scene_controller(String oldId, Remote diy) {
        String sql="update tb_scene_controller set controller_id=? where controller_id=?";
        getSQLiteDatabase().execSQL(sql, new Object[]{diy.getId(), oldId});
    }

    /**
     * Returns brand names in cursor order, or an empty list when none match.
     */
    public List<String> getBrands(MachineType type, IControlApplication.Language language) {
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
