package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng share SDK's music medium.
 */
public class UMusic extends ThumbMedia {
}
