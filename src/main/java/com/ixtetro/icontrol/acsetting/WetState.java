/*
 * Maps the humidity state to and from integer codes, with value() giving a constant's code and
 * getWetState reading one back.
 */
package com.ixtetro.icontrol.acsetting;

/**
 * 湿度状态模式
 *
 *
 */
public enum WetState {

    WET_OFF(0),     //湿度状态关
    WET_ON(1);      //湿度状态开

    private final int code;

    WetState(int code){
        this.code=code;
    }

    public int value(){
        return this.code;
    }

    public static WetState getWetState(int code){

        switch (code){

            case 0:
                return WET_OFF;

            case 1:
                return WET_ON;

            default:
                // Any code other than 0 or 1, such as 2, falls back to WET_OFF.
                return WET_OFF;


        }

    }
}
