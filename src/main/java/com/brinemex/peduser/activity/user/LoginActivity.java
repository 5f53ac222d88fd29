/*
 * Runs the login screen: it checks that a user name and password were typed, shows a progress
 * dialog and sends them through UserAPI.login with loginHandler, or starts a third-party
 * authorization through ShareSDK with platformListener. Every watcher, listener and handler field
 * is built with this activity, and static methods that take the instance give code outside the
 * class reach to private views, the chosen platform, handleLoginResponse and showLoginError. On an
 * OK response, handleLoginResponse copies the HTTP client's cookies into preferences, records the
 * logged-in user, sets the activity result and then asks for the user's subscribed groups.
 */
package com.brinemex.peduser.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.R;
import com.brinemex.peduser.base.BaseActivity;
import com.brinemex.peduser.model.User;
import com.brinemex.peduser.restapi.ApiHttpClient;
import com.brinemex.peduser.restapi.ApiResponse;
import com.brinemex.peduser.restapi.remote.SocialAPI;
import com.brinemex.peduser.restapi.remote.UserAPI;

import org.apache.http.client.CookieStore;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.cookie.Cookie;

import unnamed.LoginUsernameWatcher;
import unnamed.LoginPasswordWatcher;
import unnamed.LoginPlatformListener;
import unnamed.LoginRegisterListener;
import unnamed.LoginPlatformUserHandler;
import unnamed.LoginBindHandler;
import unnamed.LoginForgetPwdListener;
import unnamed.LoginResultHandler;
import unnamed.LoginGroupsHandler;
import unnamed.AlertCallback;
import unnamed.Logger;
import unnamed.PageLauncher;

/**
 * @title 用户登录界面
 */
public class LoginActivity extends BaseActivity {

	protected static final String TAG = LoginActivity.class.getSimpleName();
	
	/**
	 * Read from the launching intent in onInitData, 0 when absent, and sent back unchanged in the
	 * result intent so the caller can match the result to its request.
	 */
	private int requestCode = 0;

	private ImageView clearUsernameButton, clearPasswordButton;

	private EditText usernameEdit, passwordEdit;

	private TextView registerLink, forgetPwdLink;

	private Button loginButton;

	private ImageView qqButton, weiboButton, wechatButton;

	/**
	 * Set only when the login button is clicked, so password still holds the submitted value when
	 * handleLoginResponse stores it on the parsed user, even if the field was edited meanwhile.
	 */
	private String username, password;

	/**
	 * Written only through setPlatform and read only through getPlatform; nothing in this class
	 * reads it directly.
	 */
	private Platform platform;

	/** 监听用户名输入的TextWatcher */
	private TextWatcher usernameWatcher = new LoginUsernameWatcher(this);

	/** 监听密码输入的TextWatcher */
	private TextWatcher passwordWatcher = new LoginPasswordWatcher(this);

	/** 微信，qq和新浪微博授权回调侦听 */
	PlatformActionListener platformListener = new LoginPlatformListener(this);
	/**
	 * Handed to the same register page as registerListener; the forgot-password and register flows
	 * differ only in this callback.
	 */
	AlertCallback forgetPwdListener = new LoginForgetPwdListener(this);

	/**
	 * These handlers are created during field initialization with a reference to this activity, so
	 * each holds the activity for as long as it lives.
	 */
	public AsyncHttpResponseHandler userInfoHandler = new LoginPlatformUserHandler(this);
	public AsyncHttpResponseHandler bindHandler = new LoginBindHandler(this);
	AlertCallback registerListener = new LoginRegisterListener(this);
	AsyncHttpResponseHandler loginHandler = new LoginResultHandler(this);
	AsyncHttpResponseHandler subscribeHandler = new LoginGroupsHandler(this);
	

