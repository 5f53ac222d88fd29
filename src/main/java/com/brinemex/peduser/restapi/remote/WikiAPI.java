/*
 * Builds parameter maps for each wiki call and sends them through ApiHttpClient.postSign under the
 * athena/api/app/wiki/ prefix with a JSON content type. Paged calls start from page(), which turns
 * the zero-based index into pageNum, and then add their own keys. Every call is asynchronous and
 * reports only through the given handler.
 */
package com.brinemex.peduser.restapi.remote;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.restapi.ApiHttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Wiki (encyclopedia article) endpoints, in the signed JSON post of the other APIs. Page indexes
 * are zero-based and sent as a one-based pageNum.
 */
public class WikiAPI {

	private static void post(String verb, Map<String, String> params, AsyncHttpResponseHandler handler) {
		ApiHttpClient.postSign("athena/api/app/wiki/" + verb, params, "application/json", handler);
	}

	private static Map<String, String> page(int pageIndex, int pageSize) {
		Map<String, String> params = new HashMap<String, String>();
		// pageIndex 0 with pageSize 20 gives pageNum 1 and pageSize 20; pageIndex 2 gives pageNum
		// 3.
		params.put("pageNum", String.valueOf(pageIndex + 1));
		params.put("pageSize", String.valueOf(pageSize));
		return params;
	}

	/**
	 * Articles for the user's period (0 none, 1 preparing, 2 pregnant): info.articles.
	 */
	public static void wikiList(int period, int pageIndex, int pageSize, AsyncHttpResponseHandler handler) {
		Map<String, String> params = page(pageIndex, pageSize);
		// All values, numbers included, go as strings because the map is String to String.
		params.put("period", String.valueOf(period));
		post("loadarticles", params, handler);
	}

	/**
	 * The categories: info.categories [{id, name}].
	 */
	public static void wikiCategory(AsyncHttpResponseHandler handler) {
		// An empty map still goes through postSign, so the request carries no keys of its own.
		post("loadcategories", new HashMap<String, String>(), handler);
	}

	/**
	 * A page of one category's articles (-1 = recommended): info.page.
	 */
	public static void loadWikiList(int categoryId, int pageIndex, int pageSize, AsyncHttpResponseHandler handler) {
		Map<String, String> params = page(pageIndex, pageSize);
		params.put("categoryId", String.valueOf(categoryId));
		post("loadwikis", params, handler);
	}

	/**
	 * An article's comments: info.comments.
	 */
	public static void loadComments(long wikiId, int pageIndex, int pageSize, AsyncHttpResponseHandler handler) {
		Map<String, String> params = page(pageIndex, pageSize);
		params.put("wikiId", String.valueOf(wikiId));
		post("loadcomments", params, handler);
	}

	public static void addComment(long wikiId, long userId, String content, AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("wikiId", String.valueOf(wikiId));
		params.put("userId", String.valueOf(userId));
		// content is put as given; HashMap keeps a null value as an entry.
		params.put("content", content);
		post("addcomment", params, handler);
	}

	/**
	 * info.favorited.
	 */
	public static void favoriteState(long wikiId, long userId, AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("wikiId", String.valueOf(wikiId));
		params.put("userId", String.valueOf(userId));
		post("favoritestate", params, handler);
	}

	/**
	 * Sends the same wikiId and userId keys as favoriteState; only the verb differs.
	 */
	public static void toggleFavorite(long wikiId, long userId, AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("wikiId", String.valueOf(wikiId));
		params.put("userId", String.valueOf(userId));
		post("togglefavorite", params, handler);
	}

	/**
	 * The user's favourite articles: info.page.
	 */
	public static void loadFavoriteWiki(long userId, int pageIndex, int pageSize, AsyncHttpResponseHandler handler) {
		Map<String, String> params = page(pageIndex, pageSize);
		params.put("userId", String.valueOf(userId));
		post("loadfavoritewiki", params, handler);
	}
}
