/*
 * Pairs a key type with an IR mark, both ints under the JSON keys key_type and ir_mark.
 * KeyMatchData stores these pairs in its okMarks and wrongMarks lists.
 */
package com.ixtetro.icontrol.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class KeyMark implements Cloneable {

    @JSONField(name = "key_type")
    int keyType;

    @JSONField(name = "ir_mark")
    int irMark;

    public int getKey_type() {
        return keyType;
    }

    public void setKey_type(int keyType) {
        this.keyType = keyType;
    }

    public int getIr_mark() {
        return irMark;
    }

    public void setIr_mark(int irMark) {
        this.irMark = irMark;
    }

    /**
     * Copies both ints into a new instance rather than calling Object.clone, so no
     * CloneNotSupportedException can arise.
     */
    @Override
    public KeyMark clone(){

        KeyMark keyMark = new KeyMark();
        keyMark.setIr_mark(irMark);
        keyMark.setKey_type(keyType);
        return keyMark;

    }
}
