/*
 * Shows the current user's profile settings and lets the user edit them, log in or out, view the
 * cache size and change the avatar. onResume fills the rows from the stored User, and each click
 * on a profile row either opens the login page or opens an input or choice dialog whose listener
 * gets this fragment. The avatar goes from camera or gallery, through a 1:1 crop, to a 200x200
 * decode and a JPEG upload. The steps are chained by request codes in onActivityResult and share
 * the imagePath, imageFile, cropUri, captureUri, headBitmap and user fields. Static dispatch
 * methods forward calls to private members for code that holds a fragment reference.
 */
package com.brinemex.peduser.activity.user.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.R;
import com.brinemex.peduser.base.BaseFragment;
import com.brinemex.peduser.model.User;
import com.brinemex.peduser.restapi.remote.UserAPI;
import com.brinemex.peduser.utils.FileUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AvatarUploadHandler;
import unnamed.SettingDialogClickListener;
import unnamed.SettingResponseHandler;
import unnamed.SettingListItemClickListener;
import unnamed.SettingOptionClickListener;
import unnamed.ImageFileCache;
import unnamed.AppCacheDirs;
import unnamed.StringUtils;
import unnamed.PageLauncher;
import unnamed.BaseDialog;
import unnamed.DialogFactory;
import unnamed.InputDialog;

/** 个人设置 */
public class UserSetingFragment extends BaseFragment {

	/** 个人头像 */
	private ImageView headImage;

	/** 登出和登录按钮 */
	private Button loginButton;

	/** 个人头像布局 */
	private RelativeLayout headLayout;

	/** 昵称布局 */
	private RelativeLayout nicknameLayout;

	/** 医院布局 */
	private RelativeLayout hospitalLayout;

	/** 性别布局 */
	private RelativeLayout genderLayout;

	/** 目前状态布局 */
	private RelativeLayout statusLayout;

	/** 账户和隐私布局 */
	private RelativeLayout accountLayout;

	/** 使用帮助布局 */
	private RelativeLayout helpLayout;

	/** 关于我们布局 */
	private RelativeLayout aboutLayout;

	/** 清除缓存布局 */
	private RelativeLayout clearCacheLayout;

	/** 昵称 */
	private TextView nicknameText;

	/** 医院 */
	private TextView hospitalText;

	/** 性别 */
	private TextView genderText;

	/** 目前状态 */
	private TextView statusText;

	/** 版本 */
	private TextView versionText;

	/** 缓存大小 */
	private TextView cacheSizeText;

	/** 当前用户 */
	private User user;

	/** 性别 */
	private String[] genderOptions;

	/** 目前状态 */
	private String[] statusOptions;

	/** 相册 */
	private final static String CAMERA_DIR = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/brinemex/Camera/";

	/** 图片Uri */
	private Uri captureUri;

	/** 裁剪Uri */
	private Uri cropUri;

	/** 图片文件 */
	private File imageFile;

	/** 图片路径 */
	private String imagePath;

	/** 头像图片 */
	private Bitmap headBitmap;

	/** 更新回复 */
	AsyncHttpResponseHandler updateHandler = new SettingResponseHandler(this);

	/** 上传头像回复 */
	AsyncHttpResponseHandler uploadHandler = new AvatarUploadHandler(this);

	@Override
	protected int getLayoutId() {
		return R.layout.user_seting_fragment;
	}

