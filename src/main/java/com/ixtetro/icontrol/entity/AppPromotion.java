/*
 * Describes a promotion with Chinese and English titles and URLs, a start and end time, and two
 * comma-separated strings of app numbers and package names. fastjson fills the raw fields by their
 * JSON keys. getAppNOs and getPackageNames split those strings on first use and cache the results
 * in appNoList and packageNameList. The caches are built only while they are null, so calling
 * setApp_nos or setPackage_names after a list exists does not change what the list getters return.
 */
package com.ixtetro.icontrol.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppPromotion {
    @JSONField(name = "id")
    private int id;

    @JSONField(name = "number")
    private String number;

    @JSONField(name = "app_nos")
    private String app_nos;

    @JSONField(name = "package_names")
    private String package_names;

    @JSONField(name = "title_cn")
    private String title_cn;

    @JSONField(name = "title_en")
    private String title_en;

    @JSONField(name = "url_cn")
    private String url_cn;

    @JSONField(name = "url_en")
    private String url_en;

    @JSONField(name = "start_time")
    private Date start_time;

    @JSONField(name = "end_time")
    private Date end_time;

    /**
     * These cached lists come from app_nos and package_names and have no JSON annotation. Each
     * stays null until its getter runs on a non-empty source string.
     */
    private List<Integer> appNoList;
    private List<String> packageNameList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getApp_nos() {
        return app_nos;
    }

    public void setApp_nos(String app_nos) {
        this.app_nos = app_nos;
    }

    public String getPackage_names() {
        return package_names;
    }

    public void setPackage_names(String package_names) {
        this.package_names = package_names;
    }

    public String getTitle_cn() {
        return title_cn;
    }

    public void setTitle_cn(String title_cn) {
        this.title_cn = title_cn;
    }

    public String getTitle_en() {
        return title_en;
    }

    public void setTitle_en(String title_en) {
        this.title_en = title_en;
    }

    public String getUrl_cn() {
        return url_cn;
    }

    public void setUrl_cn(String url_cn) {
        this.url_cn = url_cn;
    }

    public String getUrl_en() {
        return url_en;
    }

    public void setUrl_en(String url_en) {
        this.url_en = url_en;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public Date getStart_time() {
        return start_time;
    }

    public void setStart_time(Date start_time) {
        this.start_time = start_time;
    }

    public Date getEnd_time() {
        return end_time;
    }

    public void setEnd_time(Date end_time) {
        this.end_time = end_time;
    }

    /**
     * Splits app_nos on commas, skips empty tokens and any token Integer.parseInt rejects, and
     * keeps the rest in order, so "3,,x,7" gives [3, 7]. Null, "" or commas alone return null and
     * are re-checked on the next call. "x" alone gives an empty list, because the list is created
     * before the parse fails. Tokens are not trimmed, so " 7" is dropped.
     */
    public List<Integer> getAppNOs() {

        if (appNoList == null && app_nos != null && !"".equals(app_nos)) {

            String[] nos = app_nos.split(",");
            if (nos != null && nos.length > 0) {
                String no_str = null;
                for (int i = 0; i < nos.length; i++) {
                    no_str = nos[i];
                    if (no_str != null && !"".equals(no_str)) {
                        if (appNoList == null) {
                            appNoList = new ArrayList<>();
                        }
                        try {
                            appNoList.add(Integer.parseInt(no_str));
                        } catch (NumberFormatException e) {

                        }
                    }
                }
            }
        }

        return appNoList;
    }

    /**
     * Uses the same splitting as getAppNOs but does no number parsing, so "a,,b" gives [a, b].
     * Names keep any surrounding spaces. Null, "" or commas alone give null.
     */
    public List<String> getPackageNames() {

        if (packageNameList == null && package_names != null && !"".equals(package_names)) {

            String[] names = package_names.split(",");
            if (names != null && names.length > 0) {
                String name = null;
                for (int i = 0; i < names.length; i++) {
                    name = names[i];
                    if (name != null && !"".equals(name)) {
                        if (packageNameList == null) {
                            packageNameList = new ArrayList<>();
                        }
                        packageNameList.add(name);
                    }
                }
            }
        }

        return packageNameList;
    }
}
