/*
 * Maps the air outlet direction to and from the codes 0 to 3, with value() giving a constant's
 * code and getWindDirection reading one back.
 */
package com.ixtetro.icontrol.acsetting;

/**
 * 出风方向模式
 *
 *
 */
public enum WindDirection {

    AUTO(0),    //自动
    UP(1),      //向上出风
    MIDDLE(2),  //中间出风
    DOWN(3);    //向下出风

    private final int code;

    WindDirection(int code){

        this.code=code;
    }

    public int value(){
        return this.code;
    }


    public static WindDirection getWindDirection(int code){

        switch (code){

            case 0:
                return AUTO;
            case 1:
                return UP;
            case 2:
                return MIDDLE;
            case 3:
                return DOWN;

            default:
                // Codes outside 0 to 3, such as 4 or -1, fall back to AUTO.
                return AUTO;
        }
    }
}
