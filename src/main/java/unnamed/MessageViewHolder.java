package unnamed;

import android.view.View;
import android.widget.TextView;

import com.brinemex.peduser.R;

/**
 * Caches the four text views of a message row so binding a recycled row needs no lookups.
 */
public class MessageViewHolder {

    public TextView senderText;

    public TextView dateText;

    public TextView titleText;

    public TextView contentText;

    /**
     * Uses the generic stats row ids in order: first is sender, second date, third title, fourth
     * content. The row layout must hold all four.
     */
    public MessageViewHolder(View convertView) {
        senderText = (TextView) convertView.findViewById(R.id.tv_stats_first_text);
        dateText = (TextView) convertView.findViewById(R.id.tv_stats_second_text);
        titleText = (TextView) convertView.findViewById(R.id.tv_stats_third_text);
        contentText = (TextView) convertView.findViewById(R.id.tv_stats_fourth_text);
    }
}
