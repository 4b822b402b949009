/*
 * Holds one remote-control definition with its metadata, device record, author and key list,
 * serialised through fastjson. JSON field names come from the JSONField annotations, while the
 * class-level JSONType fixes their output order and leaves out model. getKeys creates the key list
 * lazily, so callers never get null. clone produces a new Remote whose author, machine and keys
 * are copied in turn.
 */
package com.ixtetro.icontrol.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.ixtetro.icontrol.entity.User;
import com.ixtetro.icontrol.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * ignores keeps model out of the JSON written for a Remote. orders lists property names in their
 * JSON spelling, so renaming a JSONField means renaming it here as well.
 */
@JSONType(ignores = { "model" }, orders = { 
		"id",
		"name", 
		"displayImg_path", 
		"displayText", 
		"model_id", 
		"praise_times", 
		"criticize_times",
		"author_id", 
		"mender_id", 
		"machine_id",

		"style", 
		"backgroundImg_path", 
		"note",
		"lastUseTime",
		"ctr_source_type",
		"default_show",
		"createTime",
		"usedTimes",
		"diyResolution",
		"pinyin",
		"app_version",
		"langue",
		
		"uploaded", 
		"deleted",
		"visibility",

		"machine", 
		"author", 
		"keys"
	}
)
public class Remote implements Serializable, Cloneable
{
	private static final long serialVersionUID = 1804604650096652857L;
	// Tag passed to Logger in clone.
	private static String TAG = "Remote";
	// Carries no JSONField itself; the annotations sit on getId and setId instead, giving the JSON
	// name id.
	private String id;

	// Most String fields start as the empty string, so their getters return "" rather than null on
	// a freshly constructed Remote; id is the exception and starts null.
	@JSONField(name = "name")
	private String name = "";

	@JSONField(name = "displayImg_path")
	private String displayImgPath = "";

	@JSONField(name = "displayText")
	private String displayText = "";

	@JSONField(name = "model_id")
	private String modelId = "";

	@JSONField(name = "praise_times")
	private int praiseTimes;

	@JSONField(name = "criticize_times")
	private int criticizeTimes;

	@JSONField(name = "author_id")
	private String authorId = "";

	@JSONField(name = "mender_id")
	private String menderId = "";

	@JSONField(name = "machine_id")
	private String machineId = "";

	@JSONField(name = "style")
	private int style;

	@JSONField(name = "backgroundImg_path")
	private String backgroundImgPath = "";

    @JSONField(name="note")
    private String note = "";

	// Written with the pattern yyyy-MM-dd HH:mm:ss, so milliseconds are dropped in JSON output;
	// createTime and lastUpdateTime use the same pattern.
	@JSONField(name = "lastUseTime", format = "yyyy-MM-dd HH:mm:ss")
	private Date lastUseTime;
	
	@JSONField(name = "usedTimes")
	private int usedTimes;

	@JSONField(name = "createTime", format = "yyyy-MM-dd HH:mm:ss")
	private Date createTime;
	
	@JSONField(name = "uploaded")
	private boolean uploaded;

	// lastUpdateTime is not in the JSONType orders list, unlike the other two dated fields.
	@JSONField(name = "lastUpdateTime", format = "yyyy-MM-dd HH:mm:ss")
	private Date lastUpdateTime;
	
	@JSONField(name = "diyResolution")
	private String diyResolution="";
	
	@JSONField(name = "default_show")
	private int defaultShow;

    @JSONField(name = "deleted")
    private boolean deleted;
    
    // Kept separately from machineId; nothing here keeps the two in step, so setting one leaves
    // the other unchanged.
    @JSONField(name = "machine")
    private Machine machine;
    
    // Listed in the JSONType ignores, so this annotation's name is not written out; the field is
    // reached only through getModel and setModel.
    @JSONField(name = "model")
    private RemoteModel model;
    
    // May be null until getKeys is first called or setKeys stores a list.
    @JSONField(name = "keys")
    private List<RemoteKey> keys;
    