	/**
	 * Loads both option arrays and binds the views before any click can reach onClick. Every
	 * clickable row uses this fragment as its listener, so routing depends only on the view id.
	 */
	@Override
	protected void initViews(View view) {
		genderOptions = getResources().getStringArray(R.array.gender_entries);
		statusOptions = getResources().getStringArray(
				R.array.login_status_title_array);
		headImage = (ImageView) view.findViewById(R.id.setting_head);
		loginButton = (Button) view.findViewById(R.id.seting_loginOut);
		headLayout = (RelativeLayout) view
				.findViewById(R.id.user_seting_head_layout);
		nicknameLayout = (RelativeLayout) view
				.findViewById(R.id.user_seting_nickname_layout);
		nicknameText = (TextView) view
				.findViewById(R.id.user_seting_nickname_text);
		hospitalLayout = (RelativeLayout) view
				.findViewById(R.id.user_seting_doctor_layout);
		hospitalText = (TextView) view
				.findViewById(R.id.user_seting_doctor_text);
		genderLayout = (RelativeLayout) view
				.findViewById(R.id.user_seting_gender_layout);
		genderText = (TextView) view.findViewById(R.id.user_seting_gender_text);
		statusLayout = (RelativeLayout) view
				.findViewById(R.id.user_seting_status_layout);
		statusText = (TextView) view.findViewById(R.id.user_seting_status_text);
		accountLayout = (RelativeLayout) view
				.findViewById(R.id.user_seting_account_layout);
		versionText = (TextView) view
				.findViewById(R.id.user_seting_version_text);
		helpLayout = (RelativeLayout) view
				.findViewById(R.id.user_seting_help_layout);
		aboutLayout = (RelativeLayout) view
				.findViewById(R.id.user_seting_about_layout);
		clearCacheLayout = (RelativeLayout) view
				.findViewById(R.id.user_seting_cache_layout);
		cacheSizeText = (TextView) view
				.findViewById(R.id.user_seting_cache_text);
		loginButton.setOnClickListener(this);
		headLayout.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		hospitalLayout.setOnClickListener(this);
		genderLayout.setOnClickListener(this);
		statusLayout.setOnClickListener(this);
		accountLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		clearCacheLayout.setOnClickListener(this);

		// The cache size is measured once, when the view is created; clearing the cache later only
		// writes "0KB" and does not measure again.
		updateCacheSize();
	}

	/** 更新缓存大小 */
	private void updateCacheSize() {
		// Sums internal files, internal cache and, from SDK 8 on, the external cache
		// directory.
		long size = 0;
		// The "0KB" default is kept when the three folders total zero bytes; any positive total is
		// formatted instead.
		String cacheSize = "0KB";
		File fileDir = getActivity().getFilesDir();
		File cacheDir = getActivity().getCacheDir();
		size += FileUtils.getFolderSize(fileDir);
		size += FileUtils.getFolderSize(cacheDir);
		// The external cache folder is added to the total only when the SDK level check passes.
		if (AppContext.isSdkVersionAtLeast(8)) {
			File externalCache = AppCacheDirs.getExternalCacheDir(getActivity());
			size += FileUtils.getFolderSize(externalCache);
		}
		if (size > 0)
			cacheSize = FileUtils.formatFileSize(size);
		cacheSizeText.setText(cacheSize);
	}

