/*
 * Draws the data rows of a wiki article list: title, brief, date, a thumbnail icon and an optional
 * cover image. It leaves footer rows and paging state to ListBaseAdapter.
 */
package com.brinemex.peduser.activity.wiki.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.brinemex.peduser.R;
import com.brinemex.peduser.base.ListBaseAdapter;
import com.brinemex.peduser.model.News;
import com.nostra13.universalimageloader.core.ImageLoader;

import unnamed.ImageUrlUtils;
import unnamed.WikiListViewHolder;

/**
 * Articles of one wiki category.
 */
public class WikiListAdapter extends ListBaseAdapter {

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        WikiListViewHolder holder;
        // A view without a tag wasn't made here, so it is inflated afresh instead of being cast to
        // a holder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_cell_wiki, null);
            holder = new WikiListViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (WikiListViewHolder) convertView.getTag();
        }
        // ListBaseAdapter only calls this for positions below the data size, so the get can't run
        // past the list.
        News news = (News) _data.get(position);
        holder.titleView.setText(news.getTitle());
        holder.summaryView.setText(news.getBrief());
        holder.dateView.setText(news.getPubDate());
        ImageLoader.getInstance().displayImage(ImageUrlUtils.buildImageUrl(news.getImgThumb()), holder.iconView);
        // The cover view is hidden when the cover path is empty. The image request below is still
        // made either way.
        holder.thumbView.setVisibility(TextUtils.isEmpty(news.getImgCover()) ? View.GONE : View.VISIBLE);
        ImageLoader.getInstance().displayImage(ImageUrlUtils.buildImageUrl(news.getImgCover()), holder.thumbView);
        return convertView;
    }
}
