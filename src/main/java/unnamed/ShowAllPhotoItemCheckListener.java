/*
 * Handles a check toggle in a folder's photo grid. It adds the item from ShowAllPhoto's static
 * data list to the shared selection or removes it, updates the cell's remove button and the
 * preview count label, and notifies the activity.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.brinemex.peduser.R;
import com.brinemex.peduser.photo.activity.ShowAllPhoto;

public class ShowAllPhotoItemCheckListener implements OnItemCheckListener {

    final ShowAllPhoto activity;

    public ShowAllPhotoItemCheckListener(ShowAllPhoto context) {
        activity = context;
    }

    @Override //OnItemCheckListener
    public void onItemChecked(ToggleButton toggleButton, int position, boolean checked, Button removeButton) {
        // Unlike AlbumItemCheckListener, the limit applies only to checking. At MAX_SELECTED or
        // more, a new check is undone and a toast is shown, while unchecking still removes the
        // item normally.
        if (ImageLoadProgress.selectedImages.size() >= ImageLoadProgress.MAX_SELECTED && checked) {
            removeButton.setVisibility(View.GONE);
            toggleButton.setChecked(false);
            Toast.makeText(activity, activity.getString(R.string.only_choose_num),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        if (checked) {
            removeButton.setVisibility(View.VISIBLE);
            // The position indexes ShowAllPhoto.dataList, which FolderClickListener fills with the
            // tapped folder's images before this screen starts.
            ImageLoadProgress.selectedImages.add(ShowAllPhoto.dataList.get(position));
            ShowAllPhoto.getPreviewView(activity).setText(activity.getString(R.string.preview)
                    + "(" + ImageLoadProgress.selectedImages.size() + "/9)");
        } else {
            removeButton.setVisibility(View.GONE);
            ImageLoadProgress.selectedImages.remove(ShowAllPhoto.dataList.get(position));
            ShowAllPhoto.getPreviewView(activity).setText(activity.getString(R.string.preview)
                    + "(" + ImageLoadProgress.selectedImages.size() + "/9)");
        }
        activity.onSelectionChanged();
    }

}
