/*
 * Lists symptoms with a checkbox each in a sticky-header list, grouping rows under headers keyed
 * by symptom type. Type 0 gets the recommended label icon and other types get a generic icon.
 * Tapping either the box or the name goes to one listener tied to that symptom.
 */
package com.brinemex.peduser.activity.diagnostic.adaper;

import android.view.View;
import android.view.ViewGroup;

import com.brinemex.peduser.R;
import com.brinemex.peduser.base.ListBaseAdapter;
import com.brinemex.peduser.model.Symptom;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import unnamed.CheckBoxViewHolder;
import unnamed.SymptomCheckListener;
import unnamed.SymptomViewHolder;

public class SymptomAdapter extends ListBaseAdapter implements StickyListHeadersAdapter {

	@Override
	public long getHeaderId(int position) {
		// With no data the header id is 0, the same id that type 0 uses.
		if(null == getData()){
			return 0;
		}
		Symptom symp = (Symptom) this.getItem(position);
		// Adjacent rows with equal type share one header, so rows of the same type are expected to
		// sit together.
		return symp.getType();
	}

	@Override
    public View getHeaderView(int position, View convertView, ViewGroup parent){
		SymptomViewHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.list_item_header, null);
			holder = new SymptomViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (SymptomViewHolder) convertView.getTag();
		}
		// The header text is the type name of the symptom at the given position.
		Symptom symp = (Symptom) this.getItem(position);
		String text = symp.getTypeName();
		// Header id 0 picks the recommended label icon.
		if(0 == getHeaderId(position)){
			holder.iconView.setImageResource(R.drawable.label_recommand);
		}else{
			holder.iconView.setImageResource(R.drawable.icon);
		}
		holder.nameView.setText(text);
		return convertView;
	}
	
	@Override
    protected View getRealView(int position, View convertView, ViewGroup parent){
		CheckBoxViewHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.list_item_checkbox, null);
			holder = new CheckBoxViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (CheckBoxViewHolder) convertView.getTag();
		}
		Symptom symp = (Symptom) this.getItem(position);
		// One listener serves both the box and the name, so a tap on either reaches the same
		// symptom.
		SymptomCheckListener click = new SymptomCheckListener(SymptomAdapter.this, symp);
		holder.checkBox.setOnClickListener(click);
		holder.nameView.setOnClickListener(click);
		// Text and check state are set only for a non-null symptom. The listener is attached
		// before this check, so a null item still gets one.
		if(null != symp){
			holder.nameView.setText(symp.getName());
			holder.checkBox.setChecked(symp.isChecked());
		}
		return convertView;
	}
	
}
