/*
 * Drives the self-diagnosis screens under Robolectric against the server TestHelper starts.
 * openDiagnostic goes from the main screen's home grid to a SimpleBackActivity holding a two-page
 * pager. The body-picture page and the department page each fill a category list and a
 * disease-group list from server replies, which the tests poll for with TestHelper.waitFor. The
 * questionnaire test walks a SymptomFragment through its steps and back. The last test checks the
 * minimum-symptom rule and the error state shown when a request fails. Rows are read by asking
 * each adapter for a fresh view per position, not from laid-out children.
 */
package com.brinemex.peduser.activity.diagnostic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brinemex.peduser.R;
import com.brinemex.peduser.TestHelper;
import com.brinemex.peduser.activity.MainActivity;
import com.brinemex.peduser.activity.common.SimpleBackActivity;
import com.brinemex.peduser.activity.diagnostic.adaper.CategoryAdapter;
import com.brinemex.peduser.activity.diagnostic.fragment.SymptomFragment;
import com.brinemex.peduser.model.Condition;
import com.brinemex.peduser.restapi.ApiHttpClient;
import com.brinemex.peduser.view.HotClickView;
import com.brinemex.peduser.view.empty.EmptyLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import unnamed.DiagTabPagerAdapter;
import unnamed.PageLauncher;

