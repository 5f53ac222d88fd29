/*
 * Returns from the gallery preview to the album screen. It points the navigation intent at
 * AlbumActivity, sets FLAG_ACTIVITY_CLEAR_TOP on it, starts it, and then finishes the gallery
 * activity so the gallery does not stay on the back stack.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.brinemex.peduser.photo.activity.AlbumActivity;
import com.brinemex.peduser.photo.activity.GalleryActivity;

public class GalleryToAlbumClickListener implements View.OnClickListener {

    final GalleryActivity activity;

    public GalleryToAlbumClickListener(GalleryActivity context) {
        activity = context;
    }

    @Override //OnClickListener
    public void onClick(View v) {
        //返回AlbumActivity

        GalleryActivity.getNavigationIntent(activity).setClass(activity, AlbumActivity.class);
//                        把Flags设置为下面那个就可以取得原来的activity，否则重新生成一个
        GalleryActivity.getNavigationIntent(activity).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        activity.startActivity(GalleryActivity.getNavigationIntent(activity));
        activity.finish();
    }

}
