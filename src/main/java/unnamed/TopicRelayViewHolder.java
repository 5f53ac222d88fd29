/*
 * Looks up a relay row's name, time and content text views once by id and keeps them in public
 * fields, with the adapter that made the holder.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.topic.adapter.TopicRelayAdapter;

public class TopicRelayViewHolder {
	public TextView nameView;
	public TextView timeView;
	public TextView contentView;

	final TopicRelayAdapter adapter;
    public TopicRelayViewHolder(TopicRelayAdapter adapter, View view) {
        this.adapter = adapter;
        nameView = (TextView) view.findViewById(R.id.tv_name);
        timeView = (TextView) view.findViewById(R.id.tv_time);
        contentView = (TextView) view.findViewById(R.id.tv_content);
    }
}
