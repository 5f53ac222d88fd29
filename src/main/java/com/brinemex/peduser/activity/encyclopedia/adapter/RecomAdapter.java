/*
 * Lists the strings of the encyclopedia_recoms array, read once in the constructor. Count, item
 * and row text all come from that array, and getItemId is just the position.
 */
package com.brinemex.peduser.activity.encyclopedia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brinemex.peduser.R;

import unnamed.RecomViewHolder;

/**
 * 百科推荐：推荐栏目名（资源数组 encyclopedia_recoms）。
 */
public class RecomAdapter extends BaseAdapter {

	private Context context;
	private String[] names;

	public RecomAdapter(Context context) {
		this.context = context;
		this.names = context.getResources().getStringArray(R.array.encyclopedia_recoms);
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecomViewHolder holder;
		// A recycled row without a holder tag is inflated again instead of being cast, so only
		// rows built here are reused.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_encyclopedia_recom,
					parent, false);
			holder = new RecomViewHolder(this, convertView);
			// The holder is stored as the tag, so the next reuse of this row gets it back from
			// getTag.
			convertView.setTag(holder);
		} else {
			holder = (RecomViewHolder) convertView.getTag();
		}
		holder.nameView.setText(names[position]);
		return convertView;
	}
}
