/*
 * Click listener that prints a line to standard output and then passes the click on to the held
 * activity's back-press handling.
 */
package unnamed;

import android.view.View;

import com.brinemex.peduser.base.BaseActivity;

public class ActivityBackClickListener implements View.OnClickListener {

	final BaseActivity activity;

	public ActivityBackClickListener(BaseActivity baseActivity) {
		this.activity = baseActivity;
	}

	@Override
	public void onClick(View v) {
		System.out.println("press onBackPressed()");
		activity.onBackPressed();
	}

}
