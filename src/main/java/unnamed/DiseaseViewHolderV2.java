/*
 * Row holder for the second disease list layout, which has a ProgressWheel and has no date or
 * count fields.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinemex.peduser.R;
import com.brinemex.peduser.view.ProgressWheel;

public class DiseaseViewHolderV2 {
    public ProgressWheel progressWheel;
    public TextView nameView;
    public TextView statusView;
    public RelativeLayout container;
    public View divider;

    public DiseaseViewHolderV2(View view) {
        progressWheel = (ProgressWheel) view.findViewById(R.id.item_diag_disease_icon);
        // nameView reads the id diag_disease_date, so a change to that id in the layout must be
        // made here as well.
        nameView = (TextView) view.findViewById(R.id.diag_disease_date);
        statusView = (TextView) view.findViewById(R.id.item_diag_disease_status);
        container = (RelativeLayout) view.findViewById(R.id.item_diag_disease_container);
        divider = view.findViewById(R.id.diag_disease_divider);
    }
}
