package unnamed;

import android.view.View;

import com.brinemex.peduser.photo.activity.ShowAllPhoto;

public class ShowAllPhotoBackClickListener implements View.OnClickListener {

    final ShowAllPhoto activity;

    public ShowAllPhotoBackClickListener(ShowAllPhoto context) {
        activity = context;
    }

    @Override //OnClickListener
    public void onClick(View v) {
        // The preview is made unclickable before the screen finishes.
        ShowAllPhoto.getPreviewView(activity).setClickable(false);
        activity.finish();
    }

}
