/*
 * Shows the personal center: the logged-in user's name and avatar, a row of entries that open
 * other pages, and an app update check. Most entries send a logged-out user to the login page
 * first, while feedback, rating, settings and update work without login. initViews registers a
 * UserUpdateListener built with this fragment and starts the update check; the static setters let
 * outside code store the update response and the latest-version flag that the update row reads on
 * click. onResume refreshes the header so it reflects a login done elsewhere, and onDestroyView
 * drops the update listener.
 */
package com.brinemex.peduser.activity.user.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.R;
import com.brinemex.peduser.base.BaseFragment;
import com.brinemex.peduser.model.User;
import com.brinemex.peduser.view.AvatarView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import unnamed.UserUpdateListener;
import unnamed.ApiParamHelper;
import unnamed.PageLauncher;
import unnamed.MessageDialog;

/**
 * @title 个人中心
 */
public class UserMainFragment extends BaseFragment {

	private AvatarView avatarView;
	
	private TextView nickText;
	
	private TextView versionText;

	/**
	 * Stays null until setUpdateResponse is called; a click on the update row then shows the
	 * version-check error instead of a dialog.
	 */
	private UpdateResponse updateResponse;
	
	private LinearLayout infoLayout;

	private RelativeLayout profileLayout,accountLayout,securityLayout,comingSoonLayout;
	
	private RelativeLayout rateLayout,settingsLayout,updateLayout,feedbackLayout;
	
	/**
	 * Set to true in initViews before the update request, so until setLatestVersion changes it the
	 * update row reports the app as current.
	 */
	private boolean isLatestVersion;

	public static TextView getVersionText(UserMainFragment userMainFragment) {
		return userMainFragment.versionText;
	}

	public static UpdateResponse setUpdateResponse(UserMainFragment mainFragment, UpdateResponse response) {
		mainFragment.updateResponse = response;
		return response;
	}

	public static boolean setLatestVersion(UserMainFragment userMainFragment, boolean latest) {
		userMainFragment.isLatestVersion = latest;
		return latest;
	}


	/**
	 * Header name order: nickname, else mobile; if both are empty the text keeps whatever it
	 * showed before.
	 */
	private void refreshUserInfo() {
		if (AppContext.getInstance().isLoggedIn()) {
			User user = AppContext.getInstance().loadUser();
			if (user != null) {
				if (!TextUtils.isEmpty(user.getNick())) {
					nickText.setText(user.getNick());
				} else if (!TextUtils.isEmpty(user.getMobile())) {
					nickText.setText(user.getMobile());
				}
				PageLauncher.loadImage(avatarView, user.getRemotHeadImage()); 
			}
		} else {
			// Logged out: placeholder text and the avatar bitmap is cleared.
			nickText.setText("\u672a\u767b\u5f55");
			avatarView.setImageBitmap(null);
		}
	}
	
	private void showConfirmDialog(){
		MessageDialog dialog = new MessageDialog(getActivity());
		/*自由设置内容部分*/
		dialog.enableCustomContent();
		dialog.setIconItem(R.drawable.icon_recipe, getString(R.string.three_ingradient));
		dialog.setHeaderText(getString(R.string.three_ingradient));
		dialog.setSubtitleText(getString(R.string.app_guidemsg2));
		dialog.setMessageText(getString(R.string.app_name) + " " + getString(R.string.app_guidemsg2));
		dialog.setDetailText(getString(R.string.app_guidemsg2));
		dialog.setExtraText("");
		dialog.setFooterText(getString(R.string.three_ingradient));
		dialog.setFooterSubText(getString(R.string.app_guidemsg2));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setTitle(R.string.new_help_and_guide_title);
		// A null listener here means confirm only closes the dialog with no further action.
		dialog.setPositiveButton(R.string.comfirm, null);
		dialog.applyContent(); 
		dialog.show();
	}


	@Override
	protected int getLayoutId() {
		return R.layout.user_main;
	}


