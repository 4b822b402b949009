package com.ixtetro.icontrol.entity;

/** 用户性别。男和女。 */
public enum Gender {
	/** 男 */
	Male,
	/** 女 */
	Female;

}
