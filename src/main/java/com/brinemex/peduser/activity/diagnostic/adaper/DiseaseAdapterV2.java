/*
 * Shows diagnosis results as rows with the disease name, a summary cut to 40 characters and a
 * progress wheel filled from the disease's percent. Each row's container is clickable through a
 * listener bound to its disease.
 */
package com.brinemex.peduser.activity.diagnostic.adaper;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.brinemex.peduser.R;
import com.brinemex.peduser.base.ListBaseAdapter;
import com.brinemex.peduser.model.Disease;

import unnamed.DiseaseClickListenerV2;
import unnamed.DiseaseViewHolderV2;
import unnamed.HtmlTextUtils;

public class DiseaseAdapterV2 extends ListBaseAdapter {

	// Ordinal label for the diagnosis at the given list position
	static String transNum(int pos){
		String[] _strs = new String[] {"一", "二", "三", "四", "五"};
		// Positions 0 to 4 use the table. Later positions use pos + 1, so 7 gives 8.
		if(4 >= pos){
			return "第" + _strs[pos] + "诊断";
		}else{
			return "第" + String.valueOf(pos + 1) + "诊断";
		}
	}
	
	@Override
    protected View getRealView(int position, View convertView, ViewGroup parent){
		DiseaseViewHolderV2 holder;
		if (convertView == null || convertView.getTag() == null) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.list_item_disresult_v2, null);
			holder = new DiseaseViewHolderV2(convertView);
			convertView.setTag(holder);
		} else {
			holder = (DiseaseViewHolderV2) convertView.getTag();
		}
		if(null != getData()){
			Disease dis = (Disease) this.getItem(position);
			holder.nameView.setText(dis.getName());
			if(null != dis.getInstr()){
				String summ = HtmlTextUtils.stripHtml(dis.getInstr());
				// Summary is cut to 40 characters
				if(!TextUtils.isEmpty(summ)){
					// A summary longer than 40 characters keeps its first 40 and gets an ellipsis,
					// so 45 characters show as 40 plus "...". A summary of exactly 40 characters
					// is shown whole.
					if(40 < summ.length()){
						holder.statusView.setText(summ.subSequence(0, 40) + "...");
					}else{
						holder.statusView.setText(summ);
					}
				}else{
					holder.statusView.setText("");
				}
			}else{
				holder.statusView.setText("");
			}
			// The wheel is reset before the new value is set, because this view may be a recycled
			// one.
			holder.progressWheel.resetCount();
			// Percent is a fraction of a full circle. For example, 0.25 gives 90 of 360 and the
			// label "25%". The int cast truncates while the label rounds, so 0.337 gives 121 and
			// "34%".
			int progress = (int) (dis.getPercent() * 360);
			holder.progressWheel.setProgress(progress);
			holder.progressWheel.setText(Math.round(dis.getPercent() * 100) + "%");
			DiseaseClickListenerV2 click = new DiseaseClickListenerV2(DiseaseAdapterV2.this, parent, dis);
			holder.container.setOnClickListener(click);
		}
		// Only the last row shows its divider. Both branches set visibility because recycled rows
		// keep their old state.
		if (position ==  getCount() - 1) {
			holder.divider.setVisibility(View.VISIBLE);
		} else {
			holder.divider.setVisibility(View.GONE);
		}
		return convertView;
	}
	
}
