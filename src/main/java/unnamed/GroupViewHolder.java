/*
 * Holds the title and arrow icon of a group row or pinned header for DiagnosisExpandableAdapter,
 * which keeps each holder in its view's tag.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinemex.peduser.R;

class GroupViewHolder {

    final DiagnosisExpandableAdapter owner;
    public TextView titleView;
    public ImageView iconView;

    public GroupViewHolder(DiagnosisExpandableAdapter owner, View view) {
        this.owner = owner;
        titleView = (TextView) view.findViewById(R.id.diagnotic_title_view);
        iconView = (ImageView) view.findViewById(R.id.diagnotic_icon);
    }
}
