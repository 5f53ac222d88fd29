/*
 * Returns from a folder's photo list to the ImageFile screen using the intent given at
 * construction, with FLAG_ACTIVITY_CLEAR_TOP set, and then finishes this screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.brinemex.peduser.photo.activity.ImageFile;
import com.brinemex.peduser.photo.activity.ShowAllPhoto;

public class ShowAllPhotoToImageFileClickListener implements View.OnClickListener {

    final ShowAllPhoto activity;
    Intent intent;

    public ShowAllPhotoToImageFileClickListener(ShowAllPhoto context, Intent intent) {
        activity = context;
        this.intent = intent;
    }

    @Override //OnClickListener
    public void onClick(View v) {
        // The stored intent is changed in place, so the object the caller passed in keeps the new
        // class and flags after the click.
        intent.setClass(activity, ImageFile.class);
        //设置Activity的启动模式
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

}
