/*
 * Holds the search criteria for a paged lookup, serialised by fastjson under the snake_case names
 * in its annotations. A new query starts at page index 0 with a page size of 50, and nextPage
 * advances the index. copy duplicates the query, so paging on the copy leaves the original's index
 * untouched.
 */
package com.ixtetro.icontrol.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class RemoteQuery {
	
	@JSONField(name = "user_id")
	String userId;
	
	@JSONField(name = "brand_numbers")
	List<String> brandNumbers;
	
	@JSONField(name = "machineType")
	int machineType;
	@JSONField(name = "match_diy")
	boolean matchDiy;
	
	@JSONField(name = "match_type")
	int matchType;
	
	@JSONField(name = "keyword")
	String keyword;
	
	/**
	 * Initialised from getPageSizeDefault, so a new query uses 50 until setPage_size changes it.
	 */
	@JSONField(name = "page_size")
	int pageSize = getPageSizeDefault();
	
	@JSONField(name = "page_index")
	int pageIndex;//第几页

	@JSONField(name = "langue")
	int langue;
	

	public String getUser_id() {
		return userId;
	}

	public void setUser_id(String user_id) {
		this.userId = user_id;
	}

	public List<String> getBrand_numbers() {
		return brandNumbers;
	}

	public void setBrand_numbers(List<String> brand_numbers) {
		this.brandNumbers = brand_numbers;
	}

	public int getMachineType() {
		return machineType;
	}

	public void setMachineType(int machineType) {
		this.machineType = machineType;
	}

	public boolean isMatch_diy() {
		return matchDiy;
	}

	public void setMatch_diy(boolean match_diy) {
		this.matchDiy = match_diy;
	}

	public int getMatch_type() {
		return matchType;
	}

	public void setMatch_type(int match_type) {
		this.matchType = match_type;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public int getPage_size() {
		return pageSize;
	}

	public void setPage_size(int page_size) {
		this.pageSize = page_size;
	}

	public int getPage_index() {
		
		return pageIndex;
	}
	public void setPage_index(int page_index){
		this.pageIndex=page_index;
	}

	public int getLangue() {
		return langue;
	}

	public void setLangue(int langue) {
		this.langue = langue;
	}

	public static int getPageSizeDefault() {
		return 50;
	}
	
	/**
	 * Adds one with no bound check; a new query at index 0 reads 2 after two calls.
	 */
	public void nextPage() {
		pageIndex++;
	}
	
	public RemoteQuery copy() {
		RemoteQuery newQuery=new RemoteQuery();
		newQuery.setUser_id(this.userId);
		// brandNumbers is passed by reference, so the copy and the original share one list, and
		// editing it through either changes both. The other fields are primitives or immutable
		// Strings.
		newQuery.setBrand_numbers(this.brandNumbers);
		newQuery.setKeyword(this.keyword);
		newQuery.setLangue(this.langue);
		newQuery.setMachineType(this.machineType);
		newQuery.setMatch_diy(this.matchDiy);
		newQuery.setMatch_type(this.matchType);
		newQuery.setPage_index(this.pageIndex);
		newQuery.setPage_size(this.pageSize);
		return newQuery;
	}
}
