/*
 * Walks the user through a three-step diagnosis for one disease group. Step 0 lists the group's
 * symptoms, step 1 lists supplementary symptoms for the ones checked, and step 2 sends every
 * checked symptom with the candidate disease ids for a diagnosis. The step field drives
 * submitStep, which sends the request for that step, and updateViews, which switches panels and
 * texts; onClick moves it forward and onBackPressed moves it back. The list returned at each step
 * is kept in symptomsByStep, so going back restores it with its checks. Responses reach the
 * fragment through the static bridges.
 */
package com.brinemex.peduser.activity.diagnostic.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.diagnostic.adaper.DiseaseAdapterV2;
import com.brinemex.peduser.activity.diagnostic.adaper.SymptomAdapter;
import com.brinemex.peduser.base.BaseActivity;
import com.brinemex.peduser.base.BaseFragment;
import com.brinemex.peduser.model.Condition;
import com.brinemex.peduser.model.Symptom;
import com.brinemex.peduser.restapi.ApiResponse;
import com.brinemex.peduser.restapi.remote.DiagnosticAPI;
import com.brinemex.peduser.view.empty.EmptyLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import unnamed.StringUtils;
import unnamed.SymptomSubmitClickListener;
import unnamed.SymptomResponseHandler;
import unnamed.SymptomSupplementResponseHandler;
import unnamed.SymptomDiseasesResponseHandler;

public class SymptomFragment extends BaseFragment {

	private Condition condition;

	private TextView conditionView;

	private TextView titleView;

	private RelativeLayout panel;

	private LinearLayout symptomPanel;

	private LinearLayout diseasePanel;

	private StickyListHeadersListView symptomList;

	private ListView diseaseList;

	private SymptomAdapter symptomAdapter;

	private DiseaseAdapterV2 diseaseAdapter;

	private Button nextButton;

	private EmptyLayout emptyLayout;

	/**
	 * Current step, from 0 to 2. onClick raises it before calling submitStep, and submitStep
	 * lowers it again when step 1 is refused.
	 */
	private int step = 0;

	private int errorState = -1;

	/**
	 * The symptom list shown at each step, keyed by step. A step that was skipped has no entry.
	 */
	private Map<Integer, List<Symptom>> symptomsByStep = new HashMap<Integer, List<Symptom>>();

