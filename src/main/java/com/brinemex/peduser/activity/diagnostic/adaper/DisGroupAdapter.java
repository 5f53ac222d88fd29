/*
 * Shows Category items as header-style title rows, reusing recycled rows through a TitleViewHolder
 * kept in each view's tag.
 */
package com.brinemex.peduser.activity.diagnostic.adaper;

import android.view.View;
import android.view.ViewGroup;

import com.brinemex.peduser.R;
import com.brinemex.peduser.base.ListBaseAdapter;
import com.brinemex.peduser.model.Category;

import unnamed.TitleViewHolder;

public class DisGroupAdapter extends ListBaseAdapter {

	@Override
    protected View getRealView(int position, View convertView, ViewGroup parent){
		TitleViewHolder holder;
		// A recycled row that has no tag is inflated again, since the holder lives only in the
		// tag.
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.list_item_dis_header, null);
			holder = new TitleViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (TitleViewHolder) convertView.getTag();
		}
		Category cate = (Category) this.getItem(position);
		holder.titleView.setText(cate.getName());
		return convertView;
	}
	
}
