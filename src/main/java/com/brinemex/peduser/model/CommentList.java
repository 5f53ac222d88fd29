/*
 * Builds a comment page from fastjson data. parse hands the contents array to parseWikiComments,
 * which fills the list and sets both counts to the number of comments parsed. parse then
 * overwrites those counts with the server's pageSize and totalCount. getList and getCommentlist
 * return the same list object.
 */
package com.brinemex.peduser.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of comments.
 */
public class CommentList extends Entity implements ListEntity {

	private int pageSize;
	private int allCount;
	private List<Comment> commentlist = new ArrayList<Comment>();

	/**
	 * A page object: pageSize, totalCount and the comments in "contents".
	 */
	public static CommentList parse(JSONObject page) {
		CommentList list = parseWikiComments(page.getJSONArray("contents"));
		// This must run after parseWikiComments, which has set both counts to the list size;
		// getIntValue gives 0 when the key is absent.
		list.pageSize = page.getIntValue("pageSize");
		list.allCount = page.getIntValue("totalCount");
		return list;
	}

	/**
	 * A bare array of comments; null gives an empty list.
	 */
	public static CommentList parseWikiComments(JSONArray comments) {
		CommentList list = new CommentList();
		for (int i = 0; comments != null && i < comments.size(); i++) {
			list.commentlist.add(Comment.parse(comments.getJSONObject(i)));
		}
		list.pageSize = list.commentlist.size();
		list.allCount = list.commentlist.size();
		return list;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getAllCount() {
		return allCount;
	}

	public List<Comment> getCommentlist() {
		return commentlist;
	}

	@Override
	public List<?> getList() {
		return commentlist;
	}
}
