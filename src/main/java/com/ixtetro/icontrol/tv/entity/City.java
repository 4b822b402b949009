/*
 * Serializable holder for a city and the TV providers offered there, with plain accessors and no
 * checks.
 */
package com.ixtetro.icontrol.tv.entity;

import java.util.List;

/**
 * A city with its TV providers.
 */
public class City implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private int city_id;
	private String city_name;
	private int province_id;
	/**
	 * This is null until it is set. getProviders returns the stored list itself, so changes made
	 * through it change this city.
	 */
	private List<Provider> providers;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCity_id() {
		return city_id;
	}

	public void setCity_id(int city_id) {
		this.city_id = city_id;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public int getProvince_id() {
		return province_id;
	}

	public void setProvince_id(int province_id) {
		this.province_id = province_id;
	}

	public List<Provider> getProviders() {
		return providers;
	}

	public void setProviders(List<Provider> providers) {
		this.providers = providers;
	}

}
