package com.umeng.fb;

import android.content.Context;

/**
 * Stand-in for the Umeng feedback SDK (not available here): there is no feedback service, so
 * the feedback screen opens nothing.
 */
public class FeedbackAgent {

	public FeedbackAgent(Context context) {
	}

	public void startFeedbackActivity() {
	}
}
