/*
 * Holds one remote-control brand: names in simplified Chinese, traditional Chinese, English and
 * one other field, plus a 32-character brand number and pinyin forms, all mapped to JSON keys by
 * fastjson annotations. getLocalBrand picks a display name for a locale, falling back to the other
 * names. Two factories build fixed catch-all entries keyed by the class constants, and formBrand
 * turns free user text into a brand with a random brand number. clone goes through copyBrand,
 * which copies each int and String field into a new object.
 */
package com.ixtetro.icontrol.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixtetro.icontrol.entity.Language;
import com.ixtetro.icontrol.util.JsonUtil;
import com.ixtetro.icontrol.util.Logger;
import com.ixtetro.icontrol.util.StringUtil;

public class Brand implements java.io.Serializable, Cloneable {

	/**
	 * Sentinel brand numbers used by getTopBrand and getBottomBrand. Each is 32 characters, the
	 * same length as the hyphen-free UUIDs that formBrand generates.
	 */
	public static final String BRAND_ID_ALL_BRAND = "ffffffffffffffffffffffffffffffff";
	public static final String BRAND_ID_OTHER_BRAND = "00000000000000000000000000000000";

	private static final long serialVersionUID = -336842577318290407L;

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return copyBrand();
	}

	@JSONField(name = "id")
	private int brandId = 0;

	@JSONField(name = "brand_cn")
	private String brandCn = "";

	@JSONField(name = "brand_en")
	private String brandEn = "";

	@JSONField(name = "brand_tw")
	private String brandTw = "";

	@JSONField(name = "brand_other")
	private String brandOther = "";
	
	@JSONField(name = "brand_number")
	private String brandNumber="";
	
	@JSONField(name="pinyin")
	private String pinyin;
		
	@JSONField(name="py")
	private String py;

	/**
	 * @return the id
	 */
	public int getId() {
		return brandId;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(int id) {
		this.brandId = id;
	}
	/**
	 * @return the brand_number
	 */
	public String getBrand_number() {
		return brandNumber;
	}

	/**
	 * @param id
	 *            the brand_number to set
	 */
	public void setBrand_number(String id) {
		this.brandNumber = id;
	}
	/**
	 * @return the brand_cn
	 */
	public String getBrand_cn() {
		return brandCn;
	}

	/**
	 * @param brand_cn
	 *            the brand_cn to set
	 */
	public void setBrand_cn(String brand_cn) {
		this.brandCn = brand_cn;
	}

	/**
	 * @return the brand_tw
	 */
	public String getBrand_tw() {
		return brandTw;
	}

	/**
	 * @param brand_tw
	 *            the brand_tw to set
	 */
	public void setBrand_tw(String brand_tw) {
		this.brandTw = brand_tw;
	}

	/**
	 * @return the brand_en
	 */
	public String getBrand_en() {
		return brandEn;
	}

	/**
	 * @param brand_en
	 *            the brand_en to set
	 */
	public void setBrand_en(String brand_en) {
		this.brandEn = brand_en;
	}

	/**
	 * @return the brand_other
	 */
	public String getBrand_other() {
		return brandOther;
	}

	/**
	 * @param brand_other
	 *            the brand_other to set
	 */
	public void setBrand_other(String brand_other) {
		this.brandOther = brand_other;
	}
	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
	
	public String getPy() {
		return py;
	}

	public void setPy(String py) {
		this.py = py;
	}

	/**
	 * Returns the first name that is neither null nor empty, in an order set by the locale.
	 * Simplified Chinese tries cn, tw, en, other; traditional Chinese tries tw, en, cn, other;
	 * every other locale tries en, tw, cn, other. If all four are empty, the result is the
	 * four-letter string "null", not a null reference. Example: a brand with only brandEn = "Sony"
	 * yields "Sony" for every locale. A null locale throws NullPointerException at the switch.
	 */
	public String getLocalBrand(Language locale) {
		String result = "";
		switch (locale) {
		case SIMPLIFIED_CHINESE:
			if (null != brandCn && !brandCn.equals(""))
				result = brandCn;
			else if (null != brandTw && !brandTw.equals(""))
				result = brandTw;
			else if (null != brandEn && !brandEn.equals(""))
				result = brandEn;
			else if (null != brandOther && !brandOther.equals(""))
				result = brandOther;
			else
				result = "null";
			break;
		case TRADITIONAL_CHINESE:
			if (null != brandTw && !brandTw.equals(""))
				result = brandTw;
			else if (null != brandEn && !brandEn.equals(""))
				result = brandEn;
			else if (null != brandCn && !brandCn.equals(""))
				result = brandCn;
			else if (null != brandOther && !brandOther.equals(""))
				result = brandOther;
			else
				result = "null";
			break;
		default:
			if (null != brandEn && !brandEn.equals(""))
				result = brandEn;
			else if (null != brandTw && !brandTw.equals(""))
				result = brandTw;
			else if (null != brandCn && !brandCn.equals(""))
				result = brandCn;
			else if (null != brandOther && !brandOther.equals(""))
				result = brandOther;
			else
				result = "null";
		}
		return result;
	}

	/**
	 * Both catch-all brands use id 0, so only brand_number and the name fields tell them apart.
	 */
	public static Brand getTopBrand() {
		Brand ret = new Brand();
		ret.setId(0);
		ret.setBrand_number(BRAND_ID_ALL_BRAND);
		ret.setBrand_cn("全部");
		ret.setBrand_tw("全部");
		ret.setBrand_en("ALL");
		ret.setBrand_other("");
		ret.setPinyin("all");
		ret.setPy("all");
		return ret;
	}

	public static Brand getBottomBrand() {
		Brand ret = new Brand();
		ret.setId(0);
		ret.setBrand_number(BRAND_ID_OTHER_BRAND);
		ret.setBrand_cn("其他");
		ret.setBrand_tw("其他");
		ret.setBrand_en("Other");
		ret.setBrand_other("");
		ret.setPinyin("qita");
		ret.setPy("qt");
		return ret;
	}
	
	/**
	 * 处理自定义遥控品牌的简单输入
	 * 
	 * @param brand_str
	 */
	public static Brand formBrand(String brand_str) {
		Logger.d("Brand", "formBrand...........brand_str = " + brand_str);
		Brand brand = new Brand();
		// A random UUID with its four hyphens removed gives a 32-character hex brand number, and
		// brandId stays 0. A null brand_str throws NullPointerException at the matches call below.
		brand.setBrand_number(java.util.UUID.randomUUID().toString().replace("-", ""));
		// Text of 6 to 19 characters, none of them in the CJK range U+4E00–U+9FA5, is copied into
		// every name and pinyin field. Anything else takes the else branch, where only cn and tw
		// get the raw text, brandEn keeps "", and the pinyin fields come from StringUtil. Example:
		// "Philips" (7 Latin letters) fills brandEn, but "LG" (2 letters) does not.
		if (brand_str.matches("[^\u4e00-\u9fa5]{6,19}")) {
			brand.setBrand_cn(brand_str);
			brand.setBrand_tw(brand_str);
			brand.setBrand_en(brand_str);
			brand.setPinyin(brand_str);
			brand.setPy(brand_str);
		} else {
			brand.setBrand_cn(brand_str);
			brand.setBrand_tw(brand_str);
			brand.setPinyin(StringUtil.getFullPinYin(brand_str));
			brand.setPy(StringUtil.getFirstLetters(brand_str));
		}
		return brand;
	}

	public String toString() {
		return JsonUtil.toJSONString(this);
	}

	/**
	 * Compares only the four name fields and ignores id, brand number and pinyin. Its parameter
	 * type is Brand, so it overloads equals(Object) and is not called by collections.
	 */
	public boolean equals(Brand brand) {
		return (this.brandCn.equals(brand.getBrand_cn()) && this.brandEn.equals(brand.getBrand_en())
				&& this.brandTw.equals(brand.getBrand_tw()) && this.brandOther.equals(brand.getBrand_other()));
	}
	protected Brand copyBrand(){
		Brand brand = new Brand();
		brand.setId(brandId);
		brand.setBrand_number(brandNumber);
		brand.setBrand_cn(brandCn);
		brand.setBrand_tw(brandTw);
		brand.setBrand_en(brandEn);
		brand.setBrand_other(brandOther);
		brand.setPinyin(pinyin);
		brand.setPy(py);
		return brand;
	}

}
