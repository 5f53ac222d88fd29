/*
 * Builds message list rows, reusing a view holder stored in each row's tag and filling its
 * content, date, sender and title texts from the Messages item at that position.
 */
package com.brinemex.peduser.activity.message.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.brinemex.peduser.R;
import com.brinemex.peduser.base.ListBaseAdapter;
import com.brinemex.peduser.model.Messages;

import unnamed.MessageViewHolder;

public class MessageAdapter extends ListBaseAdapter {

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        // A recycled view without a tag is treated as new, so the cast in the else branch only
        // ever sees views this adapter tagged.
        if (convertView == null || convertView.getTag() == null) {
            // Inflating with a null parent means the root layout parameters in msg_item are not
            // applied against the list.
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.msg_item, null);
            holder = new MessageViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        Messages item = (Messages) getItem(position);
        // A null item leaves the row showing whatever text the recycled view last held.
        if (item != null) {
            holder.contentText.setText(item.getContent());
            holder.dateText.setText(item.getPubDate());
            holder.senderText.setText(item.getSender());
            holder.titleText.setText(item.getTitle());
        }
        return convertView;
    }

}
