package com.elnotra.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Bean mapped by fastjson. Each JSONField name fixes the JSON key, so renaming a Java field does
 * not change the key.
 */
public class RemoteAdInfo {
    @JSONField(name="id")
    String id;
    @JSONField(name="guid")
    String guid;
    @JSONField(name="adType")
    int adType;
    @JSONField(name="firmVer")
    int firmVer;
    @JSONField(name="pcbVer")
    int pcbVer;
    /**
     * Keys missing from the JSON keep the Java defaults: false for deleted and 0 for the int
     * fields.
     */
    @JSONField(name="deleted")
    boolean deleted;
    /**
	 * @return the id
	 */
    public String getId() {
    	return id;
    }
    
	/**
	 * @param id the id to set
	 */
    public void setId(String id) {
    	this.id = id;
    }
    
	/**
	 * @return the guid
	 */
    public String getGuid() {
    	return guid;
    }
    
	/**
	 * @param guid the guid to set
	 */
    public void setGuid(String guid) {
    	this.guid = guid;
    }
    
	/**
	 * @return the adType
	 */
    public int getAdType() {
    	return adType;
    }
    
	/**
	 * @param adType the adType to set
	 */
    public void setAdType(int adType) {
    	this.adType = adType;
    }
    
	/**
	 * @return the firmVer
	 */
    public int getFirmVer() {
    	return firmVer;
    }
    
	/**
	 * @param firmVer the firmVer to set
	 */
    public void setFirmVer(int firmVer) {
    	this.firmVer = firmVer;
    }
    
	/**
	 * @return the pcbVer
	 */
    public int getPcbVer() {
    	return pcbVer;
    }
    
	/**
	 * @param pcbVer the pcbVer to set
	 */
    public void setPcbVer(int pcbVer) {
    	this.pcbVer = pcbVer;
    }
    
	/**
	 * @return the deleted
	 */
    public boolean isDeleted() {
    	return deleted;
    }
    
	/**
	 * @param deleted the deleted to set
	 */
    public void setDeleted(boolean deleted) {
    	this.deleted = deleted;
    }
    
}
