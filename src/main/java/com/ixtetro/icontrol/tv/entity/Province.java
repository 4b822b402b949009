/*
 * Serializable holder for a province, with plain accessors.
 */
package com.ixtetro.icontrol.tv.entity;

/**
 * A province.
 */
public class Province implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * id and province_id are separate ints, and nothing here links one to the other.
	 */
	private int id;
	private int province_id;
	private String province_name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getProvince_id() {
		return province_id;
	}

	public void setProvince_id(int province_id) {
		this.province_id = province_id;
	}

	public String getProvince_name() {
		return province_name;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

}
