/*
 * Holds one remote-control style record: id, names in several languages, colour style, background
 * image, layout file, machine type, interface type and flags. Instances are Serializable and can
 * be duplicated through clone, and toString hands the whole object to JsonUtil. The nested
 * ControllerModelType decodes stored interface-type codes and, unlike a lenient lookup, rejects
 * codes it does not know.
 */
package com.ixtetro.icontrol.model;

import android.content.res.Resources;

import com.ixtetro.icontrol.util.JsonUtil;

import java.io.Serializable;

/**
 * 使用的遥控器款式
 */
public class RemoteModel implements Serializable, Cloneable {

    /**
     * Fixed serialization version; if it changes, streams written with the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 254133719445184188L;

    /**
     * 遥控器款式编号
     */
    private String id;

    /**
     * 遥控器款式名字
     */
    private String name;

    /**
     *  遥控器样式
     */
    private RemoteStyle style;

    /**
     *  背景图片
     */
    private String backgroundImgPath;

    /**
     *  默认显示
     */
    private int defaultShow;

    /**
     *  设备类型
     */
    private MachineType machineType;

    /**
     *  本遥控器款式使用的按钮布局文件
     */
    private String modelLayout;

    /**
     * 英文
     */
    private String enName;


    /**
     * 台湾
     */
    private String twName;

    /**
     * 遥控器界面类型
     */
    private ControllerModelType ctrModelType;

    /**
     * 标识此遥控器款式是否已被删除
     */
    private boolean deleted;

    private boolean multiModel;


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

    public RemoteStyle getStyle() {
        return style;
    }

    public void setStyle(RemoteStyle style) {
        this.style = style;
    }

    /**
     * Accessor names use the underscored form backgroundImg_path rather than the field name, so
     * bean-based tools see that underscored property; renaming the accessor changes the property
     * name they expose.
     */
    public String getBackgroundImg_path() {
        return backgroundImgPath;
    }

    public void setBackgroundImg_path(String backgroundImg_path) {
        this.backgroundImgPath = backgroundImg_path;
    }

    public int getDefault_show() {
        return defaultShow;
    }

    public void setDefault_show(int defaultShow) {
        this.defaultShow = defaultShow;
    }

    public MachineType getMachineType() {
        return machineType;
    }

    public void setMachineType(MachineType machineType) {
        this.machineType = machineType;
    }

    public String getModel_layout() {
        return modelLayout;
    }

    public void setModel_layout(String modelLayout) {
        this.modelLayout = modelLayout;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getTwName() {
        return twName;
    }

    public void setTwName(String twName) {
        this.twName = twName;
    }

    public ControllerModelType getCtrModelType() {
        return ctrModelType;
    }

    public void setCtrModelType(ControllerModelType ctrModelType) {
        this.ctrModelType = ctrModelType;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isMultiModel() {
        return multiModel;
    }

    public void setMultiModel(boolean multiModel) {
        this.multiModel = multiModel;
    }

    /**
     * Object.clone makes a shallow copy: the clone shares every String and enum reference with the
     * original. Because the class implements Cloneable, Object.clone does not throw here, and the
     * covariant return type spares callers a cast.
     */
    @Override
    public RemoteModel clone() throws CloneNotSupportedException {
        return (RemoteModel) super.clone();
    }

    @Override
    public String toString() {
        // The text form is whatever JsonUtil.toJSONString produces for this object, so logging an
        // instance goes through that helper.
        return JsonUtil.toJSONString(this);
    }

    /**
     * Codes are not contiguous: short_model uses -1, so its ordinal() is 4 while value() is -1,
     * and ordinal() cannot stand in for value().
     */
    public enum ControllerModelType {

        _default(0), optional(1), free(2), navigate_model(3), short_model(-1);

        private final int code;

        ControllerModelType(int code) {
            this.code = code;
        }

        public int value() {
            return this.code;
        }

        /**
         * An unknown code is not defaulted: getType(4) or getType(-2) throws
         * Resources.NotFoundException, which is a RuntimeException, so callers decoding stored
         * values must expect it.
         */
        public static ControllerModelType getType(int value) {
            // Left unassigned on purpose; because the default branch throws, every path that
            // reaches the return has assigned type, which the compiler requires.
            ControllerModelType type;
            switch (value) {
                case 0:
                    type = _default;
                    break;
                case 1:
                    type = optional;
                    break;
                case 2:
                    type = free;
                    break;
                case 3:
                    type = navigate_model;
                    break;
                case -1:
                    type = short_model;
                    break;
                default:
                    throw new Resources.NotFoundException("ControllerModelType : 不支持值为 " + value + " 的遥控器模板类型枚举!");
            }
            return type;
        }
    }
}
