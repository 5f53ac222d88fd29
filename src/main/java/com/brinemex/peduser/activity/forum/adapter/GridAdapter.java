/*
 * Lays out the images chosen so far, held in the shared static ImageLoadProgress.selectedImages,
 * followed by one add-picture cell until the limit ImageLoadProgress.MAX_SELECTED is reached. Cell
 * holders are cached in view tags. loading and update both start a new thread running
 * GridRefreshRunnable on this adapter, and the public handler is a GridRefreshHandler bound to it.
 */
package com.brinemex.peduser.activity.forum.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brinemex.peduser.R;

import unnamed.GridItemViewHolder;
import unnamed.GridRefreshHandler;
import unnamed.GridRefreshRunnable;
import unnamed.ImageLoadProgress;

/**
 * 显示图片的GridView的适配器
 *
 */
public class GridAdapter extends BaseAdapter {
    private boolean shape;
    /**
     * Stays -1 until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    private LayoutInflater inflater;
    public Handler handler = new GridRefreshHandler(this);
    private Context mContext;


    public GridAdapter(Context c) {
        inflater = LayoutInflater.from(c);
        mContext = c;
    }

    /**
     * Gives one cell per selected image plus the add cell, except at the limit, where the add cell
     * is dropped. With a limit of 6, three selected images give 4 cells and six give 6.
     */
    public int getCount() {
        if (ImageLoadProgress.selectedImages.size() == ImageLoadProgress.MAX_SELECTED) {
            return ImageLoadProgress.MAX_SELECTED;
        }
        return (ImageLoadProgress.selectedImages.size() + 1);
    }

    public Object getItem(int arg0) {
        return null;
    }

    public long getItemId(int arg0) {
        return 0;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    } 

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        GridItemViewHolder holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.griditem_addpictures, parent,false);
            holder = new GridItemViewHolder(this);
            holder.image = (ImageView) convertView.findViewById(R.id.item_grid_image);
            convertView.setTag(holder);
        } else {
            holder = (GridItemViewHolder) convertView.getTag();
        }
        // Visibility is reset first because a recycled cell may still be hidden from an earlier
        // add-cell bind.
        holder.image.setVisibility(View.VISIBLE);
        // The cell just past the last image is the add cell. When nothing is selected, that lone
        // cell is position 0 and is hidden, so the grid shows nothing.
        if (position == ImageLoadProgress.selectedImages.size()) {
            holder.image.setImageBitmap(BitmapFactory.decodeResource(
                    mContext.getResources(), R.drawable.brinemex_icon_add_image));
            if (position == ImageLoadProgress.MAX_SELECTED || position == 0) {
                holder.image.setVisibility(View.GONE);
            }

        } else {
            holder.image.setImageBitmap(ImageLoadProgress.selectedImages.get(position)
                    .getBitmap());
        }

        return convertView;
    }

    public boolean isShape() {
        return shape;
    }

    public void setShape(boolean shape) {
        this.shape = shape;
    }

    public void loading() {
        new Thread(new GridRefreshRunnable(this)).start();
    }

    public void update() {
        loading();
    }
}
