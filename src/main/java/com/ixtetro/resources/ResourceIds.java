/*
 * Holds three int arrays of resource ids under Styleable, with one, fourteen and six entries whose
 * values run consecutively from the first array through the last.
 */
package com.ixtetro.resources;

public final class ResourceIds {

    // 样式属性的资源 id 数组
    public static final class Styleable {
        public static final int[] styleableSingle = {2130771968};

        public static final int[] styleableAttrs = {2130771969, 2130771970, 2130771971, 2130771972, 2130771973,
                2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981,
                2130771982};

        public static final int[] styleableExtra = {2130771983, 2130771984, 2130771985, 2130771986, 2130771987,
                2130771988};
    }

}
