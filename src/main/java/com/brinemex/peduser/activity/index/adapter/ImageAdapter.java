/*
 * Supplies carousel pages from an array of drawable ids: the three built-in banners by default, or
 * any array given to the second constructor. getItem and getView take the position modulo the
 * array length, so a position past the end wraps round.
 */
package com.brinemex.peduser.activity.index.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brinemex.peduser.R;

/**
 * Banner pages of the carousel, one built-in picture each.
 */
public class ImageAdapter extends BaseAdapter {

    private static final int[] BANNERS = { R.drawable.index_banner_1, R.drawable.index_banner_2,
            R.drawable.index_banner_3 };

    private final Context context;
    private final int[] ids;

    public ImageAdapter(Context context) {
        this(context, BANNERS);
    }

    public ImageAdapter(Context context, int[] ids) {
        this.context = context;
        this.ids = ids;
    }

    @Override
    public int getCount() {
        return ids.length;
    }

    @Override
    public Object getItem(int position) {
        // For example, with 3 ids, position 4 maps to ids[1]. An empty array makes the modulo
        // divide by zero and throw ArithmeticException.
        return ids[position % ids.length];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused view keeps its scale type and layout params; only its picture is replaced.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        imageView.setImageResource(ids[position % ids.length]);
        return imageView;
    }
}
