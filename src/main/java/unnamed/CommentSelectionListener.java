/*
 * Callback through which a comment adapter reports the comment the user tapped.
 */
package unnamed;

import com.brinemex.peduser.model.Comment;

public interface CommentSelectionListener {
    void onCommentSelected(Comment comment);
}
