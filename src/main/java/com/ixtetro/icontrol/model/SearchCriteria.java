/*
 * Carries search parameters (keyword, paging, language, user and per-field search switches) that
 * fastjson writes under the snake_case names given in the JSONField annotations. A new instance
 * starts at page 0 with 30 results per page, searching brand, machine, serial number and author
 * but not notes. Callers page through results with nextPage, and copy produces an independent
 * instance so one set of criteria can be advanced without touching another.
 */
package com.ixtetro.icontrol.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

/**
 * 搜索条件
 * 
 */

@JSONType(ignores = {"words"})
public class SearchCriteria {
	
	@JSONField(name = "keyword")
	String keyword;
	
	@JSONField(name = "page_size")
	int pageSize=30;
	
	@JSONField(name = "page_index")
	int pageIndex;

	@JSONField(name = "langue")
	int langue;
	
	@JSONField(name = "user_id")
	String userId;
	
	@JSONField(name = "brand_searchable")
	boolean brandSearchable=true;
	
	@JSONField(name = "machine_searchable")
	boolean machineSearchable=true;
	
	@JSONField(name = "searialnumber_searchable")
	boolean serialNumberSearchable=true;
	
	@JSONField(name = "note_searchable")
	boolean noteSearchable=false;
	
	@JSONField(name = "author_searchable")
	boolean authorSearchable=true;
	

	
	// A public no-arg constructor lets copy and reflective tools create an instance that starts
	// from the field defaults and is then filled through the setters.
	public SearchCriteria(){}
	
	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public int getPage_size() {
		return pageSize;
	}

	public void setPage_size(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPage_index() {
		return pageIndex;
	}

	public void setPage_index(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public int getLangue() {
		return langue;
	}

	public void setLangue(int langue) {
		this.langue = langue;
	}

	public String getUser_id() {
		return userId;
	}

	public void setUser_id(String userId) {
		this.userId = userId;
	}

	// Returns the same literal 30 that initialises pageSize; the two values are independent, so
	// changing one without the other makes the reported default disagree with the real one.
	public static int getPageSizeDefault() {
		return 30;
	}

	public boolean isBrand_searchable() {
		return brandSearchable;
	}

	public void setBrand_searchable(boolean brandSearchable) {
		this.brandSearchable = brandSearchable;
	}

	public boolean isMachine_searchable() {
		return machineSearchable;
	}

	public void setMachine_searchable(boolean machineSearchable) {
		this.machineSearchable = machineSearchable;
	}

	public boolean isSearialnumber_searchable() {
		return serialNumberSearchable;
	}

	public void setSearialnumber_searchable(boolean serialNumberSearchable) {
		this.serialNumberSearchable = serialNumberSearchable;
	}

	public boolean isAuthor_searchable() {
		return authorSearchable;
	}

	public void setAuthor_searchable(boolean authorSearchable) {
		this.authorSearchable = authorSearchable;
	}

	public boolean isNote_searchable() {
		return noteSearchable;
	}

	public void setNote_searchable(boolean noteSearchable) {
		this.noteSearchable = noteSearchable;
	}
	
	// Parameter order is brand, machine, serial number, note, author, while the body assigns
	// author before note; assignment order has no effect, but callers must pass note fourth and
	// author fifth.
	public void setSearchable(boolean brandSearchable, boolean machineSearchable, boolean serialNumberSearchable,boolean noteSearchable,boolean authorSearchable){
		this.brandSearchable=brandSearchable;
		this.machineSearchable=machineSearchable;
		this.serialNumberSearchable=serialNumberSearchable;
		this.authorSearchable=authorSearchable;
		this.noteSearchable=noteSearchable;
	}
	
	// Narrows the search to brand alone by clearing the other four switches, including
	// noteSearchable, which is already false by default.
	public void setOnlyBrandSearchable(){
		this.brandSearchable=true;
		this.machineSearchable=false;
		this.serialNumberSearchable=false;
		this.authorSearchable=false;
		this.noteSearchable=false;
	}
	
	// Advances the page by one with no upper bound: from the default 0, two calls give page_index
	// 2. Callers decide when to stop.
	public void nextPage(){
		this.pageIndex++;
	}
	
	// Copies all ten fields through the setters, overwriting every constructor default, so
	// advancing the copy with nextPage leaves this object's page_index unchanged. The keyword and
	// userId String references are shared between the two objects.
	public SearchCriteria copy(){
		SearchCriteria sc=new SearchCriteria();
		sc.setAuthor_searchable(this.authorSearchable);
		sc.setBrand_searchable(this.brandSearchable);
		sc.setKeyword(this.keyword);
		sc.setLangue(this.langue);
		sc.setMachine_searchable(this.machineSearchable);
		sc.setNote_searchable(this.noteSearchable);
		sc.setPage_index(this.pageIndex);
		sc.setPage_size(this.pageSize);
		sc.setSearialnumber_searchable(this.serialNumberSearchable);
		sc.setUser_id(this.userId);
		return sc;
	}
}
