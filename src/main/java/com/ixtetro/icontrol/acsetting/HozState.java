/*
 * Maps the horizontal swing setting to and from integer codes, with value() giving a constant's
 * code and getWindHoz reading one back.
 */
package com.ixtetro.icontrol.acsetting;

/**
 * 横向摆风开关模式
 *
 *
 */
public enum HozState {

    HOZ_OFF(0),     //横向摆风关
    HOZ_ON(1); //横向摆风开

    private final int code;

    HozState(int code){
        this.code=code;
    }

    public int value(){
        return this.code;
    }

    public static HozState getWindHoz(int code){

        switch (code){

            case 0:
                return HOZ_OFF;

            case 1:
                return HOZ_ON;

            // Any code other than 0 or 1, such as 2 or -1, falls back to HOZ_OFF.
            default:
                return HOZ_OFF;

        }
    }


}
