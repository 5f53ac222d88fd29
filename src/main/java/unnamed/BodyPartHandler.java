/*
 * Switches the body-part fragment between its two pages according to the message code. Code 0
 * hands the Condition in obj to the second child fragment, starts that child's disease-group load
 * and shows page 1. Code 1 returns to page 0.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.brinemex.peduser.activity.diagnostic.fragment.BodyPartFragment;
import com.brinemex.peduser.activity.diagnostic.fragment.DisGroupDataFragment;
import com.brinemex.peduser.model.Condition;

public class BodyPartHandler extends Handler {
	final BodyPartFragment fragment;

	public BodyPartHandler(BodyPartFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Child index 1 must be a DisGroupDataFragment or the cast throws. Any other code is
		// ignored.
		case 0: {
			Condition condition = ((Condition) msg.obj);
			((DisGroupDataFragment) BodyPartFragment.getChildFragments(fragment)[1])
					.setCondition(condition);
			((DisGroupDataFragment) BodyPartFragment.getChildFragments(fragment)[1])
					.loadDiseaseGroups();
			fragment.showPage(1);
		}
			break;
		case 1: {
			fragment.showPage(0);
		}
			break;
		}
	}

}
