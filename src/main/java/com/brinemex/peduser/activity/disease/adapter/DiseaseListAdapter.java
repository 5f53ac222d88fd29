/*
 * Shows each Disease as a cell holding only its name. It reuses the holder from a recycled view's
 * tag and inflates a new cell only when no tagged view is given.
 */
package com.brinemex.peduser.activity.disease.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinemex.peduser.R;
import com.brinemex.peduser.base.ListBaseAdapter;
import com.brinemex.peduser.model.Disease;

import unnamed.DiseaseListViewHolder;

public class DiseaseListAdapter extends ListBaseAdapter {

	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		DiseaseListViewHolder holder = null;
		
		if(convertView != null && convertView.getTag() != null){
			holder = (DiseaseListViewHolder)convertView.getTag();
		}else{
			Context context = parent.getContext();
			LayoutInflater inflater = getLayoutInflater(context);
			convertView = inflater.inflate(R.layout.cell_disease_list, null);
			holder = new DiseaseListViewHolder(this, convertView);
			convertView.setTag(holder);
		}
		
		final Disease item = (Disease)getItem(position);
		// With a null item the name view keeps whatever text the recycled cell had.
		if(item != null){
			holder.nameView.setText(item.getName());
		}
		
		return convertView;
	}

}
