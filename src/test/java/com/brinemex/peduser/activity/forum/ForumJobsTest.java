/*
 * Drives the community screens end to end against the test server. Each test starts from the
 * splash screen and opens the second tab through circleTab. circleTab clears the user and cached
 * groups kept on AppContext, logs in through UserAPI when given a mobile, and waits until the
 * tab's board lists have rows. Screen state is read from laid-out rows after idling the main
 * looper. Expectations are often fetched straight from the server with TestHelper.reply through
 * the SocialAPI calls the app itself uses. Tests that post, comment, join, leave or favourite
 * change the server's data for later calls in the same run.
 */
package com.brinemex.peduser.activity.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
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
import com.brinemex.peduser.base.BaseApplication;
import com.brinemex.peduser.model.Post;
import com.brinemex.peduser.model.PostList;
import com.brinemex.peduser.model.User;
import com.brinemex.peduser.photo.ImageItem;
import com.brinemex.peduser.restapi.ApiResponse;
import com.brinemex.peduser.restapi.remote.SocialAPI;
import com.brinemex.peduser.restapi.remote.UserAPI;
import com.brinemex.peduser.view.viewflow.ViewFlow;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ImageLoadProgress;

/** The community jobs, each from the launcher through the circle tab to its page. */
@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest {

	/**
	 * Runs before each test: it points the app at the server and marks the guide as seen, so the
	 * splash leads straight to MainActivity.
	 */
	@Before
	public void setUp() {
		TestHelper.server();
		BaseApplication.getPreferences().edit().putBoolean("booted", true).commit();
	}

	/** Logs in as the seed user (null: logs out), then launches and opens the circle tab. */
	static MainActivity circleTab(String mobile, String pwd) {
		AppContext app = AppContext.getInstance();
		// AppContext is one instance for the whole process. Clearing its user and groups first
		// keeps one test's login from showing in the next.
		app.logout();
		app.setGroups(null);
		if (mobile != null) {
			// The login happens before the splash is built, so the main screen starts as this
			// user. The user object is parsed from the reply's info.user.
			ApiResponse r = TestHelper.reply(h -> UserAPI.login(mobile, pwd, h));
			app.onUserLogin(User.parse(((JSONObject) r.getInfo().get("user")).toJSONString()));
		}
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		MainActivity main = TestHelper.next(splash, MainActivity.class);
		// For a signed-in user the test waits until AppContext holds the user's joined groups
		// before opening the tab, so the tab can tell joined boards from the others.
		if (mobile != null)
			TestHelper.waitFor(() -> !app.getGroups().isEmpty());
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		shadowOf(Looper.getMainLooper()).idle();
		// A guest gets only the guest list and a signed-in user gets the unjoined list, so the sum
		// of both counts covers either case.
		TestHelper.waitFor(() -> list(main, R.id.list_guest_groups).getCount()
				+ list(main, R.id.list_unjoined_groups).getCount() > 0);
		return main;
	}

	static ListView list(Activity a, int id) {
		return (ListView) a.findViewById(id);
	}

	/** The names in a list's rows as laid out on screen. */
	static List<String> names(ListView list) {
		// Idles first so pending adapter changes and layout reach the children. getChildCount
		// covers only laid-out rows, not every adapter item.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++)
			out.add(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
		return out;
	}

	static View row(ListView list, String name) {
		// Searches all tvName views in each laid-out row. On a miss it throws with the names that
		// are present, so the failure shows what the list held.
		for (int i = 0; i < list.getChildCount(); i++)
			if (texts(list.getChildAt(i), R.id.tvName).contains(name))
				return list.getChildAt(i);
		throw new AssertionError(name + " not in " + names(list));
	}

	static List<Long> joined(long uid) {
		List<Long> ids = new ArrayList<Long>();
		// The reply's info.groups is an array of board objects, and only their ids are kept.
		for (Object o : (JSONArray) TestHelper.reply(h -> SocialAPI.loadSubscribeGroups(uid, h)).getInfo().get("groups"))
			ids.add(((JSONObject) o).getLong("id"));
		return ids;
	}

	@Test
	public void forumHomeShowsBannerAndSplitsJoinedFromOtherBoards() {
		MainActivity guest = circleTab(null, null);
		// As a guest, five boards show in the guest list and the joined section is hidden.
		assertEquals(5, names(list(guest, R.id.list_guest_groups)).size());
		assertEquals(View.GONE, guest.findViewById(R.id.layout_joined_groups).getVisibility());

		MainActivity main = circleTab("13800000001", "123456");
		assertEquals(View.GONE, main.findViewById(R.id.layout_guest_groups).getVisibility());
		// For the user 13800000001 the boards split into two joined boards and three others, and
		// the banner has four pages.
		assertEquals(List.of("备孕百科", "孕期关怀"), names(list(main, R.id.list_joined_groups)));
		assertEquals(List.of("新生儿护理", "母乳喂养", "健康宝宝"), names(list(main, R.id.list_unjoined_groups)));
		assertEquals(4, ((ViewFlow) main.findViewById(R.id.banner_view_flow)).getAdapter().getCount());
	}

	@Test
	public void boardJoinedFromItsRowIsLeftOnItsPage() {
		MainActivity main = circleTab("13700000003", "abc123");
		// Joins from the row, then waits until the joined list shows the board. joined(3) confirms
		// the server stored the join for user 3 under id 4, the id this test expects for this
		// board.
		row(list(main, R.id.list_unjoined_groups), "母乳喂养").findViewById(R.id.btnJoin).performClick();
		TestHelper.waitFor(() -> names(list(main, R.id.list_joined_groups)).contains("母乳喂养"));
		assertEquals(List.of("新生儿护理", "母乳喂养", "健康宝宝"), names(list(main, R.id.list_joined_groups)));
		assertTrue(joined(3).contains(4L));

		SimpleBackActivity board = boardPage(main, R.id.list_joined_groups, "母乳喂养");
		// On the board page the same button leaves the board. The wait watches AppContext's group
		// ids, and afterwards the page stays open with its title.
		board.findViewById(R.id.join_button).performClick();
		TestHelper.waitFor(() -> !AppContext.getInstance().getGroups().contains(4L));
		assertFalse(joined(3).contains(4L));
		assertEquals("母乳喂养", ((TextView) board.findViewById(R.id.tv_actionbar_title)).getText().toString());
	}

	/** The texts of every view with this id under root, in screen order. */
	static List<String> texts(View root, int id) {
		shadowOf(Looper.getMainLooper()).idle();
		List<String> out = new ArrayList<String>();
		// A depth-first walk, each parent before its children, so the list follows the view tree's
		// order.
		if (root.getId() == id && root instanceof TextView)
			out.add(((TextView) root).getText().toString());
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
		return out;
	}

	/** The titles of a page of posts as the server gives them. */
	static List<String> titles(Consumer<AsyncHttpResponseHandler> call) {
		List<String> out = new ArrayList<String>();
		// PostList.parse reads the reply's info.page, and the titles keep the server's order.
		for (Post p : PostList.parse(
				(JSONObject) TestHelper.reply(call).getInfo().get("page")).getList())
			out.add(p.getTitle());
		return out;
	}

	static View root(Activity a) {
		// The decor view is the window's root, so searches from it cover the action bar as well as
		// the content.
		return a.getWindow().getDecorView();
	}

	@Test
	public void allBoardsPageListsEveryBoardWithJoinButtonsOnTheOthers() {
		MainActivity main = circleTab("13800000001", "123456");
		main.findViewById(R.id.layout_forum_main_more).performClick();
		SimpleBackActivity more = TestHelper.next(main, SimpleBackActivity.class);
		// Waits until all five boards are laid out. The joined board's row hides its join button,
		// another board's row shows one, and the server's full board list also holds five.
		TestHelper.waitFor(() -> texts(root(more), R.id.tvName).size() == 5);
		assertEquals(List.of("备孕百科", "孕期关怀", "新生儿护理", "母乳喂养", "健康宝宝"), texts(root(more), R.id.tvName));
		View joinedRow = rowOf(root(more), "备孕百科"), otherRow = rowOf(root(more), "母乳喂养");
		assertEquals(View.GONE, joinedRow.findViewById(R.id.btnJoin).getVisibility());
		assertEquals(View.VISIBLE, otherRow.findViewById(R.id.btnJoin).getVisibility());
		assertEquals(5, ((JSONArray) TestHelper.reply(h -> SocialAPI.loadgroups(h)).getInfo().get("groups")).size());
	}

	/** The row of the first list under root whose name is this. */
	static View rowOf(View root, String name) {
		// Stops at the first ListView found in a depth-first walk and hands it to row(). If the
		// name is not in that list, row() throws instead of moving on to later lists.
		if (root instanceof ListView)
			return row((ListView) root, name);
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = rowOf(((ViewGroup) root).getChildAt(i), name);
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void bestPostsPageShowsTheClassicPosts() {
		MainActivity main = circleTab(null, null);
		main.findViewById(R.id.btn_forum_main_search).performClick();
		SimpleBackActivity best = TestHelper.next(main, SimpleBackActivity.class);
		// The expectation is the server's first page of classic posts (page 0). The wait compares
		// only sizes, and the assertion then checks the order.
		List<String> expected = titles(h -> SocialAPI.loadClassicPosts(0, h));
		assertTrue(expected.contains("新生儿黄疸的护理经验"));
		TestHelper.waitFor(() -> texts(root(best), R.id.tvTopicTitle).size() == expected.size());
		assertEquals(expected, texts(root(best), R.id.tvTopicTitle));
	}

	@Test
	public void boardPageShowsNewAndBestTabs() {
		MainActivity main = circleTab("13800000001", "123456");
		SimpleBackActivity board = boardPage(main, R.id.list_joined_groups, "备孕百科");
		ViewPager pager = (ViewPager) board.findViewById(R.id.view_pager);
		Fragment newTab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
		Fragment bestTab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
		// The new tab's list as the server returns it. Only its last two titles are fixed by the
		// test; the rest depends on data earlier tests added.
		List<String> latest = titles(h -> SocialAPI.loadPosts(1, 0, 1, h));
		assertEquals(List.of("备孕三个月了，需要补充叶酸吗？", "分享我的备孕作息表"), latest.subList(latest.size() - 2, latest.size()));
		TestHelper.waitFor(() -> texts(newTab.getView(), R.id.tvTopicTitle).size() == latest.size());
		assertEquals(latest, texts(newTab.getView(), R.id.tvTopicTitle));
		pager.setCurrentItem(1);
		// The second tab's view can be null until the pager has switched to it, so the null check
		// comes before reading it.
		TestHelper.waitFor(() -> bestTab.getView() != null && texts(bestTab.getView(), R.id.tvTopicTitle).size() == 1);
		assertEquals(List.of("分享我的备孕作息表"), texts(bestTab.getView(), R.id.tvTopicTitle));
		// The member count is read from the board page's own header view.
		assertEquals("2", ((TextView) board.findViewById(R.id.member_count)).getText().toString());
	}

	/** The board page of a board in the signed-in user's joined list. */
	static SimpleBackActivity boardPage(MainActivity main, int listId, String name) {
		ListView boards = list(main, listId);
		// Passes the laid-out row and its index among the laid-out rows. This matches the adapter
		// position only while no header row comes before them.
		boards.performItemClick(row(boards, name), names(boards).indexOf(name), 0);
		return TestHelper.next(main, SimpleBackActivity.class);
	}

	/** The first list under root. */
	static ListView listIn(View root) {
		// Depth-first, returns the first ListView under root, or null if there is none.
		if (root instanceof ListView)
			return (ListView) root;
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			ListView found = listIn(((ViewGroup) root).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}

	static Fragment tab(SimpleBackActivity board, int i) {
		return ((FragmentPagerAdapter) ((ViewPager) board
				.findViewById(R.id.view_pager)).getAdapter()).getItem(i);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String toast() {
		// String.valueOf turns a missing toast (null) into "null", so equals checks against it
		// don't throw.
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void postWrittenWithEmojiAndImagesKeepsItsDraftAndLandsOnTheBoard() throws Exception {
		MainActivity main = circleTab("13800000001", "123456");
		SimpleBackActivity board = boardPage(main, R.id.list_joined_groups, "孕期关怀");
		board.findViewById(R.id.ll_actionbar_right).performClick();
		SimpleBackActivity compose = TestHelper.next(board, SimpleBackActivity.class);
		// an empty text is refused before anything is sent, and the pictures' progress dialog goes
		ImageLoadProgress.selectedImages.add(png("baby0.png"));
		compose.findViewById(R.id.ll_actionbar_right).performClick();
		TestHelper.waitFor(() -> compose.getString(R.string.tip_topic_content_should_not_be_empty).equals(toast()));
		assertEquals(compose.getString(R.string.tip_topic_content_should_not_be_empty), toast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		EditText typed = (EditText) compose.findViewById(R.id.topic_content);
		typed.setText("宝宝今天会翻身了");
		// The caret goes to index 8, the end of the eight-character text, so the emoji lands after
		// it, as the startsWith and length checks expect.
		typed.setSelection(8);
		compose.findViewById(R.id.emojiToggle).performClick();
		assertEquals(View.VISIBLE, compose.findViewById(R.id.emojiPanel).getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		// The first page of the emoji pager is a GridView, and its first cell adds an emoji at the
		// caret.
		GridView emojis = (GridView) ((ViewGroup) compose.findViewById(R.id.emojiPager)).getChildAt(0);
		emojis.performItemClick(emojis.getChildAt(0), 0, 0);
		String content = text(compose, R.id.topic_content);
		assertTrue(content, content.startsWith("宝宝今天会翻身了") && content.length() > 8);

		// back first closes the emoji panel; leaving then keeps the text as a draft for the next post
		compose.onBackPressed();
		assertEquals(View.GONE, compose.findViewById(R.id.emojiPanel).getVisibility());
		compose.onBackPressed();
		// The dialog's positive button confirms leaving and keeps the draft; the compose page
		// opened next starts with exactly that content.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_positive).performClick();
		assertTrue(compose.isFinishing());
		board.findViewById(R.id.ll_actionbar_right).performClick();
		SimpleBackActivity again = TestHelper.next(board, SimpleBackActivity.class);
		assertEquals(content, text(again, R.id.topic_content));
		((TextView) again.findViewById(R.id.topic_title)).setText("翻身啦");
		ImageLoadProgress.selectedImages.add(png("baby0.png"));
		ImageLoadProgress.selectedImages.add(png("baby1.png"));
		again.findViewById(R.id.ll_actionbar_right).performClick();
		// The page finishes once the post and its two pictures have been sent, which can take
		// several replies, so it is polled.
		TestHelper.waitFor(again::isFinishing);
		assertTrue(again.isFinishing());

		// The same list call the board's tab uses, read straight from the server. The new post
		// must be first with two image URLs, and it must appear only once.
		List<Post> posts = PostList.parse(
				(JSONObject) TestHelper.reply(h -> SocialAPI.loadPosts(2, 0, 1, h)).getInfo().get("page")).getList();
		assertEquals("翻身啦", posts.get(0).getTitle());
		assertEquals(2, posts.get(0).getImgUrlList().size());
		// published once, however many pictures it has
		assertEquals(1, posts.stream().filter(p -> "翻身啦".equals(p.getTitle())).count());
		// The board's new tab must show the post at the top after returning from the compose page.
		View newTab = tab(board, 0).getView();
		TestHelper.waitFor(() -> texts(newTab, R.id.tvTopicTitle).contains("翻身啦"));
		assertEquals("翻身啦", texts(newTab, R.id.tvTopicTitle).get(0));
	}

	/** A picture as the photo picker hands it on: a small PNG file. */
	static ImageItem png(String name) throws Exception {
		// A 4×4 bitmap written as a PNG into the app's cache dir. try-with-resources closes the
		// stream before the path is handed on.
		File png = new File(AppContext.getInstance().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
					.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ImageItem item = new ImageItem();
		item.setImagePath(png.getAbsolutePath());
		return item;
	}

	/** A new post of user 3 on board 5 with one picture and this many comments; gives its id. */
	static long postWithComments(int count) throws Exception {
		// Built through the API rather than the screens. The create reply gives both the post id
		// and its content id. The picture upload goes to the content id and the comments go to the
		// post id.
		Post draft = new Post();
		draft.setBoardId(5);
		draft.setAuthorId(3);
		draft.setTitle("宝宝几个月长牙");
		draft.setBody("我家宝宝七个月了还没长牙");
		ApiResponse created = TestHelper.reply(h -> SocialAPI.createPosts(draft, h));
		long id = ((JSONObject) created.getInfo().get("posts")).getLongValue("id");
		long contentId = ((JSONObject) created.getInfo().get("postsContent")).getLongValue("id");
		List<ImageItem> images = List.of(png("tooth.png"));
		TestHelper.reply(h -> SocialAPI.uploadImage(contentId, images, h));
		for (int i = 0; i < count; i++) {
			String c = "第" + i + "楼";
			// Each comment gets a different floor text built from i, captured per loop pass as its
			// own effectively-final value.
			TestHelper.reply(h -> SocialAPI.createComment(id, 3, 5, 0, c, h));
		}
		return id;
	}

	@Test
	public void postDetailShowsBodyAndCommentsPageByPageTakesACommentAndAFavourite() throws Exception {
		// 21 comments make the detail page load in two pages: 20 first and then 1.
		long postId = postWithComments(21);
		MainActivity main = circleTab("13800000001", "123456");
		SimpleBackActivity board = boardPage(main, R.id.list_unjoined_groups, "健康宝宝");
		View newTab = tab(board, 0).getView();
		TestHelper.waitFor(() -> texts(newTab, R.id.tvTopicTitle).contains("宝宝几个月长牙"));
		ListView posts = listIn(newTab);
		// the row bound again to the same post keeps its picture
		((BaseAdapter) ((HeaderViewListAdapter) posts.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
		posts.measure(View.MeasureSpec.makeMeasureSpec(posts.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(posts.getHeight(), View.MeasureSpec.EXACTLY));
		posts.layout(posts.getLeft(), posts.getTop(), posts.getRight(), posts.getBottom());
		// Child 1 is used because child 0 is the list's header row.
		assertEquals(1, ((GridView) posts.getChildAt(1).findViewById(R.id.gvImages)).getAdapter().getCount());
		posts.performItemClick(posts.getChildAt(1), 1, 0);
		SimpleDetailActivity detail = TestHelper.next(board, SimpleDetailActivity.class);
		TestHelper.waitFor(() -> text(detail, R.id.detail_body).contains("七个月"));
		assertEquals("我家宝宝七个月了还没长牙", text(detail, R.id.detail_body));
		assertEquals("小雨爸爸", text(detail, R.id.detail_author_name));
		GridView images = (GridView) detail.findViewById(R.id.detail_image_grid);
		assertEquals(1, images.getAdapter().getCount());
		ListView comments = (ListView) detail.findViewById(R.id.lv_comment);
		TestHelper.waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() > 20);
		assertEquals(21, comments.getAdapter().getCount()); // a page of 20 and the footer
		// Selecting the footer at position 20 loads the next page. The one remaining comment
		// arrives, taking the count from 21 to 22: 21 comments plus the footer.
		comments.setSelection(20);
		TestHelper.waitFor(() -> comments.getAdapter().getCount() > 21);
		assertEquals(22, comments.getAdapter().getCount());

		// an empty comment is refused; a written one is sent and the list starts again
		detail.findViewById(R.id.comfirm_post_button).performClick();
		assertEquals(detail.getString(R.string.tip_comment_content_empty), toast());
		((TextView) detail.findViewById(R.id.post_edit)).setText("八个月才长");
		// After sending, the server's answer count is 22: the 21 seeded comments plus this one.
		detail.findViewById(R.id.comfirm_post_button).performClick();
		TestHelper.waitFor(() -> detail.getString(R.string.publish_comment_success).equals(toast()));
		assertEquals(22, Post.parse(
				new JSONObject(TestHelper.reply(h -> SocialAPI.loadPostsContent(postId, h)).getInfo())).getAnswerCount());

		// The first tap favourites the post: the label changes and the server reports true for
		// user 1. The second tap undoes both.
		detail.findViewById(R.id.ll_actionbar_right).performClick();
		TestHelper.waitFor(() -> "已收藏".equals(text(detail, R.id.tv_actionbar_right)));
		assertEquals("true", String.valueOf(TestHelper.reply(h -> SocialAPI.favoriteState(1, postId, h)).getInfo().get("favorite")));
		detail.findViewById(R.id.ll_actionbar_right).performClick();
		TestHelper.waitFor(() -> "收藏".equals(text(detail, R.id.tv_actionbar_right)));
		assertEquals("false", String.valueOf(TestHelper.reply(h -> SocialAPI.favoriteState(1, postId, h)).getInfo().get("favorite")));
	}

	@Test
	public void replyToACommentShowsUnderItOnThePost() {
		MainActivity main = circleTab("13800000001", "123456");
		main.findViewById(R.id.btn_forum_main_search).performClick();
		SimpleBackActivity best = TestHelper.next(main, SimpleBackActivity.class);
		TestHelper.waitFor(() -> texts(root(best), R.id.tvTopicTitle).contains("新生儿黄疸的护理经验"));
		ListView posts = listIn(root(best));
		// 1 is added because the list's positions count the header row, which the title list does
		// not contain.
		int pos = 1 + texts(root(best), R.id.tvTopicTitle).indexOf("新生儿黄疸的护理经验");
		posts.performItemClick(posts.getChildAt(pos), pos, 0);
		SimpleDetailActivity detail = TestHelper.next(best, SimpleDetailActivity.class);
		ListView comments = (ListView) detail.findViewById(R.id.lv_comment);
		TestHelper.waitFor(() -> texts(comments, R.id.comment_content).contains("很实用，收藏了。"));
		int row = texts(comments, R.id.comment_content).indexOf("很实用，收藏了。");
		// Tapping a comment opens the reply page for that comment, hosted in a SimpleBackActivity.
		comments.performItemClick(comments.getChildAt(row), row, 0);
		SimpleBackActivity replyPage = TestHelper.next(detail, SimpleBackActivity.class);
		((TextView) replyPage.findViewById(R.id.et_reply_content)).setText("谢谢支持");
		replyPage.findViewById(R.id.ll_actionbar_right).performClick();
		TestHelper.waitFor(replyPage::isFinishing);
		assertTrue(replyPage.isFinishing());
		// After the reply page finishes, the detail list must show the reply in the comment's
		// sub-content views.
		TestHelper.waitFor(() -> texts(comments, R.id.sub_content).contains("谢谢支持"));
		assertTrue(texts(comments, R.id.sub_content).contains("谢谢支持"));
		// Reads the stored comments of post 104 as well, so the reply is checked on the server and
		// not only on screen.
		JSONObject page = (JSONObject) TestHelper.reply(h -> SocialAPI.loadPostsComments(104, 0, h)).getInfo().get("page");
		assertTrue(page.toJSONString().contains("谢谢支持"));
	}
}
