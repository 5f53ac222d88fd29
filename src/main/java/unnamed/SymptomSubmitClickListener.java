/*
 * A click passes the fragment's current Condition to its submit-step dispatch. The condition is
 * read at click time, not when the listener is built.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.brinemex.peduser.activity.diagnostic.fragment.SymptomFragment;

public class SymptomSubmitClickListener implements OnClickListener {
	final SymptomFragment fragment;

	public SymptomSubmitClickListener(SymptomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		SymptomFragment.dispatchSubmitStep(fragment, SymptomFragment.getCondition(fragment));
	}
}
