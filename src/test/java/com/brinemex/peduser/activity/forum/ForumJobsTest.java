package com.brinemex.peduser.activity.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.R;
import com.brinemex.peduser.TestHelper;
import com.brinemex.peduser.activity.MainActivity;
import com.brinemex.peduser.activity.SplashActivity;
import com.brinemex.peduser.activity.common.SimpleBackActivity;
import com.brinemex.peduser.base.BaseApplication;
import com.brinemex.peduser.model.User;
import com.brinemex.peduser.restapi.ApiResponse;
import com.brinemex.peduser.restapi.remote.SocialAPI;
import com.brinemex.peduser.restapi.remote.UserAPI;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.apache.http.Header;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The community jobs, each from the launcher through the circle tab to its page. */
@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest {

	@Before
	public void setUp() {
		TestHelper.server();
		BaseApplication.getPreferences().edit().putBoolean("booted", true).commit();
	}

	/** The server's reply to one call. */
	static ApiResponse reply(Consumer<AsyncHttpResponseHandler> call) {
		final ApiResponse[] out = new ApiResponse[1];
		call.accept(new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int status, Header[] headers, byte[] body) {
				out[0] = ApiResponse.paseFromByteArray(body);
			}

			@Override
			public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
				out[0] = new ApiResponse();
			}
		});
		TestHelper.waitFor(() -> out[0] != null);
		return out[0];
	}

	/** Logs in as the seed user (null: logs out), then launches and opens the circle tab. */
	static MainActivity circleTab(String mobile, String pwd) {
		AppContext app = AppContext.getInstance();
		app.logout();
		app.setGroups(null);
		if (mobile != null) {
			ApiResponse r = reply(h -> UserAPI.login(mobile, pwd, h));
			app.onUserLogin(User.parse(((JSONObject) r.getInfo().get("user")).toJSONString()));
		}
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		MainActivity main = TestHelper.next(splash, MainActivity.class);
		if (mobile != null)
			TestHelper.waitFor(() -> !app.getGroups().isEmpty());
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		shadowOf(Looper.getMainLooper()).idle();
		TestHelper.waitFor(() -> list(main, R.id.list_guest_groups).getCount()
				+ list(main, R.id.list_unjoined_groups).getCount() > 0);
		return main;
	}

	static ListView list(android.app.Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	/** The names in a list's rows as laid out on screen. */
	static List<String> names(ListView list) {
		shadowOf(Looper.getMainLooper()).idle();
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++)
			out.add(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
		return out;
	}

	static View row(ListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++)
			if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString()))
				return list.getChildAt(i);
		throw new AssertionError(name + " not in " + names(list));
	}

	static List<Long> joined(long uid) {
		List<Long> ids = new ArrayList<Long>();
		for (Object o : (com.alibaba.fastjson.JSONArray) reply(h -> SocialAPI.loadSubscribeGroups(uid, h)).getInfo().get("groups"))
			ids.add(((JSONObject) o).getLong("id"));
		return ids;
	}

	@Test
	public void forumHomeShowsBannerAndSplitsJoinedFromOtherBoards() {
		MainActivity guest = circleTab(null, null);
		assertEquals(5, names(list(guest, R.id.list_guest_groups)).size());
		assertEquals(View.GONE, guest.findViewById(R.id.layout_joined_groups).getVisibility());

		MainActivity main = circleTab("13800000001", "123456");
		assertEquals(View.GONE, main.findViewById(R.id.layout_guest_groups).getVisibility());
		assertEquals(List.of("备孕百科", "孕期关怀"), names(list(main, R.id.list_joined_groups)));
		assertEquals(List.of("新生儿护理", "母乳喂养", "健康宝宝"), names(list(main, R.id.list_unjoined_groups)));
		assertEquals(4, ((com.brinemex.peduser.view.viewflow.ViewFlow) main.findViewById(R.id.banner_view_flow)).getAdapter().getCount());
	}

	@Test
	public void boardJoinedFromItsRowIsLeftOnItsPage() {
		MainActivity main = circleTab("13700000003", "abc123");
		row(list(main, R.id.list_unjoined_groups), "母乳喂养").findViewById(R.id.btnJoin).performClick();
		TestHelper.waitFor(() -> names(list(main, R.id.list_joined_groups)).contains("母乳喂养"));
		assertEquals(List.of("新生儿护理", "母乳喂养", "健康宝宝"), names(list(main, R.id.list_joined_groups)));
		assertTrue(joined(3).contains(4L));

		ListView joinedList = list(main, R.id.list_joined_groups);
		joinedList.performItemClick(row(joinedList, "母乳喂养"), 1, 0);
		SimpleBackActivity board = TestHelper.next(main, SimpleBackActivity.class);
		board.findViewById(R.id.join_button).performClick();
		TestHelper.waitFor(() -> !AppContext.getInstance().getGroups().contains(4L));
		assertFalse(joined(3).contains(4L));
		assertEquals("母乳喂养", ((TextView) board.findViewById(R.id.tv_actionbar_title)).getText().toString());
	}
}
