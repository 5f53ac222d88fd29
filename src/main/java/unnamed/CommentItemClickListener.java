/*
 * Handles a pick in a comment's option dialog: it first dismisses the dialog, then position 0
 * copies and position 1 deletes the comment through static helpers on CommentFrament.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.brinemex.peduser.activity.comment.fragment.CommentFrament;
import com.brinemex.peduser.model.Comment;

public class CommentItemClickListener implements AdapterView.OnItemClickListener {

    final Comment comment;
    final CommentFrament fragment;
    final BaseDialog dialog;

    public CommentItemClickListener(CommentFrament fragment, BaseDialog dlg, Comment comment) {
        this.fragment = fragment;
        this.dialog = dlg;
        this.comment = comment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        dialog.dismiss();
        // Any other position only closes the dialog.
        if (position == 0) {
            CommentFrament.copyComment(fragment, comment);
        } else if (position == 1) {
            CommentFrament.deleteComment(fragment, comment);
        }
    }

}
