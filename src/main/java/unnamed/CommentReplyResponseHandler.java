/*
 * Handles the server reply to publishing a comment reply. A parsed response with status "OK"
 * updates the fragment, shows a success toast, broadcasts the change and returns any parsed
 * comment as the Activity result before finishing. Any other status shows the server's error
 * message. Transport failures, and any exception thrown while handling a reply, go through
 * onFailure, which resets the fragment and shows an error toast.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.comment.fragment.CommentReplyFragment;
import com.brinemex.peduser.model.Comment;
import com.brinemex.peduser.restapi.ApiResponse;

import org.apache.http.Header;

public class CommentReplyResponseHandler extends AsyncHttpResponseHandler {

    final CommentReplyFragment fragment;

    public CommentReplyResponseHandler(CommentReplyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          byte[] responseBody, Throwable error) {
        CommentReplyFragment.handlePublishFailure(fragment);
        AppContext.showToast(R.string.publish_comment_error);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // rs is null when the body cannot be parsed; that case goes to the else branch.
            ApiResponse rs = ApiResponse.paseFromByteArray(responseBody);
            if (rs != null && "OK".equals(rs.getStatus())) {
                CommentReplyFragment.handlePublishSuccess(fragment);
                AppContext.showToast(R.string.publish_comment_success);
                // model stays null when info is missing or its "comment" value is not a JSON
                // object. The result then carries an empty bundle and the broadcast receives null.
                Comment model = null;
                // 设置Activity返回值
                Intent intent = new Intent();
                Bundle args = new Bundle();
                if (rs.getInfo() != null) {
                    Object json = rs.getInfo().get("comment");
                    if (json instanceof JSONObject) {
                        model = Comment.parse((JSONObject) json);
                    }
                    if (model != null) {
                        args.putParcelable("bundle_key_comment",
                                model);
                    }
                }
                intent.putExtras(args);
                // The post page listens for this and reloads its comments.
                PageLauncher.broadcastCommentChanged(fragment.getActivity(), true,
                        CommentReplyFragment.getPostId(fragment),
                        CommentReplyFragment.getGroupId(fragment), 1, model);
                // setResult must come before finish so that the calling Activity receives the
                // comment bundle.
                fragment.getActivity().setResult(Activity.RESULT_OK, intent);
                fragment.getActivity().finish();
            } else {
                CommentReplyFragment.handlePublishError(fragment);
                AppContext.showToast(rs.getErrmsg());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in the success path, including one raised while reading a null
            // response in the else branch, ends up here. The error toast is shown even if
            // handlePublishError already ran.
            onFailure(statusCode, headers, responseBody, e);
        }

    }

}
