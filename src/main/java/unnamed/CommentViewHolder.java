/*
 * Caches the child views of one comment row, so that an adapter can refill a recycled row without
 * looking up each view again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinemex.peduser.R;
import com.brinemex.peduser.view.text.TweetTextView;

public class CommentViewHolder {
    public ImageView avatarView;
    public TextView titleView;
    public TweetTextView contentView;
    public TextView dateView;
    public TextView countView;
    public LinearLayout likeLayout;
    public LinearLayout replyLayout;
    public View likeIcon;
    public View replyIcon;

    /**
     * Each cast assumes the layout defines that id with a matching view type; otherwise
     * ClassCastException. A missing id gives a null field.
     */
    public CommentViewHolder(View view) {
        avatarView = (ImageView) view.findViewById(R.id.comment_user_avatar);
        titleView = (TextView) view.findViewById(R.id.comment_title);
        // The content view must be a TweetTextView, not a plain TextView.
        contentView = (TweetTextView) view.findViewById(R.id.comment_content);
        dateView = (TextView) view.findViewById(R.id.comment_date);
        countView = (TextView) view.findViewById(R.id.comment_count);
        likeLayout = (LinearLayout)view.findViewById(R.id.comment_like_layout);
        likeIcon = view.findViewById(R.id.comment_like_icon);
        replyLayout = (LinearLayout)view.findViewById(R.id.comment_reply_layout);
        replyIcon = view.findViewById(R.id.comment_reply_icon);
    }
}
