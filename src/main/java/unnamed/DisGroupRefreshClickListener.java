/*
 * A click reruns the fragment's disease-group load, the same call the body-part handler makes
 * after setting a condition.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import com.brinemex.peduser.activity.diagnostic.fragment.DisGroupDataFragment;

public class DisGroupRefreshClickListener implements OnClickListener {
	final DisGroupDataFragment fragment;

	public DisGroupRefreshClickListener(DisGroupDataFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadDiseaseGroups();
	}
}
