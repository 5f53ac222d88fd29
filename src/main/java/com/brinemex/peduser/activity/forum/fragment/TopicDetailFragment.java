/*
 * Shows one forum post (author, date, counts, HTML body and image grid) with a paged comment list,
 * and lets the user post comments and toggle a favourite. initViews takes the post ID, or a
 * serialized Post, from the activity's intent, then initLoad requests the post content and the
 * first comment page. Each load reads the disk cache instead when offline or when cached data
 * exists and no refresh is asked for, and the failure callbacks also fall back to the cache. Fresh
 * results are saved under listCacheKey or commentCacheKey. post, pageIndex and loadMode are the
 * shared state: pageIndex picks both the requested page and its cache key, and loadMode 1 makes
 * renderComments replace rather than append. The static methods at the end expose private steps
 * and state to the listener and handler classes.
 */
package com.brinemex.peduser.activity.forum.fragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.comment.adapter.CommentAdapter;
import com.brinemex.peduser.activity.forum.adapter.DetailImagerAdapter;
import com.brinemex.peduser.base.BaseActivity;
import com.brinemex.peduser.base.BaseFragment;
import com.brinemex.peduser.base.ListBaseAdapter;
import com.brinemex.peduser.emoji.EmojiFragment;
import com.brinemex.peduser.model.Comment;
import com.brinemex.peduser.model.CommentList;
import com.brinemex.peduser.model.Post;
import com.brinemex.peduser.restapi.remote.SocialAPI;
import com.brinemex.peduser.view.AvatarView;
import com.brinemex.peduser.view.NoScrollGridView;
import com.brinemex.peduser.view.empty.EmptyLayout;
import com.brinemex.peduser.view.text.MyURLSpan;
import com.brinemex.peduser.view.text.TweetTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import unnamed.CacheManager;
import unnamed.EmojiAttachListener;
import unnamed.OnEmojiSendListener;
import unnamed.ContentEncoder;
import unnamed.ImageUrlUtils;
import unnamed.ApiParamHelper;
import unnamed.PageLauncher;
import unnamed.SpanTouchMovementMethod;
import unnamed.CommentSelectionListener;
import unnamed.LoadMoreScrollListener;
import unnamed.TopicImageClickListener;
import unnamed.ImagePreviewItemClickListener;
import unnamed.ActionClickListener;
import unnamed.PostContentResponseHandler;
import unnamed.CommentsResponseHandler;
import unnamed.CreateCommentResponseHandler;
import unnamed.FavoriteStateResponseHandler;
import unnamed.ToggleFavoriteResponseHandler;
import unnamed.LoadCommentsCacheTask;
import unnamed.LoadPostCacheTask;
import unnamed.CommentChangedReceiver;

public class TopicDetailFragment extends BaseFragment implements EmojiAttachListener, OnEmojiSendListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, CommentSelectionListener
{

    private static final String TAG = TopicDetailFragment.class.getSimpleName();
    /**
     * Either the Post from the intent or a placeholder holding only the ID; applyPost later
     * overwrites its content ID, images and body.
     */
    private Post post;
    private EmptyLayout emptyLayout;
    private AvatarView authorAvatar;
    private TextView authorName;
    private TextView pubDateText;
    private TextView viewCountText;
    private TextView answerCountText;
    private TweetTextView bodyText;
    private ImageView favoriteIcon;
    private ListView commentListView;
    private NoScrollGridView imageGrid;
    private EmojiFragment emojiFragment;
    private DetailImagerAdapter imageAdapter;
    private CommentAdapter commentAdapter;
    private LoadCommentsCacheTask cacheLoadTask;

    /**
     * From the "postid" extra, or from the serialized post when that extra is missing; it is part
     * of both cache keys.
     */
    private long postId;
    private long lastCommentId;
    /**
     * Zero-based page of comments; requestComments and commentCacheKey both read it.
     */
    private int pageIndex = 0;
    /**
     * Current favourite state; it drives the action-bar label and the toggle toast.
     */
    private boolean isFavorited = false;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver commentChangedReceiver;

    private AbsListView.OnScrollListener scrollListener = new LoadMoreScrollListener(this);

    AdapterView.OnItemClickListener imageClickListener = new ImagePreviewItemClickListener(this);

