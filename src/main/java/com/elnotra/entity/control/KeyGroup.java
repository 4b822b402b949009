package com.elnotra.entity.control;

/**
 * No explicit codes are given, so declaration order alone numbers these groups.
 */
public enum KeyGroup
{
	KEY_GROUP_SINGLE, //单个按键类型
	KEY_GROUP_MENU, //菜单按键类型
	KEY_GROUP_MEMORY_KEY, //保存键拖放
	KEY_GROUP_VER_CHANNEL, //频道+、-键拖放
	KEY_GROUP_VER_VOICE, //音量+、-键拖放
	KEY_GROUP_VER_TEMP, //温度+、-键拖放
	KEY_GROUP_VER_ZOOM, //缩小、放大键拖放
	KEY_GROUP_VER_PAGE, //翻页键拖放
	KEY_GROUP_HOZ_PLAY_STOP, //播放、暂停播放键拖放
	KEY_GROUP_HOZ_REWIND_FORWARD, //快进、快退键拖放
	KEY_GROUP_HOZ_TOP_BOTTOM, //上下键拖放
	KEY_GROUP_CAMERA, //电子眼键拖放
}
