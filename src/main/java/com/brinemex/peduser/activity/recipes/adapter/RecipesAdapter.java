package com.brinemex.peduser.activity.recipes.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.brinemex.peduser.R;
import com.brinemex.peduser.base.ListBaseAdapter;
import com.brinemex.peduser.model.News;
import com.nostra13.universalimageloader.core.ImageLoader;

import unnamed.ImageUrlUtils;
import unnamed.RecipesViewHolder;

/**
 * Rows of the recipe list.
 */
public class RecipesAdapter extends ListBaseAdapter {

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        RecipesViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_cell_recipe, null);
            holder = new RecipesViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (RecipesViewHolder) convertView.getTag();
        }
        News news = (News) _data.get(position);
        holder.title.setText(news.getTitle());
        holder.summary.setText(news.getBrief());
        ImageLoader.getInstance().displayImage(ImageUrlUtils.buildImageUrl(news.getImgThumb()), holder.icon);
        holder.image.setVisibility(TextUtils.isEmpty(news.getImgCover()) ? View.GONE : View.VISIBLE);
        ImageLoader.getInstance().displayImage(ImageUrlUtils.buildImageUrl(news.getImgCover()), holder.image);
        return convertView;
    }
}
