package com.brinemex.peduser.model;

import java.io.Serializable;

/**
 * A wiki category as the category list sends it; its id selects the articles of a tab.
 */
public class WikiCategory implements Serializable {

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
