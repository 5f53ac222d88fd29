/*
 * Each constant carries three values fixed by its constructor: the id of a string resource, the id
 * of a drawable resource and a fragment class. Nothing changes them afterwards, and callers read
 * them only through the three getters.
 */
package com.brinemex.peduser.activity;

import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.forum.fragment.ForumMainFragment;
import com.brinemex.peduser.activity.index.fragment.IndexMainFragmentV2;
import com.brinemex.peduser.activity.user.fragment.UserMainFragment;
import com.brinemex.peduser.activity.wiki.fragment.WikiViewPageFragment;

/**
 * 主页的四个标签, 按声明顺序排列
 */
public enum MainTab {
	INDEX(R.string.tab_name_index, R.drawable.tab_icon_index, IndexMainFragmentV2.class),
	CIRCLE(R.string.tab_name_circle, R.drawable.tab_icon_circle, ForumMainFragment.class),
	KNOWLEDGE(R.string.tab_name_knowledge, R.drawable.tab_icon_knowledge, WikiViewPageFragment.class),
	ME(R.string.tab_name_me, R.drawable.tab_icon_me, UserMainFragment.class);

	private int resName;
	private int resIcon;
	private Class<?> clz;

	/**
	 * The ids are stored as given; nothing here checks that they name real resources.
	 */
	private MainTab(int resName, int resIcon, Class<?> clz) {
		this.resName = resName;
		this.resIcon = resIcon;
		this.clz = clz;
	}

	public int getResName() {
		return resName;
	}

	public int getResIcon() {
		return resIcon;
	}

	public Class<?> getClz() {
		return clz;
	}
}
