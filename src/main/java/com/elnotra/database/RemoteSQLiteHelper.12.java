package com.elnotra.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import com.ixtetro.icontrol.entity.Language;
import com.ixtetro.icontrol.entity.User;
import com.ixtetro.icontrol.model.Brand;
import com.ixtetro.icontrol.model.Machine;
import com.ixtetro.icontrol.model.MachineType;
import com.ixtetro.icontrol.model.Remote;
import com.ixtetro.icontrol.model.RemoteSourceType;
import com.ixtetro.icontrol.util.Logger;
import com.ixtetro.icontrol.util.PinyinUtil;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

// Reads remotes, brands and machine data from the local database, and records brand usage.
public class RemoteSQLiteHelper extends SQLiteOpenHelper {
    private static boolean initialized;
    private static int[] switchTable;
    private SimpleDateFormat dateFormat;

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
        // remarks or names. Example for case 1: "where (remarks like '%tv%'  and brand_cn is not
        // null and brand_cn !='') or brand_number in(...) order by pinyin".
        switch (access$2400()[machineType.ordinal()]) {
            case 1:
                where = " where (remarks like '%tv%' ";
                break;
            case 2:
                where = " where (remarks like '%air%' ";
                break;
            case 3:
                where = " where (remarks like '%fan%' ";
                break;
            case 4:
                where = " where (remarks like '%pjt%' ";
                break;
            case 5:
                where = " where (remarks like '%stb%' ";
                break;
            case 6:
                where = " where ((remarks like '%dvd%' or remarks like '%dc%' or remarks like '%cd%' or remarks like '%vcs%' or remarks like '%dv%')";
                break;
            case 7:
                where = " where (remarks like '%cam%' ";
                break;
            case 8:
                where = " where (remarks like '%light%' ";
                break;
            case 9:
                where = " where (remarks like '%amp%' ";
                break;
            case 10:
                where = " where (remarks like '%ipt%' ";
                break;
            // "1=1" keeps the same clause shape with no remarks filter, so the language switch can
            // append to it unchanged.
            default:
                where = " where (1=1 ";
                break;
        }
        switch (access$2700()[langue.ordinal()]) {
            case 1:
                sql = "select * from tb_brand" + where + " and brand_cn is not null and brand_cn !='') or brand_number in(select brand_number from tb_machine where machineType=" + machineType.value() + ") order by pinyin";
                break;
            case 2:
                sql = "select * from tb_brand" + where + " and brand_tw is not null and brand_tw !='') or brand_number in(select brand_number from tb_machine where machineType=" + machineType.value() + ")  order by pinyin";
                break;
            case 3:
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
}
