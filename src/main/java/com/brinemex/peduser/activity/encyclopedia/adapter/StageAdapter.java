/*
 * Pairs two array resources by index, so row i shows names[i] and ages[i]. Both arrays are read
 * once in the constructor. The count comes from names alone, so ages must be at least as long, or
 * getView throws ArrayIndexOutOfBoundsException for the extra rows.
 */
package com.brinemex.peduser.activity.encyclopedia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brinemex.peduser.R;

import unnamed.StageViewHolder;

/**
 * 成长阶段：阶段名及其年龄段（资源数组 encyclopedia_stages、encyclopedia_stage_ages）。
 */
public class StageAdapter extends BaseAdapter {

	private Context context;
	private String[] names;
	private String[] ages;

	public StageAdapter(Context context) {
		this.context = context;
		this.names = context.getResources().getStringArray(R.array.encyclopedia_stages);
		this.ages = context.getResources().getStringArray(R.array.encyclopedia_stage_ages);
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
		StageViewHolder holder;
		// A row is reused only when it carries a holder tag; any other row is inflated afresh and
		// tagged.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_encyclopedia_stage,
					parent, false);
			holder = new StageViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (StageViewHolder) convertView.getTag();
		}
		holder.nameView.setText(names[position]);
		// The second text of the row gets the matching entry of ages.
		holder.countView.setText(ages[position]);
		return convertView;
	}
}
