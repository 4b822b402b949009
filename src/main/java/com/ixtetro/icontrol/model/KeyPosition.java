/*
 * Stores where one key sits on a remote layout (row, column, size, orientation and screen number),
 * along with its own id, the owning key's id and free remarks, all mapped to JSON keys by fastjson
 * annotations. clone delegates to copyPosition, which copies all eight fields into a new object.
 * The only reference fields are Strings, so a copy shares nothing that can be changed.
 */
package com.ixtetro.icontrol.model;

import com.alibaba.fastjson.annotation.JSONField;

public class KeyPosition implements java.io.Serializable, Cloneable {

	private static final long serialVersionUID = -5097096471257048065L;

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return copyPosition();
	}

	/**
	 * 在遥控器中的行数
	 */
	@JSONField(name = "row")
	protected int row;
	/**
	 * 在遥控器中的列数
	 */
	@JSONField(name = "clmn")
	protected int clmn;

	@JSONField(name = "id")
	protected String id;

	@JSONField(name = "key_id")
	private String keyId;

	/**
	 * 按键占位
	 */
	@JSONField(name = "size")
	protected int size;
	/**
	 * 是纵向长还是横向长
	 */
	@JSONField(name = "verOrHoz")
	protected int verOrHoz;
	/**
	 * 在哪一个屏幕中
	 */
	@JSONField(name = "screenNum")
	protected int screenNum;

	/**
	 * 存放任意字符串
	 */
	@JSONField(name = "remarks")
	protected String remarks;

	public int getRow() {
		return row;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public int getClmn() {
		return clmn;
	}

	public void setClmn(int clmn) {
		this.clmn = clmn;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKey_id() {
		return keyId;
	}

	public void setKey_id(String key_id) {
		this.keyId = key_id;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getVerOrHoz() {
		return verOrHoz;
	}

	public void setVerOrHoz(int verOrHoz) {
		this.verOrHoz = verOrHoz;
	}

	public int getScreenNum() {
		return screenNum;
	}

	public void setScreenNum(int screenNum) {
		this.screenNum = screenNum;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Prints only row, column and size. For row 2, clmn 1, size 1 the result is "
		// {row:2,clmn:1,size:1}", with a leading space.
		builder.append(" {row:" + row + ",clmn:" + clmn + ",size:" + size + "}");
		return builder.toString();
	}
	/**
	 * Declared protected, so RemoteKey in the same package can copy positions without going
	 * through clone.
	 */
	protected KeyPosition copyPosition(){
		KeyPosition position = new KeyPosition();
		position.setClmn(clmn);
		position.setId(id);
		position.setKey_id(keyId);
		position.setRemarks(remarks);
		position.setRow(row);
		position.setScreenNum(screenNum);
		position.setSize(size);
		position.setVerOrHoz(verOrHoz);
		return position;
		
	}

}
