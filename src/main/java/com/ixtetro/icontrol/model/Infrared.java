/*
 * Describes one infrared signal attached to a key: its identifiers, the raw signal bytes, carrier
 * frequency, quality and priority codes, and free-text remarks and note, all mapped to JSON keys
 * through fastjson annotations. Two static builders make placeholder signals from public static
 * constants: one shared empty signal, and a fresh per-key signal for protocol air remotes. copy
 * and copyInfrared (the latter reached through clone) both duplicate every field, but only
 * copyInfrared gives the copy its own byte array.
 */
package com.ixtetro.icontrol.model;

import com.alibaba.fastjson.annotation.JSONField;

public class Infrared implements java.io.Serializable, Cloneable {

	private static final long serialVersionUID = -2218590539423029639L;

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return copyInfrared();
	}

	@JSONField(name = "id")
	private String infraredId;

	@JSONField(name = "key_id")
	private String keyId;

	@JSONField(name = "key_src_id")
	private String keySrcId;
	
	@JSONField(name = "keyType")
	private KeyType keyType;

	@JSONField(name = "functionType")
	private int functionType;

	@JSONField(name = "infraredValues")
	private byte[] infraredValues;

	@JSONField(name = "freq")
	private int freq;

	@JSONField(name = "quality")
	private int quality;

	@JSONField(name = "priority")
	private int priority;

	@JSONField(name = "ir_mark")
	private int irMark;
	/**
	 * 存放任意字符串
	 */
	@JSONField(name = "remarks")
	private String remarks;

	@JSONField(name = "note")
	private String note;

	/**
	 * Quality codes: 0 good, 1 warning, 2 bad, with negative values for error (-1) and illegal
	 * (-2) signals.
	 */
	public static final int ENUM_INFRARED_QUALITY_ERROR = -1;
	public static final int ENUM_INFRARED_QUALITY_ILLEGAL = -2;
	public static final int ENUM_INFRARED_QUALITY_GOOD = 0;
	public static final int ENUM_INFRARED_QUALITY_WARNING = 1;
	public static final int ENUM_INFRARED_QUALITY_BAD = 2;

	/**
	 * These statics are public and not final, so any code can reassign them. The air-remote
	 * builder reads them on every call, while the empty builder reads them only when it first
	 * creates its instance.
	 */
	public static int Empty_FounctionType = 987654321;
	public static String Empty_Remark = "";
	public static String Empty_Note = "w空信号的备注w";
	public static byte[] Empty_InfraredValue = new byte[] { 0x01, 0x02, (byte) 0x03, 0x04, 0x05, 0x06, 0x07, (byte) 0x08, (byte) 0x09, (byte) 0x0A };
	public static int AIR_REMOTE_PROTOCOL_FUNCTIONTYPE = 50680277;
	public static byte[] AIR_REMOTE_PROTOCOL_INFRARED_VALUE = new byte[] { 5, 0, 6, 8, 0, 2, 7, 7, 0, 0, 0, 0, 0, 0, 0, 0 };
	public static String AIR_REMOTE_PROTOCOL_REMARKS = "";
	public static String AIR_REMOTE_PROTOCOL_NOTE = "协议空调虚假信号";
	private static Infrared emptyInfrared;

	/**
	 * @return the id
	 */
	public String getId() {
		return infraredId;
	}

	/**
	 * @param uuid
	 *            the id to set
	 */
	public void setId(String uuid) {
		this.infraredId = uuid;
	}

	/**
	 * @return the key_id
	 */
	public String getKey_id() {
		return keyId;
	}

	/**
	 * @param key_id
	 *            the key_id to set
	 */
	public void setKey_id(String key_id) {
		// Besides storing the key id, this replaces a null note with an empty string.
		if (note == null) {
			note = "";
		}
		this.keyId = key_id;
	}
	
	public String getKey_src_id() {
		// getKey_src_id, getRemarks and getNote never return null. A null field is replaced by ""
		// and stored, so calling one of these getters changes the object.
		if (this.keySrcId == null)
			this.keySrcId = "";
		return keySrcId;
	}

	public void setKey_src_id(String key_src_id) {
		this.keySrcId = key_src_id;
	}
	
	public KeyType getKeyType() {
		return keyType;
	}

	public void setKeyType(KeyType keyType) {
		this.keyType = keyType;
	}

	public String getRemarks() {
		if (this.remarks == null) {
			this.remarks = "";
		}
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getNote() {
		if (this.note == null) {
			this.note = "";
		}
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * @return the functionType
	 */
	public int getFunctionType() {
		return functionType;
	}

	/**
	 * @param functionType
	 *            the functionType to set
	 */
	public void setFunctionType(int functionType) {
		this.functionType = functionType;
	}

	public int getFreq() {
		return freq;
	}

	public void setFreq(int freq) {
		this.freq = freq;
	}

	public int getQuality() {
		return quality;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int getIr_mark() {
		return irMark;
	}

	public void setIr_mark(int irMark) {
		this.irMark = irMark;
	}

	/**
	 * @return the infraredValues
	 */
	public byte[] getInfraredValues() {
		return infraredValues;
	}

	/**
	 * @param infraredCodes
	 *            the infraredValues to set
	 */
	public void setInfraredValues(byte[] infraredCodes) {
		this.infraredValues = infraredCodes;
	}

	/**
	 * 获取空逻辑信号
	 */
	public static Infrared buildEmptyInfrared() {
		// The instance is created once and then returned on every call, so all callers share one
		// object, and a setter called on it affects every later caller. Its value array is the
		// static Empty_InfraredValue itself, not a copy.
		if (emptyInfrared == null) {
			emptyInfrared = new Infrared();
			emptyInfrared.setFunctionType(Empty_FounctionType);
			emptyInfrared.setInfraredValues(Empty_InfraredValue);
			emptyInfrared.setRemarks(Empty_Remark);
			emptyInfrared.setNote(Empty_Note);
		}
		return emptyInfrared;
	}
	
	public static Infrared buildAirRemoteDefaultInfrared(String key_id, KeyType keyType) {
		// A new object is built on each call, but every one references the same static
		// AIR_REMOTE_PROTOCOL_INFRARED_VALUE array.
		Infrared infrared = new Infrared();
		infrared.setFunctionType(AIR_REMOTE_PROTOCOL_FUNCTIONTYPE);
		infrared.setInfraredValues(AIR_REMOTE_PROTOCOL_INFRARED_VALUE);
		infrared.setKey_id(key_id);
		infrared.setKeyType(keyType);
		infrared.setRemarks(AIR_REMOTE_PROTOCOL_REMARKS);
		infrared.setNote(AIR_REMOTE_PROTOCOL_NOTE);
		return infrared;
	}
	
	public Infrared copy() {
		
		Infrared cpy = new Infrared();
		cpy.setFreq(freq);
		cpy.setFunctionType(functionType);
		cpy.setId(infraredId);
		// The copy shares this byte array, so writing into one object's values changes the
		// other's.
		cpy.setInfraredValues(infraredValues);
		cpy.setKey_id(keyId);
		// Fields are read directly rather than through the getters, so a null key source id, note
		// or remarks stays null in the copy, even though setKey_id briefly sets the note to "".
		cpy.setKey_src_id(keySrcId);
		cpy.setKeyType(keyType);
		cpy.setNote(note);
		cpy.setPriority(priority);
		cpy.setQuality(quality);
		cpy.setRemarks(remarks);
		cpy.setIr_mark(irMark);
		
		return cpy;
	}
	protected Infrared copyInfrared(){
		Infrared infrared = new Infrared();
		infrared.setFreq(freq);
		infrared.setFunctionType(functionType);
		infrared.setId(infraredId);
		// A null array stays null. Otherwise the copy gets its own array, so later writes to
		// either object's bytes stay separate.
		infrared.setInfraredValues(infraredValues==null?null:infraredValues.clone());
		infrared.setKey_id(keyId);
		infrared.setKey_src_id(keySrcId);
		infrared.setKeyType(keyType);
		infrared.setNote(note);
		infrared.setPriority(priority);
		infrared.setQuality(quality);
		infrared.setRemarks(remarks);
		infrared.setIr_mark(irMark);
		return infrared;
	}
	
	

}
