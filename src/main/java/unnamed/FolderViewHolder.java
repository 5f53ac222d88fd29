/*
 * Holder for the views of one folder row: the thumbnail, the name and count texts, and the check
 * and arrow icons. The constructor only records the owning adapter.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.brinemex.peduser.photo.adapter.FolderAdapter;

public class FolderViewHolder {
        public ImageView thumbnail;
        public TextView nameText;
        public TextView countText;
        public ImageView checkIcon;
        public ImageView arrowIcon;

        final FolderAdapter adapter;


        public FolderViewHolder(FolderAdapter context) {
            adapter = context;
        }

    }
