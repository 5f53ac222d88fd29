package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Stand-in for ShareSDK's onekeyshare ShareCore: the three sign-in platforms can give user info.
 */
public class ShareCore {

	public static boolean canGetUserInfo(Context context, String platform) {
		return QQ.NAME.equals(platform) || Wechat.NAME.equals(platform) || SinaWeibo.NAME.equals(platform);
	}
}
