package com.brinemex.peduser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.support.v4.app.FragmentTabHost;

import com.alibaba.fastjson.JSONObject;
import com.brinemex.peduser.activity.MainActivity;
import com.brinemex.peduser.activity.SplashActivity;
import com.brinemex.peduser.base.BaseApplication;
import com.brinemex.peduser.model.User;
import com.brinemex.peduser.restapi.ApiHttpClient;
import com.brinemex.peduser.restapi.ApiResponse;
import com.brinemex.peduser.restapi.remote.UserAPI;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.apache.http.Header;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/**
 * Shared by the tests: the server stand-in, launching the next screen, and waiting for replies on
 * the main looper.
 */
public class TestHelper {

	/**
	 * Static, so one server serves every test in the same JVM.
	 */
	private static StubServer server;

	/**
	 * One server for the whole run, started on a free port; the app is pointed at it.
	 */
	public static synchronized StubServer server() {
		if (server == null) {
			// Port 0 lets the system choose a free port.
			server = StubServer.start(0);
		}
		// Set on every call, so a test that changed the address, such as the failed-step test,
		// gets it back; "%s" takes the API path.
		ApiHttpClient.setApiUrl("http://127.0.0.1:" + server.getPort() + "/%s");
		return server;
	}

	/**
	 * Runs the main looper until done holds, for at most 10 s.
	 */
	public static void waitFor(BooleanSupplier done) {
		// After 10 s it returns without failing, so callers assert the condition themselves.
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			try {
				// The pause lets HTTP threads deliver; idle() then runs the callbacks they posted.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Keeps the interrupt flag set and stops waiting early.
				Thread.currentThread().interrupt();
				return;
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Creates and shows the activity that from has just started, as Android would.
	 */
	public static <T extends Activity> T next(Activity from, Class<T> cls) {
		// Taking the intent consumes it, so each started activity can be fetched only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		// Fails when from started a different screen than the one expected.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * Starts the app from the launcher as on a later launch (guide seen) and returns the main
	 * screen, showing the home tab.
	 */
	public static MainActivity main() {
		server();
		// commit writes at once, so the splash built next already reads the flag.
		BaseApplication.getPreferences().edit().putBoolean("booted", true).commit();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Gives the splash 3 s of looper time to start the next screen, as StartApp does.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return next(splash, MainActivity.class);
	}

	/**
	 * The main screen showing its tab (0 home ... 3 me).
	 */
	public static MainActivity mainTab(int tab) {
		MainActivity main = main();
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
		// Lets the selected tab's fragment attach and build its view.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/**
	 * Logs a seed user in as LoginActivity does (UserAPI.login, then AppContext.onUserLogin).
	 */
	public static void login(String mobile, String password) {
		server();
		// Blocks until the reply arrives; an empty reply fails on the status check.
		ApiResponse response = reply(handler -> UserAPI.login(mobile, password, handler));
		assertEquals("OK", response.getStatus());
		// The "user" object is re-serialised because User.parse takes JSON text.
		AppContext.getInstance().onUserLogin(User.parse(((JSONObject) response.getInfo().get("user")).toJSONString()));
	}

	/**
	 * The server's reply to one call made through the app's API (an empty reply on failure).
	 */
	public static ApiResponse reply(Consumer<AsyncHttpResponseHandler> call) {
		// A one-element array lets the anonymous handler hand back its result.
		final ApiResponse[] out = new ApiResponse[1];
		call.accept(new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int status, Header[] headers, byte[] body) {
				// If parsing gives null, out stays null and the wait runs its full 10 s.
				out[0] = ApiResponse.paseFromByteArray(body);
			}

			@Override
			public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
				// A non-null empty reply ends the wait at once on failure.
				out[0] = new ApiResponse();
			}
		});
		// Null is returned if neither callback ran within 10 s.
		waitFor(() -> out[0] != null);
		return out[0];
	}
}
