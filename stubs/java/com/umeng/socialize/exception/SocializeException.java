package com.umeng.socialize.exception;

/**
 * Stand-in for the Umeng share SDK's exception (also named com.umeng.socialize.a.a in the in-tree
 * files; they point here): an error code and a message.
 */
public class SocializeException extends Exception {
	private static final long serialVersionUID = 1L;

	private final int errorCode;

	public SocializeException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	@Override
	public String toString() {
		return "SocializeException [" + errorCode + "] " + getMessage();
	}
}
