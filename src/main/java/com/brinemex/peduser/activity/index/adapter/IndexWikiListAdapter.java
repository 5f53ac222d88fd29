/*
 * Binds News items from the base adapter's _data list to list_cell_news rows: title, brief, read
 * and comment counts, a thumbnail in icon and a cover in thumbnail. Both pictures load through
 * ImageLoader from URLs built by ImageUrlUtils.
 */
package com.brinemex.peduser.activity.index.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.brinemex.peduser.R;
import com.brinemex.peduser.base.ListBaseAdapter;
import com.brinemex.peduser.model.News;
import com.nostra13.universalimageloader.core.ImageLoader;

import unnamed.ImageUrlUtils;
import unnamed.IndexWikiViewHolder;

/**
 * Today's wiki articles of the home page.
 */
public class IndexWikiListAdapter extends ListBaseAdapter {

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        IndexWikiViewHolder holder;
        // A recycled row is reused only when it carries a holder tag; otherwise it is inflated
        // with a null parent and tagged.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_cell_news, null);
            holder = new IndexWikiViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (IndexWikiViewHolder) convertView.getTag();
        }
        News news = (News) _data.get(position);
        holder.title.setText(news.getTitle());
        holder.subtitle.setText(news.getBrief());
        // Read count and comment count are joined by a slash; for example, 120 reads and 5
        // comments show "120/5".
        holder.detail.setText(news.getReadCount() + "/" + news.getCommentCount());
        ImageLoader.getInstance().displayImage(ImageUrlUtils.buildImageUrl(news.getImgThumb()), holder.icon);
        // The cover view is hidden when the cover is null or empty, though its load below is still
        // requested.
        holder.thumbnail.setVisibility(TextUtils.isEmpty(news.getImgCover()) ? View.GONE : View.VISIBLE);
        ImageLoader.getInstance().displayImage(ImageUrlUtils.buildImageUrl(news.getImgCover()), holder.thumbnail);
        return convertView;
    }
}
