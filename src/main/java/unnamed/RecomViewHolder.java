/*
 * Holds the avatar image and name text of one recommendation row. They are looked up once from the
 * inflated view so the adapter can rebind recycled rows, and the adapter reference is kept
 * alongside them.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.encyclopedia.adapter.RecomAdapter;
import com.brinemex.peduser.view.AvatarView;

/**
 * 推荐项ViewHolder
 */
public class RecomViewHolder {
	final RecomAdapter adapter;
	public AvatarView avatarView;
	public TextView nameView;
	
	public RecomViewHolder(RecomAdapter adapter, View convertView) {
		this.adapter = adapter;
		avatarView=(AvatarView) convertView.findViewById(R.id.iv_frag_stage_recom_avatar);
		nameView=(TextView) convertView.findViewById(R.id.tv_frag_stage_recom_name);
    }
	
}