	@Override
	public void onClick(View v) {
		// Profile rows and the account row need a logged-in user and open the login page
		// otherwise; the about, help and cache rows work either way.
		switch (v.getId()) {
		case R.id.user_seting_head_layout:
			if (!AppContext.getInstance().isLoggedIn())
				PageLauncher.openLogin(getActivity());
			else
				showAvatarSourceDialog();
			break;
		case R.id.user_seting_nickname_layout:
			if (!AppContext.getInstance().isLoggedIn())
				PageLauncher.openLogin(getActivity());
			else
				showEditDialog(0,
						nicknameText.getText().toString(), "昵称", nicknameText);
			break;
		case R.id.user_seting_doctor_layout:
			if (!AppContext.getInstance().isLoggedIn())
				PageLauncher.openLogin(getActivity());
			else
				showEditDialog(4,
						hospitalText.getText().toString(), "常去医院",
						hospitalText);
			break;
		case R.id.user_seting_gender_layout:
			if (!AppContext.getInstance().isLoggedIn())
				PageLauncher.openLogin(getActivity());
			else
				showChoiceDialog(2, genderOptions, genderText
						.getText().toString(), "性别", genderText);
			break;
		case R.id.user_seting_status_layout:
			if (!AppContext.getInstance().isLoggedIn())
				PageLauncher.openLogin(getActivity());
			else
				showChoiceDialog(1, statusOptions, statusText
						.getText().toString(), "状态", statusText);
			break;
		case R.id.user_seting_account_layout:
			if (!AppContext.getInstance().isLoggedIn())
				PageLauncher.openLogin(getActivity());
			else
				PageLauncher.openAuth(getActivity());
			break;
		case R.id.user_seting_about_layout:
			PageLauncher.openAboutMe(getActivity());
			break;
		case R.id.user_seting_cache_layout:
			// The label is set to "0KB" directly after the clear call rather than by calling
			// updateCacheSize again.
			PageLauncher.clearCache(getActivity());
			cacheSizeText.setText("0KB");
			break;
		case R.id.user_seting_help_layout:
			PageLauncher.openAboutMe(getActivity());
			break;
		case R.id.seting_loginOut:
			if (!AppContext.getInstance().isLoggedIn())
				PageLauncher.openLogin(getActivity());
			else {
				AppContext.getInstance().logout();
				AppContext.showToast("账户已退出");
			}
			// Runs after both branches, so the button label and rows match the new login state.
			refreshUserInfo();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshing on every resume picks up a login made on the login page opened from this
		// fragment.
		refreshUserInfo();
		// The page start here is paired with the page end in onPause.
		MobclickAgent.onPageStart("UserSeting");
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UserSeting");
		MobclickAgent.onPause(getActivity());
	}

	/** 刷新用户信息 */
	private void refreshUserInfo() {
		// The user field is assigned only here, and only when logged in; uploadHeadImage,
		// saveHeadImage and getUser read it and so depend on an earlier refresh made while logged
		// in.
		if (AppContext.getInstance().isLoggedIn()) {
			loginButton.setText(getString(R.string.login_out));
			user = AppContext.getInstance().loadUser();
			PageLauncher.loadImage(headImage, user.getRemotHeadImage());
			nicknameText.setText(user.getNick());
			hospitalText.setText(user.getHospital());
			genderText.setText(user.getGender());
			statusText.setText(user.getPeriod());
		} else {
			loginButton.setText(getString(R.string.login_in_or_register));
			nicknameText.setText("");
			headImage.setImageBitmap(null);
			hospitalText.setText("");
			genderText.setText("");
			statusText.setText("");
		}
	}

	/** 分发"头像来源" */
	private void onAvatarSourceSelected(int which) {
		// Index 0 opens the gallery and index 1 the camera; any other index does nothing.
		switch (which) {
		case 0:
			pickImageFromGallery();
			break;
		case 1:
		{
			// The folder is only created when external storage is mounted, so the existence check
			// below covers both an unmounted card and a failed mkdirs.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				File dir = new File(CAMERA_DIR);
				if (!dir.exists()) {
					dir.mkdirs();
				}
			}
			if (!new File(CAMERA_DIR).exists()) {
				AppContext.showToast("无法保存照片，请检查SD卡是否挂载");
				break;
			}

			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
			String imageName = "pedclient_" + formatter.format(new Date())
					+ ".jpg";
			imagePath = CAMERA_DIR + imageName;
			imageFile = new File(imagePath);
			cropUri = Uri.fromFile(imageFile);
			// captureUri keeps the camera output, because createCropFile later overwrites cropUri
			// with the crop target before request 1 crops the photo.
			captureUri = cropUri;
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
			startActivityForResult(intent, 1);
		}
			break;
		default:
			break;
		}
	}

	/** 显示"头像来源" */
	private void showAvatarSourceDialog() {
		BaseDialog dialog = DialogFactory.createBaseDialog(getActivity());
		dialog.setTitle(R.string.click_image);
		dialog.setNegativeButton(R.string.cancel, null);
		dialog.setItems(this.getResources().getStringArray(R.array.image_title_array),
				new SettingListItemClickListener(this, dialog));
		dialog.show();
	}

