/*
 * Checks that ListBaseAdapter adds a footer row only once a state is set, and that the footer text
 * follows that state. Rows renders each data string as a TextView, and footerText builds the last
 * row's view and reads footer_text. The test counts data-set change notifications, steps through
 * states 1, 2 and 5, and finally clears the data.
 */
package com.brinemex.peduser.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brinemex.peduser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListBaseAdapterTest {

	static class Rows extends ListBaseAdapter {
		@Override
		protected View getRealView(int position, View convertView, ViewGroup parent) {
			TextView tv = new TextView(parent.getContext());
			tv.setText((String) _data.get(position));
			return tv;
		}
	}

	private String footerText(ListBaseAdapter adapter, ViewGroup parent) {
		View footer = adapter.getView(adapter.getCount() - 1, null, parent);
		return ((TextView) footer.findViewById(R.id.footer_text)).getText().toString();
	}

	@Test
	public void footerRowFollowsTheListState() {
		Application app = RuntimeEnvironment.getApplication();
		ViewGroup parent = new FrameLayout(app);
		Rows adapter = new Rows();
		final int[] changes = {0};
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changes[0]++;
			}
		});

		// No state set: the rows alone, so a last-row "more" item of a plain list stays the last row.
		adapter.setData(new ArrayList<String>(Arrays.asList("a", "b", "c")));
		// setData notifies the observers once, so the counter reads 1.
		assertEquals(1, changes[0]);
		assertEquals(3, adapter.getCount());
		assertNull(adapter.getItem(3));

		adapter.setState(1);
		// Example: three rows plus a footer give 4, while getDataSize still counts only the 3 data
		// rows.
		assertEquals(4, adapter.getCount());
		assertEquals(3, adapter.getDataSize());
		assertEquals(app.getString(R.string.loading), footerText(adapter, parent));
		assertEquals("b", ((TextView) adapter.getView(1, null, parent)).getText().toString());

		adapter.addData(Arrays.asList("d"));
		adapter.setState(2);
		assertEquals(5, adapter.getCount());
		assertEquals(app.getString(R.string.loading_no_more), footerText(adapter, parent));
		// Position 4 is the footer after a, b, c and d; in the no-more state its progress view is
		// hidden.
		View footer = adapter.getView(4, null, parent);
		assertEquals(View.GONE, footer.findViewById(R.id.footer_progress).getVisibility());

		adapter.setState(5);
		assertEquals(app.getString(R.string.error_view_load_error_click_to_refresh), footerText(adapter, parent));
		// Footer rows and data rows report different view types, so list recycling keeps the two
		// kinds apart.
		assertTrue(adapter.getItemViewType(4) != adapter.getItemViewType(0));

		// A cleared list shows no footer at all.
		adapter.clear();
		assertEquals(0, adapter.getCount());
	}
}
