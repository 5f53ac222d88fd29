/*
 * Forwards clicks on an album grid cell's toggle to the adapter's item-check listener. It passes
 * along the cell's delete button so that the listener can show or hide it.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import com.brinemex.peduser.photo.adapter.AlbumGridViewAdapter;

public class AlbumCheckClickListener implements View.OnClickListener {
        Button deleteButton;

        final AlbumGridViewAdapter adapter;

        public AlbumCheckClickListener(AlbumGridViewAdapter context, Button button) {
            adapter = context;
            deleteButton = button;
        }

        @Override //OnClickListener
        public void onClick(View view) {
            // Clicks from views that are not ToggleButtons are ignored. The cell position is read
            // from the tag, which must hold an Integer.
            if (view instanceof ToggleButton) {
                final ToggleButton checkBox = (ToggleButton) view;
                int pos = (Integer) checkBox.getTag();
                // The click is forwarded only when the adapter has data, a listener is set and the
                // tag's position is inside the list, so a tag past the end is dropped.
                if (adapter.dataList != null && adapter.mOnItemClickListener != null && pos < adapter.dataList.size()) {
                    adapter.mOnItemClickListener.onItemChecked(checkBox, pos, checkBox.isChecked(), deleteButton);
                }
            }
        }

    }
