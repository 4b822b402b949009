/*
 * Holds one feedback submission: user id, app version, a dev string, a title, a suggestion type
 * code and free-text details, each bound to a JSON key. The nested SuggestTypes supplies the
 * allowed type codes.
 */
package com.ixtetro.icontrol.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class Feedback {
    @JSONField(name = "userId")
    private String userId;

    @JSONField(name = "app_version")
    private int appVersion;

    @JSONField(name = "dev")
    private String dev;

    /**
     * The JSON key and both accessors use the spelling tittle, so payloads must carry exactly that
     * key.
     */
    @JSONField(name = "tittle")
    private String tittle;

    @JSONField(name = "suggestType")
    private int suggestType;

    @JSONField(name = "details")
    private String details;


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The accessor names use app_version to match the JSON key, while the field itself is named
     * appVersion.
     */
    public int getApp_version() {
        return appVersion;
    }

    public void setApp_version(int appVersion) {
        this.appVersion = appVersion;
    }

    public String getDev() {
        return dev;
    }

    public void setDev(String dev) {
        this.dev = dev;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public int getSuggestType() {
        return suggestType;
    }

    public void setSuggestType(int suggestType) {
        this.suggestType = suggestType;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public static class SuggestTypes {

        /**
         * Builds a new array {0, 1, 3} on every call, so a caller that writes into the result
         * cannot change what later callers receive.
         */
        public static int[] getTypesArray(){

            int[] suggestTypes = new int[]{0, 1, 3};

            return suggestTypes;
        }
    }

}
