/*
 * Enumerates where a remote came from, each constant with a fixed integer code from 0 to 3, and
 * decodes a stored code back to its constant.
 */
package com.ixtetro.icontrol.model;

import android.content.res.Resources;

/**
 * 遥控器来源枚举，通过此枚举可以判断遥控器是从后台服务器下载、还是两种可以创建的来源
 * @see Remote
 */
public enum RemoteSourceType {

    _default(0), download(1), local_diy(2), short_remote(3);

    private final int code;

    RemoteSourceType(int code) {
        this.code = code;
    }

    public int value() {
        return this.code;
    }

    /**
     * Codes outside 0 to 3, for example 4 or -1, throw Resources.NotFoundException instead of
     * falling back to _default, so a bad stored value stops decoding rather than silently becoming
     * the default source.
     */
    public static RemoteSourceType getType(int value) {
        RemoteSourceType type;
        switch (value) {
            case 0:
                type = _default;
                break;
            case 1:
                type = download;
                break;
            case 2:
                type = local_diy;
                break;
            case 3:
                type = short_remote;
                break;
            default:
                throw new Resources.NotFoundException("RemoteSourceType : 不支持值为 " + value + " 的遥控器来源枚举!");
        }
        return type;
    }
}
