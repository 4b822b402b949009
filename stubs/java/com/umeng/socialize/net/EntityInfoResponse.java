package com.umeng.socialize.net;

/**
 * Stand-in for the Umeng share SDK's EntityInfoResponse. The in-tree files only pass it on.
 */
public class EntityInfoResponse {
}
