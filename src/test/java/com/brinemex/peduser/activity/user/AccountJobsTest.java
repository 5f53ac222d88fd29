/*
 * Drives the app's account features through Robolectric the way a user would, checking screens,
 * toasts, started intents and AppContext against what UserAPI and SocialAPI return. Most tests
 * open the Me tab through meTab, either logged out or with a user copied from the server's login
 * reply. They then tap views through tap, which clicks, idles the main looper and returns the
 * activity that was started. Tests read results back with onServer, which logs in again and
 * returns the stored user. All tests share the AppContext singleton and the main looper. Each
 * helper therefore idles the looper after a click before reading views, and toastAfter clears
 * ShadowToast first so an earlier toast cannot satisfy the wait.
 */
package com.brinemex.peduser.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.R;
import com.brinemex.peduser.TestHelper;
import com.brinemex.peduser.activity.MainActivity;
import com.brinemex.peduser.activity.aboutme.fragment.AboutMeFragment;
import com.brinemex.peduser.activity.common.SimpleBackActivity;
import com.brinemex.peduser.activity.common.SimpleBackPage;
import com.brinemex.peduser.activity.thirdauth.fragment.AuthFragment;
import com.brinemex.peduser.activity.user.fragment.UserPropertiesFragment;
import com.brinemex.peduser.activity.user.fragment.UserSetingFragment;
import com.brinemex.peduser.model.User;
import com.brinemex.peduser.restapi.ApiResponse;
import com.brinemex.peduser.restapi.remote.SocialAPI;
import com.brinemex.peduser.restapi.remote.UserAPI;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.apache.http.Header;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

