/*
 * Binds forum posts to recycled list rows. Each row's holder is created once and kept in the view
 * tag, and every call refills it from the Post at that position in the base class's _data list.
 * The brief is rendered from HTML with link handling, text fields are set from the post, and the
 * two marker views and the image strip follow the post's best and hot flags and its image URLs.
 */
package com.brinemex.peduser.activity.forum.adapter;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;

import com.brinemex.peduser.R;
import com.brinemex.peduser.base.ListBaseAdapter;
import com.brinemex.peduser.model.Post;
import com.brinemex.peduser.view.text.MyURLSpan;

import unnamed.BoardTopicViewHolder;
import unnamed.ImageUrlUtils;
import unnamed.SpanTouchMovementMethod;
import unnamed.StringUtils;

public class BoardTopicAdapter extends ListBaseAdapter {

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        BoardTopicViewHolder holder = null;
        // A recycled view without a tag is inflated again, so the cast in the else branch only
        // meets views this adapter tagged.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.board_topic_list_cell, null);

            holder = new BoardTopicViewHolder(this, parent.getContext(), convertView);
            convertView.setTag(holder);
        } else {
            holder = (BoardTopicViewHolder) convertView.getTag();
        }

        Post item = (Post) _data.get(position);

        // 设置帖子摘要可点击的链接
        holder.content.setMovementMethod(SpanTouchMovementMethod.getInstance());
        // Focus is switched off so the summary view does not take focus away from the list row.
        holder.content.setFocusable(false);
        holder.content.setDispatchToParent(true);
        holder.content.setDispatchToParent(true);
        // The brief is HTML: Html.fromHtml turns it into styled text, and MyURLSpan.parseLinkText
        // then works on that same span for the summary view.
        Spanned span = Html.fromHtml(item.getBrief());
        holder.content.setText(span);
        MyURLSpan.parseLinkText(holder.content, span, 1);

        // Counts are concatenated with an empty string to turn the numbers into text, because
        // passing an int to setText would be read as a string resource id.
        holder.likeCount.setText("" + item.getViewCount());
        holder.commentCount.setText("" + item.getAnswerCount());

        holder.nickname.setText(StringUtils.formatTime(item.getPubDate()));
        holder.title.setText(item.getTitle());

        holder.createTime.setText(item.getAuthor());

        // The avatar is requested at 200x200 through buildThumbnailUrl.
        holder.avatar.setAvatarUrl(ImageUrlUtils.buildThumbnailUrl(item.getFace(), 200, 200));

        if (item.isBest()) {
            holder.tagText.setVisibility(View.VISIBLE);
        } else {
            holder.tagText.setVisibility(View.GONE);
        }

        if (item.isHot()) {
            holder.sourceText.setVisibility(View.VISIBLE);
        } else {
            holder.sourceText.setVisibility(View.GONE);
        }

        holder.setImages(parent.getContext(), item.getImgUrlList());
        return convertView;
    }
}
