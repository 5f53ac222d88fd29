package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

/**
 * Stand-in for the backend's growth records (athena/api/app/record/*): each user's babies, and
 * each baby's records by type (as the app codes it) and date, one record per baby, type and day.
 */
class Records {

	private final Map<Long, JSONObject> babies = new LinkedHashMap<Long, JSONObject>();
	private final Map<Long, JSONObject> records = new LinkedHashMap<Long, JSONObject>();
	private final StubServer s;

	Records(StubServer s) {
		this.s = s;
		for (Object o : s.seed.getJSONArray("babies"))
			babies.put(((JSONObject) o).getLong("id"), (JSONObject) o);
		for (Object o : s.seed.getJSONArray("records"))
			records.put(((JSONObject) o).getLong("id"), (JSONObject) o);
		String p = "athena/api/app/record/";
		s.api(p + "querybaby", r -> {
			long uid = r.uid();
			JSONArray list = new JSONArray();
			for (JSONObject b : babies.values())
				if (b.getLongValue("userId") == uid)
					list.add(view(b));
			return StubServer.info("babies", list);
		});
		s.api(p + "editbaby", this::editBaby);
		s.api(p + "delbaby", r -> {
			JSONObject b = baby(r, r.id("id"));
			babies.remove(b.getLong("id"));
			records.values().removeIf(rec -> rec.getLongValue("babyId") == b.getLongValue("id"));
			return StubServer.info("id", b.getLongValue("id"));
		});
		s.api(p + "addrecord", this::addRecord);
		s.api(p + "queryrecord", r -> {
			long babyId = baby(r, r.id("babyId")).getLongValue("id");
			int type = (int) r.id("type");
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (JSONObject rec : records.values())
				if (rec.getLongValue("babyId") == babyId && rec.getIntValue("type") == type)
					list.add(rec);
			list.sort(Comparator.comparing((JSONObject rec) -> rec.getString("date")));
			return StubServer.info("babyId", babyId, "type", type, "records", list);
		});
		s.api(p + "delrecord", r -> {
			JSONObject rec = records.get(r.id("id"));
			if (rec == null)
				throw new ApiError("记录不存在");
			baby(r, rec.getLongValue("babyId"));
			records.remove(rec.getLong("id"));
			return StubServer.info("id", rec.getLongValue("id"));
		});
	}

	/** The baby, which must belong to the session's user when there is one. */
	private JSONObject baby(Req r, long id) throws ApiError {
		JSONObject b = babies.get(id);
		Long user = r.sessionUser();
		if (b == null || user != null && user != b.getLongValue("userId"))
			throw new ApiError("宝宝不存在");
		return b;
	}

	private static JSONObject view(JSONObject b) {
		return StubServer.info("id", b.getLongValue("id"), "name", b.getString("name"),
				"birthday", b.getString("birthday"), "gender", b.getString("gender"));
	}

	/** The date as yyyy-MM-dd (the app may also write yyyy.MM.dd); no later than today. */
	private static String day(Req r, String key) throws ApiError {
		String text = r.need(key).replace('.', '-');
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		f.setLenient(false);
		try {
			Date date = f.parse(text);
			if (date.after(new Date()))
				throw new ApiError("日期不能晚于今天");
			return f.format(date);
		} catch (ParseException e) {
			throw new ApiError("日期格式不正确");
		}
	}

	private Object editBaby(Req r) throws ApiError {
		long uid = r.uid();
		long id = r.num("id", 0);
		JSONObject b;
		if (id > 0) {
			b = baby(r, id);
			if (b.getLongValue("userId") != uid)
				throw new ApiError("宝宝不存在");
		} else {
			id = s.newId();
			b = StubServer.info("id", id, "userId", uid);
			babies.put(id, b);
		}
		b.put("name", r.need("name"));
		b.put("birthday", day(r, "birthday"));
		b.put("gender", "1".equals(r.str("gender")) ? "MALE" : "FEMALE");
		return StubServer.info("baby", view(b));
	}

	private Object addRecord(Req r) throws ApiError {
		long babyId = baby(r, r.id("babyId")).getLongValue("id");
		int type = (int) r.id("type");
		int value = (int) r.id("value");
		if (value <= 0)
			throw new ApiError("数值不正确");
		String date = day(r, "date");
		long id = r.num("id", 0);
		if (id > 0 && !records.containsKey(id))
			throw new ApiError("记录不存在");
		for (JSONObject rec : records.values())
			if (rec.getLongValue("babyId") == babyId && rec.getIntValue("type") == type && rec.getString("date").equals(date))
				id = rec.getLongValue("id");
		if (id <= 0)
			id = s.newId();
		JSONObject rec = StubServer.info("id", id, "babyId", babyId, "type", type, "date", date, "value", value);
		records.put(id, rec);
		return StubServer.info("record", rec);
	}
}