	// author and authorId are independent fields; setting one does not update the other.
	@JSONField(name = "author")
	private User author;
	
	@JSONField(name = "ctr_source_type")
	private int ctrSourceType;
	
	@JSONField(name = "langue")
	private int langue;
	
	@JSONField(name = "app_version")
	private int appVersion;
	
	@JSONField(name = "pinyin")
	private String pinyin="";
	
	@JSONField(name = "visibility")
	private int visibility;
	
  //远程数据源类型
	public static final int REMOTE_SOURCE_OFFICIAL_DB = 1;  //官方库
	public static final int REMOTE_SOURCE_LOCAL_CLOUD = 2;  //本地云端
    public static final int REMOTE_SOURCE_DIY_DB = 3;  //用户自己创建的遥控器
    // Plain int with no JSONField annotation; nothing in this class checks it against the three
    // REMOTE_SOURCE_ constants above.
    private int source;

	@JSONField(name = "id")
	public String getId() {
		return this.id;
	}

	@JSONField(name = "id")
	public void setId(String id) {
		this.id = id;
	}

	public String getModel_id() {
		return this.modelId;
	}

	public void setModel_id(String model_id) {
		this.modelId = model_id;
	}

	public String getAuthor_id() {
		return this.authorId;
	}

	public void setAuthor_id(String author_id) {
		this.authorId = author_id;
	}

	public String getMachine_id() {
		return this.machineId;
	}

