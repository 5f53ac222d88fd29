/*
 * Carries four unread counts as int fields with getters only; each reads 0 unless something writes
 * the private fields directly.
 */
package com.brinemex.peduser.model;

import java.io.Serializable;

/**
 * Unread counts: mentions, messages, comments and new followers.
 */
public class Notice implements Serializable {

	private int atmeCount;
	private int msgCount;
	private int reviewCount;
	private int newFansCount;

	public int getAtmeCount() {
		return atmeCount;
	}

	public int getMsgCount() {
		return msgCount;
	}

	public int getReviewCount() {
		return reviewCount;
	}

	public int getNewFansCount() {
		return newFansCount;
	}
}
