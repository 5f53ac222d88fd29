/*
 * Checks SocialAPI's favourite calls: the reported state of a post, a toggle that turns it on and
 * then off, the favourites list, and a toggle on a post id that does not exist. Reply collects one
 * asynchronous reply; its get waits until either callback has run and fails the test when no reply
 * was parsed. favorite sends a toggle or a state query for one post and reads the boolean under
 * info.favorite.
 */
package com.brinemex.peduser.restapi.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.brinemex.peduser.TestHelper;
import com.brinemex.peduser.model.PostList;
import com.brinemex.peduser.restapi.ApiResponse;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;



/**
 * Favourites below their screens: SocialAPI against the server stand-in, read with the parsers the
 * screens use. The boards, posts and comments are run through their screens in ForumJobsTest.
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
			// A failure only ends the wait, so response stays null and get then fails with "no
			// reply".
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

	private static final long MOM = 1;

	@Before
	public void setUp() {
		TestHelper.server();
	}

	@Test
	public void favouriteToggledTwiceIsOffAgain() {
		assertFalse(favorite(MOM, 101, false));
		assertTrue(favorite(MOM, 101, true));
		Reply favorites = new Reply();
		// Asks for page 0 with 20 entries; the toggled post is expected to be first.
		SocialAPI.loadFavoritePosts(MOM, 0, 20, favorites);
		assertEquals(101, PostList.parse(favorites.info("page")).getList().get(0).getId());
		// The second toggle reports off again, and a plain state query agrees.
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
		// String.valueOf handles either a Boolean or a string in the reply; a missing key becomes
		// "null", which parses as false.
		return Boolean.parseBoolean(String.valueOf(r.get().getInfo().get("favorite")));
	}
}
