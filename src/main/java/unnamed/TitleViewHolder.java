/*
 * Holds the one title view of a title row; it is found once by id so the adapter can reuse the
 * row.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.brinemex.peduser.R;

public class TitleViewHolder {
    public TextView titleView;

    public TitleViewHolder(View view) {
        titleView = (TextView) view.findViewById(R.id.oschina_title);
    }
}
