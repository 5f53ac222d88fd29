package com.brinemex.peduser.model;

import java.io.Serializable;

/**
 * Root of the models: serializable, and able to carry the notice counts a reply brings along.
 */
public abstract class Base implements Serializable {

	/**
	 * Null unless a reply set it.
	 */
	protected Notice notice;

	public Notice getNotice() {
		return notice;
	}

	public void setNotice(Notice notice) {
		this.notice = notice;
	}
}
