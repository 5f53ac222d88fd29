/*
 * Holds the views of one disease row: name, date, result count, status, container and divider.
 * They are looked up once per inflated row so the adapter can refill recycled rows.
 */
package unnamed;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinemex.peduser.R;

public class DiseaseViewHolder {
    public TextView nameView;
    public TextView dateView;
    public TextView countView;
    public TextView statusView;
    public RelativeLayout container;
    public View divider;

    /**
     * The casts assume the layout defines these ids with matching view types; a missing id gives
     * null.
     */
    public DiseaseViewHolder(View view) {
        nameView = (TextView) view.findViewById(R.id.diag_disease_disease);
        dateView = (TextView) view.findViewById(R.id.diag_disease_date);
        countView = (TextView) view.findViewById(R.id.diag_disease_results);
        statusView = (TextView) view.findViewById(R.id.item_diag_disease_status);
        container = (RelativeLayout) view.findViewById(R.id.item_diag_disease_container);
        divider = view.findViewById(R.id.diag_disease_divider);
    }
}
