/*
 * Wraps a list of boards parsed from a fastjson array, keeping only the items that Board.parse
 * turns into a Board. A null or empty array gives an empty list, not null, and parse does not fill
 * allCount or pageSize.
 */
package com.brinemex.peduser.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BoardList implements ListEntity {

	private static final long serialVersionUID = 7226010828825774849L;

	private int allCount;

	private int pageSize;

	private List<Board> boardList = new ArrayList<Board>();

	public static BoardList parse(JSONArray array) {
		BoardList boardList = new BoardList();
		if (array != null) {
			for (int i = 0; i < array.size(); i++) {
				JSONObject item = array.getJSONObject(i);
				Board board = Board.parse(item);
				if (board != null) {
					boardList.getList().add(board);
				}
			}
		}

		return boardList;
	}

	public int getAllCount() {
		return allCount;
	}

	@Override
	public List<Board> getList() {
		return boardList;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setAllCount(int allCount) {
		this.allCount = allCount;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

}
