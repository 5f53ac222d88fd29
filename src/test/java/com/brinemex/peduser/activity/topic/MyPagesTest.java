/*
 * Drives the Me tab's topics, messages and favourites pages and the image viewer in Robolectric
 * against the test server. Each test makes a fresh account and seeds posts, comments, favourites
 * or images through the API, then opens a row's page. Opening a page first shows the login page,
 * because setUp logs out, and then logs the user in directly and taps the row again. The returned
 * pager fragment's child fragments are the tabs, and their visible texts are collected and waited
 * on until the expected text appears.
 */
package com.brinemex.peduser.activity.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.R;
import com.brinemex.peduser.TestHelper;
import com.brinemex.peduser.activity.MainActivity;
import com.brinemex.peduser.activity.SplashActivity;
import com.brinemex.peduser.activity.common.SimpleBackActivity;
import com.brinemex.peduser.activity.common.SimpleDetailActivity;
import com.brinemex.peduser.activity.image.ImagePagerActivity;
import com.brinemex.peduser.activity.user.LoginActivity;
import com.brinemex.peduser.base.BaseApplication;
import com.brinemex.peduser.model.Post;
import com.brinemex.peduser.model.User;
import com.brinemex.peduser.photo.ImageItem;
import com.brinemex.peduser.restapi.ApiResponse;
import com.brinemex.peduser.restapi.remote.SocialAPI;
import com.brinemex.peduser.restapi.remote.UserAPI;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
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
import org.robolectric.RuntimeEnvironment;

import uk.co.senab.photoview.PhotoView;
import unnamed.ImagePagerAdapter;
import unnamed.PageLauncher;

/** My topics, messages and favourite posts, each opened from its row on the Me tab; and the image viewer. */
@RunWith(RobolectricTestRunner.class)
public class MyPagesTest {

	@Before
	public void setUp() {
		// Runs before every test so each starts with a server, skips the splash's first-run path
		// and is logged out; page() depends on that logged-out start.
		TestHelper.server();
		BaseApplication.getPreferences().edit().putBoolean("booted", true).commit();
		AppContext.getInstance().logout();
	}

	private static JSONObject reply(Consumer<AsyncHttpResponseHandler> call) {
		ApiResponse reply = TestHelper.reply(call);
		assertEquals("OK", reply.getStatus());
		// Copies the reply's info map into a JSONObject so nested objects can be read with
		// getJSONObject.
		return new JSONObject(reply.getInfo());
	}

	/** A new account, made through a platform binding. */
	private static User newUser() {
		// nanoTime makes the platform id new on each call, so every test binds a new account with
		// no earlier posts, comments or favourites.
		String id = "topic-" + System.nanoTime();
		return User.parse(reply(h -> UserAPI.bindPlatform(id, "", id, "QQ", "f", h)).getJSONObject("user").toJSONString());
	}

	private static long post(User author, String title) {
		Post draft = new Post();
		draft.setBoardId(1);
		draft.setAuthorId(author.getId());
		draft.setTitle(title);
		draft.setBody(title + "，正文");
		// The post's id is read from the "posts" object of the reply.
		return reply(h -> SocialAPI.createPosts(draft, h)).getJSONObject("posts").getLongValue("id");
	}

	/** The main screen's Me tab, where the row is tapped. */
	private static MainActivity meTab(int row) {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		MainActivity main = TestHelper.next(splash, MainActivity.class);
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(row).performClick();
		return main;
	}