    View.OnClickListener actionClickListener = new ActionClickListener(this);

    private AsyncHttpResponseHandler postContentHandler = new PostContentResponseHandler(this);

    private AsyncHttpResponseHandler commentsHandler = new CommentsResponseHandler(this);

    AsyncHttpResponseHandler createCommentHandler = new CreateCommentResponseHandler(this);

    AsyncHttpResponseHandler favoriteStateHandler = new FavoriteStateResponseHandler(this);

    AsyncHttpResponseHandler toggleFavoriteHandler = new ToggleFavoriteResponseHandler(this);

    /**
     * loadMode 1 means the first page or a refresh, so the existing comments are cleared.
     * STATE_NO_MORE is set whenever the page is shorter than the page size; STATE_LOAD_MORE means
     * more pages may follow. For example, with a page size of 20, a page of 12 comments gives
     * STATE_NO_MORE and a page of 20 gives STATE_LOAD_MORE.
     */
    private void renderComments(CommentList commentList) {
        // The adapter is created lazily on the first render and then reused for later pages.
        if (commentAdapter == null) {
            commentAdapter = new CommentAdapter(this, true);
            commentListView.setAdapter(commentAdapter);
        }
        // First page or refresh: old comments are cleared before the new ones are added.
        if (loadMode == 1) {
            commentAdapter.clear();
        }
        List<Comment> newList = commentList.getCommentlist();
        commentAdapter.addData(newList);
        // Any loaded page, even an empty one, hides the empty/error layout.
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        if (newList.size() == 0 && loadMode == 1) {
            commentAdapter.setState(ListBaseAdapter.STATE_NO_MORE);
        } else if (newList.size() < ApiParamHelper.getPageSize()) {
            if (loadMode == 1) {
                commentAdapter.setState(ListBaseAdapter.STATE_NO_MORE);
            } else {
                commentAdapter.setState(ListBaseAdapter.STATE_NO_MORE);
            }

        } else {
            commentAdapter.setState(ListBaseAdapter.STATE_LOAD_MORE);
        }

    }

    private void applyPost(Post data) {
        // Only content ID, image list and body are copied; author, date and counts keep the values
        // from the intent's Post.
        post.setContentId(data.getContentId());
        post.setImgUrlList(data.getImgUrlList());
        post.setBody(data.getBody());
        // An ID of zero or below, e.g. no "postid" extra and no serialized post, ends in a
        // RuntimeException instead of rendering.
        if ((post == null) || (post.getId() <= 0)) {
            throw new RuntimeException("load detail error");
        } else {
            renderPostDetails();
        }
    }

    /**
     * Does nothing, so a failed comment cache read leaves the current list in place.
     */
    private void ignoreError(Object obj) {
    }

    private void initLoad() {
        // A Post from the intent is shown at once with the fields it already has; otherwise a
        // placeholder carries only the ID.
        if (post != null) {
            renderPostDetails();
        } else {
            post = new Post();
            post.setId(postId);
        }
        loadPost(true);
        // loadMode and pageIndex are set before loadComments so the first page replaces the list
        // and uses page 0's cache key.
        loadMode = 1;
        pageIndex = 0;
        loadComments(true);
    }

    private void loadFavoriteState(long favoriteId, long userId) {
        // SocialAPI takes the user ID before the favourite ID.
        SocialAPI.favoriteState(userId, favoriteId, favoriteStateHandler);
    }

    private void toggleFavorite(long favoriteId, long userId) {
        SocialAPI.toggleFavorite(userId, favoriteId, toggleFavoriteHandler);
    }

    private void replyToComment(Comment comment) {
        // Replying needs a login; guests go to the login page.
        if (!AppContext.getInstance().isLoggedIn()) {
            PageLauncher.openLogin(getActivity());
        } else {
            PageLauncher.startReplyComment(this, post.getId(), post.getBoardId(), 1, 0, comment);
        }
    }

    private void showLoadError(Object obj) {
        emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    }