	/** 处理登陆结果，保存cookie和用户信息 */
	private void handleLoginResponse(ApiResponse response) {
		// A null response counts as a generic failure and gets an empty detail message.
		if (response != null) {
			if ("OK".equals(response.getStatus())) {
				// The cookie store comes from the shared HTTP client's context; if no store is
				// attached the cookie step is skipped and login still proceeds.
				CookieStore cookies = (CookieStore) ApiHttpClient.getHttpClient().getHttpContext().getAttribute(ClientContext.COOKIE_STORE);
				if (cookies != null) {
					// Builds "name=value;" pairs with a trailing semicolon, e.g. cookies a=1 and
					// b=2 give "a=1;b=2;".
					String tmpcookies = "";
					for (Cookie c : cookies.getCookies()) {
						Logger.log(TAG, "cookie:" + c.getName());
						tmpcookies += (c.getName() + "=" + c.getValue()) + ";";
					}
					// The preference must be written before the next line, because
					// ApiHttpClient.getCookie reads it back from the app context to reset the
					// request cookie.
					AppContext.getInstance().putPreference("cookie", tmpcookies);
					// 更新请求所用的cookie
					ApiHttpClient.setCookie(ApiHttpClient.getCookie(AppContext.getInstance()));
				}

				// Prefers a full "user" object; otherwise falls back to a bare "id"; if neither is
				// present onUserLogin is not called, but the result is still set and groups are
				// still requested.
				Object userInfo = null;
				if (response.getInfo() != null)
					userInfo = response.getInfo().get("user");
				if (userInfo != null) {
					// Assumes the "user" entry is a fastjson JSONObject; it is serialized back to
					// text so User.parse can read it.
					User user = User.parse(((JSONObject) userInfo).toJSONString());
					user.setPassword(password);
					AppContext.getInstance().onUserLogin(user);
				} else if (response.getInfo() != null && response.getInfo().get("id") != null) {
					// The id goes through its string form to a Long, e.g. 42 becomes "42" and then
					// 42L; a non-numeric value throws NumberFormatException.
					String userId = String.valueOf(response.getInfo().get("id"));
					User user = new User();
					user.setId(Long.valueOf(userId));
					AppContext.getInstance().onUserLogin(user);
				}
				
				// The result is set here, but the activity is not finished in this method.
				Intent intent = new Intent();
				intent.putExtra("BUNDLE_KEY_REQUEST_CODE", requestCode);
				setResult(RESULT_OK, intent);
				// Uses getLoginUid after onUserLogin has run, so the uid reflects the login that
				// just succeeded.
				SocialAPI.loadSubscribeGroups(AppContext.getInstance().getLoginUid(), subscribeHandler);
			} else {
				// 提示登录失败
				showLoginError(response.getErrmsg());
			}
		} else {
			// 其它异常
			showLoginError("");
		}
	}

	/**
	 * Adds the server's message to a fixed toast and closes the progress dialog opened in onClick.
	 */
	private void showLoginError(String error) {
		AppContext.showToast("\u767b\u5f55\u5931\u8d25\uff0c\u91cd\u65b0\u767b\u5f55." + error);
		dismissDialog();
	}

	/**
	 * These static accessors take the activity as an argument and expose private state and methods
	 * to code outside the class.
	 */
	public static ImageView getClearUsernameButton(LoginActivity loginActivity) {
		return loginActivity.clearUsernameButton;
	}

	public static ImageView getClearPasswordButton(LoginActivity loginActivity) {
		return loginActivity.clearPasswordButton;
	}

	public static Platform getPlatform(LoginActivity loginActivity) {
		return loginActivity.platform;
	}

	/**
	 * Returns the platform it stored, so a caller can assign and use it in one expression.
	 */
	public static Platform setPlatform(LoginActivity loginActivity, Platform returnPlatform) {
		loginActivity.platform = returnPlatform;
		return returnPlatform;
	}

	public static void handleResponse(LoginActivity loginActivity, ApiResponse res) {
		loginActivity.handleLoginResponse(res);
	}

	public static void showLoginError(LoginActivity loginActivity, String error) {
		loginActivity.showLoginError(error);
	}

