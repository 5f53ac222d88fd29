/*
 * Shows one disease: its name, its HTML-formatted description and an expandable list of diagnoses,
 * and it sets the activity title to the disease name. The Disease comes from the fragment
 * arguments and is bound at once. A detail request is sent only when its detail id is 0.
 * assignDisease followed by another bindData call replaces the bound disease without rebuilding
 * the list.
 */
package com.brinemex.peduser.activity.diagnostic.fragment;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.R;
import com.brinemex.peduser.base.BaseActivity;
import com.brinemex.peduser.base.BaseFragment;
import com.brinemex.peduser.model.Disease;
import com.brinemex.peduser.restapi.remote.DiseaseAPI;
import com.brinemex.peduser.view.PinnedHeaderExpandableListView;
import com.umeng.analytics.MobclickAgent;

import unnamed.HtmlTextUtils;
import unnamed.DiagnosisExpandableAdapter;
import unnamed.DiseaseDetailResponseHandler;
import unnamed.DiseaseGroupExpandListener;

public class DiseaseDetailFragment extends BaseFragment {

	private Disease disease;

	private TextView nameView;

	private TextView instrView;

	private ScrollView scrollView;

	private PinnedHeaderExpandableListView listView;

	private DiagnosisExpandableAdapter adapter;

	AsyncHttpResponseHandler detailHandler = new DiseaseDetailResponseHandler(
			this);

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_disease_detail;
	}

	@Override
	protected void initViews(View vRootView) {

		// Requires an arguments Bundle. With a null disease, nothing is bound and no request is
		// sent.
		disease = (Disease) this.getArguments().getSerializable("disease");
		nameView = (TextView) vRootView.findViewById(R.id.name_txv);
		instrView = (TextView) vRootView.findViewById(R.id.instr_txv);
		listView = (PinnedHeaderExpandableListView) vRootView
				.findViewById(R.id.diagnosises_lsv);
		scrollView = (ScrollView) vRootView
				.findViewById(R.id.diagnosis_scroll_view);

		loadDetail(vRootView);

	}

	private void setTitle(String title) {
		((BaseActivity) getActivity()).setTitleText(title);
	}

	private void loadDetail(View vRootView) {
		if (disease != null) {
			bindData();
			// Detail is requested only for a detail id of 0. Any other value leaves the already
			// bound data as all that is shown.
			if (disease.getDetailId() == 0) {
				DiseaseAPI.diseaseDetail(disease.getId(), detailHandler);
			}
		}
	}

	/**
	 * Can be called more than once. The first call creates the adapter, sets the expand listener
	 * and opens group 0; later calls only hand the current disease to the existing adapter.
	 */
	public void bindData() {
		setTitle(disease.getName());
		nameView.setText(disease.getName());
		// A null description leaves the previous text in place.
		if (disease.getInstr() != null) {
			instrView.setText(HtmlTextUtils.fromHtml(disease.getInstr()));
		}
		if (adapter == null) {
			adapter = new DiagnosisExpandableAdapter(getActivity(), disease);
			listView.setAdapter(adapter);
			listView.setOnGroupExpandListener(new DiseaseGroupExpandListener(
					this));
			listView.expandGroup(0);
		} else {
			adapter.setDisease(disease);
		}
	}

	/**
	 * Static bridges for the response handler and the group expand listener.
	 */
	public static void assignDisease(DiseaseDetailFragment f, Disease disease) {
		f.disease = disease;
	}

	public static DiagnosisExpandableAdapter getAdapter(DiseaseDetailFragment f) {
		return f.adapter;
	}

	public static PinnedHeaderExpandableListView getListView(DiseaseDetailFragment f) {
		return f.listView;
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Analytics page timing for "DiseaseDetail" is ended here and started again in onResume.
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DiseaseDetail");
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DiseaseDetail");
		MobclickAgent.onResume(getActivity());
	}

}
