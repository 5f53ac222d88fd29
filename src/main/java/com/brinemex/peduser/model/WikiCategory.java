package com.brinemex.peduser.model;

import java.io.Serializable;

/**
 * A wiki category, mapped by fastjson from the keys id and name.
 */
public class WikiCategory implements Serializable {

	/**
	 * fastjson fills private fields through these setters, so keep the accessor names matching the
	 * keys id and name.
	 */
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
