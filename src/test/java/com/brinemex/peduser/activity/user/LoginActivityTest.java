package com.brinemex.peduser.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.R;
import com.brinemex.peduser.TestHelper;
import com.brinemex.peduser.activity.common.SimpleBackPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Login by password and by a third-party platform, and the two links of the login page. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Before
	public void setUp() {
		TestHelper.server();
	}

	private static LoginActivity open() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	private static String submit(LoginActivity a, String mobile, String pwd) {
		ShadowToast.reset();
		((EditText) a.findViewById(R.id.usernameEdit)).setText(mobile);
		((EditText) a.findViewById(R.id.passwordEdit)).setText(pwd);
		a.findViewById(R.id.loginButton).performClick();
		TestHelper.waitFor(() -> ShadowToast.getTextOfLatestToast() != null || a.isFinishing());
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void passwordLoginRefusesEmptyFieldsShowsServerErrorAndLogsIn() {
		LoginActivity a = open();
		assertEquals("用户名或密码不能为空", submit(a, "13800000001", ""));
		assertTrue(submit(a, "13800000001", "wrong").endsWith("密码错误"));
		assertFalse(AppContext.getInstance().isLoggedIn());

		submit(a, "13800000001", "123456");
		TestHelper.waitFor(a::isFinishing);
		assertTrue(a.isFinishing());
		assertEquals(1, AppContext.getInstance().loadUser().getId());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertTrue(AppContext.getInstance().getPreference("cookie").contains("="));
	}

	@Test
	public void thirdPartyLoginBindsANewAccountThenFindsItAgain() {
		LoginActivity first = open();
		first.findViewById(R.id.weiboButton).performClick();
		TestHelper.waitFor(first::isFinishing);
		long id = AppContext.getInstance().getLoginUid();
		assertTrue(id > 0);

		AppContext.getInstance().logout();
		LoginActivity again = open();
		again.findViewById(R.id.weiboButton).performClick();
		TestHelper.waitFor(again::isFinishing);
		assertEquals(id, AppContext.getInstance().getLoginUid());
	}

	/** The phone verified on the SMS page opens the page of the link that was tapped. */
	private static int pageAfterVerifying(LoginActivity a, int link) {
		a.findViewById(link).performClick();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(d).getView()).setText("13612340000");
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("13612340000", next.getBundleExtra("BUNDLE_KEY_ARGS").getString("user_mobile"));
		return next.getIntExtra("BUNDLE_KEY_PAGE", -1);
	}

	@Test
	public void registerAndForgottenPasswordLinksOpenTheirOwnPages() {
		LoginActivity a = open();
		assertEquals(SimpleBackPage.USERREG.getValue(), pageAfterVerifying(a, R.id.registerLink));
		assertEquals(SimpleBackPage.FORGETPWD.getValue(), pageAfterVerifying(a, R.id.forgetPwdLink));
	}
}
