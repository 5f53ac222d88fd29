package unnamed;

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
		// Cleared before the status check, so any reply marks the installed version as not latest.
		UserMainFragment.setLatestVersion(userMainFragment,false);
		switch (updateStatus) {
		// Status 0 carries update info; the version text is set only while the fragment is
		// attached, since getString needs a context.
		case 0:
			UserMainFragment.setUpdateResponse(userMainFragment,updateInfo);
			if (userMainFragment.isAdded())
				UserMainFragment.getVersionText(userMainFragment).setText(
						userMainFragment.getString(2131099978,
								updateInfo.version));
			break;

		default:
			break;

		}
	}
}
