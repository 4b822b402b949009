/*
 * Bundles a key-matching request: brand numbers, machine type, the KeyMark pairs in okMarks and
 * wrongMarks, failed key codes, match type, page size, language code, user id, remote source and
 * the next key to match. fastjson reads and writes the request through the underscore-named
 * accessors. containsOkMark and containsWrongMark search the two mark lists for a given pair.
 * clone builds a copy whose lists and marks can be edited without touching the original.
 */
package com.ixtetro.icontrol.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import java.util.ArrayList;
import java.util.List;

/**
 * remote_source is listed under ignores, so fastjson leaves remoteSource out when serializing,
 * even though the field has its own JSON name.
 */
@JSONType(ignores = {"remote_source"})
public class KeyMatchData implements Cloneable {

    @JSONField(name = "brand_numbers")
    List<String> brandNumbers;

    //机器类型
    @JSONField(name = "machineType")
    int machineType;
    @JSONField(name = "okMarks")
    List<KeyMark> okMarks;
    @JSONField(name = "wrongMarks")
    List<KeyMark> wrongMarks;
    @JSONField(name = "failedKeys")
    List<Integer> failedKeys;

    @JSONField(name = "match_type")
    int matchType;

    /*每页请求的匹配数量*/
    @JSONField(name = "page_size")
    int pageSize = getPageSizeDefault();

    @JSONField(name = "langue")
    int langue;

    /*遥控用户*/
    @JSONField(name = "user_id")
    String userId;

    /*遥控来源*/
    @JSONField(name = "remote_source")
    int remoteSource;

    /*待匹配的key*/
    @JSONField(name = "next_key")
    int nextKey;

    public KeyMatchData() {
    }

    public List<String> getBrand_numbers() {
        return brandNumbers;
    }

    public void setBrand_numbers(List<String> brandNumbers) {
        this.brandNumbers = brandNumbers;
    }

    public int getMachineType() {
        return machineType;
    }

    public void setMachineType(int machineType) {
        this.machineType = machineType;
    }

    public List<KeyMark> getOkMarks() {
        return okMarks;
    }

    public void setOkMarks(List<KeyMark> okMarks) {
        this.okMarks = okMarks;
    }

    public List<KeyMark> getWrongMarks() {
        return wrongMarks;
    }

    public void setWrongMarks(List<KeyMark> wrongMarks) {
        this.wrongMarks = wrongMarks;
    }

    public List<Integer> getFailedKeys() {
        return failedKeys;
    }

    public void setFailedKeys(List<Integer> failedKeys) {
        this.failedKeys = failedKeys;
    }

    public int getMatch_type() {
        return matchType;
    }

    public void setMatch_type(int matchType) {
        this.matchType = matchType;
    }

    public int getPage_size() {
        return pageSize;
    }

    public void setPage_size(int pageSize) {
        this.pageSize = pageSize;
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

    // Also feeds the pageSize field initializer, so changing this value changes the starting page
    // size of every new instance.
    public static int getPageSizeDefault(){
        return 30;
    }

    public int getRemote_source() {
        return remoteSource;
    }

    public void setRemote_source(int remoteSource) {
        this.remoteSource = remoteSource;
    }

    public int getNext_key() {
        return nextKey;
    }

    public void setNext_key(int nextKey) {
        this.nextKey = nextKey;
    }


    // Scans okMarks for an entry whose key type and IR mark both match, skipping null entries; a
    // null list or no match returns false. With okMarks holding keyType 1 and irMark 5,
    // containsOkMark(1, 5) is true and containsOkMark(5, 1) is false, because keyType is the first
    // argument.
    public boolean containsOkMark(int keyType, int irMark){
        if(okMarks != null){
            for(KeyMark mark : okMarks){
                if(mark != null && mark.getIr_mark() == irMark && mark.getKey_type() == keyType){
                    return true;
                }
            }
        }
        return false;
    }

    // Runs the same pair test as containsOkMark, but against wrongMarks.
    public boolean containsWrongMark(int keyType, int irMark){

        if(wrongMarks != null){
            for(KeyMark mark : wrongMarks){
                if(mark != null && mark.getIr_mark() == irMark && mark.getKey_type() == keyType){
                    return true;
                }
            }
        }
        return false;
    }

    // Copies the scalar fields directly and rebuilds each list. Mark lists get KeyMark.clone() for
    // each non-null entry and drop null entries, so [mark, null] becomes [copy of mark]. A mark
    // list that is empty or holds only nulls becomes null in the copy, and an empty failedKeys
    // also becomes null. A non-null brandNumbers always gets a new list, even when it is empty.
    @Override
    public KeyMatchData clone(){

        KeyMatchData keyMatchData = new KeyMatchData();
        keyMatchData.setMachineType(machineType);
        keyMatchData.setMatch_type(matchType);
        keyMatchData.setPage_size(pageSize);
        keyMatchData.setLangue(langue);
        keyMatchData.setUser_id(userId);
        keyMatchData.setRemote_source(remoteSource);
        keyMatchData.setNext_key(nextKey);
        if(okMarks != null){
            List<KeyMark> cloneOkMarks = null;
            for(KeyMark okMark: okMarks){
                if(okMark != null){
                    if(cloneOkMarks == null){
                        cloneOkMarks = new ArrayList<KeyMark>();
                    }
                    cloneOkMarks.add(okMark.clone());
                }
            }
            keyMatchData.setOkMarks(cloneOkMarks);
        }

        if(wrongMarks != null){
            List<KeyMark> cloneWrongMarks = null;
            for(KeyMark okMark: wrongMarks){
                if(okMark != null){
                    if(cloneWrongMarks == null){
                        cloneWrongMarks = new ArrayList<KeyMark>();
                    }
                    cloneWrongMarks.add(okMark.clone());
                }
            }
            keyMatchData.setWrongMarks(cloneWrongMarks);
        }

        if(failedKeys != null){
            List<Integer> cloneFailedKeys = null;
            for(int failedKey: failedKeys){
                if(cloneFailedKeys == null){
                    cloneFailedKeys = new ArrayList<Integer>();
                }
                cloneFailedKeys.add(failedKey);
            }
            keyMatchData.setFailedKeys(cloneFailedKeys);
        }

        if(brandNumbers != null){
            List<String> cloneBrandList = new ArrayList<String>();
            cloneBrandList.addAll(brandNumbers);
            keyMatchData.setBrand_numbers(cloneBrandList);
        }

        return keyMatchData;
    }
}
