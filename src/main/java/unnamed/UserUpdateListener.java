package unnamed;

import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.user.fragment.UserMainFragment;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class UserUpdateListener implements UmengUpdateListener {
	final UserMainFragment userMainFragment;

	public UserUpdateListener(UserMainFragment userMainFragment) {
		this.userMainFragment = userMainFragment;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		// Only status 1 (no update) marks the installed version as latest; 0 carries an update and
		// any other status is a failed check.
		UserMainFragment.setLatestVersion(userMainFragment, updateStatus == 1);
		switch (updateStatus) {
		// Status 0 carries update info; the version text is set only while the fragment is
		// attached, since getString needs a context.
		case 0:
			UserMainFragment.setUpdateResponse(userMainFragment,updateInfo);
			if (userMainFragment.isAdded())
				UserMainFragment.getVersionText(userMainFragment).setText(
						userMainFragment.getString(R.string.found_new_version,
								updateInfo.version));
			break;

		default:
			break;

		}
	}
}