    private void renderPostDetails() {
        // Avatar requested as a 200 by 200 thumbnail.
        authorAvatar.setAvatarUrl(ImageUrlUtils.buildThumbnailUrl(post.getFace(), 200, 200));
        authorName.setText(post.getAuthor());
        pubDateText.setText(post.getPubDate());
        viewCountText.setText(post.getViewCount() + "");
        answerCountText.setText(post.getAnswerCount() + "");
        bodyText.setMovementMethod(SpanTouchMovementMethod.getInstance());
        // The body is made non-focusable and non-long-clickable, and passes its touches to the
        // parent view.
        bodyText.setFocusable(false);
        bodyText.setDispatchToParent(true);
        bodyText.setLongClickable(false);
        // The body is HTML; the Spanned result is shown and then scanned for links by MyURLSpan.
        Spanned span = Html.fromHtml(post.getBody());
        bodyText.setText(span);
        MyURLSpan.parseLinkText(bodyText, span, 1);
        // With no images the grid is left as it was.
        if (post.getImgUrlList() != null && post.getImgUrlList().size() > 0) {
            if (imageAdapter == null) {
                imageAdapter = new DetailImagerAdapter(getActivity(), post.getImgUrlList());
                // 1 or 4 images use 2 columns (4 gives a 2 by 2 grid); any other count uses 3,
                // e.g. 5 images give rows of 3 and 2.
                if (post.getImgUrlList().size() == 4 || post.getImgUrlList().size() == 1) {
                    imageGrid.setNumColumns(2);
                }else{
                    imageGrid.setNumColumns(3);
                }
                imageGrid.setAdapter(imageAdapter);
            } else {
                imageAdapter.setImageURls(post.getImgUrlList());
                imageAdapter.notifyDataSetChanged();
            }
            imageGrid.setOnItemClickListener(imageClickListener);
        }

    }

    private void loadPostFromCache(String cacheKey) {
        // Each call builds and runs a new task; none is kept for cancelling.
        new LoadPostCacheTask(this, getActivity()).execute(cacheKey);
    }

    private void loadCommentsFromCache(String cacheKey) {
        // cancelLoadTask leaves cacheLoadTask null, so a fresh task is built on every call.
        cancelCacheLoad();
        if (cacheLoadTask == null) {
            cacheLoadTask = new LoadCommentsCacheTask(this, getActivity());
        }
        cacheLoadTask.execute(cacheKey);
    }

    private void loadPostContent() {
        // A network post load also sets loadMode to 1.
        loadMode = 1;
        SocialAPI.loadPostsContent(post.getId(), postContentHandler);
    }

    private void requestComments() {
        // Requests the page given by pageIndex.
        SocialAPI.loadPostsComments(post.getId(), pageIndex, commentsHandler);
    }

    private void resetLoadMode() {
        loadMode = 0;
    }

    private String listCacheKey() {
        // One entry per post, e.g. postId 42 gives "topic_detail_comments_list42"; it stores the
        // Post itself.
        return "topic_detail_comments_list" + postId;
    }

    private String commentCacheKey() {
        // One entry per post and page, e.g. post 42, page 3 gives "topic_comment_42_3".
        return "topic_comment_" + postId + '_' + pageIndex;
    }

    private void cancelCacheLoad() {
        if (cacheLoadTask != null) {
            cacheLoadTask.cancel(true);
            cacheLoadTask = null;
        }
    }

    private void restartComments() {
        // Back to page 0 in replace mode, forcing a network load when online.
        pageIndex = 0;
        loadMode = 1;
        loadComments(true);
    }

    private void showFavoriteToast() {
        // Reads the state before onFavoriteToggled flips it: true means the favourite was removed.
        if (isFavorited) {
            AppContext.showToast("取消收藏成功");
        } else {
            AppContext.showToast("收藏成功");
        }
    }

    private void showFavoriteError() {
        AppContext.showToast("收藏操作失败,请重试");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_topic_detail;
    }

