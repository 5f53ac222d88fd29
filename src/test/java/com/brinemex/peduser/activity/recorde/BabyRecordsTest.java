/*
 * Drives the baby records feature end to end in Robolectric against the test server that
 * TestHelper.server() starts. Each test logs in, may seed babies and records through RecordAPI,
 * opens the records screen from the home tab's grid and checks what it shows against what the
 * server then holds. Helpers read the tab strip, the page of the selected tab and a popup menu's
 * list, and they idle the main looper after each tap so posted UI work runs. Test data is keyed by
 * today's date, so expected dates and ages are computed at run time rather than fixed.
 */
package com.brinemex.peduser.activity.recorde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.R;
import com.brinemex.peduser.TestHelper;
import com.brinemex.peduser.activity.MainActivity;
import com.brinemex.peduser.activity.SplashActivity;
import com.brinemex.peduser.activity.common.SimpleBackActivity;
import com.brinemex.peduser.activity.recorde.fragment.RecordeFragment;
import com.brinemex.peduser.activity.recorde.fragment.RecordeViewPageFragment;
import com.brinemex.peduser.activity.user.LoginActivity;
import com.brinemex.peduser.base.BaseApplication;
import com.brinemex.peduser.model.Baby;
import com.brinemex.peduser.restapi.ApiResponse;
import com.brinemex.peduser.restapi.remote.RecordAPI;
import com.brinemex.peduser.view.empty.EmptyLayout;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.apache.http.Header;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.CalibrationUtils;
import unnamed.RecordValueUtils;

/**
 * The baby record jobs from the home tab's grid: babies, the growth overview and the two editors.
 */
@RunWith(RobolectricTestRunner.class)
public class BabyRecordsTest {

