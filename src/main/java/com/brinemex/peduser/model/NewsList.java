/*
 * Builds a page of News items from server JSON, tagged with a catalog code chosen by the caller.
 * One parse takes a wrapper object holding "pageSize", "totalCount" and a "contents" array; the
 * other takes the bare array and leaves both counts at 0. Both map each element the same way and
 * append it through getList, which returns the same list as getNewslist.
 */
package com.brinemex.peduser.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.DateFormatUtils;

public class NewsList extends Entity implements ListEntity {

	private static final long serialVersionUID = 1067118838408833362L;

	/**
	 * Catalog codes are only stored by parse and returned by getCatalog; no branch in this class
	 * depends on them.
	 */
	public final static int CATALOG_ALL = 0;//所有
	public final static int CATALOG_NEWS = 1;//资讯
	public final static int CATALOG_WIKI = 2;//百科
	public final static int CATALOG_RECIPE = 3;//食谱
	public final static int CATALOG_WIKI_FAV = 4;//百科收藏
	public final static int CATALOG_RECIPE_FAV = 5;//食谱收藏

	private int newsCount;
	private List<News> newslist = new ArrayList<News>();
	private int catalog;

	/**
	 * A null json gives an empty list with the catalog set.
	 */
	public static NewsList parse(JSONObject json, int catalog) {
		NewsList newslist = new NewsList();
		newslist.catalog = catalog;
		if (json != null) {
			newslist.pageSize = json.getIntValue("pageSize");
			newslist.newsCount = json.getIntValue("totalCount");

			JSONArray jsonArray = json.getJSONArray("contents");
			if (jsonArray != null && jsonArray.size() > 0) {
				for (int i = 0; i < jsonArray.size(); i++) {
					JSONObject jsonObjectTemp = jsonArray.getJSONObject(i);

					News _n = new News();
					_n.setAuthor(jsonObjectTemp.getString("author"));//作者
					// getLongValue and getIntValue give 0 for a missing key, while getString gives
					// null.
					_n.setId(jsonObjectTemp.getLongValue("id"));
					_n.setCommentCount(jsonObjectTemp.getIntValue("commentCount"));
					// The JSON key "content" fills body.
					_n.setBody(jsonObjectTemp.getString("content"));
					_n.setReadCount(jsonObjectTemp.getIntValue("readCount"));
					_n.setTitle(jsonObjectTemp.getString("title"));
					_n.setBrief(jsonObjectTemp.getString("brief"));
					_n.setImgCover(jsonObjectTemp.getString("imgCover"));
					// Line breaks are stripped from the image address, so "a\nb" becomes "ab".
					// Only "\n" is removed, and the isEmpty guard skips null and "".
					if (!TextUtils.isEmpty(_n.getImgCover())) {
						_n.setImgCover(_n.getImgCover().replace("\n",""));
					}

					_n.setImgThumb(jsonObjectTemp.getString("imgThumb"));
					if (!TextUtils.isEmpty(_n.getImgThumb())) {
						_n.setImgThumb(_n.getImgThumb().replace("\n",""));
					}

					// The date is kept only as this formatted string; the Date object itself is
					// not stored.
					_n.setPubDate(DateFormatUtils.format(jsonObjectTemp.getDate("updateTime"), "yyyy-MM-dd HH:mm:ss"));

					newslist.getList().add(_n);
				}
			}
		}
		return newslist;
	}

	public static NewsList parse(JSONArray jsonArray, int catalog) {
		NewsList newslist = new NewsList();
		newslist.catalog = catalog;
		// A null or empty array takes this guard and returns an empty list that still carries the
		// catalog.
		if (jsonArray != null && jsonArray.size() > 0) {
			for (int i = 0; i < jsonArray.size(); i++) {
				JSONObject jsonObjectTemp = jsonArray.getJSONObject(i);

				News _n = new News();
				_n.setAuthor(jsonObjectTemp.getString("author"));//作者
				_n.setId(jsonObjectTemp.getLongValue("id"));
				_n.setCommentCount(jsonObjectTemp.getIntValue("commentCount"));
				_n.setBody(jsonObjectTemp.getString("content"));
				_n.setReadCount(jsonObjectTemp.getIntValue("readCount"));
				_n.setTitle(jsonObjectTemp.getString("title"));
				_n.setBrief(jsonObjectTemp.getString("brief"));
				_n.setImgCover(jsonObjectTemp.getString("imgCover"));
				if (!TextUtils.isEmpty(_n.getImgCover())) {
					_n.setImgCover(_n.getImgCover().replace("\n",""));
				}

				_n.setImgThumb(jsonObjectTemp.getString("imgThumb"));
				if (!TextUtils.isEmpty(_n.getImgThumb())) {
					_n.setImgThumb(_n.getImgThumb().replace("\n",""));
				}

				// The same fixed pattern is used as in the object form, so both paths give pubDate
				// strings of one shape.
				_n.setPubDate(DateFormatUtils.format(jsonObjectTemp.getDate("updateTime"), "yyyy-MM-dd HH:mm:ss"));

				newslist.getList().add(_n);
			}
		}
		return newslist;
	}

	public int getCatalog() {
		return catalog;
	}

	@Override
	public List<News> getList() {
		return newslist;
	}

	public int getNewsCount() {
		return newsCount;
	}

	public List<News> getNewslist() {
		return newslist;
	}

	public int getPageSize() {
		return pageSize;
	}

	/**
	 * Declared after its use in parse, which Java allows. It stays 0 when the list is built from a
	 * bare array.
	 */
	private int pageSize;

	
}