	@Override
	protected void initViews(View rootView) {
		avatarView = (AvatarView) rootView.findViewById(R.id.avatarView);
		nickText = (TextView) rootView.findViewById(R.id.nickText);
		versionText = (TextView) rootView.findViewById(R.id.versionText);
		
		infoLayout = (LinearLayout) rootView.findViewById(R.id.infoLayout);
		profileLayout = (RelativeLayout) rootView.findViewById(R.id.profileLayout);
		accountLayout = (RelativeLayout) rootView.findViewById(R.id.accountLayout);
		securityLayout = (RelativeLayout) rootView.findViewById(R.id.securityLayout);
		comingSoonLayout = (RelativeLayout) rootView.findViewById(R.id.comingSoonLayout);
		rateLayout = (RelativeLayout) rootView.findViewById(R.id.rateLayout);
		settingsLayout = (RelativeLayout) rootView.findViewById(R.id.settingsLayout);
		updateLayout = (RelativeLayout) rootView.findViewById(R.id.updateLayout);
		feedbackLayout = (RelativeLayout) rootView.findViewById(R.id.feedbackLayout);
		
		avatarView.setOnClickListener(this);
		infoLayout.setOnClickListener(this);
		profileLayout.setOnClickListener(this);
		accountLayout.setOnClickListener(this);
		securityLayout.setOnClickListener(this);
		comingSoonLayout.setOnClickListener(this);
		rateLayout.setOnClickListener(this);
		settingsLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		
		// Filled once when the views are built.
		versionText.setText(ApiParamHelper.getVersionName());

		//监听版本更新动作
		UmengUpdateAgent.setUpdateListener(new UserUpdateListener(this));
		isLatestVersion = true;
		UmengUpdateAgent.update(getActivity().getApplicationContext());
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Entries that need login share one pattern: logged out opens the login page, logged in
		// opens the target page.
		case R.id.avatarView: // 修改个人信息
			if (!AppContext.getInstance().isLoggedIn())
				PageLauncher.openLogin(getActivity());
			else
				PageLauncher.openUserSettings(getActivity());
			break;
		case R.id.infoLayout: // 修改个人信息
			if (!AppContext.getInstance().isLoggedIn())
				PageLauncher.openLogin(getActivity());
			else
				PageLauncher.openUserInfo(getActivity());
			break;
		case R.id.accountLayout: // 未读消息
			if (!AppContext.getInstance().isLoggedIn())
				PageLauncher.openLogin(getActivity());
			else
				PageLauncher.openMessages(getActivity());
			break;
		case R.id.profileLayout: // 我的话题
			if (!AppContext.getInstance().isLoggedIn())
				PageLauncher.openLogin(getActivity());
			else
				PageLauncher.openTopic(getActivity());
			break;
		case R.id.securityLayout:
			if (!AppContext.getInstance().isLoggedIn())
				PageLauncher.openLogin(getActivity());
			else
				PageLauncher.openFavorites(getActivity());
			break;
		case R.id.comingSoonLayout:
			if (!AppContext.getInstance().isLoggedIn())
				PageLauncher.openLogin(getActivity());
			else
				AppContext.showToastShort("\u8be5\u529f\u80fd\u540e\u7eed\u63d0\u4f9b,\u656c\u8bf7\u671f\u5f85");
			break;
		// Feedback, rating, settings and update are handled without a login check.
		case R.id.feedbackLayout://反馈意见
			FeedbackAgent agent = new FeedbackAgent(getActivity());
            agent.startFeedbackActivity();
            break;
		case R.id.rateLayout://给我评分
			showConfirmDialog();
			break;
		// Opens the same page the avatar opens for a logged-in user.
		case R.id.settingsLayout://设置即关于
			PageLauncher.openUserSettings(getActivity());
			break;
		case R.id.updateLayout://检查版本更新
			// Three outcomes: current version gives a toast; otherwise the stored response opens
			// the update dialog; with no stored response an error toast shows.
			if (isLatestVersion) {
				AppContext.showToast(R.string.comfirm_latestversion);
			} else {
				if (updateResponse != null) {
					UmengUpdateAgent.showUpdateDialog(getActivity().getApplicationContext(), updateResponse);
				} else {
					AppContext.showToast(R.string.version_check_error);
				}
			}
			break;
		}
	}
	
	@Override
	public void onDestroyView() {
		// Clearing the global listener stops update callbacks from reaching this fragment once its
		// views are gone.
		UmengUpdateAgent.setUpdateListener(null);
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Page end is logged before the session pause, mirroring onResume, which starts the
		// session and then the page.
		MobclickAgent.onPageEnd("UserMain");
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on each resume, so returning from login or settings updates the header.
		refreshUserInfo();
		MobclickAgent.onPageStart("UserMain");
		MobclickAgent.onResume(getActivity());
	}
}