/**
 * Self-diagnosis from the home grid (jobs 27 and 28): the body picture and the department tab lead
 * to disease groups; a group's questionnaire leads to the ranked diagnosis.
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnosisJobsTest {

	@Test
	public void bodyPictureAndDepartmentTabLeadToDiseaseGroups() {
		SimpleBackActivity diag = openDiagnostic();
		DiagTabPagerAdapter tabs = (DiagTabPagerAdapter) ((ViewPager) diag.findViewById(R.id.pager)).getAdapter();
		View body = tabs.getFragment(0).getView();
		Button gender = (Button) body.findViewById(R.id.sex_btn);
		Button newborn = (Button) body.findViewById(R.id.new_btn);
		// One click on each button. Afterwards the gender button must read the girl label and the
		// age button the older-baby label, and the belly groups below are read with that choice in
		// force.
		gender.performClick();
		newborn.performClick();
		assertEquals(diag.getString(R.string.diag_girl), gender.getText().toString());
		assertEquals(diag.getString(R.string.old_baby), newborn.getText().toString());

		// a tap on the belly of the girl's picture (girl.xml: 60,165 - 140,228)
		HotClickView picture = (HotClickView) body.findViewById(R.id.avatar_image);
		// The point is given in the picture's own drawable coordinates. Mapping it in place
		// through the view's image matrix turns it into the on-screen position the touch events
		// must use.
		float[] belly = {100, 196};
		picture.mMatrix.mapPoints(belly);
		// A down and an up at the same point, 50 ms apart, count as a tap on that spot.
		picture.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, belly[0], belly[1], 0));
		picture.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, belly[0], belly[1], 0));
		// the pointer's zoom, then 300 ms, then the disease groups of the body parts
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		final ListView parts = (ListView) body.findViewById(R.id.category_list);
		// The parts adapter is set only after the server replies, so the test polls for it rather
		// than reading it at once.
		TestHelper.waitFor(() -> parts.getAdapter() != null);
		CategoryAdapter partsAdapter = (CategoryAdapter) parts.getAdapter();
		List<String> partNames = texts(parts, R.id.oschina_text);
		// getCurrIndex is the row the adapter marks as current, and that row must be the body part
		// that was tapped.
		assertEquals("腹部", partNames.get(partsAdapter.getCurrIndex()));
		assertFalse("no navel part past the newborn age", partNames.contains("脐部"));
		// the belly's groups for a girl: the boys' group (阴囊肿大) stays out
		assertEquals(List.of("腹泻"), texts((ListView) body.findViewById(R.id.dis_group_list), R.id.oschina_title));
		body.findViewById(R.id.confirm_dis_group_button).performClick();
		// Confirming brings the picture back, possibly through posted work, so the test waits for
		// it to be shown before asserting.
		TestHelper.waitFor(() -> picture.isShown());
		assertTrue("back to the body picture", picture.isShown());

		View dept = tabs.getFragment(1).getView();
		// The department page fills its own lists separately from the body page, so it is waited
		// on separately.
		ListView depts = (ListView) dept.findViewById(R.id.category_list);
		TestHelper.waitFor(() -> depts.getAdapter() != null);
		assertEquals(List.of("儿内科", "儿外科", "新生儿科", "皮肤科", "耳鼻喉科"), texts(depts, R.id.oschina_text));
		assertEquals(List.of("发热", "咳嗽", "腹泻"), texts((ListView) dept.findViewById(R.id.dis_group_list), R.id.oschina_title));
		// The body page showed its confirm button, but this page keeps it hidden.
		assertEquals(View.GONE, dept.findViewById(R.id.confirm_dis_group_button).getVisibility());
	}

	@Test
	public void questionnaireLeadsToRankedDiagnosis() {
		SimpleBackActivity diag = openDiagnostic();
		DiagTabPagerAdapter tabs = (DiagTabPagerAdapter) ((ViewPager) diag.findViewById(R.id.pager)).getAdapter();
		View dept = tabs.getFragment(1).getView();
		ListView groups = (ListView) dept.findViewById(R.id.dis_group_list);
		TestHelper.waitFor(() -> groups.getAdapter() != null);
		// Position 0 is the first group of the first department. The page it opens must host a
		// SymptomFragment titled with that group.
		groups.performItemClick(null, 0, 0); // 儿内科 / 发热
		SimpleBackActivity page = TestHelper.next(diag, SimpleBackActivity.class);
		assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SymptomFragment);
		assertEquals("发热", ((TextView) page.findViewById(R.id.tv_actionbar_title)).getText().toString());
		StickyListHeadersListView symptoms = (StickyListHeadersListView) page.findViewById(R.id.symptom_lsv);
		TestHelper.waitFor(() -> symptoms.getAdapter() != null);

		check(symptoms, "发热");
		check(symptoms, "低热(37.5-38℃)");
		// one fever grade at a time: the next grade unchecks the first
		check(symptoms, "中度发热(38-39℃)");
		// check() taps a label on a freshly built row. A newly built row for the first grade must
		// show unchecked, which shows that the checked state lives in the adapter and not in any
		// one view.
		assertFalse(checkBox(symptoms, "低热(37.5-38℃)").isChecked());
		check(symptoms, "精神差");
		TextView tip = (TextView) page.findViewById(R.id.tip_textview);
		View next = page.findViewById(R.id.next_step_button);
		// Four symptoms are checked, enough to pass the first step. The second step is recognised
		// by its tip text together with a supplementary symptom appearing in the list.
		next.performClick();
		TestHelper.waitFor(() -> tip.getText().toString().equals(page.getString(R.string.tip_symptom_second))
				&& find(symptoms, "手足疱疹") >= 0);
		check(symptoms, "手足疱疹");
		// The second tap moves to the result step: the disease list gets its adapter, the third
		// tip shows and the disease panel becomes visible.
		next.performClick();
		ListView diseases = (ListView) page.findViewById(R.id.disease_lsv);
		TestHelper.waitFor(() -> diseases.getAdapter() != null);
		assertEquals(page.getString(R.string.tip_symptom_third), tip.getText().toString());
		assertEquals(View.VISIBLE, page.findViewById(R.id.disease_panel).getVisibility());
		// ranked by the share of each disease's symptoms checked: 3/5, 2/6, 2/7, 1/6
		assertEquals(List.of("手足口病", "肺炎", "急性上呼吸道感染", "轮状病毒肠炎"),
				texts(diseases, R.id.diag_disease_date));

		// Back steps back to the supplementary symptoms, still checked
		page.onBackPressed();
		// Back while the results show steps back inside the page instead of finishing the
		// activity.
		assertFalse(page.isFinishing());
		assertEquals(View.GONE, page.findViewById(R.id.disease_panel).getVisibility());
		assertEquals(page.getString(R.string.tip_symptom_second), tip.getText().toString());
		// The supplementary answer survives the step back, as read from a fresh row.
		assertTrue(checkBox(symptoms, "手足疱疹").isChecked());
	}

	/** Fewer than three symptoms stay on the first step; a step the server fails shows the error. */
	@Test
	public void fewerThanThreeSymptomsAndAFailedStep() {
		// Opens the questionnaire straight from a Condition that carries only a group id, skipping
		// the home grid and the group lists.
		MainActivity main = TestHelper.main();
		Condition condition = new Condition();
		condition.setDisGroupID("G1");
		PageLauncher.openCondition(main, condition);
		SimpleBackActivity page = TestHelper.next(main, SimpleBackActivity.class);
		StickyListHeadersListView symptoms = (StickyListHeadersListView) page.findViewById(R.id.symptom_lsv);
		TestHelper.waitFor(() -> symptoms.getAdapter() != null);
		check(symptoms, "发热");
		check(symptoms, "流涕");
		View next = page.findViewById(R.id.next_step_button);
		next.performClick();
		// With two symptoms the step is refused with a toast, and the tip still shows the first
		// step.
		assertEquals("至少选择3个症状", ShadowToast.getTextOfLatestToast());
		TextView tip = (TextView) page.findViewById(R.id.tip_textview);
		assertEquals(page.getString(R.string.tip_symptom_first), tip.getText().toString());

		check(symptoms, "精神差");
		// a path the server doesn't know: answered 404, so the step fails
		ApiHttpClient.setApiUrl("http://127.0.0.1:" + TestHelper.server().getPort() + "/missing/%s");
		next.performClick();
		EmptyLayout empty = (EmptyLayout) page.findViewById(R.id.error_layout);
		// The failing request is answered asynchronously, so the layout's error state is polled
		// until it becomes 1.
		TestHelper.waitFor(() -> empty.getErrorState() == 1);
		assertEquals(1, empty.getErrorState());
		// server() sets the API URL back to the server's root, so tests that run later in the same
		// process reach the known paths again.
		TestHelper.server();
	}

	private static SimpleBackActivity openDiagnostic() {
		MainActivity main = TestHelper.main();
		GridView grid = (GridView) main.findViewById(R.id.indexGrid);
		// Grid position 1 opens the diagnosis page, which next() returns after checking that a
		// SimpleBackActivity was started.
		grid.performItemClick(null, 1, 1);
		return TestHelper.next(main, SimpleBackActivity.class);
	}

	/** The texts the rows of a list show in the view with the given id. */
	static List<String> texts(ListView list, int textId) {
		// Builds a fresh view for every position with no view to reuse, so rows off screen count
		// too and no layout pass is needed. The view under textId must be a TextView, or the cast
		// throws.
		List<String> texts = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			texts.add(((TextView) row.findViewById(textId)).getText().toString());
		}
		return texts;
	}

	/**
	 * Returns the adapter position of the first row whose symptom label equals name, or -1 when
	 * there is none. The inner list from getWrappedList is passed as the parent the rows are built
	 * against.
	 */
	private static int find(StickyListHeadersListView list, String name) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, (ViewGroup) list.getWrappedList());
			if (name.equals(((TextView) row.findViewById(R.id.tv_symptomcheck_desc)).getText().toString())) {
				return i;
			}
		}
		return -1;
	}

	private static View row(StickyListHeadersListView list, String name) {
		int i = find(list, name);
		assertTrue(name + " listed", i >= 0);
		// Builds a new row rather than finding one on screen. The assertions only hold because
		// clicks on earlier rows changed the state the adapter binds from.
		return list.getAdapter().getView(i, null, (ViewGroup) list.getWrappedList());
	}

	private static CheckBox checkBox(StickyListHeadersListView list, String name) {
		return (CheckBox) row(list, name).findViewById(R.id.cb_symptomcheck);
	}

	/** Taps the symptom's name, as a user ticks it. */
	private static void check(StickyListHeadersListView list, String name) {
		// The click lands on a view just built by getView, not on one in the window, so it takes
		// effect only through listeners that getView attached.
		row(list, name).findViewById(R.id.tv_symptomcheck_desc).performClick();
	}
}