	/**
	 * Must run after the layout is in place, since every view is found by id; all clicks go to
	 * this activity's onClick and both edits get their watchers.
	 */
	private void initViews() {
		registerLink = (TextView) findViewById(R.id.registerLink);
		forgetPwdLink = (TextView) findViewById(R.id.forgetPwdLink);
		loginButton = (Button) findViewById(R.id.loginButton);
		usernameEdit = (EditText) findViewById(R.id.usernameEdit);
		passwordEdit = (EditText) findViewById(R.id.passwordEdit);
		clearUsernameButton = (ImageView) findViewById(R.id.clearUsernameButton);
		clearPasswordButton = (ImageView) findViewById(R.id.clearPasswordButton);
		qqButton = (ImageView) findViewById(R.id.qqButton);
		weiboButton = (ImageView) findViewById(R.id.weiboButton);
		wechatButton = (ImageView) findViewById(R.id.wechatButton);

		registerLink.setOnClickListener(this);
		forgetPwdLink.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		qqButton.setOnClickListener(this);
		weiboButton.setOnClickListener(this);
		wechatButton.setOnClickListener(this);
		clearUsernameButton.setOnClickListener(this);
		clearPasswordButton.setOnClickListener(this);
		usernameEdit.addTextChangedListener(usernameWatcher);
		passwordEdit.addTextChangedListener(passwordWatcher);
	}

	@Override
	protected void onInitData(Bundle savedInstanceState) {
		super.onInitData(savedInstanceState);
		Intent intent = getIntent();
		// With no intent, requestCode keeps its default of 0.
		if (intent != null)
			requestCode = intent.getIntExtra("BUNDLE_KEY_REQUEST_CODE", 0);
		initViews();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.user_login;
	}

	@Override
	protected int getTitleResId() {
		return R.string.new_login_title;
	}
	
	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.registerLink: // 新用户注册
			PageLauncher.showRegisterPage(this, registerListener);
			break;
		case R.id.forgetPwdLink: // 忘记密码，找回
			// Opens the same page as registration; only the callback tells the two flows apart.
			PageLauncher.showRegisterPage(this, forgetPwdListener);
			break;
		case R.id.loginButton:
			username = usernameEdit.getText().toString();
			password = passwordEdit.getText().toString();
			// No trimming is done, so input made only of spaces passes this check.
			if (TextUtils.isEmpty(username) || (TextUtils.isEmpty(password))) {
				AppContext.showToast("\u7528\u6237\u540d\u6216\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a");
			} else {
				// The dialog opens before the request starts; showLoginError closes it on failure.
				createDialogFromResource(R.string.login_dialog_logining);
				UserAPI.login(username, password, loginHandler);
			}
			break;
		// 第三方平台登录，授权结果通过platformListener回调
		case R.id.qqButton:
			// Each platform button follows the same steps: get the platform, attach the shared
			// listener, authorize; the outcome arrives asynchronously through platformListener.
			Platform qqPlatform = ShareSDK.getPlatform(this, QQ.NAME);
	        qqPlatform.setPlatformActionListener(platformListener);
	        qqPlatform.authorize();
			break;
		case R.id.wechatButton:
			Platform wcPlatform = ShareSDK.getPlatform(this, Wechat.NAME);
	        wcPlatform.setPlatformActionListener(platformListener);
	        wcPlatform.authorize();
			break;
		case R.id.weiboButton:
			Platform weiboPlatform = ShareSDK.getPlatform(this, SinaWeibo.NAME);
	        weiboPlatform.setPlatformActionListener(platformListener);
	        weiboPlatform.authorize();
			break;
		case R.id.clearUsernameButton:
			// Clears the text and returns focus so the user can type again at once.
			usernameEdit.getText().clear();
			usernameEdit.requestFocus();
			break;
		case R.id.clearPasswordButton:
			passwordEdit.getText().clear();
			passwordEdit.requestFocus();
			break;
		default:
			break;
		}
	}
}
