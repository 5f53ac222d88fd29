/*
 * Checks the disease lookup screens reached from the home grid and from the home search box, with
 * the app talking to the test server. openDiseaseQuery opens the query page and waits until its
 * department list has rows. The helpers then read the department rows, the common-disease grid
 * nested in each row, and the paged disease list, asking adapters for fresh views. Each test
 * follows one tap to the next SimpleBackActivity through TestHelper.next and checks its fragment,
 * its action-bar title and the texts it shows. The encyclopedia page is built straight from an
 * intent instead.
 */
package com.brinemex.peduser.activity.disease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brinemex.peduser.R;
import com.brinemex.peduser.TestHelper;
import com.brinemex.peduser.activity.MainActivity;
import com.brinemex.peduser.activity.common.SimpleBackActivity;
import com.brinemex.peduser.activity.common.SimpleBackPage;
import com.brinemex.peduser.activity.diagnostic.fragment.DiseaseDetailFragment;
import com.brinemex.peduser.activity.disease.fragment.DiseaseListFragment;
import com.brinemex.peduser.base.ListBaseAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Disease lookup from the home tab (jobs 29-33): the departments with their common diseases, a
 * department's list, the keyword search, a disease's detail, and the encyclopedia page.
 */
@RunWith(RobolectricTestRunner.class)
public class DiseaseJobsTest {

	@Test
	public void diseaseQueryShowsDepartmentsWithCommonDiseases() {
		SimpleBackActivity query = openDiseaseQuery();
		assertEquals(query.getString(R.string.index_disease_query), title(query));
		ListView depts = (ListView) query.findViewById(R.id.disease_main_deptment_list);
		assertEquals(List.of("儿内科", "儿外科", "新生儿科", "皮肤科", "耳鼻喉科"),
				texts(depts.getAdapter(), depts, R.id.tv_frag_disease_main_groupby_disgroup_name));
		// Each department's grid lists its common diseases and ends with a "查看更多" cell. So the
		// fifth department, with one common disease, has two cells.
		assertEquals(List.of("急性上呼吸道感染", "肺炎", "轮状病毒肠炎", "查看更多"), cells(depts, 0));
		assertEquals(List.of("急性中耳炎", "查看更多"), cells(depts, 4));

		// an empty search box only asks for a keyword
		query.findViewById(R.id.disease_main_search_btn).performClick();
		assertEquals("请输入关键字", ((EditText) query.findViewById(R.id.disease_main_search_input)).getHint());
		assertNull(shadowOf(query).getNextStartedActivity());
	}

	@Test
	public void seeMoreListsTheDepartmentsDiseases() {
		SimpleBackActivity query = openDiseaseQuery();
		ListView depts = (ListView) query.findViewById(R.id.disease_main_deptment_list);
		// Cell 3 of the second department's grid is its last cell, which opens that department's
		// list titled with its name.
		cell(depts, 1, 3).performClick(); // 儿外科: 查看更多
		SimpleBackActivity list = TestHelper.next(query, SimpleBackActivity.class);
		assertEquals("儿外科", title(list));
		assertEquals(List.of("脐疝", "桡骨头半脱位", "幼年特发性关节炎", "鞘膜积液", "腹股沟斜疝"), diseases(list));
		// the first row below the list's pull header opens that disease
		((PullToRefreshListView) list.findViewById(R.id.refreshable_view)).getRefreshableView().performItemClick(null, 1, 1);
		SimpleBackActivity detail = TestHelper.next(list, SimpleBackActivity.class);
		assertEquals("脐疝", title(detail));
	}

	@Test
	public void homeSearchBoxFindsDiseasesByKeyword() {
		MainActivity main = TestHelper.main();
		EditText box = (EditText) main.findViewById(R.id.searchKeyword);
		box.setText("炎");
		// Sending from the keyboard runs the search. The list page that opens is titled with the
		// keyword, and its rows are the server's matches in the server's order.
		box.onEditorAction(EditorInfo.IME_ACTION_SEND);
		SimpleBackActivity list = TestHelper.next(main, SimpleBackActivity.class);
		assertTrue(list.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DiseaseListFragment);
		assertEquals("炎", title(list));
		assertEquals(List.of("肺炎", "轮状病毒肠炎", "支气管炎", "急性中耳炎", "新生儿脐炎", "幼年特发性关节炎"), diseases(list));
	}

