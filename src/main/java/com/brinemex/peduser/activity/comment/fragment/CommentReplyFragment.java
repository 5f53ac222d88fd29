/*
 * Sends a reply to a comment of a post. initViews reads the post id, group id and replied-to
 * comment from the arguments. When the host is a BaseActivity, it also turns the activity's right
 * text view into the send button. onClick checks the network, the login and the text, disables
 * that button, shows a loading dialog and calls SocialAPI.createComment with publishHandler. The
 * static hooks end the request: success only hides the dialog, while failure and error also
 * re-enable the button.
 */
package com.brinemex.peduser.activity.comment.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.R;
import com.brinemex.peduser.base.BaseActivity;
import com.brinemex.peduser.base.BaseFragment;
import com.brinemex.peduser.emoji.EmojiEditText;
import com.brinemex.peduser.model.Comment;
import com.brinemex.peduser.restapi.remote.SocialAPI;
import com.loopj.android.http.AsyncHttpResponseHandler;

import unnamed.ApiParamHelper;
import unnamed.CommentReplyResponseHandler;
import unnamed.ContentEncoder;
import unnamed.PageLauncher;

/**
 * Writes a reply to one comment of a post (args postId, groupId, bundle_key_comment); the right
 * button sends it.
 */
public class CommentReplyFragment extends BaseFragment {

	private long postId;
	private long groupId;
	private Comment replyComment;
	private EmojiEditText contentEdit;
	private View sendButton;
	private final AsyncHttpResponseHandler publishHandler = new CommentReplyResponseHandler(this);

	public static long getPostId(CommentReplyFragment f) {
		return f.postId;
	}

	public static long getGroupId(CommentReplyFragment f) {
		return f.groupId;
	}

	public static Comment getReplyComment(CommentReplyFragment f) {
		return f.replyComment;
	}

	/**
	 * The send button is not re-enabled on this path.
	 */
	public static void handlePublishSuccess(CommentReplyFragment f) {
		f.dismissLoadingDialog();
	}

	public static void handlePublishFailure(CommentReplyFragment f) {
		f.publishEnded();
	}

	public static void handlePublishError(CommentReplyFragment f) {
		f.publishEnded();
	}

	private void publishEnded() {
		dismissLoadingDialog();
		// sendButton stays null when the host is not a BaseActivity, so every use of it is
		// guarded.
		if (sendButton != null) {
			sendButton.setEnabled(true);
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_comment_reply;
	}

	@Override
	protected void initViews(View view) {
		postId = getArguments().getLong("postId");
		groupId = getArguments().getLong("groupId");
		replyComment = getArguments().getParcelable("bundle_key_comment");
		TextView replyTo = (TextView) view.findViewById(R.id.tv_reply_to);
		contentEdit = (EmojiEditText) view.findViewById(R.id.et_reply_content);
		// Without a comment in the arguments, the reply-to line keeps whatever text the layout
		// gives it.
		if (replyComment != null) {
			replyTo.setText(getString(R.string.reply_comment_to, replyComment.getAuthor()));
		}
		if (getActivity() instanceof BaseActivity) {
			BaseActivity activity = (BaseActivity) getActivity();
			activity.setRightIcon(0);
			activity.setRightText(getString(R.string.publish_comment));
			activity.setRightLayoutVisible(true);
			activity.setRightClickListener(this);
			sendButton = activity.getRightText();
		}
	}

	@Override
	public void onClick(View v) {
		if (!ApiParamHelper.isNetworkConnected()) {
			AppContext.showToast(R.string.tip_network_error);
			return;
		}
		if (!AppContext.getInstance().isLoggedIn()) {
			PageLauncher.openLogin(getActivity());
			return;
		}
		// Whitespace-only input trims to empty and is refused; for example, "   " shows the
		// empty-content tip and sends nothing.
		String content = contentEdit.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			AppContext.showToast(R.string.tip_comment_content_empty);
			return;
		}
		if (sendButton != null) {
			// The button is disabled before the request, so further taps do nothing until a
			// failure or error hook re-enables it.
			sendButton.setEnabled(false);
		}
		showLoadingDialogById(R.string.progress_submit);
		// The text goes through ContentEncoder before it is sent. When no comment is being replied
		// to, 0 is passed as the replied comment id.
		SocialAPI.createComment(postId, AppContext.getInstance().getLoginUid(), groupId,
				replyComment != null ? replyComment.getId() : 0,
				ContentEncoder.encode(content), publishHandler);
	}
}
