package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

/**
 * Callback that receives the data to share
 */
public interface ShareCallBack {
    /**
     * Shares the given data
     * @param shareData share data per platform
     */
    public void share(HashMap<Platform, HashMap<String, Object>> shareData);
}
