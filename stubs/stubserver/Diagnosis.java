package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

/**
 * Stand-in for the backend's medical data (meddata/api/*): body parts and departments with their
 * disease groups, symptoms, diseases with their detail sections, keyword search, and the diagnosis,
 * which ranks a group's diseases by the share of each disease's symptoms that were checked.
 */
class Diagnosis {

	private final Map<String, JSONObject> groups = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> symptoms = new LinkedHashMap<String, JSONObject>();
	private final Map<String, JSONObject> diseases = new LinkedHashMap<String, JSONObject>();
	private final JSONObject seed;

	Diagnosis(StubServer s) {
		seed = s.seed;
		for (Object o : seed.getJSONArray("disgroups"))
			groups.put(((JSONObject) o).getString("id"), (JSONObject) o);
		for (Object o : seed.getJSONArray("symptoms"))
			symptoms.put(((JSONObject) o).getString("id"), (JSONObject) o);
		for (Object o : seed.getJSONArray("diseases"))
			diseases.put(((JSONObject) o).getString("id"), (JSONObject) o);
		String p = "meddata/api/";
		s.api(p + "bodyparts/alldisgroup", r -> {
			boolean newborn = "1".equals(r.str("babytype"));
			int gender = r.num("gender", 0);
			return StubServer.info("bodyparts", categories("bodyparts", newborn, gender));
		});
		s.api(p + "deptment/alldisgroup", r -> StubServer.info("departments", categories("departments", true, 0)));
		s.api(p + "deptment/commondis", r -> {
			JSONArray list = new JSONArray();
			for (Object o : seed.getJSONArray("departments")) {
				JSONObject dept = (JSONObject) o;
				JSONArray common = new JSONArray();
				for (JSONObject d : diseases.values())
					if (dept.getString("id").equals(d.getString("dept")) && d.getBooleanValue("common"))
						common.add(StubServer.info("id", d.getString("id"), "name", d.getString("name")));
				list.add(StubServer.info("id", dept.getString("id"), "name", dept.getString("name"), "diseases", common));
			}
			return StubServer.info("commondis", list);
		});
		s.api(p + "deptment/disease", r -> {
			String dept = r.need("depmentId");
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject d : diseases.values())
				if (dept.equals(d.getString("dept")))
					list.add(brief(d, 0));
			if (list.isEmpty())
				throw new ApiError("科室不存在");
			return StubServer.info("page", page(list, r));
		});
		s.api(p + "disease/search", r -> {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject d : diseases.values())
				for (String word : r.need("keywords").toLowerCase().split("\\s+"))
					if (d.getString("name").toLowerCase().contains(word)) {
						list.add(brief(d, 0));
						break;
					}
			return StubServer.info("page", page(list, r));
		});
		s.api(p + "disease/detail", r -> {
			JSONObject d = diseases.get(r.need("diseaseid"));
			if (d == null)
				throw new ApiError("疾病不存在");
			JSONObject out = (JSONObject) d.clone();
			out.remove("symptoms");
			out.put("detailId", 1);
			return StubServer.info("disease", out);
		});
		s.api(p + "symptom/ofdisgroup", r -> {
			JSONObject g = group(r);
			return StubServer.info("symptoms", symptomList(g.getJSONArray("symptoms").toJavaList(String.class)),
					"diseaseids", g.getJSONArray("diseases"));
		});
		s.api(p + "symptom/supplement", r -> {
			JSONObject g = group(r);
			Set<String> checked = ids(r.need("symptomids"));
			Set<String> more = new LinkedHashSet<String>();
			JSONArray candidates = new JSONArray();
			for (Object id : g.getJSONArray("diseases")) {
				List<String> own = diseases.get(id).getJSONArray("symptoms").toJavaList(String.class);
				if (own.stream().anyMatch(checked::contains)) {
					candidates.add(id);
					more.addAll(own);
				}
			}
			more.removeAll(g.getJSONArray("symptoms").toJavaList(String.class));
			return StubServer.info("symptoms", symptomList(more), "diseaseids", candidates);
		});
		s.api(p + "disease/diagnose", r -> {
			JSONObject g = group(r);
			Set<String> checked = ids(r.need("symptomids"));
			Set<String> candidates = ids(r.str("diseaseids"));
			if (candidates.isEmpty())
				candidates.addAll(g.getJSONArray("diseases").toJavaList(String.class));
			List<JSONObject> ranked = new ArrayList<JSONObject>();
			for (String id : candidates) {
				JSONObject d = diseases.get(id);
				if (d == null)
					continue;
				List<String> own = d.getJSONArray("symptoms").toJavaList(String.class);
				long hits = own.stream().filter(checked::contains).count();
				if (hits > 0)
					ranked.add(brief(d, Math.round(100f * hits / own.size()) / 100f));
			}
			ranked.sort((a, b) -> Float.compare(b.getFloatValue("percent"), a.getFloatValue("percent")));
			return StubServer.info("diseases", ranked);
		});
	}

	private JSONObject group(Req r) throws ApiError {
		JSONObject g = groups.get(r.need("disgroupid"));
		if (g == null)
			throw new ApiError("疾病分组不存在");
		return g;
	}

	private static Set<String> ids(String joined) {
		Set<String> set = new LinkedHashSet<String>();
		if (joined != null)
			for (String id : joined.split("[,;\\s]+"))
				if (!id.isEmpty())
					set.add(id);
		return set;
	}

	/** Body parts or departments with the disease groups that fit a newborn or not and the gender. */
	private JSONArray categories(String key, boolean newborn, int gender) {
		JSONArray list = new JSONArray();
		for (Object o : seed.getJSONArray(key)) {
			JSONObject c = (JSONObject) o;
			if (c.getBooleanValue("newborn") && !newborn)
				continue;
			JSONArray disgroups = new JSONArray();
			for (Object id : c.getJSONArray("groups")) {
				JSONObject g = groups.get(id);
				if ((!g.getBooleanValue("newborn") || newborn) && (gender == 0 || g.getIntValue("gender") == 0 || g.getIntValue("gender") == gender))
					disgroups.add(StubServer.info("id", g.getString("id"), "name", g.getString("name")));
			}
			if (!disgroups.isEmpty())
				list.add(StubServer.info("id", c.getString("id"), "name", c.getString("name"), "disgroups", disgroups));
		}
		return list;
	}

	/** The symptoms by their type, so that each sticky header's rows stand together. */
	private List<JSONObject> symptomList(Iterable<String> ids) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (String id : ids)
			list.add(symptoms.get(id));
		list.sort((a, b) -> a.getIntValue("type") - b.getIntValue("type"));
		return list;
	}

	private static JSONObject brief(JSONObject d, float percent) {
		return StubServer.info("id", d.getString("id"), "name", d.getString("name"), "instr", d.getString("instr"),
				"percent", percent);
	}

	/** One page (1-based "page") as {maxCount, pageSize, list}. */
	private static JSONObject page(List<JSONObject> all, Req r) {
		int size = r.num("pageSize", 20);
		return StubServer.info("maxCount", all.size(), "pageSize", size, "list", StubServer.slice(all, r.num("page", 1), size));
	}
}
