/*
 * Renders each Category as a button cell in a grid. It reuses the holder stored in a recycled
 * view's tag, or inflates a new cell when there is none. The last position shows a fixed label
 * instead of the category name. Every cell gets a fresh click listener built from this adapter,
 * the position, the parent and the item.
 */
package com.brinemex.peduser.activity.disease.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinemex.peduser.R;
import com.brinemex.peduser.base.ListBaseAdapter;
import com.brinemex.peduser.model.Category;

import unnamed.CommDisClickListener;
import unnamed.CommDisViewHolder;

public class CommDisAdapter extends ListBaseAdapter {

	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		CommDisViewHolder holder = null;
		
		// Reuse needs both a recycled view and a tag on it; an untagged view is dropped and a new
		// cell is inflated.
		if(convertView != null && convertView.getTag() != null){
			holder = (CommDisViewHolder)convertView.getTag();
		}else{
			Context context = parent.getContext();
			LayoutInflater inflater = getLayoutInflater(context);
			convertView = inflater.inflate(R.layout.cell_disease_community, null);
			holder = new CommDisViewHolder(this, convertView);
			convertView.setTag(holder);
		}
		
		final Category item = (Category)getItem(position);
		holder.button.setText(item.getName());
		
		// With getCount() of 8, position 7 takes the fixed label, replacing the name set just
		// above.
		if(position == getCount()-1){
			holder.button.setText("查看更多");
			// Only the last cell is pink; a recycled view gets its inflated colors back below.
			holder.button.setTextColor(Color.parseColor("#ff8093"));
		}else{
			holder.button.setTextColor(holder.textColors);
		}
		
		// A new listener is made on each bind, so a recycled button never keeps the previous
		// position's item.
		CommDisClickListener clickListener = new CommDisClickListener(this, position, parent, item);
		holder.button.setOnClickListener(clickListener);
		
		
		return convertView;
	}

}
