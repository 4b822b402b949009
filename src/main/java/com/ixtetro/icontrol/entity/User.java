/*
 * Holds a user record: id, account, nickname, score, email and its verified flag, password,
 * birthday, sex, an Address location, type, remarks and new_password, each bound to a JSON key.
 * getEmptyUser and getDefaultUser build two preset users from fixed values. clone copies the
 * fields into a new instance through the setters.
 */
package com.ixtetro.icontrol.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Date;

public class User implements Cloneable {

    /*默认用户id*/
    public static String defaultId = "11111111111111111111111111111111";
    /**
     * Like defaultId above, this field is public, static and not final. getDefaultUser reads both
     * fields at call time, so reassigning them changes every default user built afterwards.
     */
    public static String defaultNickName = "company.example";


    @JSONField(name = "id")
    private String id;

    @JSONField(name = "account")
    private String account;

    @JSONField(name = "nickName")
    private String nickName;

    @JSONField(name = "score")
    private int score;

    @JSONField(name = "email")
    private String email;

    @JSONField(name = "emailVerified")
    private boolean emailVerified;

    @JSONField(name = "password")
    private String password;

    @JSONField(name = "birthday")
    private Date birthday;

    @JSONField(name = "sex")
    private String sex;

    @JSONField(name = "location")
    private Address location;

    /*用户类型*/
    @JSONField(name = "type")
    private int type;

    @JSONField(name = "remarks")
    private String remarks;

    @JSONField(name = "new_password")
    private String new_password;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }

    public void setEmailVerified(boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public Date getBirthday() {
        return birthday;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public Address getLocation() {
        return location;
    }

    public void setLocation(Address location) {
        this.location = location;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getNew_password() {
        return new_password;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }

    /**
     * Sets only the id and nickname. Every other field keeps its default, so account, email and
     * password are null and score is 0.
     */
    public static User getEmptyUser() {
        User user = new User();
        user.setId("0000000000000000000000000000000");
        user.setNickName("匿名");
        return user;
    }

    /**
     * Sets account to "" rather than null, marks the email verified, sets score to 0, and takes
     * the id and nickname from the static defaults. Location, birthday, sex, remarks and type keep
     * their defaults.
     */
    public static User getDefaultUser(){

        User user = new User();
        user.setAccount("");
        user.setEmail("default@company.example");
        user.setEmailVerified(true);
        user.setId(defaultId);
        user.setNickName(defaultNickName);
        user.setPassword("DEFAULT_PASSWORD");
        user.setScore(0);
        return user;
    }

    /**
     * Copies every field except new_password into a new User. location and birthday are copied as
     * references, so the copy and the original share one Address and one Date. Changing the copy's
     * Address through its setters also changes the original's.
     */
    @Override
    public User clone(){

        User user = new User();
        user.setId(id);
        user.setAccount(account);
        user.setLocation(location);
        user.setBirthday(birthday);
        user.setSex(sex);
        user.setEmail(email);
        user.setEmailVerified(emailVerified);
        user.setNickName(nickName);
        user.setPassword(password);
        user.setRemarks(remarks);
        user.setScore(score);
        user.setType(type);

        return user;
    }
}
