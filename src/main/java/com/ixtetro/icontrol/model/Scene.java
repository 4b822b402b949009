/*
 * Plain data holder for a scene: its name and display fields, usage statistics, ordering and
 * visibility values, and the remotes it groups. getRemotes creates an empty ArrayList on first
 * access when none has been set, so callers can add to the returned list directly. setRemotes
 * stores whatever reference it is given, including null, which the next getRemotes call replaces
 * with a new empty list.
 */
package com.ixtetro.icontrol.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 场景
 *
 */
public class Scene {

    /**
     * These four fields are protected while the rest are private, so subclasses can read and write
     * them without going through the accessors.
     */
    protected String id;

    protected String name;

    protected String displayImgPath;

    protected String displayText;

    private String note;

    private Date lastUseTime;

    private int usedTimes;

    private boolean defaultScene;

    private int displayIndex;

    private int defaultShow;

    private boolean lockedShow;

    private List<Remote> remotes;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Underscored accessor names such as getDisplayImg_path differ from the field names;
     * bean-based tools see the underscored property names.
     */
    public String getDisplayImg_path() {
        return displayImgPath;
    }

    public void setDisplayImg_path(String displayImg_path) {
        this.displayImgPath = displayImg_path;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Returns the stored Date object itself, so a caller that mutates it changes this scene's
     * last-use time as well.
     */
    public Date getLastUseTime() {
        return lastUseTime;
    }

    public void setLastUseTime(Date lastUseTime) {
        this.lastUseTime = lastUseTime;
    }

    public int getUsedTimes() {
        return usedTimes;
    }

    public void setUsedTimes(int usedTimes) {
        this.usedTimes = usedTimes;
    }

    public boolean isDefaultScene() {
        return defaultScene;
    }

    public void setDefaultScene(boolean defaultScene) {
        this.defaultScene = defaultScene;
    }

    public int getDisplay_index() {
        return displayIndex;
    }

    public void setDisplay_index(int displayIndex) {
        this.displayIndex = displayIndex;
    }

    public int getDefault_show() {
        return defaultShow;
    }

    public void setDefault_show(int defaultShow) {
        this.defaultShow = defaultShow;
    }

    public boolean isLocked_show() {
        return lockedShow;
    }

    public void setLocked_show(boolean lockedShow) {
        this.lockedShow = lockedShow;
    }

    public List<Remote> getRemotes() {
        // Lazy creation means a scene with no remotes never hands out null here; the created list
        // is kept, so later calls return the same instance.
        if (remotes == null) {
            remotes = new ArrayList<>();
        }
        return remotes;
    }

    /**
     * The list is stored by reference, so later changes the caller makes to it show up in this
     * scene.
     */
    public void setRemotes(List<Remote> remotes) {
        this.remotes = remotes;
    }
}
