package com.brinemex.peduser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.brinemex.peduser.activity.common.SimpleBackActivity;
import com.brinemex.peduser.activity.common.SimpleBackPage;
import com.brinemex.peduser.activity.diagnostic.adaper.SymptomAdapter;
import com.brinemex.peduser.model.Category;
import com.brinemex.peduser.model.Condition;
import com.brinemex.peduser.model.Disease;
import com.brinemex.peduser.model.Symptom;
import com.brinemex.peduser.restapi.ApiHttpClient;
import com.brinemex.peduser.restapi.ApiResponse;
import com.brinemex.peduser.restapi.remote.DiagnosticAPI;
import com.brinemex.peduser.view.empty.EmptyLayout;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The symptom questionnaire through its screen and handlers (job: symptoms and ranked diagnosis):
 * at least 3 symptoms, the steps to the ranked list, Back a step, and a failed step.
 */
@RunWith(RobolectricTestRunner.class)
public class SymptomScreenTest {

	@Test
	public void stepsToRankedDiagnosisAndBack() {
		int port = TestHelper.server().getPort();
		Condition condition = new Condition();
		condition.setDisGroupID(firstGroupId());
		Bundle args = new Bundle();
		args.putSerializable("condition", condition);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class);
		intent.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.SYMPTOM.getValue());
		intent.putExtra("BUNDLE_KEY_ARGS", args);
		SimpleBackActivity activity = Robolectric.buildActivity(SimpleBackActivity.class, intent)
				.setup().get();
		final StickyListHeadersListView symptomList = (StickyListHeadersListView) activity.findViewById(R.id.symptom_lsv);
		TestHelper.waitFor(() -> symptomList.getAdapter() != null);
		final SymptomAdapter adapter = (SymptomAdapter) symptomList.getAdapter();
		List<Symptom> symptoms = adapter.getData();
		View next = activity.findViewById(R.id.next_step_button);
		TextView tip = (TextView) activity.findViewById(R.id.tip_textview);

		symptoms.get(0).setChecked(true);
		symptoms.get(1).setChecked(true);
		next.performClick();
		assertEquals("至少选择3个症状", ShadowToast.getTextOfLatestToast());
		assertEquals(activity.getString(R.string.tip_symptom_first), tip.getText().toString());

		symptoms.get(2).setChecked(true);
		// a path the server doesn't know: answered 404, so the step fails
		ApiHttpClient.setApiUrl("http://127.0.0.1:" + port + "/missing/%s");
		next.performClick();
		final EmptyLayout empty = (EmptyLayout) activity.findViewById(R.id.error_layout);
		TestHelper.waitFor(() -> empty.getErrorState() == 1);
		assertEquals(1, empty.getErrorState());
		TestHelper.server();

		final View diseasePanel = activity.findViewById(R.id.disease_panel);
		final ListView diseaseList = (ListView) activity.findViewById(R.id.disease_lsv);
		for (int i = 0; i < 2 && diseasePanel.getVisibility() != View.VISIBLE; i++) {
			final Object shown = adapter.getData();
			next.performClick();
			TestHelper.waitFor(() -> adapter.getData() != shown
					|| diseasePanel.getVisibility() == View.VISIBLE);
		}
		TestHelper.waitFor(() -> diseaseList.getAdapter() != null);
		List<Disease> ranked = new ArrayList<Disease>();
		for (int i = 0; i < diseaseList.getAdapter().getCount(); i++) {
			ranked.add((Disease) diseaseList.getAdapter().getItem(i));
		}
		assertTrue(ranked.size() > 0);
		assertTrue(ranked.get(0).getPercent() >= ranked.get(ranked.size() - 1).getPercent());
		assertEquals(activity.getString(R.string.tip_symptom_third), tip.getText().toString());

		activity.onBackPressed();
		assertEquals(View.GONE, diseasePanel.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.symptoms_panel).getVisibility());
		assertTrue(!activity.isFinishing());
	}

	private static String firstGroupId() {
		final ApiResponse[] reply = new ApiResponse[1];
		DiagnosticAPI.diseaseGroupsByDept(new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int status, Header[] headers, byte[] body) {
				reply[0] = ApiResponse.paseFromByteArray(body);
			}

			@Override
			public void onFailure(int status, Header[] headers, byte[] body, Throwable e) {
			}
		});
		TestHelper.waitFor(() -> reply[0] != null);
		List<Category> depts = JSONArray.parseArray(
				((JSONArray) reply[0].getInfo().get("departments")).toJSONString(), Category.class);
		return depts.get(0).getDisgroups().get(0).getId();
	}
}
