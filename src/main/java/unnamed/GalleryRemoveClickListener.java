/*
 * Removes the image currently shown in the gallery preview. If it is the last page, the selection
 * is cleared, a picture-change broadcast is sent and the gallery closes. Otherwise the image is
 * taken out of the selection and the page list, and the pager is rebuilt.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.brinemex.peduser.R;
import com.brinemex.peduser.photo.activity.GalleryActivity;

public class GalleryRemoveClickListener implements View.OnClickListener {

    final GalleryActivity activity;

    public GalleryRemoveClickListener(GalleryActivity context) {
        activity = context;
    }

    @Override //OnClickListener
    public void onClick(View v) {
        //从父视图中移去当前视图
        if (GalleryActivity.getPageViews(activity).size() == 1) {
            ImageLoadProgress.clearSelection();
            GalleryActivity.getPreviewView(activity).setText(activity.getString(R.string.preview)
                    + "(" + ImageLoadProgress.selectedImages.size() + "/9)");
            //发送图片变更广播
            Intent intent = new Intent("com.brinemex.peduser.action.PICCHANGE");
            activity.sendBroadcast(intent);
            activity.finish();
        } else {
            // The current position indexes both selectedImages and the page view list, so the two
            // lists must stay in the same order. selectedCount is decremented alongside.
            ImageLoadProgress.selectedImages.remove(GalleryActivity.getCurrentPosition(activity));
            ImageLoadProgress.selectedCount--;
            // The pager's children are cleared before the adapter gets the shorter list. Because
            // getItemPosition returns POSITION_NONE, notifyDataSetChanged then rebuilds every
            // page.
            GalleryActivity.getPager(activity).removeAllViews();
            GalleryActivity.getPageViews(activity).remove(GalleryActivity.getCurrentPosition(activity));
            GalleryActivity.getPagerAdapter(activity).setData(GalleryActivity.getPageViews(activity));
            GalleryActivity.getPreviewView(activity).setText(activity.getString(R.string.preview) + "("
                    + ImageLoadProgress.selectedImages.size() + "/9)");
            GalleryActivity.getPagerAdapter(activity).notifyDataSetChanged();
        }
    }

}
