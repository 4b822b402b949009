/*
 * Holds a location as an id plus country, province, city and district strings, and fastjson maps
 * each field to the JSON key of the same name.
 */
package com.ixtetro.icontrol.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class Address {
	@JSONField(name = "id")
	int id;
	
	@JSONField(name = "country")
	String country;
	
	@JSONField(name = "province")
	String province; // 省
	
	@JSONField(name = "city")
	String city; // 市

	@JSONField(name = "district")
	String district; // 区
	
	public Address() {
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * Turns a null province into "" and stores that value, so the field is no longer null after
	 * the first read. Country gets no such fallback and can still come back null.
	 */
	public String getProvince() {
		if(province == null){
			province = "";
		}
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	/**
	 * City and district follow the same rule: a null is replaced by "" and kept.
	 */
	public String getCity() {
		if(city == null){
			city = "";
		}
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		if(district == null){
			district = "";
		}
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}
}
