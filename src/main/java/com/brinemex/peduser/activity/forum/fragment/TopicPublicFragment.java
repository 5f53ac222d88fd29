/*
 * Lets the user compose a forum topic with a title, a body of at most 180 characters, emoji picked
 * from a paged panel that takes turns with the soft keyboard, and images taken from the album or
 * the camera. Selected images live in the static lists on ImageLoadProgress, which the grid, the
 * upload threads and the progress handler all share. Pressing the toolbar's done button starts one
 * thread per selected image, and the handler calls submitPost once uploadedImages has caught up
 * with selectedImages. submitPost validates the input and sends the post. createPostHandler then
 * sends the images to the new content id, and onPublished clears the drafts and closes the page.
 */
package com.brinemex.peduser.activity.forum.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.forum.adapter.GridAdapter;
import com.brinemex.peduser.base.BaseActivity;
import com.brinemex.peduser.base.BaseFragment;
import com.brinemex.peduser.emoji.EmojiEditText;
import com.brinemex.peduser.model.Board;
import com.brinemex.peduser.model.Post;
import com.brinemex.peduser.restapi.ApiResponse;
import com.brinemex.peduser.photo.ImageItem;
import com.brinemex.peduser.photo.activity.AlbumActivity;
import com.brinemex.peduser.restapi.remote.SocialAPI;
import com.brinemex.peduser.view.NoScrollGridView;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import org.apache.http.Header;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import unnamed.Emoji;
import unnamed.AppInitializer;
import unnamed.ContentEncoder;
import unnamed.EmojiPagerAdapter;
import unnamed.KeyboardStateListener;
import unnamed.KeyboardHeightObserver;
import unnamed.EmojiPanelCallback;
import unnamed.ImageLoadProgress;
import unnamed.ImageFileCache;
import unnamed.StringUtils;
import unnamed.ApiParamHelper;
import unnamed.PageLauncher;
import unnamed.BaseDialog;
import unnamed.DialogFactory;

public class TopicPublicFragment extends BaseFragment implements KeyboardStateListener,EmojiPanelCallback{
	private NoScrollGridView imageGridView;
	private GridAdapter gridAdapter;
	private Board board;

	private EditText titleEditText;
	private EmojiEditText contentEditText;

	private TextView wordCountView;
	private ImageButton emojiToggleButton;
	private ImageButton photoButton;
	private ImageButton mentionButton;
	private ImageButton hashtagButton;
	private ViewPager viewPager;
	private CirclePageIndicator pageIndicator;

	/**
	 * Set in openImageSource just before the camera starts, and read back in onActivityResult for
	 * request code 1 to load the captured photo.
	 */
	private String cameraImagePath;

	private View emojiPanel;
	private View imageContainer;
	private ImageView imagePreview;

	/**
	 * True from onKeyboardHeightChanged until onKeyboardHidden, and used to decide whether the
	 * keyboard must be closed before the emoji panel can show.
	 */
	private boolean keyboardVisible;
	/**
	 * Set when the emoji toggle asks for the panel while the keyboard is up, so that
	 * onKeyboardHidden shows it; showEmojiPanel clears it.
	 */
	private boolean emojiPanelRequested;

	/**
	 * Height last applied by updateGridLayout, compared in onKeyboardHeightChanged to skip
	 * relayout when the keyboard height has not changed.
	 */
	private int panelHeight;

	private File imageFile;

	private EmojiPagerAdapter emojiAdapter;
	private KeyboardHeightObserver keyboardObserver;

