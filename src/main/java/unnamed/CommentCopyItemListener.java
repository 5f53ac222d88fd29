/*
 * Handles a pick in a comment's option dialog by closing the dialog and passing the comment's
 * plain text to ApiParamHelper.copyText, whichever position was chosen.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.brinemex.peduser.activity.comment.fragment.CommentFrament;
import com.brinemex.peduser.model.Comment;

public class CommentCopyItemListener implements AdapterView.OnItemClickListener {

    final Comment comment;
    final CommentFrament fragment;
    final BaseDialog dialog;

    public CommentCopyItemListener(CommentFrament fragment, BaseDialog dlg, Comment comment) {
        this.fragment = fragment;
        this.dialog = dlg;
        this.comment = comment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The dialog is closed before the copy, so it goes away even if the conversion or copy
        // throws.
        dialog.dismiss();
        // The comment content is HTML and is converted to plain text before it is handed on.
        String msg = HtmlTextUtils.htmlToText(comment.getContent());
        ApiParamHelper.copyText(msg);
    }

}
