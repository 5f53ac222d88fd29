/*
 * Sends a click on one comment's view to the adapter's selection listener, passing the comment
 * captured when the handler was built.
 */
package unnamed;

import android.view.View;

import com.brinemex.peduser.activity.comment.adapter.CommentAdapter;
import com.brinemex.peduser.model.Comment;

public class CommentClickListener implements View.OnClickListener {

    final CommentAdapter adapter;
    final Comment comment;

    public CommentClickListener(CommentAdapter adapter, Comment comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        // The adapter's listener may not be set; in that case the click is ignored.
        if (adapter.mListener != null) {
            adapter.mListener.onCommentSelected(comment);
        }
    }

}
