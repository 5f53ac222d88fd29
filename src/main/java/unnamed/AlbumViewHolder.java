/*
 * Plain holder for the views of one album grid cell, filled in by whoever creates it. The
 * constructor only records the owning adapter.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.brinemex.peduser.photo.adapter.AlbumGridViewAdapter;

public class AlbumViewHolder {
        public ImageView imageView;
        public ToggleButton checkBox;
        public Button deleteButton;

        final AlbumGridViewAdapter adapter;


        public AlbumViewHolder(AlbumGridViewAdapter context) {
            adapter = context;
        }

    }
