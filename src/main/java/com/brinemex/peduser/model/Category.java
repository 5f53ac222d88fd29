package com.brinemex.peduser.model;

import java.util.List;

/**
 * 分类：身体部位或科室，及其下的疾病组（同一形状，JSON键 id、name、disgroups）。
 */
public class Category {

	private String id;
	private String name;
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
