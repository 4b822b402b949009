package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK's video medium.
 */
public class UMVideo extends ThumbMedia {
}
