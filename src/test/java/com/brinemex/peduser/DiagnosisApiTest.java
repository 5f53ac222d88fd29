package com.brinemex.peduser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brinemex.peduser.model.Category;
import com.brinemex.peduser.model.Condition;
import com.brinemex.peduser.model.Disease;
import com.brinemex.peduser.model.DiseaseList;
import com.brinemex.peduser.model.Symptom;
import com.brinemex.peduser.restapi.ApiResponse;
import com.brinemex.peduser.restapi.remote.DiagnosticAPI;
import com.brinemex.peduser.restapi.remote.DiseaseAPI;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.StringUtils;

/**
 * The diagnosis and disease endpoints against the server stand-in, read the way the screens'
 * handlers read them (jobs: diagnosis, symptoms, disease detail, search).
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnosisApiTest {

	static class Reply extends AsyncHttpResponseHandler {
		ApiResponse response;
		boolean done;

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] body) {
			response = ApiResponse.paseFromByteArray(body);
			done = true;
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
			done = true;
		}

		Reply await() {
			TestHelper.waitFor(() -> done);
			assertTrue("answered", response != null);
			return this;
		}

		boolean ok() {
			return "OK".equals(response.getStatus());
		}

		<T> List<T> list(String key, Class<T> type) {
			return JSONArray.parseArray(((JSONArray) response.getInfo().get(key)).toJSONString(),
					type);
		}
	}

	@Before
	public void setUp() {
		TestHelper.server();
	}

	@Test
	public void groupSymptomsAndRankedDiagnosis() {
		Condition condition = new Condition();
		condition.setBoy(true);
		condition.setNewBaby(true);
		Reply parts = new Reply();
		DiagnosticAPI.diseaseGroupsBybody(condition, parts);
		List<Category> bodyParts = parts.await().list("bodyparts", Category.class);
		List<String> ids = new ArrayList<String>();
		for (Category part : bodyParts) {
			ids.add(part.getId());
		}
		// the areas of boy.xml / girl.xml select these body parts
		for (String area : new String[] {"01", "02", "03", "04", "05"}) {
			assertTrue(area + " in " + ids, ids.contains(area));
		}

		Category group = bodyParts.get(0).getDisgroups().get(0);
		Reply symptomsReply = new Reply();
		DiagnosticAPI.symptomsOfdisGroup(group.getId(), symptomsReply);
		List<Symptom> symptoms = symptomsReply.await().list("symptoms", Symptom.class);
		assertTrue(symptoms.size() >= 3);
		List<String> diseaseIds = new ArrayList<String>();
		for (Object id : (JSONArray) symptomsReply.response.getInfo().get("diseaseids")) {
			diseaseIds.add((String) id);
		}
		String chosen = StringUtils.join(new String[] {symptoms.get(0).getId(),
				symptoms.get(1).getId(), symptoms.get(2).getId()});

		Reply supplement = new Reply();
		DiagnosticAPI.supplementSymptom(group.getId(), chosen, supplement);
		assertTrue(supplement.await().ok());
		Reply diagnosis = new Reply();
		DiagnosticAPI.diagnoseDisease(group.getId(), chosen,
				StringUtils.join(diseaseIds.toArray(new String[0])), diagnosis);
		List<Disease> ranked = diagnosis.await().list("diseases", Disease.class);
		assertFalse(ranked.isEmpty());
		for (int i = 0; i < ranked.size(); i++) {
			assertTrue(ranked.get(i).getPercent() > 0 && ranked.get(i).getPercent() <= 1);
			assertTrue(i == 0 || ranked.get(i - 1).getPercent() >= ranked.get(i).getPercent());
		}

		Reply unknown = new Reply();
		DiagnosticAPI.symptomsOfdisGroup("no-such-group", unknown);
		assertFalse(unknown.await().ok());
	}

	@Test
	public void keywordSearchAndDetail() {
		Reply common = new Reply();
		DiseaseAPI.deptmentCommondis(common);
		JSONObject dept = ((JSONArray) common.await().response.getInfo().get("commondis"))
				.getJSONObject(0);
		Disease known = dept.getJSONArray("diseases").getObject(0, Disease.class);
		String keyword = known.getName().substring(0, 2);

		Reply hits = new Reply();
		DiseaseAPI.searchDisease(keyword, 0, 20, hits);
		DiseaseList found = DiseaseList.parse((JSONObject) hits.await().response.getInfo().get("page"));
		assertFalse(found.getList().isEmpty());
		for (Disease d : found.getList()) {
			assertTrue(d.getName(), d.getName().contains(keyword));
		}
		Reply none = new Reply();
		DiseaseAPI.searchDisease("没有这种病", 0, 20, none);
		assertTrue(DiseaseList.parse((JSONObject) none.await().response.getInfo().get("page"))
				.getList().isEmpty());

		Reply detail = new Reply();
		DiseaseAPI.diseaseDetail(known.getId(), detail);
		JSONObject disease = (JSONObject) detail.await().response.getInfo().get("disease");
		assertEquals(known.getName(), disease.getString("name"));
		Reply missing = new Reply();
		DiseaseAPI.diseaseDetail("no-such-disease", missing);
		assertFalse(missing.await().ok());
	}
}
