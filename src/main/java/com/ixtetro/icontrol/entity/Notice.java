/*
 * Describes a notice with base and _en variants of its name, detail and link, a begin and end
 * time, an image as raw bytes, remarks, a deleted flag and a langue string of language codes. Each
 * field is bound to the JSON key of the same name. matchLangue reads langue to decide whether the
 * notice applies to a given Language.
 */
package com.ixtetro.icontrol.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

public class Notice {

    @JSONField(name = "id")
    private int id;

    @JSONField(name = "name")
    private String name;

    @JSONField(name = "name_en")
    private String name_en;

    @JSONField(name = "notice_number")
    private String notice_number;

    @JSONField(name = "begin_time")
    private Date begin_time;

    @JSONField(name = "end_time")
    private Date end_time;

    @JSONField(name = "detail")
    private String detail;

    @JSONField(name = "detail_en")
    private String detail_en;

    /**
     * The getter returns this same array and the setter keeps the caller's array, so a write
     * through either reference changes the notice's image.
     */
    @JSONField(name = "img")
    private byte[] img;

    @JSONField(name = "link")
    private String link;

    @JSONField(name = "link_en")
    private String link_en;

    /**
     * Holds comma-separated Language codes such as "0,2" rather than a single code. Entries must
     * not carry spaces, because "0, 2" does not match code 2 in matchLangue.
     */
    @JSONField(name = "langue")
    private String langue;

    @JSONField(name = "remarks")
    private String remarks;

    @JSONField(name = "deleted")
    private boolean deleted;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotice_number() {
        return notice_number;
    }

    public void setNotice_number(String notice_number) {
        this.notice_number = notice_number;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public byte[] getImg() {
        return img;
    }

    public void setImg(byte[] img) {
        this.img = img;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Date getBegin_time() {
        return begin_time;
    }

    public void setBegin_time(Date begin_time) {
        this.begin_time = begin_time;
    }

    public Date getEnd_time() {
        return end_time;
    }

    public void setEnd_time(Date end_time) {
        this.end_time = end_time;
    }

    public String getLangue() {
        return langue;
    }

    public void setLangue(String langue) {
        this.langue = langue;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getName_en() {
        return name_en;
    }

    public void setName_en(String name_en) {
        this.name_en = name_en;
    }

    public String getDetail_en() {
        return detail_en;
    }

    public void setDetail_en(String detail_en) {
        this.detail_en = detail_en;
    }

    public String getLink_en() {
        return link_en;
    }

    public void setLink_en(String link_en) {
        this.link_en = link_en;
    }

    /**
     * True when the langue string lists the language's code as an entry. Example: langue "0,2"
     * matches SIMPLIFIED_CHINESE (0) and English (2), while OTHER looks for "-1". A null langue
     * never matches, and a null language throws NullPointerException.
     */
    public boolean matchLangue(Language language) {
        // Padding both sides with commas counts only whole entries. "0,2" becomes ",0,2,", which
        // contains ",2," but not ",20,". A langue of "-1" cannot match code 1, because the 1
        // follows a minus sign rather than a comma.
        return langue != null && ("," + langue + ",").contains("," + language.value() + ",");
    }
}
