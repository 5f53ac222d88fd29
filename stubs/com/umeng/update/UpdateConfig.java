package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK's settings: nothing to configure.
 */
public class UpdateConfig {

	public static void setDebug(boolean debug) {
	}
}
