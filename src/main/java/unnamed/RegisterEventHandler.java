/*
 * Bridges SMSSDK registration events to an AlertCallback: a completed result passes the country
 * and phone from the event data map, and any other result calls onFailure.
 */
package unnamed;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import java.util.HashMap;

final class RegisterEventHandler extends EventHandler {
	final AlertCallback callback;

	RegisterEventHandler(AlertCallback prompt) {
		this.callback = prompt;
	}

	@Override
	public void afterEvent(int event, int result, Object data) {
		// 解析注册结果
		if (result == SMSSDK.RESULT_COMPLETE) {
			@SuppressWarnings("unchecked")
			HashMap<Object, Object> phoneMap = (HashMap<Object, Object>) data;
			String country = (String) phoneMap.get("country");
			String phone = (String) phoneMap.get("phone");

			callback.onSuccess(country, phone);
		} else {
			callback.onFailure();
		}
	}
}
