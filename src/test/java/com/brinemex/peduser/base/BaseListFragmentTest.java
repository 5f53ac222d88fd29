/*
 * Drives BaseListFragment's paging through Screen, whose loadFromNetwork records the page asked
 * for and hands the next queued reply straight to responseHandler; a null entry becomes a failure.
 * postsPage builds reply bytes in the shape parseEntityFromBytes reads. load runs an action, then
 * waits until loadMode is back to 0. The test walks through a failed first page and its retry, a
 * failed next page, a refresh, and a short page that ends the list, then checks every page number
 * requested.
 */
package com.brinemex.peduser.base;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.brinemex.peduser.TestHelper;
import com.brinemex.peduser.model.ListEntity;
import com.brinemex.peduser.model.PostList;
import com.brinemex.peduser.restapi.ApiResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.ApiParamHelper;

/**
 * The paged-list cycle of BaseListFragment on a page of posts as the post lists receive it, with
 * the server's replies handed in directly (null = the request fails).
 */
@RunWith(RobolectricTestRunner.class)
public class BaseListFragmentTest {

	public static class Screen extends BaseListFragment {
		/**
		 * Replies are queued in order and each network load removes the first one, so a load with
		 * an empty queue throws IndexOutOfBoundsException.
		 */
		final List<byte[]> replies = new ArrayList<byte[]>();
		final List<Integer> pagesAsked = new ArrayList<Integer>();

		@Override
		public ListEntity parseEntity(Serializable cached) {
			// Cached data is cast to PostList, so any other Serializable fails here.
			return (PostList) cached;
		}

		@Override
		public ListEntity parseEntityFromBytes(byte[] data) {
			ApiResponse response = ApiResponse.paseFromByteArray(data);
			// The page object sits under info.page in the reply, which is where postsPage writes
			// it.
			return PostList.parse((JSONObject) response.getInfo().get("page"));
		}

		@Override
		protected ListBaseAdapter createAdapter() {
			return new ListBaseAdapter() {
				@Override
				protected View getRealView(int position, View convertView, ViewGroup parent) {
					return new TextView(parent.getContext());
				}
			};
		}

		@Override
		protected String getCacheKeyPrefix() {
			return "posts_";
		}

		@Override
		public void onClick(View v) {
		}

		@Override
		protected void loadFromNetwork() {
			pagesAsked.add(page);
			byte[] reply = replies.remove(0);
			if (reply == null)
				responseHandler.onFailure(500, null, null, new IOException("down"));
			else
				responseHandler.onSuccess(200, null, reply);
		}
	}

	static byte[] postsPage(int first, int count) {
		// pageSize is the app's own page size, so a page of that many rows counts as full.
		// Example: postsPage(20, 2) gives posts with ids 20 and 21, titled "post 20" and "post
		// 21".
		StringBuilder sb = new StringBuilder("{\"status\":\"OK\",\"errmsg\":\"\",\"info\":{\"page\":{\"pageSize\":")
				.append(ApiParamHelper.getPageSize()).append(",\"totalCount\":99,\"contents\":[");
		for (int i = 0; i < count; i++) {
			sb.append(i > 0 ? "," : "").append("{\"id\":").append(first + i).append(",\"title\":\"post ")
					.append(first + i).append("\",\"brief\":\"b\",\"user\":{\"id\":7,\"nick\":\"nick\"}}");
		}
		return sb.append("]}}}").toString().getBytes(StandardCharsets.UTF_8);
	}

	private void load(final Screen screen, Runnable action) {
		action.run();
		// loadMode 0 is taken to mean no load is running.
		TestHelper.waitFor(() -> screen.loadMode == 0);
	}

	@Test
	public void firstPageNextPageNoMoreAndRetry() {
		final int size = ApiParamHelper.getPageSize();
		final Screen screen = new Screen();
		// The first reply is queued before the fragment is added because attaching it already
		// starts the first load.
		screen.replies.add(null);
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
		TestHelper.waitFor(() -> screen.loadMode == 0);

		// The first page fails (nothing cached): the error placeholder, tap to retry.
		assertEquals(1, screen.emptyLayout.getErrorState());
		screen.replies.add(postsPage(0, size));
		load(screen, () -> screen.emptyLayout.performClick());
		assertEquals(4, screen.emptyLayout.getErrorState());
		assertEquals(size, screen.adapter.getDataSize());
		assertEquals(1, screen.adapter.getState());

		// The next page fails: the rows stay, the footer tells of the error and nothing more loads.
		screen.replies.add(null);
		load(screen, () -> screen.onLastItemVisible());
		assertEquals(size, screen.adapter.getDataSize());
		assertEquals(5, screen.adapter.getState());
		// With the footer in the error state, a further last-item event asks for no page, so no
		// reply is queued for it; the final pagesAsked check confirms this.
		screen.onLastItemVisible();

		// Pull to refresh starts over; a short second page ends the list.
		screen.replies.add(postsPage(0, size));
		load(screen, () -> screen.onRefresh(null));
		screen.replies.add(postsPage(size, 2));
		load(screen, () -> screen.onLastItemVisible());
		assertEquals(size + 2, screen.adapter.getDataSize());
		assertEquals(2, screen.adapter.getState());
		screen.onLastItemVisible();
		// Trace: 0 on attach, 0 on retry, 1 for the failed next page, 0 on refresh, and 1 for the
		// short page; the two extra onLastItemVisible calls add nothing.
		assertEquals("[0, 0, 1, 0, 1]", screen.pagesAsked.toString());
	}
}
