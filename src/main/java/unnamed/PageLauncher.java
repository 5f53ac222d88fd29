/*
 * Static helpers that turn app actions into Android navigation and broadcasts. Many open
 * SimpleBackActivity with a SimpleBackPage value under BUNDLE_KEY_PAGE and optional arguments
 * under BUNDLE_KEY_ARGS. Detail screens open SimpleDetailActivity with a BUNDLE_KEY_DISPLAY_TYPE
 * of 0 for a post, 1 for a wiki entry or 2 for a recipe. openUrl routes in-app links through
 * URLs.parseURL and openByType and falls back to an external viewer. The class also clears the
 * cache on a background thread, shows the SMS registration page, loads images and sends broadcasts
 * with fixed action strings.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.smssdk.gui.RegisterPage;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.common.SimpleBackActivity;
import com.brinemex.peduser.activity.common.SimpleBackPage;
import com.brinemex.peduser.activity.common.SimpleDetailActivity;
import com.brinemex.peduser.activity.image.ImagePagerActivity;
import com.brinemex.peduser.activity.user.LoginActivity;
import com.brinemex.peduser.model.Board;
import com.brinemex.peduser.model.Comment;
import com.brinemex.peduser.model.Condition;
import com.brinemex.peduser.model.Disease;
import com.brinemex.peduser.model.DiseaseList;
import com.brinemex.peduser.model.Notice;
import com.brinemex.peduser.model.Post;
import com.brinemex.peduser.model.URLs;
import com.brinemex.peduser.utils.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面启动器
 * 
 */
public class PageLauncher {

	
	private static Pattern imageRefPattern = Pattern.compile("\\[{1}([0-9]\\d*)\\]{1}");
	
	
	/**
	 * Maps emoticon names to drawable resource ids; it is filled once when the class loads, so a
	 * lookup with an unknown name returns null.
	 */
	public static Map<String, Integer> emoticonResIds = new HashMap<String, Integer>();
	static {
		emoticonResIds.put("beiyunbaike", R.drawable.emoticon_beiyunbaike);
		emoticonResIds.put("jiankangbaobao", R.drawable.emoticon_jiankangbaobao);
		emoticonResIds.put("mamatiaoyang", R.drawable.emoticon_mamatiaoyang);
		emoticonResIds.put("muruweiyang", R.drawable.emoticon_muruweiyang);
		emoticonResIds.put("xinshengerhuli", R.drawable.emoticon_xinshengerhuli);
		emoticonResIds.put("yunqiguanhuai", R.drawable.emoticon_yunqiguanhuai);
		emoticonResIds.put("yunqianbaojian", R.drawable.emoticon_yunqianbaojian);
	}
	
	/**
	 * 清除缓存
	 * 
	 * @param context
	 */
	public static void clearCache(Activity context) {
		// The activity's Application must be an AppContext, otherwise this cast throws.
		AppContext appContext = (AppContext) context.getApplication();
		// The no-argument Handler binds to the calling thread's Looper, so the result toast
		// appears on that thread; calling from a thread without a Looper throws.
		Handler resultHandler = new CacheClearHandler();
		// Each call starts a new thread; the toast arrives once clearCache returns or fails.
		new CacheClearThread(appContext, resultHandler).start();
	}
	
