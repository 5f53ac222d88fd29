/*
 * Renders Category items as single-line text rows and colours the row at the selected position
 * differently from the rest.
 */
package com.brinemex.peduser.activity.diagnostic.adaper;

import android.view.View;
import android.view.ViewGroup;

import com.brinemex.peduser.R;
import com.brinemex.peduser.base.ListBaseAdapter;
import com.brinemex.peduser.model.Category;

import unnamed.TextViewHolder;

public class CategoryAdapter extends ListBaseAdapter {

	/**
	 * Selected row position. It starts at 0, so the first row is highlighted until setCurrIndex is
	 * called.
	 */
	private int currIndex;

	public int getCurrIndex() {
		return currIndex;
	}
	
	@Override
    protected View getRealView(int position, View convertView, ViewGroup parent){
		TextViewHolder holder;
		// A recycled view without a tag is inflated afresh, because the holder is read back only
		// from the tag.
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.list_item_sufferdept, null);
			holder = new TextViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (TextViewHolder) convertView.getTag();
		}
		Category cate = (Category) this.getItem(position);
		holder.titleView.setText(cate.getName());
		// Highlight the currently selected category
		if(currIndex == position){
			// Both branches set a colour because a recycled row keeps the colour it had in its
			// last position.
			holder.titleView.setTextColor(parent.getContext().getResources().getColor(R.color.main_tab_n_color));
		}else{
			holder.titleView.setTextColor(parent.getContext().getResources().getColor(R.color.black_text));
		}
		return convertView;
	}

	/**
	 * Redraws the list so the previously selected row and the new one swap colours.
	 */
	public void setCurrIndex(int currIndex) {
		this.currIndex = currIndex;
		this.notifyDataSetChanged();
	}
	
}
