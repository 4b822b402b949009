package com.elnotra.entity;

/**
 * 代表当前使用的设备品牌<br>
 * <br>
 * file name:Vendor.java<br>
 */
public enum Vendor {
	/**
	 * Ordinals follow declaration order, so reordering changes what ordinal() returns.
	 */
	IXTETRO, ZTE, CW, TCL, ZTE_STAR_ONE
}
