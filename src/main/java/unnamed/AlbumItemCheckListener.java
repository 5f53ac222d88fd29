/*
 * Reacts to a check toggle in the album grid. It updates the shared selected-image list, the
 * cell's remove button and the preview label, which shows the current count over 9, and then
 * notifies the album activity.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.brinemex.peduser.R;
import com.brinemex.peduser.photo.activity.AlbumActivity;

public class AlbumItemCheckListener implements OnItemCheckListener {
    //选择的CheckBox与记录选择数量

    final AlbumActivity activity;

    public AlbumItemCheckListener(AlbumActivity context) {
        activity = context;
    }

    @Override //OnItemCheckListener
    public void onItemChecked(final ToggleButton toggleButton, int position, boolean checked, final Button removeButton) {
        // Once the selection holds MAX_SELECTED or more, every toggle, checked or not, is
        // reverted: the box is unchecked, the button is hidden and removeSelected is tried on the
        // item. The limit toast appears only when removeSelected returns false, and
        // onSelectionChanged is skipped.
        if (ImageLoadProgress.selectedImages.size() >= ImageLoadProgress.MAX_SELECTED) {
            toggleButton.setChecked(false);
            removeButton.setVisibility(View.GONE);
            if (!AlbumActivity.removeSelected(activity, AlbumActivity.getDataList(activity).get(position)))
                Toast.makeText(activity, activity.getString(R.string.only_choose_num), Toast.LENGTH_SHORT)
                        .show();
            return;
        }

        // Example: with 3 items selected, checking a fourth adds it and the label reads the
        // preview text followed by (4/9). Unchecking one of the three instead removes it and shows
        // (2/9).
        if (checked) {
            removeButton.setVisibility(View.VISIBLE);
            ImageLoadProgress.selectedImages.add(AlbumActivity.getDataList(activity).get(position));
            AlbumActivity.getPreviewView(activity).setText(activity.getString(R.string.preview)
                    + "(" + ImageLoadProgress.selectedImages.size() + "/9)");
        } else {
            ImageLoadProgress.selectedImages.remove(AlbumActivity.getDataList(activity).get(position));
            removeButton.setVisibility(View.GONE);
            AlbumActivity.getPreviewView(activity).setText(activity.getString(R.string.preview)
                    + "(" + ImageLoadProgress.selectedImages.size() + "/9)");
        }
        activity.onSelectionChanged();
    }
}
