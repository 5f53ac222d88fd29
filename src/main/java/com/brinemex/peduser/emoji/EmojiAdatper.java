/*
 * Feeds a grid of emoji cells from a list of emojis plus one trailing delete cell, and gives every
 * cell the fixed height passed to the constructor. Each cell view is inflated once and reused
 * through a holder kept in the view tag.
 */
package com.brinemex.peduser.emoji;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.brinemex.peduser.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.Emoji;
import unnamed.EmojiViewHolder;

public class EmojiAdatper extends BaseAdapter {
	private List<Emoji> mEmojis = new ArrayList<Emoji>();
	private int mEmojiHeight;

	public EmojiAdatper(List<Emoji> emojies, int height) {
		this.mEmojis = emojies;
		this.mEmojiHeight = height;
	}

	/**
	 * With 20 emojis this returns 21, and position 20 is the delete cell.
	 */
	@Override
	public int getCount() {
		// one extra cell for the delete button
		return mEmojis.size() + 1;
	}

	@Override
	public Object getItem(int arg0) {
		// Callers must pass a position below the emoji count, because the delete cell has no
		// backing item.
		return mEmojis.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		EmojiViewHolder holder = null;
		if (arg1 == null) {
			arg1 = LayoutInflater.from(arg2.getContext()).inflate(
					R.layout.grid_item_emoji, null);
			holder = new EmojiViewHolder(arg1);
			arg1.setTag(holder);
		} else {
			holder = (EmojiViewHolder) arg1.getTag();
		}

		int lastIndex = getCount() - 1;
		// Each branch clears what the other branch sets, because a recycled view may last have
		// shown the other kind of cell.
		if (arg0 < lastIndex) {
			Emoji emoji = mEmojis.get(arg0);
			holder.imageView.setBackgroundDrawable(null);
			holder.imageView.setImageResource(emoji.getResId());
		} else {
			holder.imageView.setImageBitmap(null);
			holder.imageView
					.setBackgroundResource(R.drawable.ic_timeline_trash);
		}
		// The height is set again on every bind, so reused views keep the height given at
		// construction.
		android.widget.RelativeLayout.LayoutParams layoutParams= new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, mEmojiHeight);
		holder.imageView.setLayoutParams(layoutParams);
		return arg1;
	}

}
