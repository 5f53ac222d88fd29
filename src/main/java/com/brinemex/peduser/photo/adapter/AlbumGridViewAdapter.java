/*
 * Adapts a list of ImageItem to grid cells, each with a thumbnail, a check toggle and a marker
 * button that is visible only for selected items. Views are recycled through an AlbumViewHolder
 * kept in the view tag. Each bind resets the thumbnail to a placeholder and asks ThumbnailCache to
 * load it, passing the adapter's single callback. Selection state is read from
 * ImageLoadProgress.selectedImages and is not stored in the adapter.
 */
package com.brinemex.peduser.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.brinemex.peduser.R;
import com.brinemex.peduser.photo.ImageItem;

import java.util.List;

import unnamed.AlbumCheckClickListener;
import unnamed.AlbumImageLoadCallback;
import unnamed.AlbumViewHolder;
import unnamed.ImageLoadProgress;
import unnamed.OnItemCheckListener;
import unnamed.ThumbnailCache;

/**
 * Grid of pictures, each with a toggle that adds it to or removes it from the selection.
 */
public class AlbumGridViewAdapter extends BaseAdapter {
    public final String TAG = getClass().getSimpleName();
    public List<ImageItem> dataList;
    public OnItemCheckListener mOnItemClickListener;
    private final Context context;
    private final ThumbnailCache cache = new ThumbnailCache();
    private final AlbumImageLoadCallback callback = new AlbumImageLoadCallback(this);

    public AlbumGridViewAdapter(Context context, List<ImageItem> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setOnItemClickListener(OnItemCheckListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty grid.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.album_grid_item, parent, false);
            holder = new AlbumViewHolder(this);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
            holder.checkBox = (ToggleButton) convertView.findViewById(R.id.toggle_button);
            holder.deleteButton = (Button) convertView.findViewById(R.id.choosedbt);
            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }
        ImageItem item = dataList.get(position);
        // The path tag is set on every bind, recycled cells included, so it always names the
        // picture this cell now holds.
        holder.imageView.setTag(item.imagePath);
        // The placeholder is set first so a reused cell does not keep its previous picture while
        // the new thumbnail loads.
        holder.imageView.setImageResource(R.drawable.icon_def_bg);
        cache.display(holder.imageView, item.thumbnailPath, item.imagePath, callback);
        // The toggle's tag carries the position for the click listener, and each bind creates a
        // new listener tied to this cell's delete button.
        holder.checkBox.setTag(position);
        holder.checkBox.setOnClickListener(new AlbumCheckClickListener(this, holder.deleteButton));
        // ImageItem defines no equals, so contains matches the same object, not an equal path.
        boolean selected = ImageLoadProgress.selectedImages.contains(item);
        holder.checkBox.setChecked(selected);
        holder.deleteButton.setVisibility(selected ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
