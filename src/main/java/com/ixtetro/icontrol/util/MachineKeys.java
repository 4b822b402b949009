/*
 * Builds a fixed list of integer key codes for each machine type's minimal key set.
 * getMinMachineKeyTypes fills a map for seven types, keyed by each type's value(). Each entry
 * comes from getMachineMinKeys, which picks one private builder by type. Every builder makes a
 * fresh ArrayList on each call, so no list is shared between callers or map entries.
 */
package com.ixtetro.icontrol.util;

import com.ixtetro.icontrol.model.MachineType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MachineKeys {

    /**
     * 初始化最少按键的机器类型列表
     */
    public static Map<Integer, List<Integer>> getMinMachineKeyTypes() {
        // A new HashMap is made on each call, so callers may change it without affecting later
        // calls.
        Map<Integer, List<Integer>> minKeyTypes = new HashMap<Integer, List<Integer>>();

        // Only these seven types get entries. Looking up any other type's code in this map returns
        // null.
        minKeyTypes.put(MachineType.tv.value(), getMachineMinKeys(MachineType.tv));
        minKeyTypes.put(MachineType.air_conditioner.value(), getMachineMinKeys(MachineType.air_conditioner));
        minKeyTypes.put(MachineType.projector.value(), getMachineMinKeys(MachineType.projector));
        minKeyTypes.put(MachineType.STB.value(), getMachineMinKeys(MachineType.STB));
        minKeyTypes.put(MachineType.DVx_VCx_CD_AV.value(), getMachineMinKeys(MachineType.DVx_VCx_CD_AV));
        minKeyTypes.put(MachineType.amplifier.value(), getMachineMinKeys(MachineType.amplifier));
        minKeyTypes.put(MachineType.IPTV.value(), getMachineMinKeys(MachineType.IPTV));
        
        return minKeyTypes;
    }

    /**
     * Lets callers that hold a stored integer type code reach the same lists as the enum overload.
     */
    public static List<Integer> getMachineMinKeys(int typecode) {
        return getMachineMinKeys(MachineType.getType(typecode));
    }

    public static List<Integer> getMachineMinKeys(MachineType type) {
        // This stays null unless the switch matches one of the seven listed types, so callers must
        // handle a null result for any other type.
        List<Integer> minKeys = null;
        switch (type) {
            case tv:
                minKeys = tvMinKeys();
                break;
            case air_conditioner:
                minKeys = airConditionerMinKeys();
                break;
            case projector:
                minKeys = projectorMinKeys();
                break;
            case STB:
                minKeys = stbMinKeys();
                break;
            case DVx_VCx_CD_AV:
                minKeys = dvdMinKeys();
                break;
            case amplifier:
                minKeys = amplifierMinKeys();
                break;
            case IPTV:
                minKeys = iptvMinKeys();
                break;
            default:
                break;
        }

        return minKeys;
    }

    /**
     * 电视机常用按键集合
     */
    private static List<Integer> tvMinKeys() {
        // The list has 24 codes. The codes 0 to 9 come first, then codes in the 800s in the order
        // they are added, which is not sorted (800, 804, 801 and so on).
        List<Integer> tvKeys = new ArrayList<Integer>();

        tvKeys.add(0);
        tvKeys.add(1);
        tvKeys.add(2);
        tvKeys.add(3);
        tvKeys.add(4);
        tvKeys.add(5);
        tvKeys.add(6);
        tvKeys.add(7);
        tvKeys.add(8);
        tvKeys.add(9);
        tvKeys.add(800);
        tvKeys.add(804);
        tvKeys.add(801);
        tvKeys.add(822);
        tvKeys.add(823);
        tvKeys.add(817);
        tvKeys.add(818);
        tvKeys.add(819);
        tvKeys.add(820);
        tvKeys.add(821);
        tvKeys.add(807);
        tvKeys.add(808);
        tvKeys.add(809);
        tvKeys.add(810);

        return tvKeys;
    }

    /**
     * 空调常用按键集合
     */
    private static List<Integer> airConditionerMinKeys() {

        // This is the smallest set, with four codes, and unlike the TV and box lists it has no
        // codes 0 to 9.
        List<Integer> acKeys = new ArrayList<Integer>();

        acKeys.add(800);
        acKeys.add(832);
        acKeys.add(811);
        acKeys.add(812);

        return acKeys;
    }

    /**
     * 投影仪常用按键集合
     */
    private static List<Integer> projectorMinKeys() {

        // Ten codes, all in the 800s. Every one of the seven lists includes 800.
        List<Integer> projectorKeys = new ArrayList<Integer>();

        projectorKeys.add(800);
        projectorKeys.add(804);
        projectorKeys.add(822);
        projectorKeys.add(817);
        projectorKeys.add(818);
        projectorKeys.add(819);
        projectorKeys.add(820);
        projectorKeys.add(821);
        projectorKeys.add(813);
        projectorKeys.add(814);

        return projectorKeys;
    }

    /**
     * 机顶盒常用按键集合
     */
    private static List<Integer> stbMinKeys() {

        // The list has 22 codes. It matches the TV list except that 806 takes the place of 801,
        // 822 and 823.
        List<Integer> stbKeys = new ArrayList<Integer>();

        stbKeys.add(0);
        stbKeys.add(1);
        stbKeys.add(2);
        stbKeys.add(3);
        stbKeys.add(4);
        stbKeys.add(5);
        stbKeys.add(6);
        stbKeys.add(7);
        stbKeys.add(8);
        stbKeys.add(9);
        stbKeys.add(800);
        stbKeys.add(804);
        stbKeys.add(806);
        stbKeys.add(817);
        stbKeys.add(818);
        stbKeys.add(819);
        stbKeys.add(820);
        stbKeys.add(821);
        stbKeys.add(807);
        stbKeys.add(808);
        stbKeys.add(809);
        stbKeys.add(810);

        return stbKeys;
    }

    /**
     * DVD/VCD/CD/AV常用按键集合
     */
    private static List<Integer> dvdMinKeys() {

        // Twelve codes. Besides the shared 800, 804 and 817 to 821, it adds 824 to 826, 828 and
        // 829.
        List<Integer> dvdKeys = new ArrayList<Integer>();

        dvdKeys.add(800);
        dvdKeys.add(804);
        dvdKeys.add(818);
        dvdKeys.add(819);
        dvdKeys.add(820);
        dvdKeys.add(821);
        dvdKeys.add(817);
        dvdKeys.add(826);
        dvdKeys.add(824);
        dvdKeys.add(825);
        dvdKeys.add(828);
        dvdKeys.add(829);

        return dvdKeys;
    }

    /**
     * 功放常用按键集合
     */
    private static List<Integer> amplifierMinKeys() {

        // Nine codes: 800, 804, 809, 810 and 817 to 821, all of which also appear in the TV list.
        List<Integer> dvdKeys = new ArrayList<Integer>();

        dvdKeys.add(800);
        dvdKeys.add(804);
        dvdKeys.add(809);
        dvdKeys.add(810);
        dvdKeys.add(817);
        dvdKeys.add(818);
        dvdKeys.add(819);
        dvdKeys.add(820);
        dvdKeys.add(821);

        return dvdKeys;
    }

    /**
     * 网络机顶盒常用按键集合
     */
    private static List<Integer> iptvMinKeys() {

        // This builds the same 22 codes, in the same order, as the set-top box list. The two lists
        // can be changed independently, since each has its own builder.
        List<Integer> iptvKeys = new ArrayList<Integer>();

        iptvKeys.add(0);
        iptvKeys.add(1);
        iptvKeys.add(2);
        iptvKeys.add(3);
        iptvKeys.add(4);
        iptvKeys.add(5);
        iptvKeys.add(6);
        iptvKeys.add(7);
        iptvKeys.add(8);
        iptvKeys.add(9);
        iptvKeys.add(800);
        iptvKeys.add(804);
        iptvKeys.add(806);
        iptvKeys.add(817);
        iptvKeys.add(818);
        iptvKeys.add(819);
        iptvKeys.add(820);
        iptvKeys.add(821);
        iptvKeys.add(807);
        iptvKeys.add(808);
        iptvKeys.add(809);
        iptvKeys.add(810);

        return iptvKeys;
    }
}