	/** Opens the row's page as the given user; logged out, the row opens the login page instead. */
	private static Fragment page(int row, User user) {
		MainActivity main = meTab(row);
		// Checks that the first tap, while logged out, opened the login page.
		TestHelper.next(main, LoginActivity.class);
		// Logs in without the login form, then taps the same row again to reach the real page.
		AppContext.getInstance().onUserLogin(user);
		main.findViewById(row).performClick();
		SimpleBackActivity a = TestHelper.next(main, SimpleBackActivity.class);
		// The container holds the pager fragment, whose child fragments are the tabs.
		return a.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/** The texts the tab's page shows. */
	private static String tab(Fragment pager, int idx) {
		// idx indexes the child fragment manager's list of fragments, so it follows the order in
		// which the tabs were added.
		Fragment page = pager.getChildFragmentManager().getFragments().get(idx);
		StringBuilder out = new StringBuilder();
		texts(page.getView(), out);
		return out.toString();
	}

	private static void texts(View v, StringBuilder out) {
		// A hidden or gone view hides its whole subtree, so only text a user could see is
		// collected.
		if (v == null || v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView)
			out.append(((TextView) v).getText()).append('|');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), out);
	}

	private static String shown(Fragment pager, int idx, String text) {
		// Waits until the text appears and then takes a fresh snapshot, so the result holds
		// everything loaded by then.
		TestHelper.waitFor(() -> tab(pager, idx).contains(text));
		return tab(pager, idx);
	}

	@Test
	public void myTopicsShowWhatIPostedAndRepliedToAndAskForLoginAfterLogout() {
		User me = newUser();
		post(me, "我发的第一帖");
		// post 104 is someone else's
		reply(h -> SocialAPI.createComment(104, me.getId(), 3, 0, "我来回复", h));

		Fragment pager = page(R.id.profileLayout, me);
		// Tab 0 of the profile page lists the user's own posts, and tab 1 the posts the user has
		// replied to.
		assertTrue(shown(pager, 0, "我发的第一帖").contains("我发的第一帖"));
		String replied = shown(pager, 1, "新生儿黄疸的护理经验");
		assertTrue(replied.contains("新生儿黄疸的护理经验"));
		// The user's own post appears only on tab 0, not among the replied posts.
		assertFalse(replied.contains("我发的第一帖"));

		AppContext.getInstance().logout();
		String prompt = pager.getString(R.string.unlogin_tip);
		// After logout the open page replaces its rows with the login prompt.
		assertTrue(shown(pager, 0, prompt).contains(prompt));

		// opened again, the page asks the server and shows the post written since
		post(me, "我发的第二帖");
		assertTrue(shown(page(R.id.profileLayout, me), 0, "我发的第二帖").contains("我发的第二帖"));
		// offline, it shows the rows it showed last
		AppContext.getInstance().logout();
		// Setting no active network makes the device look offline to code that asks
		// ConnectivityManager.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Offline, the page still shows the first post, which was among the rows shown before.
		assertTrue(shown(page(R.id.profileLayout, me), 0, "我发的第二帖").contains("我发的第一帖"));
	}

	@Test
	public void messagesShowACommentOnMyPost() {
		User me = newUser();
		long mine = post(me, "求助：宝宝夜醒");
		// user 1 (豆豆妈) comments on it
		reply(h -> SocialAPI.createComment(mine, 1, 1, 0, "试试睡前洗个澡", h));

		Fragment pager = page(R.id.accountLayout, me);
		// The comment shows on the messages page's tab 1, together with the commenter's name.
		String system = shown(pager, 1, "试试睡前洗个澡");
		assertTrue(system.contains("试试睡前洗个澡"));
		assertTrue(system.contains("豆豆妈"));
	}

	@Test
	public void favouritesShowThePostsIFavourited() {
		User me = newUser();
		// One toggle on a post not yet favourited adds it.
		reply(h -> SocialAPI.toggleFavorite(me.getId(), 105, h));

		Fragment pager = page(R.id.securityLayout, me);
		String posts = shown(pager, 0, "宝宝发烧38度要不要吃退烧药");
		assertTrue(posts.contains("宝宝发烧38度要不要吃退烧药"));
		// Only the favourited post is listed, not other posts on the server.
		assertFalse(posts.contains("新生儿黄疸的护理经验"));
	}

	@Test
	public void imageViewerOpensAtTheTappedImageOfMyPostAndAtAShowImageLink() throws Exception {
		User me = newUser();
		Post draft = new Post();
		draft.setBoardId(1);
		draft.setAuthorId(me.getId());
		draft.setTitle("宝宝的照片");
		draft.setBody("看看我家宝宝");
		// Images are attached to the post's content, whose id comes from "postsContent" rather
		// than "posts".
		long contentId = reply(h -> SocialAPI.createPosts(draft, h)).getJSONObject("postsContent").getLongValue("id");
		List<ImageItem> images = new ArrayList<ImageItem>();
		for (String name : new String[] { "a.png", "b.png" }) {
			File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
			try (FileOutputStream out = new FileOutputStream(file)) {
				// Each image is a real 40×30 PNG in the cache directory, so the viewer's drawable
				// size can be checked later.
				Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			ImageItem item = new ImageItem();
			item.setImagePath(file.getPath());
			images.add(item);
		}
		// The server's URLs come back in upload order, so index 1 is b.png.
		JSONArray urls = reply(h -> SocialAPI.uploadImage(contentId, images, h)).getJSONArray("urls");

		Fragment pager = page(R.id.profileLayout, me);
		shown(pager, 0, "宝宝的照片");
		ListView list = find(pager.getChildFragmentManager().getFragments().get(0).getView(), ListView.class);
		// Clicks the list at position 1 with no view, which opens the post's detail page.
		list.performItemClick(null, 1, 0);
		SimpleDetailActivity detail = TestHelper.next(pager.getActivity(), SimpleDetailActivity.class);
		GridView grid = (GridView) detail.findViewById(R.id.detail_image_grid);
		// The detail grid is filled once the post's images load, and both uploaded images must be
		// there before one is tapped.
		TestHelper.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		// Tapping grid position 1 must open the viewer at page 1, showing the second URL.
		grid.performItemClick(null, 1, 0);
		ImagePagerActivity viewer = TestHelper.next(detail, ImagePagerActivity.class);
		ViewPager photos = (ViewPager) viewer.findViewById(R.id.view_pager);
		assertEquals(1, photos.getCurrentItem());
		assertEquals(urls.getString(1), ((ImagePagerAdapter) photos.getAdapter()).getItem(1));
		TestHelper.waitFor(() -> find(photos, PhotoView.class) != null && find(photos, PhotoView.class).getDrawable() != null);
		// A height of 30 matches the uploaded 40×30 bitmap, showing the image itself was loaded.
		assertEquals(30, find(photos, PhotoView.class).getDrawable().getIntrinsicHeight());

		// A showImage link carries a start index and a comma-separated list of URLs; with index 0
		// and both URLs it opens at the first of two pages.
		PageLauncher.openUrl(detail, "web-api:action=showImage&data={\"index\":0,\"urls\":\"" + urls.getString(0) + "," + urls.getString(1) + "\"}");
		ViewPager linked = (ViewPager) TestHelper.next(detail, ImagePagerActivity.class).findViewById(R.id.view_pager);
		assertEquals(0, linked.getCurrentItem());
		assertEquals(2, linked.getAdapter().getCount());
	}

	/**
	 * Same depth-first search as in the records tests, using cls.cast for the typed return.
	 */
	private static <T extends View> T find(View v, Class<T> cls) {
		if (cls.isInstance(v))
			return cls.cast(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), cls);
				if (found != null)
					return found;
			}
		return null;
	}
}
