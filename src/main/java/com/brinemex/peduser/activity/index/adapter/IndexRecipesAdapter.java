/*
 * Binds News items from the base adapter's _data list to list_cell_recipe rows. Each row gets the
 * title, the brief, a thumbnail in icon and a cover picture in image. Both pictures load through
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
import unnamed.IndexRecipesViewHolder;

/**
 * Today's recipes of the home page.
 */
public class IndexRecipesAdapter extends ListBaseAdapter {

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        IndexRecipesViewHolder holder;
        // Rows without a holder tag are inflated afresh. Because inflate gets a null parent, the
        // XML root's layout params are not applied.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_cell_recipe, null);
            holder = new IndexRecipesViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (IndexRecipesViewHolder) convertView.getTag();
        }
        News news = (News) _data.get(position);
        holder.title.setText(news.getTitle());
        holder.summary.setText(news.getBrief());
        ImageLoader.getInstance().displayImage(ImageUrlUtils.buildImageUrl(news.getImgThumb()), holder.icon);
        // A null or empty cover hides the image view; the load on the next line is still issued
        // with the URL built from that value.
        holder.image.setVisibility(TextUtils.isEmpty(news.getImgCover()) ? View.GONE : View.VISIBLE);
        ImageLoader.getInstance().displayImage(ImageUrlUtils.buildImageUrl(news.getImgCover()), holder.image);
        return convertView;
    }
}
