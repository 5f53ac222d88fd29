/*
 * Renders rows of Post items for a reply list, reusing each row's view holder and naming the
 * author as "自己" when the post belongs to the logged-in user.
 */
package com.brinemex.peduser.activity.topic.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.R;
import com.brinemex.peduser.base.ListBaseAdapter;
import com.brinemex.peduser.model.Post;

import unnamed.StringUtils;
import unnamed.TopicRelayViewHolder;

public class TopicRelayAdapter extends ListBaseAdapter {

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        TopicRelayViewHolder holder;
        // A recycled view keeps its holder in its tag, so only fresh rows are inflated and tagged.
        if (convertView != null && convertView.getTag() != null) {
            holder = (TopicRelayViewHolder) convertView.getTag();
        } else {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.item_topic_relay, null);
            holder = new TopicRelayViewHolder(this, convertView);
            convertView.setTag(holder);
        }

        // Every entry in _data must be a Post, or this cast throws.
        Post post = (Post) _data.get(position);

        holder.contentView.setText(StringUtils.formatDate(post.getPubDate()));
        holder.timeView.setText(post.getTitle());

        // Posts whose author id matches the logged-in user id show a fixed self label instead of
        // the author name.
        if (post.getAuthorId() == AppContext.getInstance().getLoginUid()) {
            holder.nameView.setText("自己");
        } else {
            holder.nameView.setText(post.getAuthor());
        }
        return convertView;
    }
}
