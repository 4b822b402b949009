/*
 * Maps the strong (Super) mode state to and from integer codes, with value() giving a constant's
 * code and getSuperState reading one back.
 */
package com.ixtetro.icontrol.acsetting;

/**
 * Super模式状态
 *
 */
public enum SuperState {

    SUPER_OFF(0),  //强力模式关闭
    SUPER_ON(1);   //强力模式开启

    private final int code;

    SuperState(int code){
        this.code=code;
    }

    public int value(){
        return this.code;
    }

    public static SuperState getSuperState(int code){
        switch (code){

            case 0:
                return SUPER_OFF;

            case 1:
                return SUPER_ON;

            // Any code other than 0 or 1, for example 5, is read as SUPER_OFF rather than
            // rejected.
            default:
                return SUPER_OFF;

        }
    }

}
