/*
 * Click handler that holds a CommentAdapter; its onClick body is empty, so a click on the bound
 * view causes no action.
 */
package unnamed;

import android.view.View;

import com.brinemex.peduser.activity.comment.adapter.CommentAdapter;

public class CommentAdapterClickListener implements View.OnClickListener {

    final CommentAdapter adapter;

    public CommentAdapterClickListener(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }

}
