/*
 * Turns the keyboard's send action, or an Enter key event, in the search field into a click on the
 * fragment's search button, so both routes run one search.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.brinemex.peduser.activity.disease.fragment.DiseaseMainFragment;

/** 
 * 科室疾病查询
 */
public class DiseaseSearchEditorListener implements OnEditorActionListener {
	final DiseaseMainFragment fragment;
	
	public DiseaseSearchEditorListener(DiseaseMainFragment fragment) {
		this.fragment = fragment;
	}


	/**
	 * callOnClick exists only from API level 15; the annotation silences lint's API check for it.
	 */
	@SuppressLint("NewApi")
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		
		if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			DiseaseMainFragment.getSearchButton(fragment).callOnClick();
		}
		// Returning false leaves the event unconsumed, so the editor still applies its default
		// handling.
		return false;
	}
}
