package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK's listener: status 0 means an update is available.
 */
public interface UmengUpdateListener {

	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