/**
 * The account jobs as a user does them: the launcher's path to the Me tab, its rows, the login
 * page and its links, the settings page and the pages it opens, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * Runs every task queued on the paused main looper, so work posted by a click and pending
	 * fragment transactions finish before the test reads any view.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The app launched to the Me tab, logged out or as the given user (as LoginActivity stores it). */
	private static MainActivity meTab(String mobile, String pwd) {
		// The server is prepared before the login below reads the user from it.
		TestHelper.server();
		// A null mobile means logged out, and pwd is then unused.
		if (mobile == null)
			AppContext.getInstance().logout();
		else
			AppContext.getInstance().onUserLogin(User.parse(onServer(mobile, pwd).toJSONString()));
		// The tab host is switched only after the login state is set, so the Me tab is created
		// with the state the test chose.
		MainActivity main = TestHelper.main();
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
		idle();
		return main;
	}

	/** Taps the view and gives the activity it starts. */
	private static <T extends Activity> T tap(Activity a, int id, Class<T> cls) {
		a.findViewById(id).performClick();
		idle();
		// TestHelper.next is asked for the activity started by the click, typed as cls; the looper
		// must have run first or the start may not be recorded yet.
		return TestHelper.next(a, cls);
	}

	private static Fragment page(SimpleBackActivity a) {
		// Gives the page fragment a SimpleBackActivity holds in R.id.container, or null when none
		// is there.
		return a.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String toastAfter(Runnable action) {
		// Clears the last toast first, so only a toast shown by this action can end the wait
		// below.
		ShadowToast.reset();
		action.run();
		TestHelper.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		// String.valueOf turns the toast's CharSequence into a String that can be compared with
		// assertEquals.
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	/** Shows the Me tab again, as coming back to it does. */
	private static void backToMeTab(MainActivity main) {
		FragmentTabHost tabs = (FragmentTabHost) main.findViewById(android.R.id.tabhost);
		// Leaving for tab 2 and coming back to tab 3 repeats what a user's return to the tab does,
		// so its views reflect the current AppContext state.
		tabs.setCurrentTab(2);
		tabs.setCurrentTab(3);
		idle();
	}

	/** The user as the server keeps it, read through a login. */
	private static JSONObject onServer(String mobile, String pwd) {
		ApiResponse r = TestHelper.reply(h -> UserAPI.login(mobile, pwd, h));
		// When the status is not OK, the failure message carries the server's errmsg.
		assertEquals(r.getErrmsg(), "OK", r.getStatus());
		// The user sits under info.user; the cast fails if the reply has another shape there.
		return (JSONObject) r.getInfo().get("user");
	}

	/** A new account on the server, for the jobs that change it. */
	private static void newAccount(String mobile, String pwd) {
		TestHelper.server();
		// Each test that calls this uses its own mobile number, and the registration must answer
		// OK before the test goes on.
		assertEquals("OK", TestHelper.reply(h -> UserAPI.register(mobile, pwd, h)).getStatus());
	}

	@Test
	public void meTabShowsTheUserOrNotLoggedInAndItsRowsOpenLoginOrTheUsersPages() {
		MainActivity main = meTab(null, null);
		// Logged out, the nick label shows the not-logged-in text.
		assertEquals("未登录", text(main, R.id.nickText));
		// Both the avatar and the account row lead to the login page while logged out.
		tap(main, R.id.avatarView, LoginActivity.class);
		tap(main, R.id.accountLayout, LoginActivity.class);
		// The update row answers with a toast instead of a page.
		assertEquals("已是最新版本", toastAfter(() -> main.findViewById(R.id.updateLayout).performClick()));
		main.findViewById(R.id.feedbackLayout).performClick();
		// The feedback row starts no activity; getNextStartedActivity is empty.
		assertNull(shadowOf(main).getNextStartedActivity());

		main.findViewById(R.id.rateLayout).performClick();
		// The rate row opens a dialog rather than an activity.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		MainActivity in = meTab("13700000003", "abc123");
		assertEquals(onServer("13700000003", "abc123").getString("nick"), text(in, R.id.nickText));
		// Each row is paired with the SimpleBackPage value its intent must carry under
		// BUNDLE_KEY_PAGE, for example the avatar leading to USERSET once logged in.
		int[][] rows = { { R.id.accountLayout, SimpleBackPage.MESSAGE.getValue() },
				{ R.id.profileLayout, SimpleBackPage.TOPIC.getValue() },
				{ R.id.securityLayout, SimpleBackPage.FAVORITES.getValue() },
				{ R.id.avatarView, SimpleBackPage.USERSET.getValue() } };
		for (int[] row : rows) {
			// getNextStartedActivity consumes each intent, so every pass sees only the intent of
			// its own click.
			in.findViewById(row[0]).performClick();
			Intent next = shadowOf(in).getNextStartedActivity();
			assertEquals(SimpleBackActivity.class.getName(), next.getComponent().getClassName());
			// The default of -1 makes a missing page extra fail the comparison.
			assertEquals(row[1], next.getIntExtra("BUNDLE_KEY_PAGE", -1));
		}
	}

	@Test
	public void passwordLoginFromTheMeTabStoresUserCookieAndBoards() {
		MainActivity main = meTab(null, null);
		// While logged out, the info row leads to the login page; when logged in it opens the
		// profile page, as profileRowOpensTheProfilePage shows.
		LoginActivity login = tap(main, R.id.infoLayout, LoginActivity.class);
		((EditText) login.findViewById(R.id.usernameEdit)).setText("13700000003");
		((EditText) login.findViewById(R.id.passwordEdit)).setText("wrong");
		// With a wrong password the toast ends with the wrong-password text, and AppContext stays
		// logged out.
		assertTrue(toastAfter(() -> login.findViewById(R.id.loginButton).performClick()).endsWith("密码错误"));
		assertFalse(AppContext.getInstance().isLoggedIn());

		((EditText) login.findViewById(R.id.passwordEdit)).setText("abc123");
		login.findViewById(R.id.loginButton).performClick();
		// A correct login finishes the login page asynchronously, so the test polls until it is
		// finishing.
		TestHelper.waitFor(login::isFinishing);
		assertTrue(login.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		// 3 is the uid the server gives this account, the same value WikiRecipeApiTest keeps as
		// USER.
		assertEquals(3, AppContext.getInstance().getLoginUid());
		// The session cookie is stored as a preference, and
		// logOutFromSettingsLeavesTheMeTabNotLoggedIn checks that logout removes it.
		assertTrue(AppContext.getInstance().getPreference("cookie").contains("SESSIONID="));

		// The server's list of joined groups for uid 3, read directly through SocialAPI.
		JSONArray joined = (JSONArray) TestHelper.reply(h -> SocialAPI.loadSubscribeGroups(3, h)).getInfo().get("groups");
		List<Long> ids = new ArrayList<Long>();
		for (int i = 0; i < joined.size(); i++)
			ids.add(joined.getJSONObject(i).getLong("id"));
		// The list must be non-empty, so the equality below cannot pass on two empty lists.
		assertFalse(ids.isEmpty());
		// AppContext must hold the same group ids in the same order.
		assertEquals(ids, AppContext.getInstance().getGroups());

		backToMeTab(main);
		assertEquals(onServer("13700000003", "abc123").getString("nick"), text(main, R.id.nickText));

		// a later start of the app: the login state comes back from the stored user
		AppContext restarted = new AppContext();
		// Only this separate instance's restoreLoginState is called, not the singleton's login
		// path.
		restarted.restoreLoginState();
		assertEquals(3, restarted.getLoginUid());
	}

	@Test
	public void loginRefusesEmptyFields() {
		// The login page is built directly, without the Me tab, and only the user name is filled
		// in.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.usernameEdit)).setText("13700000003");
		assertEquals("用户名或密码不能为空", toastAfter(() -> login.findViewById(R.id.loginButton).performClick()));
		// Refused input leaves the login page open.
		assertFalse(login.isFinishing());
	}

	@Test
	public void thirdPartyLoginBindsANewAccountThatTheServerFindsAgain() {
		MainActivity main = meTab(null, null);
		LoginActivity login = tap(main, R.id.avatarView, LoginActivity.class);
		Platform weibo = ShareSDK.getPlatform(login, SinaWeibo.NAME);
		// Clears any account the platform kept, so the tap must authorise again.
		weibo.removeAccount(true);
		// The Weibo button authorises, binds and logs in, and the page finishes when that is done.
		login.findViewById(R.id.weiboButton).performClick();
		TestHelper.waitFor(login::isFinishing);
		long id = AppContext.getInstance().getLoginUid();
		// A uid above 3 is taken as a freshly bound account, not the login of the account at uid
		// 3.
		assertTrue(id > 3);
		String outerId = ShareSDK.getPlatform(login, SinaWeibo.NAME).getDb().getUserId();
		// The platform's own user id, looked up on the server under "Weibo", must lead back to the
		// uid that was just logged in.
		ApiResponse found = TestHelper.reply(h -> UserAPI.loadUserByPlatform(outerId, "Weibo", h));
		assertEquals(found.getErrmsg(), "OK", found.getStatus());
		assertEquals(id, ((JSONObject) found.getInfo().get("user")).getLongValue("id"));
	}

	/** Login page → link → SMS page stand-in → the page the link leads to. */
	private static SimpleBackActivity verifiedPage(int link, String phone) {
		LoginActivity login = tap(meTab(null, null), R.id.avatarView, LoginActivity.class);
		login.findViewById(link).performClick();
		// The link opens an alert dialog; it is taken as the latest one shown.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText(phone);
		// Confirming the number is the step that leads on to the page the link names.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		return TestHelper.next(login, SimpleBackActivity.class);
	}

	@Test
	public void registerFromTheLoginPageMakesAnAccountThatLogsIn() {
		// A number no other test uses, so registration starts from no account.
		SimpleBackActivity reg = verifiedPage(R.id.registerLink, "13655550011");
		((EditText) reg.findViewById(R.id.registerPasswordEdit)).setText("abc123");
		((EditText) reg.findViewById(R.id.registerConfirmPasswordEdit)).setText("abc123");
		assertEquals("注册成功请登录。", toastAfter(() -> reg.findViewById(R.id.registerButton).performClick()));
		// After the success toast the register page closes itself.
		assertTrue(reg.isFinishing());
		// Logging in with the new password proves the account exists on the server.
		assertEquals("13655550011", onServer("13655550011", "abc123").getString("mobile"));
	}

	@Test
	public void registerRefusesPasswordsThatDiffer() {
		Bundle args = new Bundle();
		args.putString("user_mobile", "13655550019");
		// The intent carries the register page id and an args bundle holding the mobile, so the
		// page opens without going through the login flow.
		Intent intent = new Intent().putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.USERREG.getValue())
				.putExtra("BUNDLE_KEY_ARGS", args);
		SimpleBackActivity reg = Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().get();
		((EditText) reg.findViewById(R.id.registerPasswordEdit)).setText("abc123");
		((EditText) reg.findViewById(R.id.registerConfirmPasswordEdit)).setText("abc124");
		// The two passwords differ only in the last character, which is enough for the mismatch
		// toast.
		assertEquals("密码输入不一致", toastAfter(() -> reg.findViewById(R.id.registerButton).performClick()));
		// A refused registration leaves the page open.
		assertFalse(reg.isFinishing());
	}

	@Test
	public void forgottenPasswordFromTheLoginPageSetsANewOne() {
		// The account exists with old123 before the reset, so logging in with new456 afterwards
		// shows the change.
		newAccount("13655550012", "old123");
		SimpleBackActivity reset = verifiedPage(R.id.forgetPwdLink, "13655550012");
		((EditText) reset.findViewById(R.id.newPasswordEdit)).setText("new456");
		((EditText) reset.findViewById(R.id.confirmPasswordEdit)).setText("new456");
		assertEquals("密码重置成功请登录。", toastAfter(() -> reset.findViewById(R.id.resetButton).performClick()));
		assertEquals("13655550012", onServer("13655550012", "new456").getString("mobile"));
	}

	/** The settings page, opened by the Me tab's settings row. */
	private static SimpleBackActivity settings(String mobile, String pwd) {
		SimpleBackActivity a = tap(meTab(mobile, pwd), R.id.settingsLayout, SimpleBackActivity.class);
		// Fails fast if the settings row led anywhere but the settings fragment.
		assertTrue(page(a) instanceof UserSetingFragment);
		return a;
	}

	@Test
	public void settingsEditNicknameAndGenderOnScreenAndOnTheServer() {
		newAccount("13655550013", "abc123");
		SimpleBackActivity a = settings("13655550013", "abc123");
		a.findViewById(R.id.user_seting_nickname_layout).performClick();
		// The nickname dialog's fields are looked up in its decor view.
		View input = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) input.findViewById(R.id.input_field)).setText("新昵称");
		input.findViewById(R.id.dialog_btn_positive).performClick();
		// The screen shows the new nickname straight after confirming, before any reply.
		assertEquals("新昵称", text(a, R.id.user_seting_nickname_text));

		a.findViewById(R.id.user_seting_gender_layout).performClick();
		Dialog choice = ShadowDialog.getLatestDialog();
		// The gender choices are a ListView, the first child of the dialog's dialog_content.
		ListView list = (ListView) ((ViewGroup) choice.getWindow().getDecorView().findViewById(R.id.dialog_content)).getChildAt(0);
		// The position is looked up by label in gender_entries, so the test still holds if the
		// array's order changes.
		int male = Arrays.asList(a.getResources().getStringArray(R.array.gender_entries)).indexOf("男性");
		list.performItemClick(list.getAdapter().getView(male, null, list), male, male);
		assertEquals("男性", text(a, R.id.user_seting_gender_text));

		// The server update is asynchronous: the test polls until gender reads MALE, after which
		// both fields are checked in one read.
		TestHelper.waitFor(() -> "MALE".equals(onServer("13655550013", "abc123").getString("gender")));
		JSONObject u = onServer("13655550013", "abc123");
		assertEquals("新昵称", u.getString("nick"));
		assertEquals("MALE", u.getString("gender"));
		// The stored local user also carries the new nickname.
		assertEquals("新昵称", AppContext.getInstance().loadUser().getNick());
	}

	@Test
	public void avatarPickedFromTheGalleryIsCroppedAndUploaded() throws Exception {
		newAccount("13655550014", "abc123");
		SimpleBackActivity a = settings("13655550014", "abc123");
		// Storage is reported as mounted so the image source dialog offers its choices.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		a.findViewById(R.id.user_seting_head_layout).performClick();
		ListView sources = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView()
				.findViewById(R.id.dialog_content)).getChildAt(0);
		// Item 0 of the source dialog leads to a chooser intent.
		sources.performItemClick(sources.getAdapter().getView(0, null, sources), 0, 0);
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// A picked-file Uri is fed back as the chooser's result, which makes the page start a
		// crop.
		shadowOf(a).receiveResult(chooser, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(new File("/sdcard/picked.jpg"))));

		Intent crop = shadowOf(a).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop intent names its output file under EXTRA_OUTPUT, and the page later reads the
		// image from there.
		Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream os = new FileOutputStream(out.getPath())) {
			// Writes a 200x200 JPEG at quality 90 to that path, as a crop app would.
			Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
		}
		// The crop result carries no data, so the image can only come from the file just written.
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);

		// The upload is done once the stored picUrl starts with http; String.valueOf keeps the
		// wait from throwing while picUrl is still null.
		TestHelper.waitFor(() -> String.valueOf(AppContext.getInstance().loadUser().getPicUrl()).startsWith("http"));
		String url = AppContext.getInstance().loadUser().getPicUrl();
		assertEquals(url, onServer("13655550014", "abc123").getString("picUrl"));
		// The local copy is named after the URL's last path segment, so a URL ending in /a/b.jpg
		// must leave b.jpg in the files directory.
		assertTrue(new File(a.getFilesDir(), url.substring(url.lastIndexOf('/') + 1)).exists());
	}

	@Test
	public void clearCacheEmptiesTheAppsFilesAndShowsZero() throws Exception {
		TestHelper.server();
		File kept = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old.bin");
		try (FileOutputStream os = new FileOutputStream(kept)) {
			// 4096 bytes in the cache directory make the cache size shown differ from 0KB before
			// clearing.
			os.write(new byte[4096]);
		}
		SimpleBackActivity a = settings(null, null);
		assertNotEquals("0KB", text(a, R.id.user_seting_cache_text));
		assertEquals("缓存清除成功", toastAfter(() -> a.findViewById(R.id.user_seting_cache_layout).performClick()));
		assertEquals("0KB", text(a, R.id.user_seting_cache_text));
		// Clearing deletes files from the cache directory, not just the shown size.
		assertFalse(kept.exists());
	}

	@Test
	public void logOutFromSettingsLeavesTheMeTabNotLoggedIn() {
		MainActivity main = meTab("13900000002", "654321");
		SimpleBackActivity a = tap(main, R.id.settingsLayout, SimpleBackActivity.class);
		// Logged in, the settings button reads as log-out.
		assertEquals(a.getString(R.string.login_out), text(a, R.id.seting_loginOut));
		assertEquals("账户已退出", toastAfter(() -> a.findViewById(R.id.seting_loginOut).performClick()));
		assertFalse(AppContext.getInstance().isLoggedIn());
		// The cookie preference is removed along with the login.
		assertNull(AppContext.getInstance().getPreference("cookie"));
		// The same button then offers login or register.
		assertEquals(a.getString(R.string.login_in_or_register), text(a, R.id.seting_loginOut));
		backToMeTab(main);
		// Back on the Me tab, the nick label shows the not-logged-in text again.
		assertEquals("未登录", text(main, R.id.nickText));
	}

	@Test
	public void profileRowOpensTheProfilePage() {
		SimpleBackActivity a = tap(meTab("13900000002", "654321"), R.id.infoLayout, SimpleBackActivity.class);
		// Logged in, the info row opens the profile page inside a SimpleBackActivity.
		assertTrue(page(a) instanceof UserPropertiesFragment);
		assertEquals("个人资料", text(a, R.id.tv_actionbar_title));
	}

	@Test
	public void aboutRowOfSettingsOpensTheAboutPage() {
		SimpleBackActivity a = tap(settings(null, null), R.id.user_seting_about_layout, SimpleBackActivity.class);
		assertTrue(page(a) instanceof AboutMeFragment);
		assertEquals("关于我们", text(a, R.id.tv_actionbar_title));
		// The about page's view is shown, not only attached.
		assertTrue(page(a).getView().isShown());
	}

	@Test
	public void thirdPartyAccountsPageAuthorizesAndUnlinksAPlatform() {
		SimpleBackActivity a = tap(settings("13900000002", "654321"), R.id.user_seting_account_layout,
				SimpleBackActivity.class);
		assertTrue(page(a) instanceof AuthFragment);
		// Clears QQ's stored authorisation so the row starts unauthorised.
		ShareSDK.getPlatform(a, QQ.NAME).removeAccount(true);
		ListView list = (ListView) a.findViewById(R.id.listview);
		// The list holds three platforms.
		assertEquals(3, list.getCount());
		int qq = 0;
		// The QQ row is found by platform name, so the test does not depend on row order.
		while (!QQ.NAME.equals(((Platform) list.getAdapter().getItem(qq)).getName()))
			qq++;
		View row = list.getAdapter().getView(qq, null, list);
		CheckedTextView state = (CheckedTextView) row.findViewById(R.id.tv_is_auth);
		assertEquals("未授权", state.getText().toString());

		// A copy of qq that is effectively final, so the lambda below can use it.
		int pos = qq;
		// Tapping an unauthorised row authorises the platform and shows a success toast.
		assertEquals("QQ授权成功", toastAfter(() -> list.performItemClick(row, pos, pos)));
		assertTrue(ShareSDK.getPlatform(a, QQ.NAME).isValid());
		// A fresh view for the row reflects the new checked state.
		View shown = list.getAdapter().getView(qq, null, list);
		assertTrue(((CheckedTextView) shown.findViewById(R.id.tv_is_auth)).isChecked());

		// Tapping an authorised row unlinks the platform.
		list.performItemClick(shown, qq, qq);
		assertFalse(ShareSDK.getPlatform(a, QQ.NAME).isValid());
		// The row view taken earlier then shows the unauthorised label again.
		assertEquals("未授权", ((CheckedTextView) shown.findViewById(R.id.tv_is_auth)).getText().toString());
	}
}
