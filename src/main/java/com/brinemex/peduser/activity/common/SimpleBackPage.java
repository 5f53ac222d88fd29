/*
 * Maps each page constant to an integer code, a title string resource and the fragment class that
 * shows the page, so one generic host can open many screens from a single number. A caller holding
 * a code passes it to getPageByValue to get the constant, then reads getTitle and getClz for the
 * title and the fragment to show. Enum constants exist once per process, so their three fields are
 * state shared by every user of a constant.
 */
package com.brinemex.peduser.activity.common;

import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.aboutme.fragment.AboutMeFragment;
import com.brinemex.peduser.activity.comment.fragment.CommentReplyFragment;
import com.brinemex.peduser.activity.diagnostic.fragment.DiagViewPageFragment;
import com.brinemex.peduser.activity.diagnostic.fragment.DiseaseDetailFragment;
import com.brinemex.peduser.activity.diagnostic.fragment.SymptomFragment;
import com.brinemex.peduser.activity.disease.fragment.DiseaseListFragment;
import com.brinemex.peduser.activity.disease.fragment.DiseaseMainFragment;
import com.brinemex.peduser.activity.encyclopedia.fragement.EncyclopediaMain;
import com.brinemex.peduser.activity.favorites.fragment.FavoritesViewPageFragment;
import com.brinemex.peduser.activity.forum.fragment.BestHotTopicFragment;
import com.brinemex.peduser.activity.forum.fragment.BoardViewPageFragment;
import com.brinemex.peduser.activity.forum.fragment.FormMoreFragment;
import com.brinemex.peduser.activity.forum.fragment.ForumMainFragment;
import com.brinemex.peduser.activity.forum.fragment.TopicPublicFragment;
import com.brinemex.peduser.activity.message.fragment.MsgViewPageFragment;
import com.brinemex.peduser.activity.recipes.fragment.RecipesMainListFragment;
import com.brinemex.peduser.activity.recorde.fragment.RecordeHorizontalFragment;
import com.brinemex.peduser.activity.recorde.fragment.RecordeVerticalEditFragment;
import com.brinemex.peduser.activity.recorde.fragment.RecordeViewPageFragment;
import com.brinemex.peduser.activity.thirdauth.fragment.AuthFragment;
import com.brinemex.peduser.activity.topic.fragment.TopicViewPageFragment;
import com.brinemex.peduser.activity.user.fragment.UserForgetpwdFragment;
import com.brinemex.peduser.activity.user.fragment.UserPropertiesFragment;
import com.brinemex.peduser.activity.user.fragment.UserRegisterFragment;
import com.brinemex.peduser.activity.user.fragment.UserSetingFragment;
import com.brinemex.peduser.activity.wiki.fragment.WikiViewPageFragment;

/**
 * 简单加载类型页面枚举 加载具体的Fragment
 */
public enum SimpleBackPage {
	/**
	 * Codes run from 0 to 25 in declaration order, so each code equals the constant's ordinal; a
	 * new page should take the next free code, because getPageByValue returns the first constant
	 * whose code matches.
	 */
	USERREG(0, R.string.USERREG, UserRegisterFragment.class), FORGETPWD(1, R.string.FORGETPWD,UserForgetpwdFragment.class), USERINFO(2, R.string.USERINFO, UserPropertiesFragment.class), USERSET(3, R.string.USERSET, UserSetingFragment.class), 
	TOPIC(4, R.string.TOPIC, TopicViewPageFragment.class), 
	/**
	 * SYMPTOM reuses the DIAGNOSTIC title, so two pages can share a title while keeping distinct
	 * codes and fragments.
	 */
	MESSAGE(5, R.string.MESSAGE, MsgViewPageFragment.class), FAVORITES(6,
			R.string.FAVORITES, FavoritesViewPageFragment.class), DIAGNOSTIC(7,
			R.string.DIAGNOSTIC, DiagViewPageFragment.class), SYMPTOM(8,
			R.string.DIAGNOSTIC, SymptomFragment.class), DISDETAIL(9,
			R.string.DISEASE_DETAIL, DiseaseDetailFragment.class),
	BOARD(10,R.string.BOARD, BoardViewPageFragment.class),
	TOPIC_PUBLIC(11, R.string.TOPICPUBLIC, TopicPublicFragment.class),
	BESTHOT_TOPIC(12, R.string.BESTHOT_TOPIC, BestHotTopicFragment.class),
	REPLY_COMMENT(13, R.string.REPLY_COMMENT, CommentReplyFragment.class),
	/**
	 * ENCYCLOPEDIA and WIKI both show the WIKILOG title but open different fragment classes.
	 */
	ENCYCLOPEDIA(14, R.string.WIKILOG, EncyclopediaMain.class),
	FORMMORE(15, R.string.SEARCH_STRS, FormMoreFragment.class),
	DISEASEQ(16, R.string.index_disease_query, DiseaseMainFragment.class),
	DISEASELIST(17, R.string.DISEASE_ASKDOC, DiseaseListFragment.class),
	QUESTION(18, R.string.FORUM, ForumMainFragment.class),
	WIKI(19, R.string.WIKILOG, WikiViewPageFragment.class), 
	RECIPES(20, R.string.DOMARK, RecipesMainListFragment.class),
	ABOUTME(21, R.string.ABOUTME, AboutMeFragment.class),
	AUTH(22, R.string.AUTH1, AuthFragment.class),
	BABYRECORDE(23, R.string.BABYRECORDE, RecordeViewPageFragment.class),
	RECORDEHEIGHT(24, R.string.RECORDEHEIGHT, RecordeVerticalEditFragment.class),
	RECORDEWEIGHT(25, R.string.RECORDEWEIGHT, RecordeHorizontalFragment.class);
	private int value;
	/**
	 * Holds a string resource id for the title, not the title text.
	 */
	private int title;
	/**
	 * Holds the fragment class rather than an instance, so each constant only names which fragment
	 * the page uses.
	 */
	private Class<?> clz;

	private SimpleBackPage(int value, int title, Class<?> clz) {
		this.value = value;
		this.title = title;
		this.clz = clz;
	}

	public Class<?> getClz() {
		return clz;
	}

	public int getTitle() {
		return title;
	}

	public int getValue() {
		return value;
	}

	/**
	 * These setters change the single shared constant, so a new code, title or class is seen by
	 * every later reader in the process, including getPageByValue.
	 */
	public void setClz(Class<?> clz) {
		this.clz = clz;
	}

	public void setTitle(int title) {
		this.title = title;
	}

	public void setValue(int value) {
		this.value = value;
	}

	/**
	 * Scans the constants in declaration order and returns the first whose code equals val; for
	 * example, 9 gives DISDETAIL. Codes outside 0 to 25, such as 26 or -1, match nothing and give
	 * null, so callers must check the result.
	 */
	public static SimpleBackPage getPageByValue(int val) {
		for (SimpleBackPage page : values()) {
			if (page.getValue() == val) {
				return page;
			}
		}
		return null;
	}
}
