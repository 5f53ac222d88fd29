/*
 * Hosts a text input with an emoji panel that takes the place of the soft keyboard. When the
 * keyboard is up, the toggle first hides it, and the panel appears only when the keyboard reports
 * it is hidden. Any keyboard height report hides the panel again. The emojis from the shared map
 * are sorted, split into pages of twenty and handed to a pager whose height follows the stored
 * keyboard height. Keyboard events come from an observer on the activity decor view, which is
 * registered in initViews and removed in onDestroyView.
 */
package com.brinemex.peduser.emoji;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.R;
import com.brinemex.peduser.base.BaseFragment;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.ApiParamHelper;
import unnamed.AppInitializer;
import unnamed.Emoji;
import unnamed.EmojiPagerAdapter;
import unnamed.EmojiPanelCallback;
import unnamed.KeyboardHeightObserver;
import unnamed.KeyboardStateListener;
import unnamed.OnEmojiSendListener;

public class EmojiFragment extends BaseFragment implements EmojiPanelCallback,
		KeyboardStateListener {
	private View emojiPanel;
	private ViewPager emojiPager;
	private CirclePageIndicator pageIndicator;
	private EmojiPagerAdapter emojiPagerAdapter;
	private OnEmojiSendListener sendListener;
	private KeyboardHeightObserver keyboardObserver;
	/**
	 * Holds the height last used to size the pager, so a repeated report of the same height skips
	 * the relayout.
	 */
	private int keyboardHeight;
	/**
	 * panelRequested records that the toggle asked for the panel while the keyboard was up, and
	 * onKeyboardHidden acts on it.
	 */
	private boolean keyboardVisible, panelRequested;

	private EmojiEditText inputEditText;
	private ImageButton emojiToggleButton;
	private ImageButton sendButton;
	private ImageButton deleteButton;
	private View.OnClickListener deleteClickListener;

	/**
	 * Applied to the delete button when the views are built. The default keeps the button hidden.
	 */
	private int deleteVisibility = View.GONE;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_emoji;
	}

	@Override
	public void onKeyboardHeightChanged(int newHeight) {
		// The status bar height is subtracted before the value is stored and compared. For
		// example, a report of 800 with a status bar of 50 stores 750.
		int fixedHeight = newHeight - ApiParamHelper.getStatusBarHeight();
		AppContext.setSoftKeyboardHeight(fixedHeight);
		if (keyboardHeight != fixedHeight) {// 高度改变才需要重新测量
			// 调整键盘高度
			applyPagerLayout();
		}

		// Any height report means the keyboard is showing, so the panel is closed to keep the two
		// from showing at once.
		keyboardVisible = true;
		hideEmojiPanel();
	}

	@Override
	public void onEmojiSelected(Emoji emoji) {
		inputEditText.insertEmoji(emoji);
	}

	public void setSendListener(OnEmojiSendListener sendListener) {
		this.sendListener = sendListener;
	}

	@Override
	protected void initViews(View contentLayout) {
		keyboardObserver = new KeyboardHeightObserver(getActivity().getWindow()
				.getDecorView());
		keyboardObserver.addListener(this);
		initEmojiViews(contentLayout);

	}

	@Override
	public void onDeleteClicked() {
		inputEditText.delete();
	}

	@Override
	public void onKeyboardHidden() {
		keyboardVisible = false;
		// Finishes the two-step switch that the toggle started: the panel appears only once the
		// keyboard is gone.
		if (panelRequested) {
			showEmojiPanel();
		}
	}

	@Override
	public boolean onBackPressed() {
		// Back closes an open panel first and consumes the event.
		if (emojiPanel.getVisibility() == View.VISIBLE) {
			hideEmojiPanel();
			return true;
		}
		return super.onBackPressed();
	}

	public void focusInput() {
		if (inputEditText != null) {
			inputEditText.requestFocus();
			if (!keyboardVisible) {
				ApiParamHelper.showSoftInput(inputEditText);
			}
		}
	}

	public void hideKeyboard() {
		if (keyboardVisible) {
			ApiParamHelper.hideSoftInput(getActivity().getCurrentFocus());
		}
	}

	/**
	 * Must run after initViews, because emojiPanel is read here without a null check.
	 */
	public void resetInput() {
		if (keyboardVisible) {
			ApiParamHelper.hideSoftInput(inputEditText);
		}
		if (emojiPanel.getVisibility() == View.VISIBLE) {
			hideEmojiPanel();
		}
		if (inputEditText != null) {
			inputEditText.getText().clear();
			inputEditText.clearFocus();
			inputEditText.setHint(R.string.input_hint);
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.emoji_panel_toggle) {
			// With the panel closed, the toggle either hides the keyboard (and the panel then
			// follows in onKeyboardHidden) or shows the panel at once.
			if (emojiPanel.getVisibility() == View.GONE) {
				panelRequested = true;
				toggleKeyboardOrPanel();
			} else {
				showKeyboardOrHidePanel();
			}
		} else if (viewId == R.id.comfirm_post_button) {
			if (sendListener != null) {
				// The text is passed on as it is, and the input is not cleared here.
				sendListener.onSend(inputEditText.getText().toString());
			}
		}
	}

	private void toggleKeyboardOrPanel() {
		if (keyboardVisible) {// 关闭键盘，显示表情面板
			// panelRequested stays true, so the later onKeyboardHidden callback opens the panel.
			ApiParamHelper.hideSoftInput(getActivity().getCurrentFocus());
		} else {// 显示表情面板
			showEmojiPanel();
		}
	}

	private void showEmojiPanel() {
		// Clearing the request stops later keyboard-hidden events from opening the panel again.
		panelRequested = false;
		emojiPanel.setVisibility(View.VISIBLE);
		emojiToggleButton.setBackgroundResource(R.drawable.ic_timeline_toolbar_keyboard);
	}

	private void showKeyboardOrHidePanel() {
		if (!keyboardVisible) {
			// The panel is not hidden here. It closes when the keyboard reports its height in
			// onKeyboardHeightChanged.
			inputEditText.requestFocus();
			ApiParamHelper.showSoftInput(inputEditText);
		} else {
			hideEmojiPanel();
		}
	}

	private void hideEmojiPanel() {
		if (emojiPanel.getVisibility() == View.VISIBLE) {
			emojiPanel.setVisibility(View.GONE);
			emojiToggleButton.setBackgroundResource(R.drawable.ic_timeline_toolbar_emoji);
		}
	}

	@Override
	public void onDestroyView() {
		// Removed before the views are released, so keyboard events stop reaching this fragment's
		// views.
		keyboardObserver.removeListener(this);
		super.onDestroyView();
	}

	private void initEmojiViews(View contentlayout) {
		emojiPanel = contentlayout.findViewById(R.id.emoji_panel);
		emojiPager = (ViewPager) contentlayout.findViewById(R.id.emoji_pager);
		pageIndicator = (CirclePageIndicator) contentlayout
				.findViewById(R.id.page_indicator);
		deleteButton = (ImageButton) contentlayout
				.findViewById(R.id.btn_delete);
		deleteButton.setVisibility(deleteVisibility);
		deleteButton.setOnClickListener(deleteClickListener);

		emojiToggleButton = (ImageButton) contentlayout
				.findViewById(R.id.emoji_panel_toggle);
		sendButton = (ImageButton) contentlayout
				.findViewById(R.id.comfirm_post_button);
		sendButton.setOnClickListener(this);
		inputEditText = (EmojiEditText) contentlayout
				.findViewById(R.id.post_edit);
		emojiToggleButton.setOnClickListener(this);

		// Each map entry is copied into a new Emoji with the same four values, and the copies are
		// then sorted by Emoji's own ordering.
		Map<String, Emoji> emojis = AppInitializer.emojiMap;

		// 有序表情列表
		List<Emoji> sortEmojis = new ArrayList<Emoji>();
		for (String key : emojis.keySet()) {
			Emoji emoji = emojis.get(key);
			Emoji paramEmoji = new Emoji(emoji.getResId(), emoji.getName(),
					emoji.getCode(), emoji.getCategory());
			sortEmojis.add(paramEmoji);
		}
		Collections.sort(sortEmojis);

		// 表情分组，每组20表情
		List<List<Emoji>> emojiGroup = new ArrayList<List<Emoji>>();
		List<Emoji> emojiList = null;
		int count = 0;
		boolean startNew = false;
		// Splits the emojis into pages of 20. With 45 emojis, two full pages are added in the loop
		// and the last 5 are added after it through startNew. With exactly 40, startNew ends
		// false, so no empty page is added, and an empty map gives no pages. The page copies are
		// built without the category.
		for (Emoji emoji : sortEmojis) {
			if (count == 0) {
				emojiList = new ArrayList<Emoji>();
			}
			Emoji paramEmoji = new Emoji(emoji.getResId(), emoji.getName(),
					emoji.getCode());
			emojiList.add(paramEmoji);
			count++;

			if (count == 20) {
				emojiGroup.add(emojiList);
				startNew = false;
				count = 0;
			} else {
				startNew = true;
			}
		}
		if (startNew) {
			emojiGroup.add(emojiList);
		}

		// 表情图标的宽度 = (键盘高度 - 翻页按钮高度)/列数
		int emojiHeight = applyPagerLayout();
		emojiPagerAdapter = new EmojiPagerAdapter(getActivity(), emojiGroup,
				emojiHeight, this);
		emojiPager.setAdapter(emojiPagerAdapter);

		pageIndicator.setViewPager(emojiPager);
	}

	/**
	 * Falls back to 180dp when no height is stored. The pager gets the keyboard height minus 20dp,
	 * and each cell gets a third of that. At density 2: 360 − 40 = 320px pager, 106px cells. The
	 * adapter is still null on the first call from initEmojiViews.
	 */
	private int applyPagerLayout() {
		// The stored height is read again, so later calls pick up a height that
		// onKeyboardHeightChanged has just stored.
		keyboardHeight = AppContext.getSoftKeyboardHeight();
		if (keyboardHeight == 0) {
			keyboardHeight = (int) ApiParamHelper.dpToPx(180);
		}
		int internalHeight = (int) (keyboardHeight - ApiParamHelper.dpToPx(20));
		int emojiHeight = internalHeight / 3;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, internalHeight);
		emojiPager.setLayoutParams(params);
		if (emojiPagerAdapter != null) {
			emojiPagerAdapter.setItemHeight(emojiHeight);
		}
		return emojiHeight;
	}
}
