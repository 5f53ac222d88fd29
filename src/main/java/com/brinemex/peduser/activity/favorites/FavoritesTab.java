/*
 * Lists the favorites tabs, each with a position index, a catalog number, a title string resource
 * and a fragment class. getTabByIdx scans the constants for a matching index and falls back to
 * TOPIC, so idx 7 returns TOPIC.
 */
package com.brinemex.peduser.activity.favorites;

import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.news.fragment.NewsFragment;
import com.brinemex.peduser.activity.topic.fragment.TopicFragment;

public enum FavoritesTab {
	
	TOPIC(0, 5, R.string.favorites_topics, TopicFragment.class),
	
	KNOWLEDGE(1, 4, R.string.favorites_knowledges, NewsFragment.class),
	
	/**
	 * RECIPE shares NewsFragment with KNOWLEDGE and has the same catalog 5 as TOPIC, so only idx
	 * tells the tabs apart.
	 */
	RECIPE(2, 5, R.string.favorites_recipes, NewsFragment.class);

	private FavoritesTab(int idx, int catalog, int title, Class<?> clz) {
		this.idx = idx;
		this.clz = clz;
		setCatalog(catalog);
		setTitle(title);
	}

	private int idx; // 编号
	private int catalog;// 标签catalog
	private int title; // 标签标题
	private Class<?> clz; // 标签所对应的Fragment

	public static FavoritesTab getTabByIdx(int idx) {
		for (FavoritesTab tab : values()) {
			if (tab.getIdx() == idx) {
				return tab;
			}
		}
		return TOPIC;
	}

	public int getCatalog() {
		return catalog;
	}

	public Class<?> getClz() {
		return clz;
	}

	public int getIdx() {
		return idx;
	}

	public int getTitle() {
		return title;
	}

	public void setCatalog(int catalog) {
		this.catalog = catalog;
	}

	public void setClz(Class<?> clz) {
		this.clz = clz;
	}

	/**
	 * Setters change the one shared constant, so a new idx changes what getTabByIdx finds for
	 * every caller.
	 */
	public void setIdx(int idx) {
		this.idx = idx;
	}

	public void setTitle(int title) {
		this.title = title;
	}
}
