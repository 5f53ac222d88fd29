/*
 * Holds the one text view of a simple text row; it is looked up once, so recycled rows skip
 * findViewById.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.brinemex.peduser.R;

public class TextViewHolder {
    public TextView titleView;

    public TextViewHolder(View view) {
        titleView = (TextView) view.findViewById(R.id.oschina_text);
    }
}