	/**
	 * The word counter shows this minus the body length, mention and hashtag insertion is cut to
	 * fit, and submitPost rejects trimmed bodies longer than this.
	 */
	private static final int MAX_CONTENT_LENGTH = 180;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			showLoadingDialogById(R.string.insert_progress).setMessage(
					ImageLoadProgress.selectedImages.get(msg.what)
							.getRemotePath()
							+ ","
							+ ImageLoadProgress.uploadedImages.size()
							+ "/" + ImageLoadProgress.selectedImages.size());
			// Submits once every selected image has a matching entry in uploadedImages; submitPost
			// dismisses this progress dialog before it validates.
			if (ImageLoadProgress.uploadedImages.size() >= ImageLoadProgress.selectedImages
					.size()) {
				submitPost();
			}
		}
	};
	/**
	 * A network failure shows a network error toast; a refused post shows the server's message.
	 */
	AsyncHttpResponseHandler createPostHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			dismissLoadingDialog();
			AppContext.showToast(R.string.tip_network_error);
		}

		/**
		 * Once the post exists its images are sent to its content (info.postsContent.id); the
		 * lists are told to refresh when everything is in.
		 */
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			ApiResponse rs = ApiResponse.paseFromByteArray(responseBody);
			// A null response or any status other than OK stops here, showing the server's errmsg
			// when it has one and the network error text otherwise.
			if (rs == null || !"OK".equals(rs.getStatus())) {
				dismissLoadingDialog();
				AppContext.showToast(rs != null && !StringUtils.isEmpty(rs.getErrmsg())
						? rs.getErrmsg() : getString(R.string.tip_network_error));
				return;
			}
			// A missing info map or a postsContent that is not a JSON object gives an id of 0,
			// which skips the image upload and finishes at once.
			Object content = rs.getInfo() != null ? rs.getInfo().get("postsContent") : null;
			long contentId = content instanceof JSONObject ? ((JSONObject) content).getLongValue("id") : 0;
			if (contentId > 0 && ImageLoadProgress.selectedImages.size() > 0) {
				// The loading dialog stays up here and is dismissed by responseHandler.
				SocialAPI.uploadImage(contentId, ImageLoadProgress.selectedImages, responseHandler);
			} else {
				dismissLoadingDialog();
				onPublished();
			}
		}

	};

	/**
	 * Success and failure both only dismiss the dialog, and onFinish, which the async-http library
	 * calls after either one, publishes anyway, so the page closes even when the image upload
	 * fails.
	 */
	public AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			dismissLoadingDialog();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			dismissLoadingDialog();
		}

		@Override
		public void onFinish() {
			onPublished();
		}
	};

	private void onPublished() {
		// Guards against a response that arrives after the fragment has left its activity.
		if (getActivity() == null) {
			return;
		}
		// Empty drafts mean the next compose screen starts blank, and clearing the selection
		// empties the shared image lists for the next use.
		AppContext.setTopicTitleDraft("");
		AppContext.setTopicContentDraft("");
		ImageLoadProgress.clearSelection();
		PageLauncher.sendPostChangedBroadcast(getActivity());
		getActivity().setResult(android.app.Activity.RESULT_OK);
		getActivity().finish();
	}

	/**
	 * A tap at the index equal to the selection size is the cell after the last image, which opens
	 * the source dialog. A tap on an image asks before deleting it.
	 */
	AdapterView.OnItemClickListener gridItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position,
				long id) {
			if (position == ImageLoadProgress.selectedImages.size()) {
				showImageSourceDialog();
			} else {
				new AlertDialog.Builder(getActivity())
						.setTitle("你确定要删除这张照片吗")
						.setPositiveButton("取消", null)
						.setNegativeButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										ImageLoadProgress.selectedImages
												.remove(position);
										gridAdapter.update();
									}
								}).show();
			}

		}
	};

	private View.OnClickListener toolbarClickListener = new View.OnClickListener(){
		public void onClick(View v){
			// uploadedImages is cleared first so the handler's progress count starts at zero; each
			// thread gets its image's index, which comes back as msg.what.
			if (ImageLoadProgress.selectedImages.size() != 0) {
				showLoadingDialogById(R.string.insert_progress);
				ImageLoadProgress.uploadedImages.clear();
				for (int i = 0; i < ImageLoadProgress.selectedImages.size(); i++) {
					new Thread(new ImageLoadProgress(TopicPublicFragment.this, handler, i)).start();
				}
			} else {
				submitPost();
			}
		}
	};


	@Override
	protected int getLayoutId(){
		return R.layout.fragment_topic_public;
	}

	@Override
	public void onKeyboardHeightChanged(int height){
		final int oldPanelHeight = panelHeight;
		// The observer's height includes the status bar, so that is taken off before storing. For
		// example, 900 minus 75 stores 825, and if the panel was 600 the grid is laid out again at
		// 825.
		height -= ApiParamHelper.getStatusBarHeight();
		AppContext.setSoftKeyboardHeight(height);

		if (oldPanelHeight != height) {
			updateGridLayout();
		}
		// A keyboard coming up always hides the emoji panel, so the two never show together.
		keyboardVisible = true;
		hideEmojiPanel();
	}

	@Override
	public void onEmojiSelected(Emoji key){
		contentEditText.insertEmoji(key);
	}

	@Override
	protected void initViews(View view){
		emojiPanel = view.findViewById(R.id.emojiPanel);

		emojiToggleButton = (ImageButton) view.findViewById(R.id.emojiToggle);
		emojiToggleButton.setOnClickListener(this);

		photoButton = (ImageButton) view.findViewById(R.id.photoButton);
		photoButton.setOnClickListener(this);

		mentionButton = (ImageButton) view.findViewById(R.id.mentionButton);
		mentionButton.setOnClickListener(this);

		hashtagButton = (ImageButton) view.findViewById(R.id.hashtagButton);
		hashtagButton.setOnClickListener(this);

		wordCountView = (TextView) view.findViewById(R.id.wordCount);
		wordCountView.setOnClickListener(this);
		wordCountView.setText(String.valueOf(MAX_CONTENT_LENGTH));

		imageContainer = view.findViewById(R.id.imageContainer);
		imagePreview = (ImageView)view.findViewById(R.id.imagePreview);
		view.findViewById(R.id.imageRemover).setOnClickListener(this);

		titleEditText = (EditText) view.findViewById(R.id.topic_title);
		contentEditText = (EmojiEditText) view.findViewById(R.id.topic_content);
		// The watcher is added before the draft is restored, so setText below already updates the
		// counter to the draft's remaining length.
		contentEditText.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable s){
				wordCountView.setText(String.valueOf(MAX_CONTENT_LENGTH - s.length()));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after){}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count){}
		});

		// The saved drafts are restored and the cursor placed at the content's end.
		titleEditText.setText(AppContext.getTopicTitleDraft());
		contentEditText.setText(AppContext.getTopicContentDraft());
		contentEditText.setSelection(contentEditText.getText().toString().length());
		viewPager = (ViewPager) view.findViewById(R.id.emojiPager);
		pageIndicator = (CirclePageIndicator) view.findViewById(R.id.emojiIndicator);

		// Each emoji is copied with its category and the list sorted by Emoji's own ordering,
		// which sets the order of the pages.
		Map<String, Emoji> emojis = AppInitializer.emojiMap;
		List<Emoji> baseEmojis = new ArrayList<Emoji>();
		for (String key : emojis.keySet()) {
			Emoji base = emojis.get(key);
			baseEmojis.add(new Emoji(base.getResId(), base.getName(), base.getCode(), base.getCategory()));
		}

		Collections.sort(baseEmojis);

		// split the sorted emojis into pages of 20
		List<List<Emoji>> emojiSets = new ArrayList<List<Emoji>>();
		// Splits the sorted emojis into pages of 20. ready is true right after a page is filled,
		// so a full last page is not added twice. For example, 45 emojis give pages of 20, 20 and
		// 5, 40 give exactly two pages, and none gives no pages since perSet stays null.
		List<Emoji> perSet = null;
		boolean ready = false;
		int col = 0;
		for (Emoji emoji : baseEmojis) {
			if (col == 0) {
				perSet = new ArrayList<Emoji>();
			}
			perSet.add(new Emoji(emoji.getResId(), emoji.getName(), emoji.getCode()));
			col++;
			if (col == 20) {
				emojiSets.add(perSet);
				col = 0;
				ready = true;
			} else {
				ready = false;
			}
		}

		if (!ready && perSet != null) {
			emojiSets.add(perSet);
		}

		// viewPager must already be found, because updateGridLayout resizes it; emojiAdapter is
		// still null here, so only the item height is returned.
		int itemHeight = updateGridLayout();

		emojiAdapter = new EmojiPagerAdapter(getActivity(), emojiSets, itemHeight, this);
		viewPager.setAdapter(emojiAdapter);
		pageIndicator.setViewPager(viewPager);

		// Watches the window's decor view for keyboard changes; the listener is removed again in
		// onDestroyView.
		keyboardObserver = new KeyboardHeightObserver(getActivity().getWindow().getDecorView());
		keyboardObserver.addListener(this);

		//显示所选图片

		imageGridView = (NoScrollGridView) view.findViewById(R.id.imageGrid);
		imageGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridAdapter = new GridAdapter(getActivity());
		gridAdapter.update();
		imageGridView.setAdapter(gridAdapter);
		imageGridView.setOnItemClickListener(gridItemClickListener);

		// Only a BaseActivity host gets its right toolbar slot turned into a done text button
		// wired to the upload-and-submit listener.
		if (getActivity() instanceof BaseActivity) {
			BaseActivity activity = (BaseActivity) getActivity();
			activity.setRightIcon(0);
			activity.setRightText(getString(R.string.btn_done));
			activity.setRightLayoutVisible(true);
			activity.setRightClickListener(toolbarClickListener);
		}
	}

	private void openAlbum() {
		// Nothing is read back here; onResume refreshes the grid from the shared selection when
		// the page returns.
		startActivity(new Intent(getActivity(), AlbumActivity.class));
		getActivity().overridePendingTransition(R.anim.activity_translate_in, R.anim.activity_translate_out);
	}

	@Override
	public void onDeleteClicked(){
		contentEditText.delete();
	}

	@Override
	public void onKeyboardHidden(){
		keyboardVisible = false;
		// Completes a panel show that the emoji toggle deferred until the keyboard had closed.
		if (emojiPanelRequested) {
			showEmojiPanel();
		}
	}

	/**
	 * Returning true means the back action was consumed here. An open emoji panel is closed first.
	 * Blank title and content defer to the base behaviour. Otherwise a confirm dialog appears, and
	 * confirming stores the trimmed text as the draft and leaves the page.
	 */
	@Override
	public boolean onBackPressed(){
		if (emojiPanel.getVisibility() == View.VISIBLE) {
			hideEmojiPanel();
			return true;
		}

		String content = contentEditText.getText().toString().trim();
		String title = titleEditText.getText().toString().trim();
		if (TextUtils.isEmpty(content) && TextUtils.isEmpty(title)) {
			return super.onBackPressed();
		} else {
			BaseDialog dialog = DialogFactory.createBaseDialog(getActivity());
			dialog.setMessage(R.string.comfirm_exit_when_editing_content);
			dialog.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which){
					dialog.dismiss();
				}
			});
			final String cache_content = content;
			final String cache_title = title;
			dialog.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which){
					AppContext.setTopicContentDraft(cache_content);
					AppContext.setTopicTitleDraft(cache_title);
					dialog.dismiss();
					getActivity().finish();
				}
			});
			dialog.show();
		}
		return true;
	}

	/**
	 * Request code 1 is the camera capture started in openImageSource. The photo is added only
	 * while fewer than 9 images are selected.
	 */
	@Override
	public void onActivityResult(int requestCode, final int resultCode, Intent data) {
		if (resultCode == android.app.Activity.RESULT_OK) {
			switch (requestCode){
				case 1:
					// 拍照上传
					if (ImageLoadProgress.selectedImages.size() < ImageLoadProgress.MAX_SELECTED && resultCode == android.app.Activity.RESULT_OK) {
						Bitmap bitmap = ImageFileCache.loadBitmap(cameraImagePath);
						ImageItem takePhoto = new ImageItem();
						takePhoto.setImagePath(cameraImagePath);
						takePhoto.setBitmap(bitmap);
						ImageLoadProgress.selectedImages.add(takePhoto);
					}
				break;
			}
		}
	}

	/**
	 * When the panel is hidden, the toggle marks the panel as requested and closes the keyboard.
	 * onKeyboardHidden then shows it, or it is shown at once if no keyboard is up.
	 */
	@Override
	public void onClick(View v){
		int id = v.getId();
		// With the panel open the toggle acts as a keyboard button instead.
		if (id == R.id.emojiToggle) {
			if (emojiPanel.getVisibility() == View.GONE) {
				emojiPanelRequested = true;
				toggleEmojiPanel();
			} else {
				toggleKeyboard();
			}
		} else if (id == R.id.photoButton) {
			showImageSourceDialog();
		} else if (id == R.id.mentionButton) {
			insertMention();
		} else if (id == R.id.hashtagButton) {
			insertHashtag();
		} else if (id == R.id.wordCount) {
			showClearDialog();
		} else if(id == R.id.imageRemover){
			// Clears the single preview image so that submitPost attaches no image file.
			imagePreview.setImageBitmap(null);
			imageContainer.setVisibility(View.GONE);
			imageFile = null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// The board must be in the arguments, because submitPost reads its id.
		board = (Board) getArguments().get("board");
		// Opens the keyboard on entry and resizes the window around it, so keyboard height changes
		// reach the observer.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	@Override
	public void onDestroyView() {
		// Removed before the views go, so keyboard callbacks no longer touch destroyed widgets.
		keyboardObserver.removeListener(this);
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("topic_public_screen");
		MobclickAgent.onPause(getActivity());
	}

	@Override
	public void onResume() {
		// Picks up images added by the album page or by the camera result while this page was
		// away; the null check covers a resume before initViews has built the grid.
		if (gridAdapter != null) {
			gridAdapter.update();
		}
		super.onResume();
		MobclickAgent.onPageStart("topic_public_screen");
		MobclickAgent.onResume(getActivity());
	}

	private void toggleKeyboard(){
		// Showing the keyboard also hides the panel, through onKeyboardHeightChanged; with the
		// keyboard already up, only the panel is hidden.
		if (!keyboardVisible) {
			ApiParamHelper.showSoftInput(contentEditText);
		} else {
			hideEmojiPanel();
		}
	}

	private void toggleEmojiPanel(){
		// Hiding the keyboard leads to onKeyboardHidden, which shows the panel because
		// emojiPanelRequested was set.
		if (keyboardVisible) {
			ApiParamHelper.hideSoftInput(getActivity().getCurrentFocus());
		} else {
			showEmojiPanel();
		}
	}

	private void insertMention(){
		ApiParamHelper.showSoftInput(contentEditText);
		int offset = contentEditText.getText().length();
		if (offset < MAX_CONTENT_LENGTH) {
			final String TEXT = "@请输入用户名 ";
			int selStart;
			int selEnd;
			String insertion;
			if (MAX_CONTENT_LENGTH - offset >= TEXT.length()) {
				insertion = TEXT;
				selStart = contentEditText.getSelectionStart() + 1;
				selEnd = selStart + TEXT.length() - 2;
			} else {
				if (MAX_CONTENT_LENGTH - offset < TEXT.length()) {
					insertion = TEXT.substring(0, MAX_CONTENT_LENGTH - offset);
				} else {
					insertion = TEXT;
				}

				selStart = contentEditText.getSelectionStart() + 1;
				selEnd = selStart + insertion.length() - 1;
			}

			// Selection bounds are taken from the cursor before insertion; any bound past 180
			// collapses both to 180.
			if (selStart > MAX_CONTENT_LENGTH || selEnd > MAX_CONTENT_LENGTH) {
				selStart = MAX_CONTENT_LENGTH;
				selEnd = MAX_CONTENT_LENGTH;
			}

			contentEditText.getText().insert(contentEditText.getSelectionStart(), insertion);
			contentEditText.setSelection(selStart, selEnd);
		}
	}

	/**
	 * Same scheme as insertMention for "#请输入话题#" (7 characters), selecting the 5 characters
	 * between the two # marks, but without showing the keyboard.
	 */
	private void insertHashtag(){
		int offset = contentEditText.getText().length();
		if (offset < MAX_CONTENT_LENGTH) {
			final String TEXT = "#请输入话题#";
			int selStart;
			int selEnd;
			String insertion;
			if (MAX_CONTENT_LENGTH - offset >= TEXT.length()) {
				insertion = TEXT;
				selStart = contentEditText.getSelectionStart() + 1;
				selEnd = selStart + TEXT.length() - 2;
			} else {
				if (MAX_CONTENT_LENGTH - offset < TEXT.length()) {
					insertion = TEXT.substring(0, MAX_CONTENT_LENGTH - offset);
				} else {
					insertion = TEXT;
				}

				selStart = contentEditText.getSelectionStart() + 1;
				selEnd = selStart + insertion.length() - 1;
			}

			if (selStart > MAX_CONTENT_LENGTH || selEnd > MAX_CONTENT_LENGTH) {
				selStart = MAX_CONTENT_LENGTH;
				selEnd = MAX_CONTENT_LENGTH;
			}

			contentEditText.getText().insert(contentEditText.getSelectionStart(), insertion);
			contentEditText.setSelection(selStart, selEnd);
		}
	}

	private void showEmojiPanel(){
		// Clearing the request stops a later keyboard close from reopening the panel unasked.
		emojiPanelRequested = false;
		emojiPanel.setVisibility(View.VISIBLE);
		emojiToggleButton.setImageResource(R.drawable.icon_key_board);
	}

	private void hideEmojiPanel(){
		// The check keeps the toggle icon unchanged when the panel is already hidden.
		if (emojiPanel.getVisibility() == View.VISIBLE) {
			emojiPanel.setVisibility(View.GONE);
			emojiToggleButton.setImageResource(R.drawable.icon_emoji);
		}
	}

	/**
	 * Sizes the emoji pager from the stored keyboard height, falling back to 180dp when none is
	 * stored, minus 20dp. Each item gets a third of the pager height. At density 2 the fallback
	 * gives 360px, a 320px pager and items of 106px, with integer division dropping the remainder.
	 */
	private int updateGridLayout(){
		panelHeight = AppContext.getSoftKeyboardHeight();
		if (panelHeight == 0) {
			panelHeight = (int) ApiParamHelper.dpToPx(180.0F);
		}
		int height = (int) (panelHeight - ApiParamHelper.dpToPx(20.0F));
		int itemHeight = height / 3;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
		viewPager.setLayoutParams(params);

		if (emojiAdapter != null) {
			emojiAdapter.setItemHeight(itemHeight);
		}
		return itemHeight;
	}

	private void showClearDialog(){
		// An empty body has nothing to clear, so no dialog is shown.
		if (TextUtils.isEmpty(contentEditText.getText().toString())) {
			return;
		}
		BaseDialog dialog = DialogFactory.createBaseDialog(getActivity());
		dialog.setMessage(R.string.comfirm_clear_content);
		dialog.setPositiveButton(R.string.btn_confirm, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which){
				contentEditText.setText("");
			}
		});
		dialog.setNegativeButton(R.string.btn_cancel, null);
		dialog.show();
	}

	/**
	 * which is the index picked in the image_source array: 0 opens the album and 1 the camera.
	 */
	private void openImageSource(int which) {
		switch (which) {
			case 0:
				// 相册
				openAlbum();
				break;
			case 1:
				// 相机
				String savePath = "";
				// 判断存储卡是否可以用，可用进行存储
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/brinemex/Camera/";
					File path = new File(savePath);
					if (!path.exists()) {
						path.mkdirs();
					}
				}
				if (StringUtils.isEmpty(savePath)) {
					AppContext.showToast("无法保存照片，请检查SD卡是否挂载");
				} else {
					SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
					// The file name is built from the capture time to the second, and the full
					// path is kept so that onActivityResult can load the photo the camera writes
					// there.
					String photoName = ("peduser_" + dateFormat.format(new Date())) + ".jpg";// 照片命名
					Uri imageUri = Uri.fromFile(new File(savePath, photoName));
					cameraImagePath = savePath + photoName;
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
					// Request code 1 is the one onActivityResult handles.
					startActivityForResult(intent, 1);
				}
				break;
			default:
				break;
		}
	}

	private void showImageSourceDialog(){
		final BaseDialog dialog = DialogFactory.createBaseDialog(getActivity());
		dialog.setTitle(R.string.attach_image);
		dialog.setNegativeButton(R.string.btn_cancel, null);
		dialog.setItems(getResources().getStringArray(R.array.image_source), new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int which, long id){
				// The dialog is closed before the chosen source opens, so it is not left behind
				// the album or camera screen.
				dialog.dismiss();
				openImageSource(which);
			}
		});

		dialog.show();
	}

	/**
	 * The checks run in this order: network, login, empty content, then length. Each failure
	 * returns before anything is sent, with the upload's progress dialog dismissed. Length is
	 * measured after trimming, so surrounding whitespace does not count toward the 180 limit.
	 */
	private void submitPost(){
		// Closes the image upload progress dialog first; a fresh one is shown just before the
		// request goes out.
		dismissLoadingDialog();
		if (!ApiParamHelper.isNetworkConnected()) {
			AppContext.showToast(R.string.tip_network_error);
			return;
		}

		if (!AppContext.getInstance().isLoggedIn()) {
			PageLauncher.openLogin(getActivity());
			return;
		}

		// The title is trimmed but not checked, so an empty title is sent as is.
		String title = titleEditText.getText().toString().trim();
		CharSequence content = contentEditText.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			contentEditText.requestFocus();
			AppContext.showToast(R.string.tip_topic_content_should_not_be_empty);
			return;
		}

		if (content.length() > MAX_CONTENT_LENGTH) {
			AppContext.showToast(R.string.tip_content_length_exceed_limit);
			return;
		}

		Post post = new Post();
		post.setAuthorId(AppContext.getInstance().getLoginUid());
		post.setTitle(title);
		// The encoded body is what is sent, while the length check above uses the raw trimmed
		// text.
		post.setBody(ContentEncoder.encode(content.toString()));
		post.setBoardId(board.getId());

		// A file is attached only when it still exists on disk.
		if (imageFile != null && imageFile.exists()) {
			post.setImageFilePath(imageFile.getAbsolutePath());
		}

		// The keyboard is closed so it does not cover the loading dialog while createPostHandler
		// waits for the reply.
		if (keyboardVisible) {
			ApiParamHelper.hideSoftInput(getActivity().getCurrentFocus());
		}
		showLoadingDialogById(R.string.insert_progress);
		SocialAPI.createPosts(post, createPostHandler);
	}

}