	/**
	 * 打开SimpleBackPage
	 * 
	 * @param activity
	 * @param requestCode
	 * @param page
	 * @param args
	 */
	public static void startBackPageForResult(Activity activity, int requestCode, SimpleBackPage page, Bundle args) {		
		Intent intent = new Intent(activity, SimpleBackActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        intent.putExtra("BUNDLE_KEY_ARGS", args);
		// The result comes back to this activity's onActivityResult under the given requestCode.
		activity.startActivityForResult(intent, requestCode);
	}
	
	
	/**
	 * 打开话题
	 * @param activity
	 * @param board
	 */
	public static void openTopicPublishForResult(Activity activity, Board board){
		Bundle args = new Bundle();
        args.putSerializable("board", board);
        // Request code 1 is fixed, so the caller must check for 1 in onActivityResult to pick up
        // this result.
        startBackPageForResult(activity, 1, SimpleBackPage.TOPIC_PUBLIC, args);
	}
	
	
	/**
	 * 发送退出程序的广播
	 * 
	 * @param context
	 */
	public static void sendExitBroadcast(final Context context) {
		// Broadcast carrying only the action string; whichever receivers listen for it decide how
		// to exit.
		Intent intent = new Intent("INTENT_ACTION_EXIT_APP");
		context.sendBroadcast(intent);
	}

	/**
	 * 根据Url跳转到不同页面
	 * 
	 * @param context
	 * @param objType
	 * @param objId
	 * @param objKey
	 */
	public static void openByType(Context context, int objType, long objId,
			String objKey) {
		// Types 0 to 2 map to external URL, wiki and recipe; any other type is silently ignored.
		switch (objType) {
		// objKey is used only for the external-URL type, and objId only for the wiki and recipe
		// types.
		case URLs.URL_OBJ_TYPE_OTHER:
			openExternalUrl(context, objKey);
			break;
		case URLs.URL_OBJ_TYPE_WIKI:
			openWikiDetail(context, objId);
			break;
		case URLs.URL_OBJ_TYPE_PRECIPES:
			openRecipeDetail(context, objId);
			break;
		}
	}

	public static void showImagePager(Context context, int pos, String[] urls) {
		ImagePagerActivity.showImagePager(context, pos, urls);
	}
	
	public static void openWikiDetail(final Context context, final long wikiId) {
		Intent intent = new Intent(context, SimpleDetailActivity.class);
		// The wiki id goes under "wikiId", and display type 1 is the value used for wiki entries.
		intent.putExtra("wikiId", wikiId);
		intent.putExtra(
				"BUNDLE_KEY_DISPLAY_TYPE",
				1);
		context.startActivity(intent);
	}

	public static void showRegisterPage(final Context context,
			final AlertCallback callback) {
		// A new RegisterPage is built on each call, and the callback is wrapped so that SMS
		// results reach the AlertCallback.
		RegisterPage registerPage = new RegisterPage();
		registerPage
				.setRegisterCallback(new RegisterEventHandler(callback));
		registerPage.show(context);
	}

	@SuppressLint("JavascriptInterface")
	public static void enableJavaScript(Context context, WebView webView) {
		webView.getSettings().setJavaScriptEnabled(true);
	}

	public static void startBackPage(Context context, SimpleBackPage page) {
		Intent intent = new Intent(context, SimpleBackActivity.class);
		// Unlike startBackPageWithArgs, no BUNDLE_KEY_ARGS extra is added, so the page starts
		// without arguments.
		intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
		context.startActivity(intent);
	}
	
	public static void startBackPageWithArgs(Context context, SimpleBackPage page, Bundle args) {
		Intent intent = new Intent(context, SimpleBackActivity.class);
		intent.putExtra("BUNDLE_KEY_ARGS", args);
		intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
		context.startActivity(intent);
	}

	
	/**
	 * 打开话题
	 * @param context
	 * @param board
	 */
	public static void openBoard(Context context, Board board){
		Bundle args = new Bundle();
        // The Board is stored as a Serializable under "board", the key the BOARD page is expected
        // to read.
        args.putSerializable("board", board);
        startBackPageWithArgs(context, SimpleBackPage.BOARD, args);
	}
	
	
	/**
	 * 打开病症
	 * @param context
	 * @param condition
	 */
	public static void openCondition(Context context, Condition condition){
		Bundle args = new Bundle();
        // Symptom pages receive the Condition under "condition".
        args.putSerializable("condition", condition);
        startBackPageWithArgs(context, SimpleBackPage.SYMPTOM, args);
	}
	
	
	/**
	 * 打开疾病
	 * @param context
	 * @param disease
	 */
	public static void openDisease(Context context, Disease disease){
		Bundle args = new Bundle();
        // Disease detail pages receive the Disease under "disease".
        args.putSerializable("disease", disease);
        startBackPageWithArgs(context, SimpleBackPage.DISDETAIL, args);
	}
	
	/**
	 * 更新资讯广播
	 * 
	 * @param context
	 * @param noticeCounts
	 */
	public static void broadcastNoticeCounts(Context context, Notice noticeCounts) {
		Logger.log("发送通知广播");
		// Carries four counters as separate int extras, so noticeCounts must not be null.
		Intent intent = new Intent("com.brinemex.peduser.action.APPWIDGET_UPDATE");
		intent.putExtra("atmeCount", noticeCounts.getAtmeCount());
		intent.putExtra("msgCount", noticeCounts.getMsgCount());
		intent.putExtra("reviewCount", noticeCounts.getReviewCount());
		intent.putExtra("newFansCount", noticeCounts.getNewFansCount());
		context.sendBroadcast(intent);
	}
	
	public static void openPost(final Context context, final Post post) {
		Intent intent = new Intent(context, SimpleDetailActivity.class);
		// The whole Post goes under "post"; display type 0 is the value used for posts.
		intent.putExtra("post", post);
		intent.putExtra(
				"BUNDLE_KEY_DISPLAY_TYPE",
				0);
		context.startActivity(intent);
	}

	public static void openUrl(Context context, String url) {
		// Links of the form web-api:action=showImage&data=<json> carry an index and a
		// comma-separated urls string. Example: data {"index":1,"urls":"a.jpg,b.jpg"} opens the
		// pager at the second of two images.
		final String codePrefix = "web-api:action=showImage&data=";
		// url must not be null, since startsWith is called on it before any check.
		if(url.startsWith(codePrefix)) {
			String showImageData = url.substring(codePrefix.length());
			try {
				JSONObject dataObject = new JSONObject(showImageData);
				// optInt gives 0 when index is missing, but a missing urls key throws
				// JSONException, which is only printed, so nothing opens.
				showImagePager(context, dataObject.optInt("index"), dataObject.getString("urls").split(","));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			// Other links are parsed as in-app URLs; a null result means the link was not
			// recognised, and it goes to an external viewer instead.
			URLs urls = URLs.parseURL(url);
			if (urls != null) {
				openByType(context, urls.getObjType(), urls.getObjId(),
						urls.getObjKey());
			} else {
				openExternalUrl(context, url);
			}
		}
	}
	
	public static void openDepartmentDiseases(Context context, String departmentId, String departmentName) {
		Bundle args = new Bundle();
        // Department listings reuse the DISEASELIST page with QUERY_TYPE_DEPT and pass the
        // department name as the search key.
        args.putInt("BUNDLE_KEY_CATALOG", DiseaseList.QUERY_TYPE_DEPT);
        args.putString("depment_ID", departmentId);
        args.putString("search_key", departmentName);
        startBackPageWithArgs(context, SimpleBackPage.DISEASELIST, args);
	}

	public static void broadcastCommentChanged(
			Context context, boolean isPostComment,
			long id, long catalog, int operation, Comment comment) {
		Intent intent = new Intent(
				"com.brinemex.peduser.COMMENT_CHANGED");
		Bundle bundle = new Bundle();
		// All values go into one Bundle added with putExtras; the isPostComment flag is stored
		// under "bundle_key_blog".
		bundle.putLong("bundle_key_id", id);
		bundle.putLong("bundle_key_catalog", catalog);
		bundle.putBoolean("bundle_key_blog", isPostComment);
		bundle.putInt("bundle_key_operation", operation);
		bundle.putParcelable("bundle_key_comment", comment);
		
		intent.putExtras(bundle);
		context.sendBroadcast(intent);
	}

	public static void showImages(Context context, String[] imageUrls) {
		// Always opens the pager at the first image.
		ImagePagerActivity.showImagePager(context, 0, imageUrls);
	}
	
	/**
	 * 用于记录身高
	 * @param fragment
	 * @param heightCurrent
	 * @param heightDate
	 * @param heightType
	 * @param babyId
	 */
	public static void startRecordHeight(Fragment fragment, float heightCurrent,
			String heightDate, int heightType, long babyId) {
		// Height and weight recording share the same INPUT_* keys and differ only in page and
		// request code (1 here, 2 for weight), so onActivityResult can tell them apart.
		Bundle args = new Bundle();
		args.putFloat("INPUT_CURRENT", heightCurrent);
		args.putString("INPUT_DATE", heightDate);
		args.putInt("INPUT_TYPE", heightType);
		args.putLong("INPUT_BABYID", babyId);
		startFragmentBackPageForResult(fragment, 1, SimpleBackPage.RECORDEHEIGHT,
				args);
	}
	
	/**
	 * 打开SimpleBackPage
	 * 
	 * @param fragment
	 * @param requestCode
	 * @param page
	 * @param args
	 */
	public static void startFragmentBackPageForResult(Fragment fragment, int requestCode, SimpleBackPage page, Bundle args) {		
		// The fragment must be attached, because its activity is the Intent's context.
		Intent intent = new Intent(fragment.getActivity(), SimpleBackActivity.class);
        intent.putExtra("BUNDLE_KEY_PAGE", page.getValue());
        intent.putExtra("BUNDLE_KEY_ARGS", args);
        // Starting through the fragment delivers the result to the fragment's own onActivityResult
        // rather than only to the activity's.
        fragment.startActivityForResult(intent, requestCode);
	}
	
	
	public static void startReplyComment(Fragment fragment, long destId, long groupId,
			int requestCode, int opt, Comment comment) {
		Bundle args = new Bundle();
        // The destination id is stored under "postId".
        args.putLong("postId", destId);
        args.putLong("groupId", groupId);
        // The opt value is stored under the catalog key; requestCode only comes back with the
        // result.
        args.putInt("bundle_key_catalog", opt);
        args.putParcelable("bundle_key_comment", comment);
        startFragmentBackPageForResult(fragment, requestCode, SimpleBackPage.REPLY_COMMENT, args);
	}

	
	/**
	 * 加载图片
	 * @param imageView
	 * @param path
	 */
	public static void loadImage(ImageView imageView, String path){
		//异常文件名处理
		if (StringUtils.isEmpty(path)
				|| path.endsWith("portrait.gif")) {
			// An empty path, or one ending in portrait.gif, leaves the ImageView unchanged.
			return;
		}
		//网络文件
		if (StringUtils.isUrl(path)) {
			// Universal Image Loader fetches the image asynchronously and sets it on the view once
			// loaded.
			ImageLoader.getInstance().displayImage(path, imageView);
		}else{
			//本地文件
			String fileName = FileUtils.getFileName(path);
			String filePath = imageView.getContext().getFilesDir() + File.separator + fileName;
			// When that file does not exist, the ImageView is left unchanged.
			if(new File(filePath).exists()){
				imageView.setImageBitmap(ImageFileCache.readBitmap(imageView.getContext(), fileName));
			}
		}			
	}
	 
	/**
	 * 打开热门话题 
	 */
	public static void openBestHotTopic(Activity activity){
		startBackPage(activity,SimpleBackPage.BESTHOT_TOPIC);
	}

	public static void openLogin(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}
	
	public static void openRecipeDetail(final Context context, final long articleId) {
		Intent intent = new Intent(context, SimpleDetailActivity.class);
		intent.putExtra("articleId", articleId);
		// Display type 2 selects the recipe view and expects the "articleId" extra.
		intent.putExtra(
				"BUNDLE_KEY_DISPLAY_TYPE",
				2);
		context.startActivity(intent);
	}

	public static void openExternalUrl(final Context context, final String targetUrl) {
		try {
			// Any exception, such as a null URL or no activity handling ACTION_VIEW for the URI,
			// is printed and swallowed.
			Uri url = Uri.parse(targetUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, url);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 记录体重称
	 * @param fragment
	 * @param weightCurrent
	 * @param weightDate
	 * @param weightType
	 * @param babyId
	 */
	public static void startRecordWeight(Fragment fragment,
			float weightCurrent, String weightDate, int weightType, long babyId) {
		Bundle args = new Bundle();
		args.putFloat("INPUT_CURRENT", weightCurrent);
		args.putString("INPUT_DATE", weightDate);
		args.putInt("INPUT_TYPE", weightType);
		args.putLong("INPUT_BABYID", babyId);
		// Request code 2 separates weight results from height results, which use 1.
		startFragmentBackPageForResult(fragment, 2, SimpleBackPage.RECORDEWEIGHT,
				args);
	}
	
	/**
	 * 打开更多页面
	 * @param activity
	 */
	public static void openFormMore(Activity activity){
		startBackPage(activity,SimpleBackPage.FORMMORE);
	}

	/**
	 * 打开用户信息
	 * @param context
	 */
	public static void openUserInfo(Context context){
		// Like the other one-line openers, this only selects a SimpleBackPage and passes no
		// arguments.
		startBackPage(context, SimpleBackPage.USERINFO);
	}
	
	/**
	 * 打开用户注册
	 * @param context
	 * @param userMobile
	 */
	public static void openUserRegister(Context context, String userMobile){
		Bundle args = new Bundle();
        // Registration and password recovery both take the number under "user_mobile".
        args.putString("user_mobile", userMobile);
        startBackPageWithArgs(context, SimpleBackPage.USERREG, args);
	}
	
	/**
	 * 打开病症问答
	 * @param activity
	 */
	public static void openDiseaseQuestions(Activity activity){
		startBackPage(activity, SimpleBackPage.DISEASEQ);
	}
	
	/**
	 * 打开设置
	 * @param context
	 */
	public static void openUserSettings(Context context){
		startBackPage(context, SimpleBackPage.USERSET);
	}
	
	/**
	 * 打开找回密码
	 * @param context
	 * @param userMobile
	 */
	public static void openForgetPassword(Context context, String userMobile){
		Bundle args = new Bundle();
		args.putString("user_mobile", userMobile);
		startBackPageWithArgs(context, SimpleBackPage.FORGETPWD, args);
	}
	
	/**
	 * 打开话题
	 * @param context
	 */
	public static void openTopic(Context context){
		startBackPage(context,SimpleBackPage.TOPIC);
	}
	
	
	/**
	 * 打开病症搜索
	 * @param context
	 * @param search
	 */
	public static void openDiseaseSearch(Context context, String search){
		//病症搜索
		Bundle args = new Bundle();
        // Search reuses the DISEASELIST page, switched by QUERY_TYPE_SEARCH, with the query under
        // "search_key".
        args.putInt("BUNDLE_KEY_CATALOG", DiseaseList.QUERY_TYPE_SEARCH);
        args.putString("search_key", search);
        startBackPageWithArgs(context,SimpleBackPage.DISEASELIST, args);
	}
	

	/**
	 * 打开消息中心
	 * @param context
	 */
	public static void openMessages(Context context){
		startBackPage(context, SimpleBackPage.MESSAGE);
	}
	
	/**
	 * 打开收藏页
	 * @param context
	 */
	public static void openFavorites(Context context){
		startBackPage(context, SimpleBackPage.FAVORITES);
	}
	
	/**
	 * 打开诊断手册
	 * @param context
	 */
	public static void openDiagnostic(Context context){
		startBackPage(context, SimpleBackPage.DIAGNOSTIC);
	}
	

	/**
	 * 发送通知广播
	 * 
	 * @param context
	 */
	public static void sendPostChangedBroadcast(Context context) {
		//发送帖子更新广播
		Intent intent = new Intent("com.brinemex.peduser.POST_CHANGED");
		// Only the action is sent; no post data is attached, so receivers must reload whatever
		// they show.
		context.sendBroadcast(intent);
	}
	
	/**
	 * 打开药百科咨询
	 * @param context
	 */
	public static void openQuestions(Context context){
		startBackPage(context, SimpleBackPage.QUESTION);
	}
	
	/**
	 * 打开药百科
	 * @param context
	 */
	public static void openWiki(Context context){
		startBackPage(context, SimpleBackPage.WIKI);
	}
	
	/**
	 * 保健食谱
	 * @param context
	 */
	public static void openRecipes(Context context){
		startBackPage(context, SimpleBackPage.RECIPES);
	}
	
	/**
	 * 打开关于我们页面
	 * @param context
	 */
	public static void openAboutMe(Context context){
		startBackPage(context, SimpleBackPage.ABOUTME);
	}
	
	
	/**
	 * 打开认证页面
	 * @param context
	 */
	public static void openAuth(Context context){
		// Opens the AUTH page without arguments.
		startBackPage(context, SimpleBackPage.AUTH);
	}
	
	
	/**
	 * 打开宝宝记录页面
	 * @param context
	 */
	public static void openBabyRecord(Context context){
		// Opens the BABYRECORDE page; records are added through startRecordHeight and
		// startRecordWeight.
		startBackPage(context, SimpleBackPage.BABYRECORDE);
	}
}
