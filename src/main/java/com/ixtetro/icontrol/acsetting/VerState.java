/*
 * Maps the vertical swing setting to and from integer codes, with value() giving a constant's code
 * and getWindVer reading one back.
 */
package com.ixtetro.icontrol.acsetting;

/**
 * 竖直摆风开关模式
 *
 *
 */
public enum VerState {

    VER_OFF(0), //竖直摆风关
    VER_ON(1);  //竖直摆风开

    private final int code;

    VerState(int code){
        this.code=code;
    }

    public int value(){
        return this.code;
    }

    public static VerState getWindVer(int code){

        switch (code){

            case 0:
                return VER_OFF;

            case 1:
                return VER_ON;

            default:
                // Any code other than 0 or 1, such as -1, falls back to VER_OFF.
                return VER_OFF;
        }
    }
}
