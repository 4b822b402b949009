package com.umeng.socialize.net;

import com.umeng.socialize.bean.UMComment;

import java.util.List;

/**
 * Stand-in for the Umeng share SDK's comments answer: a status and the comments.
 */
public class CommentsResponse {
	public int status;
	public List<UMComment> comments;
}
