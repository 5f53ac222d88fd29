/*
 * Shows diagnosis results as rows with an ordinal label, the disease name and an HTML-stripped
 * summary. Each row's container gets a click listener bound to that row's disease.
 */
package com.brinemex.peduser.activity.diagnostic.adaper;

import android.view.View;
import android.view.ViewGroup;

import com.brinemex.peduser.R;
import com.brinemex.peduser.base.ListBaseAdapter;
import com.brinemex.peduser.model.Disease;

import unnamed.DiseaseClickListener;
import unnamed.DiseaseViewHolder;
import unnamed.HtmlTextUtils;

public class DiseaseAdapter extends ListBaseAdapter {

	// Ordinal label for the diagnosis at the given list position
	static String transNum(int pos){
		String[] _strs = new String[] {"一", "二", "三", "四", "五"};
		// Positions 0 to 4 take the numeral from the table, and later positions use pos + 1, so 5
		// gives 6. pos must not be negative.
		if(4 >= pos){
			return "第" + _strs[pos] + "诊断";
		}else{
			return "第" + String.valueOf(pos + 1) + "诊断";
		}
	}
	
	@Override
    protected View getRealView(int position, View convertView, ViewGroup parent){
		DiseaseViewHolder holder;
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.list_item_disresult, null);
			holder = new DiseaseViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (DiseaseViewHolder) convertView.getTag();
		}
		if(null != getData()){
			if(0 == getCount()){
				holder.nameView.setText("预诊结果");
			}else{
				// The label comes from the row position, so the first row reads as the first
				// diagnosis.
				holder.nameView.setText(transNum(position));
			}
			Disease dis = (Disease) this.getItem(position);
			holder.dateView.setText(dis.getName());
			holder.countView.setText(dis.getName());
			// A null summary sets empty text, so a recycled row does not keep the previous
			// disease's summary.
			if(null != dis.getInstr()){
				holder.statusView.setText(HtmlTextUtils.stripHtml(dis.getInstr()));
			}else{
				holder.statusView.setText("");
			}
			// A new listener is made on every bind, which ties the container to the disease now in
			// this row.
			DiseaseClickListener click = new DiseaseClickListener(DiseaseAdapter.this, parent, dis);
			holder.container.setOnClickListener(click);
		}
		// Only the last item shows the divider
		if (position ==  getCount() - 1) {
			holder.divider.setVisibility(View.VISIBLE);
		} else {
			holder.divider.setVisibility(View.GONE);
		}
		return convertView;
	}
	
}