    @Override
    protected void initViews(View view) {
        // The activity's right action-bar button acts as the favourite toggle, labelled by
        // showFavoriteState.
        if (getActivity() instanceof BaseActivity) {
            BaseActivity actionBarActivity = (BaseActivity) getActivity();
            if (actionBarActivity != null) {
                actionBarActivity.setRightLayoutVisible(true);
                actionBarActivity.setRightIcon(0);
                actionBarActivity.setRightText("收藏");
                actionBarActivity.setRightClickListener(actionClickListener);
            }
        }
        // 获取帖子ID
        postId = getActivity().getIntent().getLongExtra("postid", 0);
        // With no "postid" extra, the ID comes from a serialized Post extra; if that is missing
        // too, postId stays 0.
        if (postId == 0) {
            post = (Post) getActivity().getIntent().getSerializableExtra("post");
            if (post != null) {
                postId = post.getId();
            }
        }
        emptyLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        commentListView = (ListView) view.findViewById(R.id.lv_comment);
        // The scroll listener drives loading of further comment pages.
        commentListView.setOnScrollListener(scrollListener);
        commentListView.setOnItemClickListener(this);
        commentListView.setOnItemLongClickListener(this);
        authorAvatar = (AvatarView) view.findViewById(R.id.detail_author_avatar);
        authorName = (TextView) view.findViewById(R.id.detail_author_name);
        pubDateText = (TextView) view.findViewById(R.id.detail_pubdate);
        viewCountText = (TextView) view.findViewById(R.id.detail_view_count);
        answerCountText = (TextView) view.findViewById(R.id.detail_comment_count);
        bodyText = (TweetTextView) view.findViewById(R.id.detail_body);
        favoriteIcon = (ImageView) view.findViewById(R.id.detail_favorite_icon);
        favoriteIcon.setOnClickListener(new TopicImageClickListener(this));
        imageGrid = (NoScrollGridView) view.findViewById(R.id.detail_image_grid);

        // Runs last, since renderPostDetails needs every view found above.
        initLoad();

    }

    @Override
    public void onClick(View v) {
    }
    @Override
    public void onCommentSelected(Comment comment) {
    }

    @Override
    public void attachEmojiFragment(EmojiFragment emojiFragment) {
        this.emojiFragment = emojiFragment;
        this.emojiFragment.setSendListener(this);
    }

    @Override
    public void onSend(String content) {
        // Checks in order: network, then login, then non-empty content; each failure stops the
        // send.
        if (!ApiParamHelper.isNetworkConnected()) {
            AppContext.showToast(R.string.tip_network_error);
        } else {
            if (!AppContext.getInstance().isLoggedIn()) {
                PageLauncher.openLogin(getActivity());
                emojiFragment.hideKeyboard();
                return;
            }

            if (TextUtils.isEmpty(content)) {
                AppContext.showToast(R.string.tip_comment_content_empty);
                emojiFragment.focusInput();
                return;
            }

            long userid = AppContext.getInstance().getLoginUid();
            // Content is encoded by ContentEncoder before it is sent.
            String encodeStr = ContentEncoder.encode(content);
            SocialAPI.createComment(post.getId(), userid, post.getBoardId(), 0l, encodeStr, createCommentHandler);
            // The input is cleared straight after the request is sent, without waiting for its
            // result.
            emojiFragment.resetInput();
        }
    }


    // Uses the cache when offline, or when a cached copy exists and no refresh is requested
    protected void loadPost(boolean refresh) {
        String postCacheKey = listCacheKey();
        // Offline always reads the cache, even when refresh is true.
        if (!ApiParamHelper.isNetworkConnected() || (CacheManager.isCacheAvailable(
                getActivity(), postCacheKey) && !refresh)) {
            loadPostFromCache(postCacheKey);
        } else {
            loadPostContent();
        }
    }