	@Test
	public void commonDiseaseOpensItsDetail() {
		SimpleBackActivity query = openDiseaseQuery();
		ListView depts = (ListView) query.findViewById(R.id.disease_main_deptment_list);
		cell(depts, 0, 0).performClick(); // 急性上呼吸道感染
		SimpleBackActivity page = TestHelper.next(query, SimpleBackActivity.class);
		assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.container) instanceof DiseaseDetailFragment);
		final TextView instr = (TextView) page.findViewById(R.id.instr_txv);
		// the cell carries id and name only: the rest comes from the detail the page fetches
		TestHelper.waitFor(() -> instr.getText().length() > 0);
		assertEquals("急性上呼吸道感染", ((TextView) page.findViewById(R.id.name_txv)).getText().toString());
		assertEquals("急性上呼吸道感染", title(page));
		assertEquals("俗称感冒，是儿童最常见的疾病，多由病毒引起。", instr.getText().toString().trim());
		ExpandableListView sections = (ExpandableListView) page.findViewById(R.id.diagnosises_lsv);
		// The detail has seven sections, and the first starts expanded; its single child row holds
		// the symptoms text.
		assertEquals(7, sections.getExpandableListAdapter().getGroupCount());
		assertTrue(sections.isGroupExpanded(0));
		assertEquals("发热、流涕、鼻塞、咽痛、轻咳。", child(sections, 0));
		// one section open at a time
		sections.expandGroup(3);
		assertFalse(sections.isGroupExpanded(0));
		assertTrue(sections.isGroupExpanded(3));
		assertEquals("多休息、多饮水，对症退热。", child(sections, 3));
	}

	/** Nothing in the app opens this page: it is opened as PageLauncher.startBackPage would. */
	@Test
	public void encyclopediaShowsRecommendationsAndStages() {
		// Built with the application context and only a page value, with no argument bundle.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class)
				.putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.ENCYCLOPEDIA.getValue());
		SimpleBackActivity page = Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().get();
		assertEquals(page.getString(R.string.WIKILOG), title(page));
		GridView recoms = (GridView) page.findViewById(R.id.encyclopedia_recom_grid);
		assertEquals(List.of("喂养", "护理", "疫苗", "早教"),
				texts(recoms.getAdapter(), recoms, R.id.tv_frag_stage_recom_name));
		ListView stages = (ListView) page.findViewById(R.id.encyclopedia_stage_list);
		assertEquals(List.of("新生儿期", "婴儿期", "幼儿期", "学龄前期"),
				texts(stages.getAdapter(), stages, R.id.tv_frag_stage_name));
		// Only the first stage's count text is checked.
		assertEquals("0-28天", texts(stages.getAdapter(), stages, R.id.tv_frag_stage_name_count).get(0));
	}

	private static SimpleBackActivity openDiseaseQuery() {
		MainActivity main = TestHelper.main();
		((GridView) main.findViewById(R.id.indexGrid)).performItemClick(null, 0, 0);
		SimpleBackActivity query = TestHelper.next(main, SimpleBackActivity.class);
		final ListView depts = (ListView) query.findViewById(R.id.disease_main_deptment_list);
		// Polls until the department list has rows, so callers can read rows and grids right away.
		TestHelper.waitFor(() -> depts.getAdapter().getCount() > 0);
		return query;
	}

	private static String title(SimpleBackActivity activity) {
		return ((TextView) activity.findViewById(R.id.tv_actionbar_title)).getText().toString();
	}

	/**
	 * Takes any adapter and its parent view, so the same loop serves the department list and the
	 * grids inside its rows.
	 */
	private static List<String> texts(ListAdapter adapter, ViewGroup parent, int textId) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			texts.add(((TextView) adapter.getView(i, null, parent).findViewById(textId)).getText().toString());
		}
		return texts;
	}

	/** The common-disease grid in a department's row. */
	private static GridView grid(ListView depts, int row) {
		// A fresh row view for that department. Its nested grid must already have its adapter
		// after getView, since cells() and cell() read it without any layout.
		View rowView = depts.getAdapter().getView(row, null, depts);
		return (GridView) rowView.findViewById(R.id.gv_frag_disease_main_groupby_departments);
	}

	private static List<String> cells(ListView depts, int row) {
		GridView grid = grid(depts, row);
		return texts(grid.getAdapter(), grid, R.id.btn_frag_disease_main_commdis_name);
	}

	private static View cell(ListView depts, int row, int cell) {
		GridView grid = grid(depts, row);
		// The cell is built fresh, not taken from the screen. A click on it works through the
		// listener the grid's adapter attached while building it.
		return grid.getAdapter().getView(cell, null, grid);
	}

	/** The disease names a DiseaseListFragment shows once its first page arrived. */
	private static List<String> diseases(SimpleBackActivity activity) {
		final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.refreshable_view)).getRefreshableView();
		// The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter. The test unwraps
		// it and counts with getDataSize instead of getCount, so header rows are not read as
		// diseases.
		final ListBaseAdapter adapter = (ListBaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		TestHelper.waitFor(() -> adapter.getDataSize() > 0);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getDataSize(); i++) {
			names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.tv_diseaselist_disname)).getText().toString());
		}
		return names;
	}

	private static String child(ExpandableListView sections, int group) {
		// Only child 0 of a group is read; each checked section is expected to have its text
		// there.
		View row = sections.getExpandableListAdapter().getChildView(group, 0, true, null, sections);
		return ((TextView) row.findViewById(R.id.tv_diagnostic_title)).getText().toString();
	}
}
