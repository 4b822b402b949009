package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK's bean "p" (a platform's user data read from an authorization
 * response). The in-tree files only pass it on.
 */
public class p {
}
