/*
 * Fills list_cell_news rows from the News items in _data, binding the same fields as
 * IndexWikiListAdapter. The thumbnail goes to icon and the cover to thumbnail, both through
 * ImageLoader and ImageUrlUtils.
 */
package com.brinemex.peduser.activity.news.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.brinemex.peduser.R;
import com.brinemex.peduser.base.ListBaseAdapter;
import com.brinemex.peduser.model.News;
import com.nostra13.universalimageloader.core.ImageLoader;

import unnamed.ImageUrlUtils;
import unnamed.NewsViewHolder;

/**
 * Favourite wiki articles or recipes.
 */
public class NewsAdapter extends ListBaseAdapter {

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        NewsViewHolder holder;
        // Only rows tagged with a holder are reused; any other row is inflated with a null parent
        // and gets a new holder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_cell_news, null);
            holder = new NewsViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (NewsViewHolder) convertView.getTag();
        }
        News news = (News) _data.get(position);
        holder.title.setText(news.getTitle());
        holder.subtitle.setText(news.getBrief());
        // The read count comes first, then the comment count; for example, 8 and 2 give "8/2".
        holder.detail.setText(news.getReadCount() + "/" + news.getCommentCount());
        ImageLoader.getInstance().displayImage(ImageUrlUtils.buildImageUrl(news.getImgThumb()), holder.icon);
        // A null or empty cover hides the thumbnail view; the image load below still runs with the
        // URL built from it.
        holder.thumbnail.setVisibility(TextUtils.isEmpty(news.getImgCover()) ? View.GONE : View.VISIBLE);
        ImageLoader.getInstance().displayImage(ImageUrlUtils.buildImageUrl(news.getImgCover()), holder.thumbnail);
        return convertView;
    }
}
