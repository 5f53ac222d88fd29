/*
 * Supplies one row per image folder to a list view, taking the folder list from the AlbumHelper
 * singleton when the adapter is built. Each row shows the folder name, its image count and a
 * thumbnail of the folder's first image, loaded through a ThumbnailCache with one shared callback,
 * or a default drawable when the folder has no image list. Every thumbnail gets a
 * FolderClickListener bound to this adapter, the row position, the launching Activity's intent and
 * the row's check icon.
 */
package com.brinemex.peduser.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinemex.peduser.R;
import com.brinemex.peduser.photo.ImageItem;

import java.util.List;

import unnamed.AlbumHelper;
import unnamed.FinishCallback;
import unnamed.FolderClickListener;
import unnamed.FolderImageLoadCallback;
import unnamed.FolderViewHolder;
import unnamed.ImageFolder;
import unnamed.ImageLoadCallback;
import unnamed.ThumbnailCache;

public class FolderAdapter extends BaseAdapter {
    public final String TAG = getClass().getSimpleName();
    public Context mContext;
    public FinishCallback mFolderClick;
    ThumbnailCache cache;
    /**
     * One callback instance is created per adapter, given this adapter, and passed to every
     * thumbnail load.
     */
    ImageLoadCallback callback = new FolderImageLoadCallback(this);
    private Intent mIntent;
    private DisplayMetrics dm;
    public List<ImageFolder> contentList;

    /**
     * The context must be an Activity, because init casts it to read its intent and its display
     * metrics.
     */
    public FolderAdapter(Context c,FinishCallback fl) {
        this.mFolderClick = fl;
        cache = new ThumbnailCache();
        init(c);
    }


    public void init(Context c) {
        this.mContext = c;
        mIntent = ((Activity)mContext).getIntent();
        dm = new DisplayMetrics();
        ((Activity)mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);

        //set contentList here
        AlbumHelper helper = AlbumHelper.getInstance();
        // The helper is initialised with the application context rather than the Activity passed
        // in.
        helper.init(c.getApplicationContext());
        contentList = helper.getFolders(false);
    }

    @Override
    public int getCount() {
        // A null folder list counts as empty, so the list view shows no rows instead of failing.
        return contentList == null ? 0 : contentList.size();
    }

    @Override
    public Object getItem(int location) {
        return contentList == null ? null : contentList.get(location);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    public int dipToPx(int dip) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, e.g. 3 dip at density 1.5
        // gives 4.5 + 0.5 = 5.0, which becomes 5 px.
        return (int) (dip * dm.density + 0.5f);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder;
        // A recycled row already carries its holder as its tag, so the view lookups and scale
        // settings run only when a row is first inflated.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.albumitem, null);
            holder = new FolderViewHolder(this);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.cover);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumb);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.check);
            holder.countText = (TextView) convertView.findViewById(R.id.count);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);

            holder.thumbnail.setAdjustViewBounds(true);
            holder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView.setTag(holder);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }

        // The marker stays unless the folder has an image list, and it decides below between the
        // default drawable and a cached thumbnail load.
        String path = "android_hybrid_camera_default";
        if(getCount() > 0 && contentList.get(position).images != null){
            path = contentList.get(position).images.get(0).imagePath;
            holder.nameText.setText(contentList.get(position).name);
            holder.countText.setText(contentList.get(position).count+"");
        }

        if(path.contains("android_hybrid_camera_default")){
            holder.thumbnail.setImageResource(R.drawable.icon_def_bg);
        }else{
            ImageItem item = contentList.get(position).images.get(0);
            // The thumbnail view is tagged with the image path it was last asked to show, because
            // recycled rows can be reused for another folder.
            holder.thumbnail.setTag(item.imagePath);
            cache.display(holder.thumbnail, item.thumbnailPath, item.imagePath, callback);
        }


        // thumbnail click event
        holder.thumbnail.setOnClickListener(new FolderClickListener(this,position,mIntent,holder.checkIcon));
        return convertView;
    }

}
