package com.brinemex.peduser.restapi.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.TestHelper;
import com.brinemex.peduser.model.Comment;
import com.brinemex.peduser.model.CommentList;
import com.brinemex.peduser.model.Post;
import com.brinemex.peduser.model.PostList;
import com.brinemex.peduser.restapi.ApiResponse;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContentEncoder;

/**
 * The community jobs below their screens: SocialAPI against the server stand-in, read with the
 * parsers the screens use.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialAPITest {

	/** Collects one reply. */
	static class Reply extends AsyncHttpResponseHandler {
		ApiResponse response;
		boolean done;

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] body) {
			response = ApiResponse.paseFromByteArray(body);
			done = true;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
			done = true;
		}

		ApiResponse get() {
			TestHelper.waitFor(() -> done);
			assertTrue("no reply", response != null);
			return response;
		}

		JSONObject info(String key) {
			return (JSONObject) get().getInfo().get(key);
		}
	}

	private static final long MOM = 1, DAD = 2;

	@Before
	public void setUp() {
		TestHelper.server();
	}

	private static List<Long> subscribed(long userId) {
		Reply r = new Reply();
		SocialAPI.loadSubscribeGroups(userId, r);
		List<Long> ids = new ArrayList<Long>();
		for (Object o : (JSONArray) r.get().getInfo().get("groups"))
			ids.add(((JSONObject) o).getLong("id"));
		return ids;
	}

	@Test
	public void joinThenLeaveBoardUpdatesStoredIds() {
		AppContext app = AppContext.getInstance();
		// nothing stored (preferences outlive a test): no board joined, and no failure
		app.setGroups(null);
		assertTrue(app.getGroups().isEmpty());

		Reply join = new Reply();
		SocialAPI.joinGroup(3, DAD, join);
		assertEquals("OK", join.get().getStatus());
		app.setGroups(subscribed(DAD));
		assertTrue(app.getGroups().contains(3L));

		Reply again = new Reply();
		SocialAPI.joinGroup(3, DAD, again);
		assertFalse("OK".equals(again.get().getStatus()));
		// the board rows take this message as joined
		assertEquals("已加入圈子", again.get().getErrmsg());

		Reply leave = new Reply();
		SocialAPI.disJoingGroup(3, DAD, leave);
		assertEquals("OK", leave.get().getStatus());
		app.setGroups(subscribed(DAD));
		assertFalse(app.getGroups().contains(3L));
	}

	@Test
	public void createdPostReadsBackWithItsCommentsAndReply() {
		Post draft = new Post();
		draft.setBoardId(2);
		draft.setAuthorId(DAD);
		draft.setTitle("第一次发帖");
		draft.setBody(ContentEncoder.encode("大家好<3[微笑]"));
		Reply created = new Reply();
		SocialAPI.createPosts(draft, created);
		assertEquals("OK", created.get().getStatus());
		long postId = created.info("posts").getLongValue("id");
		assertTrue(created.info("postsContent").getLongValue("id") > 0);

		Reply comment = new Reply();
		SocialAPI.createComment(postId, MOM, 2, 0, ContentEncoder.encode("欢迎"), comment);
		long commentId = Comment.parse(comment.info("comment")).getId();
		Reply reply = new Reply();
		SocialAPI.createComment(postId, DAD, 2, commentId, "谢谢", reply);
		assertEquals("OK", reply.get().getStatus());

		Reply content = new Reply();
		SocialAPI.loadPostsContent(postId, content);
		Post post = Post.parse(new JSONObject(content.get().getInfo()));
		assertEquals("第一次发帖", post.getTitle());
		assertEquals("大家好&lt;3[微笑]", post.getBody());
		// user 2 has no nick: the mobile shows masked
		assertEquals("139****0002", post.getAuthor());
		assertEquals(2, post.getAnswerCount());

		Reply comments = new Reply();
		SocialAPI.loadPostsComments(postId, 0, comments);
		List<Comment> list = CommentList.parse(comments.info("page")).getCommentlist();
		assertEquals(2, list.size());
		Comment first = list.get(0).getId() == commentId ? list.get(0) : list.get(1);
		Comment second = first == list.get(0) ? list.get(1) : list.get(0);
		assertEquals("豆豆妈", first.getAuthor());
		assertEquals(1, first.getReplies().size());
		assertEquals("谢谢", first.getReplies().get(0).rcontent);
		assertEquals("欢迎", second.getRefers().get(0).referbody);

		Reply board = new Reply();
		SocialAPI.loadPosts(2, 0, 1, board);
		PostList page = PostList.parse(board.info("page"));
		assertEquals(postId, page.getList().get(0).getId());

		Reply missing = new Reply();
		SocialAPI.loadPostsContent(999999, missing);
		assertFalse("OK".equals(missing.get().getStatus()));
	}

	@Test
	public void favouriteToggledTwiceIsOffAgain() {
		assertFalse(favorite(MOM, 101, false));
		assertTrue(favorite(MOM, 101, true));
		Reply favorites = new Reply();
		SocialAPI.loadFavoriteArticle(MOM, 0, 20, favorites);
		assertEquals(101, PostList.parse(favorites.info("page")).getList().get(0).getId());
		assertFalse(favorite(MOM, 101, true));
		assertFalse(favorite(MOM, 101, false));

		Reply missing = new Reply();
		SocialAPI.toggleFavorite(MOM, 999999, missing);
		assertFalse("OK".equals(missing.get().getStatus()));
	}

	private static boolean favorite(long userId, long postId, boolean toggle) {
		Reply r = new Reply();
		if (toggle)
			SocialAPI.toggleFavorite(userId, postId, r);
		else
			SocialAPI.favoriteState(userId, postId, r);
		assertEquals("OK", r.get().getStatus());
		return Boolean.parseBoolean(String.valueOf(r.get().getInfo().get("favorite")));
	}
}
