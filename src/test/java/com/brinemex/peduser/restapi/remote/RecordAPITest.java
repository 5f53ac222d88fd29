package com.brinemex.peduser.restapi.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.brinemex.peduser.TestHelper;
import com.brinemex.peduser.model.Baby;
import com.brinemex.peduser.restapi.ApiResponse;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.TimeUtils;

/**
 * The growth record jobs below the screens: RecordAPI as the baby dialog, the editors and the
 * overview call it, read back the way their handlers read the replies.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordAPITest {

	private static final long USER = 2;

	private static ApiResponse call(Consumer<AsyncHttpResponseHandler> request) {
		SocialAPITest.Reply reply = new SocialAPITest.Reply();
		request.accept(reply);
		TestHelper.waitFor(() -> reply.done);
		assertNotNull("no reply", reply.response);
		assertEquals("OK", reply.response.getStatus());
		return reply.response;
	}

	/** As BabyListLoadHandler reads info.babies. */
	private static JSONObject findBaby(String name) {
		JSONArray babies = (JSONArray) call(h -> RecordAPI.queryBaby(USER, h)).getInfo().get("babies");
		for (int i = 0; babies != null && i < babies.size(); i++) {
			if (name.equals(babies.getJSONObject(i).getString("name"))) {
				return babies.getJSONObject(i);
			}
		}
		return null;
	}

	@Test
	public void babyIsAddedEditedAndDeletedWithItsRecordsSortedByDate() {
		TestHelper.server();
		Baby baby = new Baby();
		baby.setName("小满");
		baby.setBirthDay("2025-01-05");
		baby.setBoy(false);
		call(h -> RecordAPI.addBaby(baby, USER, h));
		JSONObject added = findBaby("小满");
		assertEquals("2025-01-05", added.getString("birthday"));
		assertEquals("FEMALE", added.getString("gender"));
		long id = added.getLongValue("id");

		// Records saved by the height editor out of date order, and one weight.
		int height = TimeUtils.getRecordType(1);
		call(h -> RecordAPI.addRecord(0, id, "2025-06-01", 650, height, h));
		call(h -> RecordAPI.addRecord(0, id, "2025-02-01", 540, height, h));
		call(h -> RecordAPI.addRecord(0, id, "2025-04-01", 600, height, h));
		call(h -> RecordAPI.addRecord(0, id, "2025-03-01", 62, TimeUtils.getRecordType(5), h));

		// Edited to a boy (the dialog sends the id): same baby, and the height chart, now of
		// type 0, still finds her records, in date order as RecordeFragment draws them.
		baby.setId(id);
		baby.setName("小满满");
		baby.setBoy(true);
		call(h -> RecordAPI.addBaby(baby, USER, h));
		assertNull(findBaby("小满"));
		assertEquals("MALE", findBaby("小满满").getString("gender"));
		JSONArray records = (JSONArray) call(h -> RecordAPI.queryRecord(id, TimeUtils.getRecordType(0), h))
				.getInfo().get("records");
		assertEquals(3, records.size());
		assertEquals("2025-02-01", records.getJSONObject(0).getString("date"));
		assertEquals(540, records.getJSONObject(0).getIntValue("value"));
		assertEquals("2025-04-01", records.getJSONObject(1).getString("date"));
		assertEquals("2025-06-01", records.getJSONObject(2).getString("date"));

		call(h -> RecordAPI.delBaby(id, h));
		assertNull(findBaby("小满满"));
	}
}
