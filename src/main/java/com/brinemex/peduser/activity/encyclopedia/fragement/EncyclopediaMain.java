/*
 * Encyclopedia screen with a recommendation grid and a stage list. initViews finds each view and
 * gives it its own adapter, built with the host activity. Clicks are not handled.
 */
package com.brinemex.peduser.activity.encyclopedia.fragement;

import android.view.View;
import android.widget.GridView;

import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.encyclopedia.adapter.RecomAdapter;
import com.brinemex.peduser.activity.encyclopedia.adapter.StageAdapter;
import com.brinemex.peduser.base.BaseFragment;
import com.brinemex.peduser.view.AutoHeightListView;

public class EncyclopediaMain extends BaseFragment {

	private GridView recomGrid;
	private AutoHeightListView stageListView;
	
	private RecomAdapter recomAdapter;
	private StageAdapter stageAdapter;
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_encyclopedia;
	}


	@Override
	protected void initViews(View view) {
		
		recomGrid = (GridView)view.findViewById(R.id.encyclopedia_recom_grid);
		// Both adapters receive getActivity(), so initViews must run while the fragment is
		// attached.
		recomAdapter = new RecomAdapter(getActivity());
		recomGrid.setAdapter(recomAdapter);
		
		stageListView = (AutoHeightListView)view.findViewById(R.id.encyclopedia_stage_list);
		stageAdapter = new StageAdapter(getActivity());
		stageListView.setAdapter(stageAdapter);
	}

	@Override
	public void onClick(View v) {
		
	}

}
