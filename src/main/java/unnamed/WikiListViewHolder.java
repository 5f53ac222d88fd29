/*
 * Holds the views of one wiki list row, each found once by its id in the given row view. An id
 * absent from that view leaves its field null.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.wiki.adapter.WikiListAdapter;

public class WikiListViewHolder {
    final WikiListAdapter adapter;

    public ImageView iconView;
    public TextView titleView;
    public ImageView thumbView;
    public TextView summaryView;
    public TextView dateView;

    public WikiListViewHolder(WikiListAdapter wikiListAdapter, View v) {
        this.adapter = wikiListAdapter;
        iconView = (ImageView) v.findViewById(R.id.text_item);
        titleView = (TextView) v.findViewById(R.id.text_title);
        thumbView = (ImageView) v.findViewById(R.id.text_thumb);
        summaryView = (TextView) v.findViewById(R.id.text_desc);
        dateView = (TextView) v.findViewById(R.id.text_date);
    }
}
