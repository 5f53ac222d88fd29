/*
 * Caches the photo view and progress bar of one inflated banner item, so a recycled view can be
 * rebound without looking up its children again.
 */
package unnamed;

import com.brinemex.peduser.R;
import android.view.View;
import android.widget.ProgressBar;

import uk.co.senab.photoview.PhotoView;

class ImageViewHolder {
    final ImagePagerAdapter adapter;
    PhotoView photoView;
    ProgressBar progressBar;

    ImageViewHolder(ImagePagerAdapter adapter, View convertView) {
        this.adapter = adapter;
        photoView = (PhotoView) convertView.findViewById(R.id.photoView);
        progressBar = (ProgressBar) convertView.findViewById(R.id.photoProgressBar);
    }
}
