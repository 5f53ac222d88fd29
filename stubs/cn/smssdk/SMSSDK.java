package cn.smssdk;

import android.content.Context;

/**
 * Stand-in for the SMSSDK entry point (SMS verification is a service that is not rebuilt here):
 * there is nothing to initialise or unregister; RegisterPage verifies without an SMS.
 */
public class SMSSDK {

	public static final int RESULT_COMPLETE = -1;
	public static final int RESULT_ERROR = 0;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

	public static void initSDK(Context context, String appKey, String appSecret) {
	}

	public static void unregisterAllEventHandler() {
	}
}
