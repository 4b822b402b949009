/*
 * Serializable entry for one widget list item, holding a display name, a remote id and the layout
 * chosen for its machine type; all three are set in the constructor and can be replaced through
 * setters whose snake_case names differ from the fields.
 */
package com.elnotra.widget;

import java.io.Serializable;

public class WidgetRemoteBean implements Serializable {
    private String remoteName;//遥控名称
    private String remoteId;//遥控id
    private int layoutId;//布局文件

    public WidgetRemoteBean(String remoteName, String remoteId, int layoutId) {
        super();
        this.remoteName = remoteName;
        this.remoteId = remoteId;
        this.layoutId = layoutId;
    }

    public String getRemote_name() {
        return remoteName;
    }

    public void setRemote_name(String remoteName) {
        this.remoteName = remoteName;
    }

    public String getRemote_id() {
        return remoteId;
    }

    public void setRemote_id(String remoteId) {
        this.remoteId = remoteId;
    }

    public int getLayout_id() {
        return layoutId;
    }

    public void setLayout_id(int layoutId) {
        this.layoutId = layoutId;
    }

}
