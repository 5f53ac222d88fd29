/*
 * Fills each forum row from a Board: name, description, a member count with a trailing plus sign,
 * a logo, and a join button that shows only for boards not yet joined. The row holder is a
 * JoinGroupClickListener kept in the view tag, and it is handed the current board on every bind.
 * The logo is loaded either from the network through ImageLoader or from a bundled resource looked
 * up by name.
 */
package com.brinemex.peduser.activity.forum.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brinemex.peduser.R;
import com.brinemex.peduser.base.ListBaseAdapter;
import com.brinemex.peduser.model.Board;

import unnamed.BoardJoinListener;
import unnamed.ForumImageBitmapProcessor;
import unnamed.JoinGroupClickListener;
import unnamed.PageLauncher;
import unnamed.StringUtils;

public class ForumAdapter extends ListBaseAdapter {
    private static final String TAG = ForumAdapter.class.getSimpleName();

    public BoardJoinListener mCallBack;

    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .postProcessor(new ForumImageBitmapProcessor(this))
            .build();

    @Override
    protected View getRealView(final int position, View convertView, ViewGroup parent) {
        JoinGroupClickListener holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.brinemex_forum_more_list_cell, null);
            holder = new JoinGroupClickListener(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (JoinGroupClickListener) convertView.getTag();
        }
        Board item = (Board) getItem(position);
        // The holder is reused across positions, so its board must be replaced on each bind for it
        // to refer to the row it now shows.
        holder.board = item;
        holder.description.setText(item.getDesc());
        holder.name.setText(item.getName());
        // A count of 120 shows as 120+.
        holder.memberCount.setText(item.getMemberCount() + "+");

        if (!TextUtils.isEmpty(item.getImgUrl())) {
            if (StringUtils.isUrl(item.getImgUrl())) {
                ImageLoader.getInstance().displayImage(item.getImgUrl(), holder.logo, options);

            } else {
                // A string that is not a URL is used as a key into PageLauncher.emoticonResIds,
                // and an unknown key leaves the logo untouched.
                Integer emoRsId = PageLauncher.emoticonResIds.get(item.getImgUrl());
                if (emoRsId != null) {
                    holder.logo.setImageResource(emoRsId);
                }
            }

        }

        if (item.isJoin()) {
            holder.joinButton.setVisibility(View.GONE);
        } else {
            holder.joinButton.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public BoardJoinListener getmCallBack() {
        return mCallBack;
    }

    public void setmCallBack(BoardJoinListener mCallBack) {
        this.mCallBack = mCallBack;
    }
}
