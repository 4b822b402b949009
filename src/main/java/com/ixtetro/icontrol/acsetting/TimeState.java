/*
 * Maps the timer state to and from integer codes, with value() giving a constant's code and
 * getTimeState reading one back.
 */
package com.ixtetro.icontrol.acsetting;

/**
 * Time状态,定时状态
 */
public enum TimeState {

    TIME_OFF(0),//定时状态关
    TIME_ON(1); //定时状态开

    private final int code;

    TimeState(int code){
        this.code=code;
    }

    public int value(){
        return this.code;
    }

    public static TimeState getTimeState(int code){
        switch (code){

            case 0:
                return TIME_OFF;

            case 1:
                return TIME_ON;

            default:
                // Any code other than 0 or 1, such as 3, falls back to TIME_OFF.
                return TIME_OFF;
        }
    }
}
