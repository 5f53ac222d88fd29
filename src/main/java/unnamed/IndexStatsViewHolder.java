package unnamed;

import android.view.View;
import android.widget.TextView;

import com.brinemex.peduser.R;

/**
 * Caches the four stats text views of a row so binding a recycled row needs no lookups.
 */
public class IndexStatsViewHolder {

    public TextView firstText;

    public TextView secondText;

    public TextView thirdText;

    public TextView fourthText;

    public IndexStatsViewHolder(View convertView) {
        firstText = (TextView) convertView.findViewById(R.id.tv_stats_first_text);
        secondText = (TextView) convertView.findViewById(R.id.tv_stats_second_text);
        thirdText = (TextView) convertView.findViewById(R.id.tv_stats_third_text);
        fourthText = (TextView) convertView.findViewById(R.id.tv_stats_fourth_text);
    }
}
