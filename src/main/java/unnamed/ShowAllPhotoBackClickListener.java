/*
 * Back button of a folder's photo list: it makes the preview view unclickable, sends the
 * pick-finish broadcast and finishes ShowAllPhoto, so the whole pick ends here.
 */
package unnamed;

import android.content.Intent;
import com.brinemex.peduser.photo.activity.AlbumActivity;
import android.view.View;

import com.brinemex.peduser.photo.activity.ShowAllPhoto;

public class ShowAllPhotoBackClickListener implements View.OnClickListener {

    final ShowAllPhoto activity;

    public ShowAllPhotoBackClickListener(ShowAllPhoto context) {
        activity = context;
    }

    @Override //OnClickListener
    public void onClick(View v) {
        ShowAllPhoto.getPreviewView(activity).setClickable(false);
        // The pick is done: the other picker screens close too.
        activity.sendBroadcast(new Intent(AlbumActivity.ACTION_PICK_FINISH));
        activity.finish();
    }

}
