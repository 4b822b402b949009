package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK's UMComment. The in-tree files only pass it on.
 */
public class UMComment {
}
