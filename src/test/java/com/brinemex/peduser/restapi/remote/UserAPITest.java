package com.brinemex.peduser.restapi.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.TestHelper;
import com.brinemex.peduser.model.User;
import com.brinemex.peduser.restapi.ApiHttpClient;
import com.brinemex.peduser.restapi.ApiResponse;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.client.CookieStore;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.cookie.Cookie;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The login job below the screen: UserAPI against the server stand-in, and what LoginActivity
 * does with the reply (cookie preference, AppContext.onUserLogin, restoreLoginState).
 */
@RunWith(RobolectricTestRunner.class)
public class UserAPITest {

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
	}

	private AppContext app;

	@Before
	public void setUp() {
		TestHelper.server();
		app = AppContext.getInstance();
	}

	private static ApiResponse login(String mobile, String pwd) {
		Reply reply = new Reply();
		UserAPI.login(mobile, pwd, reply);
		TestHelper.waitFor(() -> reply.done);
		assertNotNull("no reply", reply.response);
		return reply.response;
	}

	@Test
	public void loginKeepsCookieAndUserAcrossRestart() {
		ApiResponse response = login("13800000001", "123456");
		assertEquals("OK", response.getStatus());

		// LoginActivity's OK branch
		CookieStore cookies = (CookieStore) ApiHttpClient.getHttpClient().getHttpContext()
				.getAttribute(ClientContext.COOKIE_STORE);
		String tmpcookies = "";
		for (Cookie c : cookies.getCookies()) {
			tmpcookies += (c.getName() + "=" + c.getValue()) + ";";
		}
		app.putPreference("cookie", tmpcookies);
		User user = User.parse(((JSONObject) response.getInfo().get("user")).toJSONString());
		user.setPassword("123456");
		app.onUserLogin(user);

		assertTrue(app.isLoggedIn());
		assertEquals(1, app.getLoginUid());
		assertTrue(app.getPreference("cookie"), app.getPreference("cookie").contains("="));
		ApiHttpClient.cleanCookie();
		assertEquals(tmpcookies, ApiHttpClient.getCookie(app));

		// a new process: the state comes back from the stored user
		AppContext restarted = new AppContext();
		restarted.restoreLoginState();
		assertTrue(restarted.isLoggedIn());
		assertEquals(1, restarted.getLoginUid());
		assertEquals("女性", restarted.loadUser().getGender());

		app.logout();
		assertFalse(app.isLoggedIn());
		assertEquals(null, app.getPreference("cookie"));
		assertEquals(null, app.loadUser());
	}

	@Test
	public void wrongPasswordIsRefused() {
		ApiResponse response = login("13800000001", "wrong");
		assertFalse("OK".equals(response.getStatus()));
		assertFalse(response.getErrmsg().isEmpty());
		assertFalse(app.isLoggedIn());
	}

	@Test
	public void registerAndResetThenLoginWithNewPassword() {
		Reply registered = new Reply();
		UserAPI.register("13199990001", "first1", registered);
		TestHelper.waitFor(() -> registered.done);
		assertEquals(registered.response.getErrmsg(), "OK", registered.response.getStatus());
		assertEquals("OK", login("13199990001", "first1").getStatus());

		Reply reset = new Reply();
		UserAPI.resetPwd("13199990001", "second2", reset);
		TestHelper.waitFor(() -> reset.done);
		assertEquals("OK", reset.response.getStatus());

		assertFalse("OK".equals(login("13199990001", "first1").getStatus()));
		assertEquals("OK", login("13199990001", "second2").getStatus());
	}
}
