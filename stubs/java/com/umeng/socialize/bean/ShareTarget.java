package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK's ShareTarget. The in-tree files only pass it on.
 */
public class ShareTarget {
}
