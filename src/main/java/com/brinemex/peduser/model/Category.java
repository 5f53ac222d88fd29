package com.brinemex.peduser.model;

import java.util.List;

/**
 * A disease category (body part or department) and its disease groups, mapped by fastjson from
 * the keys id, name and disgroups.
 */
public class Category {

	private String id;
	private String name;
	/**
	 * Each group is itself a Category. The list stays null when the key is absent.
	 */
	private List<Category> disgroups;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<Category> getDisgroups() {
		return disgroups;
	}

	public void setDisgroups(List<Category> disgroups) {
		this.disgroups = disgroups;
	}
}
