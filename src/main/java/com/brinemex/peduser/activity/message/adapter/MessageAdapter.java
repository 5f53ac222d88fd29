package com.brinemex.peduser.activity.message.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.brinemex.peduser.R;
import com.brinemex.peduser.base.ListBaseAdapter;
import com.brinemex.peduser.model.Messages;

import unnamed.IndexStatsViewHolder;

/**
 * Binds message fields to a recycled row holder.
 */
public class MessageAdapter extends ListBaseAdapter {

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        IndexStatsViewHolder holder;
        // A row without a holder tag is inflated again instead of being cast.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.msg_item, null);
            holder = new IndexStatsViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (IndexStatsViewHolder) convertView.getTag();
        }
        Messages item = (Messages) getItem(position);
        // A null item keeps whatever text the recycled row already shows.
        if (item != null) {
            holder.fourthText.setText(item.getContent());
            holder.secondText.setText(item.getPubDate());
            holder.firstText.setText(item.getSender());
            holder.thirdText.setText(item.getTitle());
        }
        return convertView;
    }

}
