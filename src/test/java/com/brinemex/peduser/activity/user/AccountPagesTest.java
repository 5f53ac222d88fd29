package com.brinemex.peduser.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.R;
import com.brinemex.peduser.TestHelper;
import com.brinemex.peduser.activity.common.SimpleBackActivity;
import com.brinemex.peduser.activity.common.SimpleBackPage;
import com.brinemex.peduser.activity.user.fragment.UserSetingFragment;
import com.brinemex.peduser.model.User;
import com.brinemex.peduser.restapi.ApiResponse;
import com.brinemex.peduser.restapi.remote.UserAPI;
import com.brinemex.peduser.utils.FileUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Consumer;

/** Register, reset password, profile edits and avatar upload, each on its real page. */
@RunWith(RobolectricTestRunner.class)
public class AccountPagesTest {

	@Before
	public void setUp() {
		TestHelper.server();
	}

	private static SimpleBackActivity host(SimpleBackPage page, String mobile) {
		Bundle args = new Bundle();
		args.putString("user_mobile", mobile);
		Intent intent = new Intent().putExtra("BUNDLE_KEY_PAGE", page.getValue()).putExtra("BUNDLE_KEY_ARGS", args);
		return Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().get();
	}

	/** Fills both password fields of the register or reset page, submits, and gives the toast. */
	private static String submit(SimpleBackPage page, String mobile, String pwd, String confirm) {
		boolean reg = page == SimpleBackPage.USERREG;
		SimpleBackActivity a = host(page, mobile);
		ShadowToast.reset();
		((EditText) a.findViewById(reg ? R.id.registerPasswordEdit : R.id.newPasswordEdit)).setText(pwd);
		((EditText) a.findViewById(reg ? R.id.registerConfirmPasswordEdit : R.id.confirmPasswordEdit)).setText(confirm);
		a.findViewById(reg ? R.id.registerButton : R.id.resetButton).performClick();
		TestHelper.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	private static ApiResponse reply(Consumer<AsyncHttpResponseHandler> call) {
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

	@Test
	public void registerAndResetPasswordCheckInputAndShowServerReply() {
		String mobile = "13655550001";
		assertEquals("密码输入不一致", submit(SimpleBackPage.USERREG, mobile, "abc123", "abc124"));
		assertEquals("注册成功请登录。", submit(SimpleBackPage.USERREG, mobile, "abc123", "abc123"));
		assertEquals("注册失败：该手机号已注册", submit(SimpleBackPage.USERREG, mobile, "abc123", "abc123"));

		assertEquals("密码重置失败：该手机号未注册", submit(SimpleBackPage.FORGETPWD, "13655550099", "new456", "new456"));
		assertEquals("密码重置成功请登录。", submit(SimpleBackPage.FORGETPWD, mobile, "new456", "new456"));
	}

	/** Logs in locally as a new account made through a platform binding, and opens settings. */
	private static UserSetingFragment settingsOf(String outerId) {
		JSONObject u = (JSONObject) reply(h -> UserAPI.bindWechat(outerId, "", outerId, "QQ", "f", h)).getInfo().get("user");
		AppContext.getInstance().onUserLogin(User.parse(u.toJSONString()));
		SimpleBackActivity a = host(SimpleBackPage.USERSET, null);
		return (UserSetingFragment) a.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	@Test
	public void profileEditIsSavedLocallyAndSentWithUpdateinfo() {
		UserSetingFragment f = settingsOf("edit-1");
		User user = UserSetingFragment.getUser(f);
		user.setNick("新昵称");
		user.setGender("男性");
		UserSetingFragment.dispatchUpdateUser(f, user);
		assertEquals("新昵称", AppContext.getInstance().loadUser().getNick());

		final JSONObject[] onServer = new JSONObject[1];
		TestHelper.waitFor(() -> {
			onServer[0] = (JSONObject) reply(h -> UserAPI.loadUserByPlatform("edit-1", "QQ", h)).getInfo().get("user");
			return "新昵称".equals(onServer[0].getString("nick"));
		});
		assertEquals("新昵称", onServer[0].getString("nick"));
		assertEquals("MALE", onServer[0].getString("gender"));
	}

	/** Picks an image, answers the crop request with a 200x200 JPEG, and lets the page upload it. */
	private static void pickCropAndUpload(UserSetingFragment f) throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		f.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/sdcard/picked.jpg"))));
		Intent crop = shadowOf(f.getActivity()).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream os = new FileOutputStream(out.getPath())) {
			Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
		}
		ShadowToast.reset();
		f.onActivityResult(0, Activity.RESULT_OK, null);
	}

	@Test
	public void avatarIsUploadedSavedAndCachedOrItsFailureShown() throws Exception {
		UserSetingFragment f = settingsOf("avatar-1");
		pickCropAndUpload(f);
		TestHelper.waitFor(() -> String.valueOf(AppContext.getInstance().loadUser().getPicUrl()).startsWith("http"));
		String url = AppContext.getInstance().loadUser().getPicUrl();
		assertTrue(url.startsWith("http://127.0.0.1"));
		assertTrue(new File(f.getActivity().getFilesDir(), FileUtils.getFileName(url)).exists());

		User stranger = new User();
		stranger.setId(987654L);
		AppContext.getInstance().onUserLogin(stranger);
		f.onResume();
		pickCropAndUpload(f);
		TestHelper.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("头像上传失败", ShadowToast.getTextOfLatestToast());
	}
}
