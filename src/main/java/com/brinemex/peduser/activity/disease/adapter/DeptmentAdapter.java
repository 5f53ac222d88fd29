/*
 * Renders one cell per department Category: a title plus a nested grid whose CommDisAdapter holds
 * that category's disease groups. Cells are recycled through the holder kept in the view tag, as
 * in the other adapters.
 */
package com.brinemex.peduser.activity.disease.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brinemex.peduser.R;
import com.brinemex.peduser.base.ListBaseAdapter;
import com.brinemex.peduser.model.Category;

import java.util.ArrayList;

import unnamed.DeptmentViewHolder;

public class DeptmentAdapter extends ListBaseAdapter {

	@Override
	protected View getRealView(int position, View convertView, ViewGroup parent) {
		DeptmentViewHolder holder = null;
		
		if(convertView != null && convertView.getTag() != null){
			holder = (DeptmentViewHolder)convertView.getTag();
		}else{
			Context context = parent.getContext();
			LayoutInflater inflater = getLayoutInflater(context);
			convertView = inflater.inflate(R.layout.cell_disease_deptment, null);
			holder = new DeptmentViewHolder(this, convertView);
			convertView.setTag(holder);
		}
		
		Category category = (Category)getItem(position);
		// A null category leaves a recycled cell showing its previous title and grid.
		if(category != null){
			holder.titleView.setText(category.getName());
			
			// A new inner adapter is built on every bind, so a reused cell's grid shows this
			// position's groups. The cast needs getDisgroups() to return an ArrayList at runtime.
			CommDisAdapter commDisAdapter = new CommDisAdapter();
			commDisAdapter.setData((ArrayList)category.getDisgroups());
			
			holder.gridView.setAdapter(commDisAdapter);
		}
		
		return convertView;
	}

}
