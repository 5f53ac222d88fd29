/*
 * Covers the community features: groups, posts, comments, favorites and image upload. Text and id
 * calls copy their arguments into a string map and send it with ApiHttpClient.postSign as
 * application/json. uploadImage instead builds multipart RequestParams and uses
 * ApiHttpClient.post. Paged calls turn the caller's zero-based page index into a one-based
 * pageNum, and several take the page size from ApiParamHelper.getPageSize instead of an argument;
 * no state is kept between calls.
 */
package com.brinemex.peduser.restapi.remote;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.brinemex.peduser.model.Post;
import com.brinemex.peduser.photo.ImageItem;
import com.brinemex.peduser.restapi.ApiHttpClient;
import com.brinemex.peduser.utils.FileUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiParamHelper;

public class SocialAPI {

	public static void createComment(long postsId, long userId, long groupId,
			long replyId, String comment, AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("postsId", String.valueOf(postsId));
		params.put("userId", String.valueOf(userId));
		params.put("groupId", String.valueOf(groupId));
		// A replyId of zero or less is treated as absent and the key is left out, so replyId 0
		// posts without replyId while replyId 17 sends replyId=17.
		if (replyId > 0)
			params.put("replyId", String.valueOf(replyId));
		try {
			// The comment text is URL-encoded in UTF-8 before it enters the map, so a space
			// becomes + and non-ASCII characters become percent escapes. UTF-8 is always available
			// in Java, so the catch branch, which would leave the comment key out, is not expected
			// to run.
			params.put("comment", URLEncoder.encode(comment, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		ApiHttpClient.postSign("athena/api/app/social/createcomment", params,
				"application/json", handler);
	}

	public static void createPosts(Post post, AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		// The post's board id is sent as groupId and its author id as userId.
		params.put("groupId", String.valueOf(post.getBoardId()));
		params.put("userId", String.valueOf(post.getAuthorId()));
		// Title and content are encoded inside one try, so a failure on the title would also leave
		// content unset.
		try {
			// 说明： 中文字符串需要进行转码
			params.put("title", URLEncoder.encode(post.getTitle(), "UTF-8"));
			params.put("content", URLEncoder.encode(post.getBody(), "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		ApiHttpClient.postSign("athena/api/app/social/createposts", params,
				"application/json", handler);
	}

	public static void disJoingGroup(long groupId, long userId,
			AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("groupId", String.valueOf(groupId));
		params.put("userId", String.valueOf(userId));
		// Uses the same two keys as joinGroup and differs only in path.
		ApiHttpClient.postSign("athena/api/app/social/disjoingroup", params,
				"application/json", handler);
	}

	public static void favoriteState(long userId, long postsId,
			AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", String.valueOf(userId));
		params.put("postsId", String.valueOf(postsId));
		// Favorite calls for posts use the posts path rather than social, unlike most calls in
		// this class.
		ApiHttpClient.postSign("athena/api/app/posts/favoritestate", params,
				"application/json", handler);
	}

	public static void joinGroup(long groupId, long userId,
			AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("groupId", String.valueOf(groupId));
		params.put("userId", String.valueOf(userId));
		ApiHttpClient.postSign("athena/api/app/social/joingroup", params,
				"application/json", handler);
	}

	public static void loadClassicPosts(int pageIndex, int amount,
			AsyncHttpResponseHandler handler) {
		// This overload takes the page size from the caller, while the overload below asks
		// ApiParamHelper; both call the same path.
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageNum", String.valueOf(pageIndex + 1));
		params.put("pageSize", String.valueOf(amount));
		ApiHttpClient.postSign("athena/api/app/social/loadclassicposts",
				params, "application/json", handler);
	}

	public static void loadClassicPosts(int pageIndex,
			AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageNum", String.valueOf(pageIndex + 1));
		// The page size comes from ApiParamHelper.getPageSize rather than the caller.
		params.put("pageSize", String.valueOf(ApiParamHelper.getPageSize()));
		ApiHttpClient.postSign("athena/api/app/social/loadclassicposts",
				params, "application/json", handler);
	}
	
	public static void loadFavoritePosts(long userId, int pageIndex,
			int pageSize, AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", String.valueOf(userId));
		params.put("pageNum", String.valueOf(pageIndex + 1));
		params.put("pageSize", String.valueOf(pageSize));
		ApiHttpClient.postSign("athena/api/app/posts/loadfavoriteposts",
				params, "application/json", handler);
	}

	public static void loadGroup(long groupId, AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("groupId", String.valueOf(groupId));
		ApiHttpClient.postSign("athena/api/app/social/loadgroup", params,
				"application/json", handler);
	}

	public static void loadPosts(long groupId, int pageIndex, int sortType,
			AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("groupId", String.valueOf(groupId));
		params.put("pageNum", String.valueOf(pageIndex + 1));
		params.put("pageSize", String.valueOf(ApiParamHelper.getPageSize()));

		String apiPath;
		// Picks the endpoint from sortType: 2 selects the classic-by-group list, while 1 and any
		// other value, such as 0 or 5, fall through to the latest-posts list.
		switch (sortType) {
		case 2:
			apiPath = "athena/api/app/social/loadclassicpostsbygroup";
			break;
		case 1:
		default:
			apiPath = "athena/api/app/social/loadlastestposts";
			break;
		}

		// The parameters are the same for both endpoints; only the path changes with the sort.
		ApiHttpClient.postSign(apiPath, params,
				"application/json", handler);
	}

	public static void loadPostsByUser(long userId, int pageIndex,
			AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", String.valueOf(userId));
		params.put("pageNum", String.valueOf(pageIndex + 1));
		params.put("pageSize", String.valueOf(ApiParamHelper.getPageSize()));
		ApiHttpClient.postSign("athena/api/app/social/loadpostsbyuser",
				params, "application/json", handler);
	}

	public static void loadPostsComments(long postId, int pageIndex,
			AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("postsId", String.valueOf(postId));
		params.put("pageNum", String.valueOf(pageIndex + 1));
		// Comments use the shared page size, so pageIndex 1 with a page size of 20 asks for
		// pageNum 2 of 20 comments.
		params.put("pageSize", String.valueOf(ApiParamHelper.getPageSize()));
		ApiHttpClient.postSign("athena/api/app/social/loadpostscomments",
				params, "application/json", handler);
	}

	public static void loadPostsContent(long postsId,
			AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("postsId", String.valueOf(postsId));
		ApiHttpClient.postSign("athena/api/app/social/loadpostscontent",
				params, "application/json", handler);
	}

	public static void loadReplyPostsByUser(long userId, int pageIndex,
			AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", String.valueOf(userId));
		params.put("pageNum", String.valueOf(pageIndex + 1));
		params.put("pageSize", String.valueOf(ApiParamHelper.getPageSize()));
		ApiHttpClient.postSign("athena/api/app/social/loadreplypostsbyuser",
				params, "application/json", handler);
	}

	public static void loadSubscribeGroups(long userId,
			AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", String.valueOf(userId));
		ApiHttpClient.postSign("athena/api/app/social/loadsubscribedgroups",
				params, "application/json", handler);
	}

	public static void loadgroups(AsyncHttpResponseHandler handler) {
		// No parameters are sent; a null map is passed.
		ApiHttpClient.postSign("athena/api/app/social/loadgroups", null,
				"application/json", handler);
	}

	public static void readPosts(long postsId, int count,
			AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("postsId", String.valueOf(postsId));
		params.put("count", String.valueOf(count));
		ApiHttpClient.postSign("athena/api/app/social/readposts", params,
				"application/json", handler);

	}

	public static void toggleFavorite(long userId, long postsId,
			AsyncHttpResponseHandler handler) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", String.valueOf(userId));
		params.put("postsId", String.valueOf(postsId));
		ApiHttpClient.postSign("athena/api/app/posts/togglefavorite", params,
				"application/json", handler);
	}

	// 每张图片以文件名为键上传，空文件或不存在的文件跳过
	public static void uploadImage(long contentId, List<ImageItem> images,
			AsyncHttpResponseHandler handler) {
		// Files cannot go into the string map the other calls use, so this method builds
		// RequestParams and calls ApiHttpClient.post.
		RequestParams params = new RequestParams();
		params.put("contentId", String.valueOf(contentId));
		// A null or empty list still sends the request, carrying only contentId.
		if (images != null && images.size() > 0) {
			for (ImageItem image : images) {
				File file = new File(image.getImagePath());
				if (file.exists() && file.length() > 0)
					try {
						// The part key is the file name from FileUtils.getFileName, so two images
						// whose paths end in the same name share one key.
						params.put(FileUtils.getFileName(image.getImagePath()),
								file);
					} catch (FileNotFoundException e) {
						// A file that vanishes after the exists check throws here; it is only
						// logged and the loop goes on with the next image.
						e.printStackTrace();
					}
			}
		}
		ApiHttpClient.post("athena/api/app/static/uploadimage", params, handler);
	}

}
