/*
 * Preview button of a folder's photo list. With a nonempty selection it opens the gallery. In
 * every case this screen then finishes, so with nothing selected a click just closes it.
 */
package unnamed;

import android.view.View;

import com.brinemex.peduser.photo.activity.GalleryActivity;
import com.brinemex.peduser.photo.activity.ShowAllPhoto;

public class ShowAllPhotoToGalleryClickListener implements View.OnClickListener {

    final ShowAllPhoto activity;

    public ShowAllPhotoToGalleryClickListener(ShowAllPhoto context) {
        activity = context;
    }

    @Override //OnClickListener
    public void onClick(View v) {

        //判断是否选中图片
        if (ImageLoadProgress.selectedImages.size() > 0) {
            // Uses the same "position" extra key as AlbumToGalleryClickListener, but with the
            // String "2" instead of "1".
            ShowAllPhoto.getNavigationIntent(activity).putExtra("position", "2");// 启动GalleryActivity
            ShowAllPhoto.getNavigationIntent(activity).setClass(activity, GalleryActivity.class);
            activity.startActivity(ShowAllPhoto.getNavigationIntent(activity));
        }
        //点击跳转到预览页，退出相册选择页
        activity.finish();
    }

}
