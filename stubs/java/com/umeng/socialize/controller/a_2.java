package com.umeng.socialize.controller;

/**
 * Stand-in for the Umeng share SDK's service kinds (obfuscated name "a").
 */
public enum a_2 {
	SOCIAL
}
