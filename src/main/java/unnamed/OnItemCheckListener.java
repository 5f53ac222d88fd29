/*
 * Receives a grid cell's toggle, its position, the new checked state and the cell's delete button.
 */
package unnamed;

import android.widget.Button;
import android.widget.ToggleButton;

public interface OnItemCheckListener {
        void onItemChecked(ToggleButton checkBox, int position, boolean isChecked, Button deleteButton);
    }
