/*
 * Tests a single-choice BaseDialog from DialogFactory inside a Robolectric activity, with a title,
 * two items with the second preselected, and a cancel button. The second row's radio button must
 * start checked and the first unchecked. A tap on the first row must reach the listener with
 * position 0 and close the dialog, and once the dialog is shown again the negative button, which
 * has no listener, must close it too.
 */
package com.brinemex.peduser.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brinemex.peduser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BaseDialog;
import unnamed.DialogFactory;

@RunWith(RobolectricTestRunner.class)
public class BaseDialogTest {

	@Test
	public void singleChoiceMarksTheCurrentItemAndReportsTheTappedOne() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final BaseDialog dialog = DialogFactory.createBaseDialog(activity);
		// A one-element array lets the anonymous listener record the tapped position; -1 means no
		// tap has arrived yet.
		final int[] chosen = {-1};
		dialog.setTitle("性别");
		dialog.setItems(new CharSequence[] {"男性", "女性"}, 1, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				chosen[0] = position;
				dialog.dismiss();
			}
		});
		dialog.setNegativeButton(R.string.cancle, null);
		dialog.show();
		// Idles the main looper so that work posted by show() runs before the views are inspected.
		shadowOf(Looper.getMainLooper()).idle();

		View root = dialog.getWindow().getDecorView();
		assertEquals("性别", ((TextView) root.findViewById(R.id.title_tv)).getText().toString());
		// The list is read as the first child of dialog_content, so the items must be that
		// container's first view.
		ListView list = (ListView) ((android.view.ViewGroup) root.findViewById(R.id.dialog_content)).getChildAt(0);
		assertEquals(2, list.getCount());
		View row0 = list.getAdapter().getView(0, null, list);
		View row1 = list.getAdapter().getView(1, null, list);
		assertFalse(((RadioButton) row0.findViewById(R.id.rb_select)).isChecked());
		assertTrue(((RadioButton) row1.findViewById(R.id.rb_select)).isChecked());
		assertEquals(View.VISIBLE, root.findViewById(R.id.dialog_button_bar).getVisibility());

		list.performItemClick(row0, 0, 0);
		assertEquals(0, chosen[0]);
		assertFalse(dialog.isShowing());

		// A button without a listener just closes the dialog.
		dialog.show();
		root.findViewById(R.id.dialog_btn_negative).performClick();
		assertFalse(dialog.isShowing());
	}
}
