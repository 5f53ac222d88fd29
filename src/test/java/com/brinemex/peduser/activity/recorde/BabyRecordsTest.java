package com.brinemex.peduser.activity.recorde;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.EditText;
import android.view.ViewGroup;
import android.widget.DatePicker;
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
import com.brinemex.peduser.activity.user.LoginActivity;
import com.brinemex.peduser.base.BaseApplication;
import com.brinemex.peduser.restapi.ApiResponse;
import com.brinemex.peduser.restapi.remote.RecordAPI;
import com.brinemex.peduser.view.empty.EmptyLayout;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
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

/**
 * The baby record jobs from the home tab's grid: babies, the growth overview and the two editors.
 */
@RunWith(RobolectricTestRunner.class)
public class BabyRecordsTest {

	/** Logs in on the login page, starts from the launcher and taps the grid's records cell. */
	private static SimpleBackActivity openRecords(String mobile, String pwd) {
		TestHelper.server();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.usernameEdit)).setText(mobile);
		((EditText) login.findViewById(R.id.passwordEdit)).setText(pwd);
		login.findViewById(R.id.loginButton).performClick();
		TestHelper.waitFor(login::isFinishing);

		BaseApplication.getPreferences().edit().putBoolean("booted", true).commit();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		MainActivity main = TestHelper.next(splash, MainActivity.class);
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(0);
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) main.findViewById(R.id.indexGrid);
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		SimpleBackActivity records = TestHelper.next(main, SimpleBackActivity.class);
		TestHelper.waitFor(() -> empty(records).getErrorState() != EmptyLayout.NETWORK_LOADING);
		return records;
	}

	private static EmptyLayout empty(SimpleBackActivity a) {
		return (EmptyLayout) a.findViewById(R.id.emptyLayout);
	}

	/** The message shown in place of the tabs, or null when the tabs show. */
	private static String message(SimpleBackActivity a) {
		return empty(a).getVisibility() == View.VISIBLE
				? ((TextView) a.findViewById(R.id.tv_error_layout)).getText().toString() : null;
	}

	/** The names on the tab strip, one tab per baby. */
	private static List<String> tabs(SimpleBackActivity a) {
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
		Object global = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
				BabyRecordsTest.class.getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
		List<View> roots = ReflectionHelpers.getField(global, "mViews");
		ListView list = find(roots.get(roots.size() - 1), ListView.class);
		list.performItemClick(list.getChildAt(position), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View v, Class<T> cls) {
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
		ApiResponse[] out = new ApiResponse[1];
		request.accept(new AsyncHttpResponseHandler() {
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
		assertEquals("OK", out[0].getStatus());
		return out[0].getInfo();
	}

	/** The user's babies as the server keeps them, by name. */
	private static Map<String, JSONObject> babiesOnServer(long userId) {
		Map<String, JSONObject> babies = new HashMap<String, JSONObject>();
		for (Object o : (JSONArray) reply(h -> RecordAPI.queryBaby(userId, h)).get("babies")) {
			babies.put(((JSONObject) o).getString("name"), (JSONObject) o);
		}
		return babies;
	}

	private static void ok(Dialog d) {
		d.findViewById(R.id.dialog_btn_negative).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void babiesAreAddedEditedAndDeletedOnlyWithAName() {
		SimpleBackActivity a = openRecords("13900000002", "654321");
		long user = AppContext.getInstance().getLoginUid();
		assertEquals("管理", ((TextView) a.findViewById(R.id.tv_actionbar_right)).getText().toString());
		assertEquals("请在管理中添加宝宝", message(a));

		// Add: without a name the dialog stays and nothing is sent.
		menu(a, 0);
		Dialog add = ShadowDialog.getLatestDialog();
		ShadowToast.reset();
		ok(add);
		assertEquals("请设置宝宝昵称", ShadowToast.getTextOfLatestToast());
		assertTrue(add.isShowing());
		((EditText) add.findViewById(R.id.name)).setText("小满");
		add.findViewById(R.id.birthday).performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		Calendar born = Calendar.getInstance();
		born.add(Calendar.YEAR, -1);
		((DatePicker) picker.findViewById(R.id.dialog_datepicker)).updateDate(born.get(Calendar.YEAR),
				born.get(Calendar.MONTH), born.get(Calendar.DAY_OF_MONTH));
		ok(picker);
		String birthday = new SimpleDateFormat("yyyy-MM-dd").format(born.getTime());
		assertEquals(birthday, ((TextView) add.findViewById(R.id.birthday)).getText().toString());
		ok(add);
		TestHelper.waitFor(() -> message(a) == null);
		assertEquals(Arrays.asList("小满(男)"), tabs(a));
		assertEquals(birthday, babiesOnServer(user).get("小满").getString("birthday"));

		// Edit the baby of its tab: a new name, and a girl.
		menu(a, 1);
		Dialog edit = ShadowDialog.getLatestDialog();
		assertEquals("小满", ((EditText) edit.findViewById(R.id.name)).getText().toString());
		((EditText) edit.findViewById(R.id.name)).setText("小满满");
		edit.findViewById(R.id.gender).performClick();
		ListView genders = find(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content), ListView.class);
		genders.performItemClick(null, 1, 1);
		assertEquals("女孩", ((TextView) edit.findViewById(R.id.gender)).getText().toString());
		ok(edit);
		TestHelper.waitFor(() -> tabs(a).contains("小满满(女)"));
		assertEquals(Arrays.asList("小满满(女)"), tabs(a));
		assertEquals("FEMALE", babiesOnServer(user).get("小满满").getString("gender"));

		// Delete it after the confirmation.
		menu(a, 2);
		ok(ShadowDialog.getLatestDialog());
		TestHelper.waitFor(() -> message(a) != null);
		assertEquals("请在管理中添加宝宝", message(a));
		assertFalse(babiesOnServer(user).containsKey("小满满"));
	}
}
