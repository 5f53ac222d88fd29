/*
 * Pages through a fixed array of image URLs, one recycled banner view per position. Each page
 * takes its child views from a holder kept in the view's tag and starts an asynchronous image
 * load, whose listener drives that page's progress bar. The display options are built once in the
 * constructor and shared by every load.
 */
package unnamed;

import com.brinemex.peduser.R;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ImagePagerAdapter extends RecyclingPagerAdapter {

    private String[] urls = {};

    private DisplayImageOptions displayOptions;

    public ImagePagerAdapter(String[] uris) {
        this.urls = uris;

        // Images are cached in memory and on disk, decoded as RGB_565 (two bytes per pixel instead
        // of four) and scaled exactly to the target view; the post-processor returns each bitmap
        // unchanged.
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).postProcessor(new PassThroughBitmapProcessor(this)).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).build();
    }

    @SuppressLint({ "InflateParams", "ViewHolder" })
    @Override
    public View createView(int position, View convertView, ViewGroup container) {
        ImageViewHolder holder;
        final ProgressBar progressBar;

        if (convertView == null) {
            convertView = LayoutInflater.from(container.getContext()).inflate(R.layout.index_banner_item, null);
            holder = new ImageViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }
        progressBar = holder.progressBar;
        // The bar is reset first because a recycled view may still show the bar from its previous
        // page; the listener makes it visible again when loading starts.
        progressBar.setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage(urls[position], holder.photoView, displayOptions, new ImageLoadingProgressListener(this, progressBar));

        return convertView;
    }

    public String getItem(int position) {
        return urls[position];
    }

    @Override
    public int getCount() {
        return urls.length;
    }
}