	/** 打开图库选择 */
	private void pickImageFromGallery() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		// Request code 2: onActivityResult crops the Uri returned in the result data.
		startActivityForResult(Intent.createChooser(intent, "选择图片"), 2);
	}

	/** 显示编辑框 */
	private void showEditDialog(int type, String text, String title, View view) {
		// The dialog opens with the current text filled in, and the title appears both as the
		// field label and after the "请填写" prefix.
		InputDialog dialog = new InputDialog(getActivity(), text, title);
		dialog.setCancelable(true);
		dialog.setTitle("请填写" + title);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setNegativeButton(R.string.cancel, null);
		dialog.setPositiveButton(R.string.ok, new SettingDialogClickListener(this, dialog, view, type));
		dialog.show();
	}

	/** 显示选择框 */
	private void showChoiceDialog(int type, String[] options, String value,
			String title, View view) {
		// With null options no dialog is shown.
		if (null == options) {
			return;
		}
		// Stays -1 when the current text matches no option, for example when the row is empty, and
		// is passed to setItems as the checked position.
		int position = -1;
		for (int i = 0; i < options.length; i++) {
			if (options[i].equals(value)) {
				position = i;
				break;
			}
		}
		BaseDialog dialog = DialogFactory.createBaseDialog(getActivity());
		dialog.setTitle(title);
		dialog.setNegativeButton(R.string.cancel, null);
		dialog.setItems(options, position, new SettingOptionClickListener(this, view,
				options, type, dialog));
		dialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, and the shared image fields keep whatever the
		// last step set.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// Steps are chained by request code: 1 (camera) or 2 (gallery) leads to a crop, and
			// the crop returns as 0, which triggers the upload.
			case 0:
				uploadHeadImage();
				break;
			case 1:
				cropImage(captureUri);
				break;
			case 2:
				cropImage(data.getData());
				break;
			default:
				break;
			}
		}
	}

	/** 裁剪图片 */
	private void cropImage(Uri uri) {
		// The extras ask for a square crop scaled to 200x200, the same size uploadHeadImage
		// decodes.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// createCropFile runs before the crop starts and points imagePath and imageFile at the
		// crop target that uploadHeadImage reads later.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, createCropFile(uri));
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		startActivityForResult(intent, 0);
	}

	/** 创建裁剪图像 */
	private Uri createCropFile(Uri requestUri) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File dir = new File(CAMERA_DIR);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
			// The source path is resolved from the Uri alone first, then with the activity context
			// if that gives nothing. Its extension is reused, so a ".png" source gives
			// "pedclient_crop_<time>.png", and an empty extension falls back to "jpg".
			String path = ImageFileCache.getPathFromUri(requestUri);
			if (StringUtils.isEmpty(path)) {
				path = ImageFileCache.getPathFromUri(getActivity(), requestUri);
			}
			String extension = FileUtils.getFileExtension(path);
			if (StringUtils.isEmpty(extension)) {
				extension = "jpg";
			}
			String imageName = "pedclient_crop_" + formatter.format(new Date())
					+ "." + extension;
			imagePath = CAMERA_DIR + imageName;
			imageFile = new File(imagePath);
			cropUri = Uri.fromFile(imageFile);
		} else {
			AppContext.showToast("无法保存上传的头像，请检查SD卡是否挂载");
			return null;
		}
		return cropUri;
	}

	/** 上传头像 */
	private void uploadHeadImage() {
		// The loading dialog is dismissed here when the file is missing; otherwise it stays open
		// until saveHeadImage or the static dismissLoadingDialog closes it.
		showLoadingDialogById(R.string.uploading);
		// A crop result is accepted only if imagePath is set and the file exists on disk.
		if (!StringUtils.isEmpty(imagePath) && imageFile.exists()) 
			headBitmap = ImageFileCache.decodeSampledBitmap(imagePath, 200, 200);
		else {
			AppContext.showToast("图像不存在，上传失败·");
			dismissLoadingDialog();
			headBitmap = null;
		}
		if (null != headBitmap) {
			ByteArrayOutputStream memory = new ByteArrayOutputStream();
			// The bitmap is re-encoded as JPEG at quality 100 in memory, and the bytes are sent
			// with the user's id.
			headBitmap.compress(Bitmap.CompressFormat.JPEG, 100, memory);
			long id = user.getId();
			byte[] data = memory.toByteArray();
			UserAPI.uploadHeadImage(id, data, uploadHandler);
		}
	}

	/** 保存头像 */
	private void saveHeadImage() {
		// With no picture URL yet, the local crop path is stored as the URL and the user is saved
		// through onUserLogin. The cache file name is then derived from that URL.
		if (StringUtils.isEmpty(user.getPicUrl())) {
			user.setPicUrl(imagePath);
			AppContext.getInstance().onUserLogin(user);
		}
		String fileName = FileUtils.getFileName(user.getPicUrl());
		try {
			ImageFileCache.saveBitmap(getActivity(), fileName, headBitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		PageLauncher.loadImage(headImage, user.getRemotHeadImage());
		dismissLoadingDialog();
	}

	/** 保存头像 */
	public static void dispatchSaveHeadImage(UserSetingFragment fragement) {
		fragement.saveHeadImage();
	}

	/** 隐藏加载框 */
	public static void dismissLoadingDialog(UserSetingFragment fragement) {
		fragement.dismissLoadingDialog();
	}

	/** 分发"头像来源" */
	public static void dispatchAvatarSource(UserSetingFragment fragement, int which) {
		fragement.onAvatarSourceSelected(which);
	}

	/** 更新用户信息 */
	private void updateUserInfo(User user) {
		AppContext.getInstance().onUserLogin(user);
		UserAPI.updateInfo(user, updateHandler);
	}
	
	/**
	 * Returns the field as it stands, which is null until refreshUserInfo has run while logged in.
	 */
	public static User getUser(UserSetingFragment fragement) {
		return fragement.user;
	}
	
	/** 分发"更新用户信息" */
	public static void dispatchUpdateUser(UserSetingFragment fragement, User user) {
		fragement.updateUserInfo(user);
	}

}