    public void loadComments(boolean isfresh) {
        String commentCacheKey = commentCacheKey();
        // Same rule as loadPost, applied to the current page's key, e.g. online with page 2 cached
        // and isfresh false reads that cache.
        if (!ApiParamHelper.isNetworkConnected() || (CacheManager.isCacheAvailable(getActivity(), commentCacheKey) && isfresh == false)) {
            loadCommentsFromCache(commentCacheKey);
        } else {
            requestComments();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listens for the "COMMENT_CHANGED" broadcast, using getActivity before super.onCreate.
        IntentFilter intentFilter = new IntentFilter("com.brinemex.peduser.COMMENT_CHANGED");
        commentChangedReceiver = new CommentChangedReceiver(this);
        getActivity().registerReceiver(commentChangedReceiver, intentFilter);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (commentChangedReceiver != null) {
            getActivity().unregisterReceiver(commentChangedReceiver);
        }
        if (cacheLoadTask != null) {
            cacheLoadTask.cancel(true);
            cacheLoadTask = null;
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        // Taken straight from commentAdapter by position; a non-null comment opens a reply.
        Comment comment = (Comment) commentAdapter.getItem(position);
        if (comment != null) {
            replyToComment(comment);
        }

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page tracking started in onResume.
        MobclickAgent.onPageEnd("TopicDetail");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TopicDetail");
        MobclickAgent.onResume(getActivity());
    }

    public static Post getPost(TopicDetailFragment f) {
        return f.post;
    }

    public static CommentAdapter getCommentAdapter(TopicDetailFragment f) {
        return f.commentAdapter;
    }

    public static ListView getCommentListView(TopicDetailFragment f) {
        return f.commentListView;
    }

    /** The comment load state: 0 idle, 1 first page, 2 next page. */
    public static int getLoadMode(TopicDetailFragment f) {
        return f.loadMode;
    }

    public static void setLoadMode(TopicDetailFragment f, int loadMode) {
        f.loadMode = loadMode;
    }

    public static void nextPageIndex(TopicDetailFragment f) {
        // Advances pageIndex, which changes both the next requested page and commentCacheKey.
        f.pageIndex++;
    }

    public static void toggleFavorite(TopicDetailFragment f) {
        // Uses the currently logged-in user's ID.
        f.toggleFavorite(f.post.getId(), AppContext.getInstance().getLoginUid());
    }

    /** Fresh content: shown, cached, and the user's favourite state asked for. */
    public static void onPostLoaded(TopicDetailFragment f, Post data) {
        // A detached fragment ignores late results.
        if (f.getActivity() == null) {
            return;
        }
        f.applyPost(data);
        // Saved after applyPost, so the cached Post has the new body and images.
        CacheManager.saveObject(f.getActivity(), f.post, f.listCacheKey());
        if (AppContext.getInstance().isLoggedIn()) {
            // The favourite state is only asked for when logged in.
            f.loadFavoriteState(f.post.getId(), AppContext.getInstance().getLoginUid());
        }
    }

    public static void onPostFailed(TopicDetailFragment f) {
        if (f.getActivity() != null) {
            // A failed network load falls back to the cached post.
            f.loadPostFromCache(f.listCacheKey());
        }
    }

    public static void onPostFinished(TopicDetailFragment f) {
        f.resetLoadMode();
    }

    public static void onPostCacheRead(TopicDetailFragment f, Post data) {
        if (f.getActivity() == null) {
            return;
        }
        if (data != null) {
            f.applyPost(data);
        } else {
            // No cached post either: the network error layout is shown.
            f.showLoadError(null);
        }
    }

    public static void onCommentsLoaded(TopicDetailFragment f, CommentList list) {
        if (f.getActivity() == null) {
            return;
        }
        f.renderComments(list);
        // Saved under the key for the current pageIndex, so each page is cached separately.
        CacheManager.saveObject(f.getActivity(), list, f.commentCacheKey());
        f.resetLoadMode();
    }

    public static void onCommentsFailed(TopicDetailFragment f) {
        if (f.getActivity() != null) {
            // A failed network load falls back to the cached copy of the same page.
            f.loadCommentsFromCache(f.commentCacheKey());
        }
    }

    public static void onCommentsCacheRead(TopicDetailFragment f, CommentList list) {
        if (f.getActivity() == null) {
            return;
        }
        if (list != null) {
            f.renderComments(list);
        } else {
            // A missing cache entry leaves the list unchanged.
            f.ignoreError(null);
        }
        f.resetLoadMode();
    }

    public static void restartComments(TopicDetailFragment f) {
        f.restartComments();
    }

    public static void setFavorited(TopicDetailFragment f, boolean favorited) {
        f.isFavorited = favorited;
        // Also updates the action-bar label.
        f.showFavoriteState();
    }

    public static void onFavoriteToggled(TopicDetailFragment f) {
        // The toast runs before the flip, so it reports the change just made, e.g. false:
        // "favourite added" toast, then the flag becomes true and the label "已收藏".
        f.showFavoriteToast();
        setFavorited(f, !f.isFavorited);
    }

    public static void onFavoriteToggleFailed(TopicDetailFragment f) {
        f.showFavoriteError();
    }

    private void showFavoriteState() {
        // Label follows isFavorited; nothing happens when the host is not a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setRightText(isFavorited ? "已收藏" : "收藏");
        }
    }
}