	AsyncHttpResponseHandler symptomsHandler = new SymptomResponseHandler(this);
	AsyncHttpResponseHandler supplementHandler = new SymptomSupplementResponseHandler(
			this);
	AsyncHttpResponseHandler diagnoseHandler = new SymptomDiseasesResponseHandler(
			this);

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_symptom;
	}

	@Override
	protected void initViews(View vRootView) {

		// Requires an arguments Bundle. With a null condition, no request is sent.
		condition = (Condition) this.getArguments()
				.getSerializable("condition");

		conditionView = (TextView) vRootView.findViewById(R.id.condition);
		if (condition != null) {
			conditionView.setText(condition.getSimpleCondition());
			if (!StringUtils.isEmpty(condition.getDisGroupName())) {
				setTitle(condition.getDisGroupName());
			}
		}
		titleView = (TextView) vRootView.findViewById(R.id.tip_textview);
		panel = (RelativeLayout) vRootView.findViewById(R.id.top_rl);
		symptomPanel = (LinearLayout) vRootView
				.findViewById(R.id.symptoms_panel);
		diseasePanel = (LinearLayout) vRootView
				.findViewById(R.id.disease_panel);
		symptomList = (StickyListHeadersListView) vRootView
				.findViewById(R.id.symptom_lsv);
		diseaseList = (ListView) vRootView.findViewById(R.id.disease_lsv);
		nextButton = (Button) vRootView.findViewById(R.id.next_step_button);
		nextButton.setOnClickListener(this);

		emptyLayout = (EmptyLayout) vRootView.findViewById(R.id.error_layout);
		emptyLayout
				.setOnLayoutClickListener(new SymptomSubmitClickListener(this));
		if (errorState != -1) {
			emptyLayout.setErrorType(errorState);
		}

		submitStep(condition);
	}

	/**
	 * Moves back to the nearest earlier step that has a stored list, skipping any gaps. For
	 * example, at step 2 after step 1 came back empty, step 1 has no entry, so back lands on step
	 * 0 and shows its list. If no list is found, it falls back to the default handling. If there
	 * is no adapter yet, it consumes the press and leaves step unchanged.
	 */
	@Override
	public boolean onBackPressed() {
		if (step <= 0) {
			return super.onBackPressed();
		} else {
			if (symptomAdapter != null) {
				step--;
				List<Symptom> symptoms = symptomsByStep.get(step);
				while (symptoms == null && step > 0) {
					step--;
					symptoms = symptomsByStep.get(step);
				}
				if (symptoms == null) {
					return super.onBackPressed();
				} else {
					symptomAdapter.setData((ArrayList<Symptom>) symptoms);
					updateViews();
					return true;
				}
			}
		}
		return true;
	}

	private void setTitle(String title) {
		((BaseActivity) getActivity()).setTitleText(title);
	}

	private void submitStep(Condition condition) {
		if (condition != null) {
			if (step < 2) {
				if (step == 0) {
					emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
					DiagnosticAPI.symptomsOfdisGroup(
							condition.getDisGroupID(), symptomsHandler);
				} else if (step == 1) {
					// Step 1 sends only the symptoms checked in the step 0 list.
					condition.getSymptomIDs().clear();
					if (symptomsByStep.get(step - 1) != null) {
						for (Symptom symptom : symptomsByStep.get(step - 1)) {
							if (symptom.isChecked()) {
								condition.getSymptomIDs().add(symptom.getId());
							}
						}
					}
					// With fewer than 3 checks, it undoes the step raised by onClick and returns
					// before updateViews, so the step 0 screen stays.
					if (condition.getSymptomIDs().size() < 3) {
						step--;
						AppContext.showToast("至少选择3个症状");
						return;
					}
					showLoadingDialogById(R.string.loading_data);
					String symptoms = StringUtils.join(condition
							.getSymptomIDs().toArray(new String[0]));
					DiagnosticAPI.supplementSymptom(
							condition.getDisGroupID(), symptoms,
							supplementHandler);
				}
			} else {
				// Step 2 gathers the checks from every stored list. HashMap iteration leaves the
				// order of these lists unspecified.
				showLoadingDialogById(R.string.loading_data);
				condition.getSymptomIDs().clear();
				for (List<Symptom> dataList : symptomsByStep.values()) {
					for (Symptom symptom : dataList) {
						if (symptom.isChecked()) {
							condition.getSymptomIDs().add(symptom.getId());
						}
					}
				}
				String symptoms = StringUtils.join(condition
						.getSymptomIDs().toArray(new String[0]));
				// The disease ids are whatever the condition holds. handleSymptomsResponse
				// replaces them whenever a response carries a non-empty diseaseids array.
				String diseases = StringUtils.join(condition
						.getDiseaseIDs().toArray(new String[0]));
				DiagnosticAPI.diagnoseDisease(condition.getDisGroupID(),
						symptoms, diseases, diagnoseHandler);
			}
			// The views switch to the new step as soon as the request is sent, before its response
			// arrives.
			updateViews();
		}
	}

	private void updateViews() {
		// Steps 0 and 1 share the symptom panel and differ only in their texts. Step 2 hides that
		// panel and shows the disease panel.
		switch (step) {
		case 0:
			titleView.setText(R.string.tip_symptom_first);
			panel.setVisibility(View.VISIBLE);
			symptomPanel.setVisibility(View.VISIBLE);
			diseasePanel.setVisibility(View.GONE);
			nextButton.setText(getString(R.string.more_symptom));
			if (!StringUtils.isEmpty(condition.getDisGroupName())) {
				setTitle(condition.getDisGroupName());
			}
			break;
		case 1:
			titleView.setText(R.string.tip_symptom_second);
			panel.setVisibility(View.VISIBLE);
			symptomPanel.setVisibility(View.VISIBLE);
			diseasePanel.setVisibility(View.GONE);
			nextButton.setText(getString(R.string.more_symptom_next));
			if (!StringUtils.isEmpty(condition.getDisGroupName())) {
				setTitle(condition.getDisGroupName());
			}
			break;
		case 2:
			titleView.setText(R.string.tip_symptom_third);
			panel.setVisibility(View.GONE);
			symptomPanel.setVisibility(View.GONE);
			diseasePanel.setVisibility(View.VISIBLE);
			setTitle(getString(R.string.diagnostic_suggest));
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next_step_button:
			// At step 2 the button does nothing.
			if (step < 2) {
				step++;
				submitStep(condition);
			}
			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Symptom");
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Any loading dialog still showing is dismissed on return to the page.
		dismissLoadingDialog();
		MobclickAgent.onPageStart("Symptom");
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onDestroyView() {
		// Kept so that initViews can give a rebuilt view the same empty-layout state.
		errorState = emptyLayout.getErrorState();
		super.onDestroyView();
	}

	private void handleSymptomsResponse(ApiResponse response) {
		if ("OK".equals(response.getStatus())) {
			JSONArray diseaseIDs = (JSONArray) response.getInfo().get(
					"diseaseids");
			// An empty or missing diseaseids array keeps the ids already held.
			if (diseaseIDs != null && diseaseIDs.size() > 0) {
				condition.getDiseaseIDs().clear();
				for (Object obj : diseaseIDs.toArray()) {
					condition.getDiseaseIDs().add((String) obj);
				}
			}
			JSONArray datas = (JSONArray) response.getInfo().get("symptoms");
			if (datas != null) {
				ArrayList<Symptom> dataList = (ArrayList<Symptom>) JSONArray
						.parseArray(datas.toJSONString(), Symptom.class);
				if (dataList != null && dataList.size() > 0) {
					dismissLoadingDialog();
					emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
					// Stored under the current step so that onBackPressed can restore it.
					symptomsByStep.put(step, dataList);
					if (symptomAdapter == null) {
						symptomAdapter = new SymptomAdapter();
						symptomAdapter.setData(dataList);
						symptomList.setAdapter(symptomAdapter);
					} else {
						symptomAdapter.setData(dataList);
					}
					// Each new list is shown from its first row.
					symptomList.setSelection(0);
				} else {
					// An empty supplementary list at step 1 skips straight to diagnosis. An empty
					// list at step 0 shows NODATA.
					if (step == 1) {
						// 第二步没有附加症状，直接做最终诊断
						step++;
						// Raising step to 2 makes submitStep send the diagnosis request with the
						// step 0 checks only.
						submitStep(condition);
					} else {
						dismissLoadingDialog();
						emptyLayout.setErrorType(EmptyLayout.NODATA);
					}
				}
			} else {
				dismissLoadingDialog();
				emptyLayout.setErrorType(EmptyLayout.NODATA);
			}
		} else {
			dismissLoadingDialog();
			AppContext.showToast("数据加载失败:" + response.getErrmsg());
			emptyLayout.setErrorType(EmptyLayout.NODATA);
		}
	}

	/**
	 * The request details are ignored; the method only hides the loading dialog and shows the
	 * network-error state.
	 */
	private void onLoadFailed(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		dismissLoadingDialog();
		emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
	}

	/**
	 * Static bridges for the helper classes (response handlers and the retry listener).
	 */
	public static void dispatchLoadFailed(SymptomFragment f, int statusCode,
			Header[] headers, byte[] responseBody, Throwable error) {
		f.onLoadFailed(statusCode, headers, responseBody, error);
	}

	public static void dismissLoadingDialog(SymptomFragment f) {
		f.dismissLoadingDialog();
	}

	public static void dispatchHandleSymptoms(SymptomFragment f, ApiResponse response) {
		f.handleSymptomsResponse(response);
	}

	public static void decrementStep(SymptomFragment f) {
		f.step--;
	}

	public static void dispatchSubmitStep(SymptomFragment f, Condition condition) {
		f.submitStep(condition);
	}

	public static Condition getCondition(SymptomFragment f) {
		return f.condition;
	}

	public static DiseaseAdapterV2 getDiseaseAdapter(SymptomFragment f) {
		return f.diseaseAdapter;
	}

	/**
	 * diseaseAdapter is never created in this class; it is set only through this bridge.
	 */
	public static void assignDiseaseAdapter(SymptomFragment f, DiseaseAdapterV2 adapter) {
		f.diseaseAdapter = adapter;
	}

	public static ListView getDiseaseList(SymptomFragment f) {
		return f.diseaseList;
	}

	public static EmptyLayout getEmptyLayout(SymptomFragment f) {
		return f.emptyLayout;
	}

}