	/** Logs out, and in again on the login page. */
	private static void login(String mobile, String pwd) {
		// Started first so the login below and every later API reply have a server to talk to.
		TestHelper.server();
		AppContext.getInstance().logout();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.usernameEdit)).setText(mobile);
		((EditText) login.findViewById(R.id.passwordEdit)).setText(pwd);
		login.findViewById(R.id.loginButton).performClick();
		// Login counts as done once the login activity finishes itself; a failed login would leave
		// it open and the wait would not end.
		TestHelper.waitFor(login::isFinishing);
	}

	/** Starts from the launcher and taps the home tab grid's records cell. */
	private static SimpleBackActivity open() {

		// Setting the flag before building the splash is what lets the splash lead straight to
		// MainActivity, which TestHelper.next checks.
		BaseApplication.getPreferences().edit().putBoolean("booted", true).commit();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Advances simulated time by three seconds so the splash's posted work runs before the
		// started MainActivity is taken.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		MainActivity main = TestHelper.next(splash, MainActivity.class);
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(0);
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) main.findViewById(R.id.indexGrid);
		// Position 2 in the grid is the records cell; the view passed is the grid's third child at
		// that moment.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		SimpleBackActivity records = TestHelper.next(main, SimpleBackActivity.class);
		// Returns only after the first load has ended, whether with tabs or with a message, so
		// callers never see the loading state.
		TestHelper.waitFor(() -> empty(records).getErrorState() != EmptyLayout.NETWORK_LOADING);
		return records;
	}

	private static EmptyLayout empty(SimpleBackActivity a) {
		return (EmptyLayout) a.findViewById(R.id.emptyLayout);
	}

	/** The message shown in place of the tabs, or null when the tabs show. */
	private static String message(SimpleBackActivity a) {
		// Reading the error text only while the empty layout is visible makes null mean the tabs
		// are in view.
		return empty(a).getVisibility() == View.VISIBLE
				? ((TextView) a.findViewById(R.id.tv_error_layout)).getText().toString() : null;
	}

	/** The names on the tab strip, one tab per baby. */
	private static List<String> tabs(SimpleBackActivity a) {
		// The tab list's first child holds one TextView per tab, in tab order.
		ViewGroup strip = (ViewGroup) ((ViewGroup) a.findViewById(R.id.tabList)).getChildAt(0);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < strip.getChildCount(); i++) {
			titles.add(((TextView) strip.getChildAt(i)).getText().toString());
		}
		return titles;
	}

	/** Taps the action bar's button and the menu's item at position. */
	private static void menu(SimpleBackActivity a, int position) {
		a.findViewById(R.id.ll_actionbar_right).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// A popup menu is added as its own window, outside the activity's views, so its ListView
		// is found through the window manager's list of root views.
		Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
				BabyRecordsTest.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
		List<View> roots = ReflectionHelpers.getField(global, "mViews");
		// The popup was the last window added, so it is the last root; position 0 adds, 1 edits
		// and 2 deletes, as the test uses them.
		ListView list = find(roots.get(roots.size() - 1), ListView.class);
		list.performItemClick(list.getChildAt(position), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View v, Class<T> cls) {
		// Depth-first search that returns the first match in pre-order: the view itself, then each
		// child subtree left to right, or null when none matches.
		if (cls.isInstance(v)) {
			return (T) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), cls);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The info of the server's reply to a request made through the app's API. */
	private static Map<String, Object> reply(Consumer<AsyncHttpResponseHandler> request) {
		ApiResponse reply = TestHelper.reply(request);
		// Fails with the server's errmsg as the message when the status is not "OK".
		assertEquals(reply.getErrmsg(), "OK", reply.getStatus());
		return reply.getInfo();
	}

	/** The user's babies as the server keeps them, by name. */
	private static Map<String, JSONObject> babiesOnServer(long userId) {
		// Keyed by name, so if two babies share a name only the last one listed is kept.
		Map<String, JSONObject> babies = new HashMap<String, JSONObject>();
		for (Object o : (JSONArray) reply(h -> RecordAPI.queryBaby(userId, h)).get("babies")) {
			babies.put(((JSONObject) o).getString("name"), (JSONObject) o);
		}
		return babies;
	}

	private static void ok(Dialog d) {
		// The button with id dialog_btn_negative is the one that confirms in these dialogs; idling
		// afterwards lets its click handling and any dialog it opens run.
		d.findViewById(R.id.dialog_btn_negative).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void babiesAreAddedEditedAndDeletedOnlyWithAName() {
		login("13900000002", "654321");
		SimpleBackActivity a = open();
		long user = AppContext.getInstance().getLoginUid();
		assertEquals("管理", ((TextView) a.findViewById(R.id.tv_actionbar_right)).getText().toString());
		// A user with no babies sees this prompt in place of the tabs.
		assertEquals("请在管理中添加宝宝", message(a));

		// Add: without a name the dialog stays and nothing is sent.
		menu(a, 0);
		Dialog add = ShadowDialog.getLatestDialog();
		ShadowToast.reset();
		// Confirming with an empty name must show the toast and keep the dialog open.
		ok(add);
		assertEquals("请设置宝宝昵称", ShadowToast.getTextOfLatestToast());
		assertTrue(add.isShowing());
		((EditText) add.findViewById(R.id.name)).setText("小满");
		add.findViewById(R.id.birthday).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		Calendar born = Calendar.getInstance();
		// One year before today, so the picker and the text field agree on a date that is known at
		// run time.
		born.add(Calendar.YEAR, -1);
		((DatePicker) picker.findViewById(R.id.dialog_datepicker)).updateDate(born.get(Calendar.YEAR),
				born.get(Calendar.MONTH), born.get(Calendar.DAY_OF_MONTH));
		ok(picker);
		String birthday = new SimpleDateFormat("yyyy-MM-dd").format(born.getTime());
		assertEquals(birthday, ((TextView) add.findViewById(R.id.birthday)).getText().toString());
		ok(add);
		// The tabs appear only after the server accepts the baby, so waiting for the message to go
		// is waiting for the add.
		TestHelper.waitFor(() -> message(a) == null);
		// A tab title is the name followed by the gender in brackets; no gender was picked, so the
		// new baby shows as (男).
		assertEquals(Arrays.asList("小满(男)"), tabs(a));
		assertEquals(birthday, babiesOnServer(user).get("小满").getString("birthday"));

		// Edit the baby of its tab: a new name, and a girl.
		menu(a, 1);
		Dialog edit = ShadowDialog.getLatestDialog();
		assertEquals("小满", ((EditText) edit.findViewById(R.id.name)).getText().toString());
		((EditText) edit.findViewById(R.id.name)).setText("小满满");
		edit.findViewById(R.id.gender).performClick();
		ListView genders = find(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content), ListView.class);
		// Item 1 of the gender list is the girl, shown as 女孩 in the editor, as (女) on the tab and
		// stored as FEMALE.
		genders.performItemClick(null, 1, 1);
		assertEquals("女孩", ((TextView) edit.findViewById(R.id.gender)).getText().toString());
		ok(edit);
		TestHelper.waitFor(() -> tabs(a).contains("小满满(女)"));
		assertEquals(Arrays.asList("小满满(女)"), tabs(a));
		assertEquals("FEMALE", babiesOnServer(user).get("小满满").getString("gender"));

		// Delete it after the confirmation.
		menu(a, 2);
		// Item 2 opens a confirmation dialog, and the delete is sent only once it is confirmed.
		ok(ShadowDialog.getLatestDialog());
		TestHelper.waitFor(() -> message(a) != null);
		assertEquals("请在管理中添加宝宝", message(a));
		assertFalse(babiesOnServer(user).containsKey("小满满"));
	}

	/** A boy born a year ago today, made for the logged-in user through the app's API; gives its id. */
	private static long newBaby(String name) {
		Baby baby = new Baby();
		baby.setName(name);
		baby.setBirthDay(day(Calendar.YEAR, -1));
		reply(h -> RecordAPI.addBaby(baby, AppContext.getInstance().getLoginUid(), h));
		// Looked up by name after the add, so the name should be unique among this user's babies.
		return babiesOnServer(AppContext.getInstance().getLoginUid()).get(name).getLongValue("id");
	}

	/** The date this many fields from today, as yyyy-MM-dd. */
	private static String day(int field, int amount) {
		// For example day(Calendar.YEAR, -1) is this date one year ago, and day(Calendar.DATE, 0)
		// is today.
		Calendar c = Calendar.getInstance();
		c.add(field, amount);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** Taps the baby's tab and gives its page. */
	private static RecordeFragment select(SimpleBackActivity a, String title) {
		((ViewGroup) ((ViewGroup) a.findViewById(R.id.tabList)).getChildAt(0)).getChildAt(tabs(a).indexOf(title)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		RecordeViewPageFragment page = (RecordeViewPageFragment) a.getSupportFragmentManager().findFragmentById(R.id.container);
		int current = RecordeViewPageFragment.getViewPager(page).getCurrentItem();
		// Checks that the tap moved the pager to this baby before the page at that index is
		// returned.
		assertEquals(title, tabs(a).get(current));
		return (RecordeFragment) RecordeViewPageFragment.getPagerAdapter(page).getFragment(current);
	}

	private static String text(RecordeFragment f, int id) {
		return ((TextView) f.getView().findViewById(id)).getText().toString();
	}

	/** The baby's records of a type as the server keeps them: date=value. */
	private static String recordsOnServer(long babyId, int type) {
		// Each record's integer value is in tenths of the unit, so 800 reads as 80.0 cm and 90 as
		// 9.0 kg.
		JSONArray records = (JSONArray) reply(h -> RecordAPI.queryRecord(babyId, RecordValueUtils.getRecordType(type), h)).get("records");
		List<String> out = new ArrayList<String>();
		for (Object o : records) {
			out.add(((JSONObject) o).getString("date") + "=" + ((JSONObject) o).getIntValue("value"));
		}
		// List.toString gives a form like [date=800], which the tests compare with whole strings.
		return out.toString();
	}

	@Test
	public void overviewShowsTodaysValuesTheirEvaluationAndTheNormalRanges() {
		login("13800000001", "123456");
		long id = newBaby("成长");
		// Type 0 is height and type 4 is weight, in tenths: 740 is 74.0 cm two months ago and 765
		// is 76.5 cm today.
		reply(h -> RecordAPI.addRecord(0, id, day(Calendar.MONTH, -2), 740, RecordValueUtils.getRecordType(0), h));
		reply(h -> RecordAPI.addRecord(0, id, day(Calendar.DATE, 0), 765, RecordValueUtils.getRecordType(0), h));
		reply(h -> RecordAPI.addRecord(0, id, day(Calendar.DATE, 0), 70, RecordValueUtils.getRecordType(4), h));
		SimpleBackActivity a = open();
		RecordeFragment f = select(a, "成长(男)");
		// The buttons show units only once the page has loaded its records, so both must do so
		// before anything is compared.
		TestHelper.waitFor(() -> text(f, R.id.first_record_button).contains("cm") && text(f, R.id.second_record_button).contains("kg"));

		assertEquals("今天是" + new SimpleDateFormat("yyyy年MM月dd日").format(new Date()) + ",宝宝1岁了",
				text(f, R.id.today_text_view));
		// Today's height of 76.5 cm is the one shown, not the older 74.0, and it falls inside the
		// 71.5 to 81.8 range, hence 正常.
		assertEquals("76.5cm\n正常", text(f, R.id.first_record_button));
		assertEquals("正常范围:71.5~81.8cm", text(f, R.id.first_range_text_view));
		// 70 tenths is 7.0 kg, below the 8.1 kg lower bound for a one-year-old boy, so it is
		// marked 偏轻.
		assertEquals("7.0kg\n偏轻", text(f, R.id.second_record_button));
		assertEquals("正常范围:8.1~12.5kg", text(f, R.id.second_range_text_view));

		// Given the baby as a girl, the page takes the girls' reference.
		Baby girl = new Baby();
		girl.setId(id);
		girl.setBirthDay(day(Calendar.YEAR, -1));
		girl.setBoy(false);
		// setBaby re-renders the ranges at once; a one-year-old girl's ranges are lower at both
		// ends.
		f.setBaby(girl);
		assertEquals("正常范围:70.0~80.2cm", text(f, R.id.first_range_text_view));
		assertEquals("正常范围:7.6~11.7kg", text(f, R.id.second_range_text_view));
		// the page queries its records again: their replies land in this test
		long until = System.currentTimeMillis() + 500;
		TestHelper.waitFor(() -> System.currentTimeMillis() > until);
	}

	/** Taps the page's record button, sets the editor's ruler and saves; the editor's result goes back to the page. */
	private static SimpleBackActivity record(SimpleBackActivity a, RecordeFragment f, int button, int ruler, int x, int y) {
		f.getView().findViewById(button).performClick();
		// The request is read before the editor is taken, so the same intent can be handed back
		// with the editor's result below.
		Intent request = shadowOf(a).peekNextStartedActivityForResult().intent;
		SimpleBackActivity editor = TestHelper.next(a, SimpleBackActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		// The ruler is scrolled directly to the offset the caller gives, in pixels, as a number of
		// rows times CalibrationUtils.getRowHeight().
		editor.findViewById(ruler).scrollTo(x, y);
		shadowOf(Looper.getMainLooper()).idle();
		ShadowToast.reset();
		editor.findViewById(R.id.ll_actionbar_right).performClick();
		TestHelper.waitFor(editor::isFinishing);
		// The toast is reset just before saving, so this checks the save's own toast.
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// The editor's result code and intent are passed to the records activity by hand, which is
		// what makes the page reload.
		shadowOf(a).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		// the page queries its records again: their replies land in this test, not the next one's start
		long until = System.currentTimeMillis() + 500;
		TestHelper.waitFor(() -> System.currentTimeMillis() > until);
		return editor;
	}

	@Test
	public void heightIsSetOnTheVerticalRulerSavedAndShownOnTheOverview() {
		login("13800000001", "123456");
		long id = newBaby("量身高");
		SimpleBackActivity a = open();
		RecordeFragment f = select(a, "量身高(男)");
		// Max (140 cm) at the top, one row per cm.
		SimpleBackActivity editor = record(a, f, R.id.first_record_button, R.id.cvsv_ruler, 0, 60 * CalibrationUtils.getRowHeight());
		assertEquals("80.0", ((TextView) editor.findViewById(R.id.tv_unit)).getText().toString());
		// Only one record of type 0 exists for this new baby, the one saved today.
		assertEquals("[" + day(Calendar.DATE, 0) + "=800]", recordsOnServer(id, 0));
		assertEquals("80.0cm\n正常", text(f, R.id.first_record_button));
	}

	@Test
	public void weightIsSetOnTheHorizontalRulerSavedAndShownOnTheOverview() {
		login("13800000001", "123456");
		long id = newBaby("称体重");
		SimpleBackActivity a = open();
		RecordeFragment f = select(a, "称体重(男)");
		// Min at the left, one row per kg.
		SimpleBackActivity editor = record(a, f, R.id.second_record_button, R.id.jz_widget_horizontalscrollosview,
				9 * CalibrationUtils.getRowHeight(), 0);
		// Nine rows right of the left end reads 9.0, so the left end is 0 kg; it is saved as 90
		// and falls in the normal range.
		assertEquals("9.0", ((TextView) editor.findViewById(R.id.edit_text)).getText().toString());
		assertEquals("[" + day(Calendar.DATE, 0) + "=90]", recordsOnServer(id, 4));
		assertEquals("9.0kg\n正常", text(f, R.id.second_record_button));
	}
}