	public void setMachine_id(String machine_id) {
		this.machineId = machine_id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayImg_path() {
		return this.displayImgPath;
	}

	public void setDisplayImg_path(String displayImg_path) {
		this.displayImgPath = displayImg_path;
	}

	public String getDisplayText() {
		return this.displayText;
	}

	public void setDisplayText(String displayText) {
		this.displayText = displayText;
	}

	public Date getCreateTime() {
		return this.createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setUploaded(boolean uploaded) {
		this.uploaded = uploaded;
	}

	public boolean isUploaded() {
		return this.uploaded;
	}

	public Date getLastUpdateTime() {
		return this.lastUpdateTime;
	}

	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	
	public Date getLastUseTime() {
		return lastUseTime;
	}

	public void setLastUseTime(Date lastUseTime) {
		this.lastUseTime = lastUseTime;
	}

	public int getUsedTimes() {
		return usedTimes;
	}

	public void setUsedTimes(int usedTimes) {
		this.usedTimes = usedTimes;
	}

	public int getStyle() {
		return style;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public String getMender_id() {
		return this.menderId;
	}

	public void setMender_id(String menderId) {
		this.menderId = menderId;
	}

	public User getAuthor() {
		return this.author;
	}
	

	public void setAuthor(User author) {
		this.author = author;
	}

	public int getPraise_times() {
		return this.praiseTimes;
	}

	public void setPraise_times(int praiseTimes) {
		this.praiseTimes = praiseTimes;
	}

	public int getCriticize_times() {
		return this.criticizeTimes;
	}

	public void setCriticize_times(int criticizeTimes) {
		this.criticizeTimes = criticizeTimes;
	}

	public String getBackgroundImg_path() {
		return this.backgroundImgPath;
	}

	public void setBackgroundImg_path(String backgroundImg_path) {
		this.backgroundImgPath = backgroundImg_path;
	}

	public int getDefault_show() {
		return this.defaultShow;
	}

	public void setDefault_show(int default_show) {
		this.defaultShow = default_show;
	}

	
	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}


	public int getVisibility() {
		return this.visibility;
	}

	public void setVisibility(int vis) {
		this.visibility = vis;
	}

	public int getAppVersion() {
		return this.appVersion;
	}

	public void setAppVersion(int version) {
		this.appVersion = version;
	}

	
	public int getCtr_source_type() {
		return ctrSourceType;
	}

	public void setCtr_source_type(int ctr_source_type) {
		this.ctrSourceType = ctr_source_type;
	}

	public int getLangue() {
		return this.langue;
	}

	public void setLangue(int langue) {
		this.langue = langue;
	}

	public String getDiyResolution() {
		return diyResolution;
	}

	public void setDiyResolution(String diyResolution) {
		this.diyResolution = diyResolution;
	}
	
	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
// 远程数据源类型
	public int getSource() {
		return source;
	}

	public void setSource(int s) {
		this.source = s;
	}
	
	// Returns the stored list itself, not a copy, so adding or removing keys through the result
	// changes this Remote. A null list is first replaced by an empty ArrayList, so this never
	// returns null, even after setKeys(null).
	public List<RemoteKey> getKeys() {
		if (keys == null) {
			keys = new ArrayList<RemoteKey>();
		}
		return keys;
	}

	public void setKeys(List<RemoteKey> keys) {
		this.keys = keys;
	}
	
	// Reads and writes the same field as getAppVersion and setAppVersion; the two accessor pairs
	// are interchangeable.
	public int getApp_version() {
		return appVersion;
	}

	public void setApp_version(int app_version) {
		this.appVersion = app_version;
	}
	

	public Machine getMachine() {
		return machine;
	}

	public void setMachine(Machine machine) {
		this.machine = machine;
	}

	public RemoteModel getModel() {
		return model;
	}

	public void setModel(RemoteModel model) {
		this.model = model;
	}

	// Hand-written copy, not super.clone(). Strings and primitives are copied by value. The Date
	// fields and model are shared, so mutating a Date through one object changes the other.
	// author, machine and each key get their own copies. Fields not assigned here, such as source,
	// keep their defaults on the copy, so a new field must be added here to survive cloning.
	@Override
	public Remote clone(){
        Remote copyRemote=new Remote();
        copyRemote.id = this.id;
        copyRemote.name = this.name;
        copyRemote.displayImgPath = this.displayImgPath;
        copyRemote.displayText = this.displayText;
        copyRemote.modelId = this.modelId;
        copyRemote.praiseTimes = this.praiseTimes;
        copyRemote.criticizeTimes = this.criticizeTimes;
        copyRemote.authorId = this.authorId;
        copyRemote.menderId = this.menderId;
        copyRemote.machineId = this.machineId;
        copyRemote.style = this.style;
        copyRemote.backgroundImgPath = this.backgroundImgPath;
        copyRemote.note = this.note;
        copyRemote.lastUseTime = this.lastUseTime;
        copyRemote.langue=this.langue;
        copyRemote.uploaded=this.uploaded;
        copyRemote.usedTimes = this.usedTimes;
        copyRemote.createTime = this.createTime;
        copyRemote.lastUpdateTime = this.lastUpdateTime;
        copyRemote.defaultShow = this.defaultShow;
        copyRemote.deleted = this.deleted;
        copyRemote.ctrSourceType = this.ctrSourceType;
        copyRemote.diyResolution=this.diyResolution;
        copyRemote.pinyin=this.pinyin;
        copyRemote.appVersion=this.appVersion;
        copyRemote.visibility=this.visibility;
        copyRemote.model = this.model;
        copyRemote.author=this.author==null?null:this.author.clone();
        copyRemote.machine=this.machine==null?null:this.machine.copy();
        
		// Remote does not override toString, so this logs the Object default form of both
		// instances, which tells them apart by identity hash.
		Logger.d(TAG, "clone.........this = " + this + " , copyRemote = " + copyRemote);
        // copy the key list
        List<RemoteKey> cpKeys  = null;
        // When this.keys is null, the copy's keys also stay null; its getKeys then creates an
        // empty list, as it would on the original.
        if (this.keys != null) {
        	cpKeys = new ArrayList<RemoteKey>();
        	for (RemoteKey key : keys) {
        		// Null entries are dropped rather than copied, so a list [a, null, b] yields a
        		// two-element list holding clones of a and b.
        		if (key != null) {
        			cpKeys.add(key.clone());
        		}
        	}
        	// The new list belongs to the copy alone; changes to either Remote's list do not reach
        	// the other.
        	copyRemote.setKeys(cpKeys);
        }
		return copyRemote;
	}
}
