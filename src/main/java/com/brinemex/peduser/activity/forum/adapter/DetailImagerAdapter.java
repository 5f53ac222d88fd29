/*
 * Feeds post detail images to an adapter view. Each cell's holder is kept in the view tag, and its
 * ImageView is loaded through the shared ImageLoader singleton with a 300x300 thumbnail URL built
 * from the stored address. The adapter copies the URL list on construction. setImageURls either
 * refills that list or adopts the given one, then asks the attached view to redraw.
 */
package com.brinemex.peduser.activity.forum.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.brinemex.peduser.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DetailImageBitmapProcessor;
import unnamed.DetailImageViewHolder;
import unnamed.ImageUrlUtils;

public class DetailImagerAdapter extends BaseAdapter {
    /**
     * Images are cached in memory and on disk, decoded as RGB_565 (two bytes per pixel rather than
     * four for ARGB_8888) and downsampled by an integer factor, then passed through a
     * DetailImageBitmapProcessor tied to this adapter.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)//设置图片的显示格式
            .postProcessor(new DetailImageBitmapProcessor(this))
            .build();
    private Context mContext;
    private LayoutInflater inflater;
    private List<String> imageURls;

    public DetailImagerAdapter(Context mContext, List<String> urls) {
        super();
        this.mContext = mContext;
        // A null list stays null, and getCount then reports zero, so no cells are requested and
        // getView does not touch the list.
        this.imageURls = urls == null ? null : new ArrayList<String>(urls);
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return imageURls == null ? 0 : imageURls.size();
    }

    public List<String> getImageURls() {
        return imageURls;
    }

    @Override
    public Object getItem(int position) {
        return imageURls == null ? null : imageURls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DetailImageViewHolder viewHolder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.detail_image_item, parent,false);
            viewHolder = new DetailImageViewHolder(this, convertView);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.item_grid_image);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (DetailImageViewHolder) convertView.getTag();
        }
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(ImageUrlUtils.buildThumbnailUrl(imageURls.get(position), 300, 300), viewHolder.imageView, options);


        return convertView;
    }

    /**
     * When a list is already held, that list object (the adapter's own copy, so no caller's list is
     * changed) is kept and refilled. The argument must then be non-null.
     */
    public void setImageURls(List<String> imageURls) {
        if (this.imageURls != null) {
            this.imageURls.clear();
            this.imageURls.addAll(imageURls);
        } else {
            // With no list held, the given list object itself is stored, so later changes the
            // caller makes to it reach this adapter.
            this.imageURls = imageURls;
        }
        this.notifyDataSetChanged();
    }

}
