/*
 * Models a board with its counts, description and image address, filled from fastjson by two parse
 * methods that read the same keys. heatRate is filled from the todayPostsCount key, the
 * description from the brief key, and join and topicCount are not read from JSON.
 */
package com.brinemex.peduser.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class Board implements Serializable {

	private static final long serialVersionUID = -6094036657863462389L;

	private long todayPostsCount;

	private long id;

	private String name;

	private String desc;

	private String imgUrl;

	private long memberCount;

	private long heatRate;

	private long topicCount;

	private boolean join;

	public static Board parse(JSONObject json) {
		Board result = null;
		if (json != null) {
			try {
				Board board = new Board();
				// result is assigned before the fields are read, so if a read throws, the caller
				// gets a Board holding the fields read so far, not null.
				result = board;
				board.setId(json.getLong("id"));
				board.setImgUrl(json.getString("imgUrl"));
				// getInteger and getLong return boxed values. A missing key gives null, and
				// unboxing it into a long setter throws into the catch.
				board.setMemberCount(json.getInteger("memberCount"));
				board.setDesc(json.getString("brief"));
				board.setHeatRate(json.getInteger("todayPostsCount"));
				board.setName(json.getString("name"));
				board.setTodayPostsCount(json.getInteger("todayPostsCount"));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return result;
	}

	public static Board parse(String content) {
		Board board = null;
		JSONObject json;
		try {
			// A null return from parseObject gives null. A string that cannot be parsed throws
			// before the board is created, so the method also returns null.
			json = JSON.parseObject(content);
			if (json != null) {
				board = new Board();
				// If a field read fails from here on, the partly filled board is returned, as in
				// the other parse method.
				board.setId(json.getLong("id"));
				board.setImgUrl(json.getString("imgUrl"));
				board.setMemberCount(json.getInteger("memberCount"));
				board.setDesc(json.getString("brief"));
				board.setHeatRate(json.getInteger("todayPostsCount"));
				board.setName(json.getString("name"));
				board.setTodayPostsCount(json.getInteger("todayPostsCount"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return board;
	}

	public String getDesc() {
		return desc;
	}

	public long getHeatRate() {
		return heatRate;
	}

	public long getId() {
		return id;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public long getMemberCount() {
		return memberCount;
	}

	public String getName() {
		return name;
	}

	public long getTodayPostsCount() {
		return todayPostsCount;
	}

	public long getTopicCount() {
		return topicCount;
	}

	public boolean isJoin() {
		return join;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setHeatRate(long heatRate) {
		this.heatRate = heatRate;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setJoin(boolean join) {
		this.join = join;
	}

	public void setMemberCount(long memberCount) {
		this.memberCount = memberCount;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTodayPostsCount(long todayPostsCount) {
		this.todayPostsCount = todayPostsCount;
	}

	public void setTopicCount(long topicCount) {
		this.topicCount = topicCount;
	}

}
