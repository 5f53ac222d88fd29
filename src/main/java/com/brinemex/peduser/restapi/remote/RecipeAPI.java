/*
 * Issues recipe listing and favorite requests. Most methods send a string map through
 * ApiHttpClient.postSign as application/json, but loadMoreRecipe builds RequestParams and uses
 * ApiHttpClient.get on a web path instead. Paged calls turn the caller's zero-based pageIndex into
 * a one-based pageNum.
 */
package com.brinemex.peduser.restapi.remote;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.brinemex.peduser.restapi.ApiHttpClient;

import java.util.HashMap;
import java.util.Map;

public class RecipeAPI {

	public static void favoriteState(long recipeId, long userId,
			AsyncHttpResponseHandler handler) {
		// favoriteState and toggleFavorite send the same two keys and differ only in their path.
		Map<String, String> params = new HashMap<String, String>();
		params.put("recipeId", String.valueOf(recipeId));
		params.put("userId", String.valueOf(userId));
		ApiHttpClient.postSign("athena/api/app/recipe/favoritestate", params,
				"application/json", handler);
	}

	public static void loadFavoriteRecipe(long userId, int pageIndex,
			int pageSize, AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", String.valueOf(userId));
		params.put("pageNum", String.valueOf(pageIndex + 1));
		params.put("pageSize", String.valueOf(pageSize));

		ApiHttpClient.postSign("athena/api/app/recipe/loadfavoriterecipe",
				params, "application/json", handler);
	}

	public static void loadMoreRecipe(int age, int pageIndex, int pageSize,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		// A negative age leaves period out entirely, so age -1 sends no period while age 0 still
		// sends period=0.
		if (age >= 0)
			params.put("period", String.valueOf(age));
		params.put("pageNum", String.valueOf(pageIndex + 1));
		params.put("pageSize", String.valueOf(pageSize));
		ApiHttpClient.get("web/wiki/loadrecipelist", params, handler);
	}

	public static void loadRecipeList(String category, int age, int pageIndex,
			int pageSize, AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		// The same negative-age rule as loadMoreRecipe applies here, though this call goes through
		// postSign rather than get.
		if(age >= 0)			
			params.put("period", String.valueOf(age));
		params.put("pageNum", String.valueOf(pageIndex + 1));
		params.put("pageSize", String.valueOf(pageSize));
		// The category string is sent as the type value without encoding.
		params.put("type", category);
		ApiHttpClient.postSign("athena/api/app/recipe/loadrecipes", params,
				"application/json", handler);
	}

	public static void toggleFavorite(long recipeId, long userId,
			AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("recipeId", String.valueOf(recipeId));
		params.put("userId", String.valueOf(userId));
		ApiHttpClient.postSign("athena/api/app/recipe/togglefavorite", params,
				"application/json", handler);
	}

}
