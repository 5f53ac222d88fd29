/*
 * Hosts one detail screen chosen by an integer display type from the launching intent: it sets the
 * title, picks the content fragment and places it in the content container. If that fragment
 * accepts an emoji panel or a toolbar, the matching helper fragment is added in the same
 * transaction and handed to the content fragment before the commit. Back presses go first to a
 * visible emoji panel, then to the content fragment, and only then to the default handling.
 */
package com.brinemex.peduser.activity.common;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.forum.fragment.TopicDetailFragment;
import com.brinemex.peduser.activity.recipes.fragment.RecipesDetailFragment;
import com.brinemex.peduser.activity.wiki.fragment.WikiDetailFragment;
import com.brinemex.peduser.base.BaseActivity;
import com.brinemex.peduser.base.BaseFragment;
import com.brinemex.peduser.emoji.EmojiFragment;
import com.brinemex.peduser.emoji.ToolbarFragment;

import java.lang.ref.WeakReference;

import unnamed.ApiParamHelper;
import unnamed.EmojiAttachListener;
import unnamed.ToolbarFragmentHost;

/**
 * 简单页面加载Activity 实现启动多种不同页面功能
 */
public class SimpleDetailActivity extends BaseActivity {
	private View emojiContainer;
	private View toolbarContainer;
	
	/**
	 * These references are weak, so every use checks get() for null. emojiFragmentRef stays null
	 * unless the content fragment takes an emoji panel.
	 */
	private WeakReference<BaseFragment> contentFragmentRef;
	private WeakReference<BaseFragment> emojiFragmentRef;
	
	@Override
	protected void onInitData(Bundle savedInstanceState) {
		super.onInitData(savedInstanceState);
		int titleRes = 0;
		// A missing extra reads as 0 and opens the topic detail. Only types 0, 1 and 2 set a title
		// and a fragment.
		int type = getIntent().getIntExtra("BUNDLE_KEY_DISPLAY_TYPE", 0);
		BaseFragment baseFragment = null;
		switch(type) {
		case 0:
			titleRes = R.string.TPDETAIL;
			baseFragment = new TopicDetailFragment();
			break;
		case 1:
			titleRes = R.string.WIKIDETAIL;
			// Wiki and recipe details shift the title right by 80 dp, converted to pixels for the
			// padding call.
			setTitlePadding((int)ApiParamHelper.dpToPx(80.0F), 0, 0, 0);
			baseFragment = new WikiDetailFragment();
			break;
		case 2:
			titleRes = R.string.DISEASE_DOMARK_DETAIL;
			setTitlePadding((int)ApiParamHelper.dpToPx(80.0F), 0, 0, 0);
			baseFragment = new RecipesDetailFragment();
			break;
		}
		setTitleResource(titleRes);

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		contentFragmentRef = new WeakReference<BaseFragment>(baseFragment);
		ft.replace(R.id.content, baseFragment);
		emojiContainer = findViewById(R.id.emoji_content);
		toolbarContainer = findViewById(R.id.toolbar_content);
		// A host that implements EmojiAttachListener receives its emoji panel in the same
		// transaction as the content fragment.
		if (baseFragment instanceof EmojiAttachListener) {
			EmojiFragment emojiFragment = new EmojiFragment();
			emojiFragmentRef = new WeakReference<BaseFragment>(emojiFragment);
			ft.replace(R.id.emoji_content, emojiFragment);
			((EmojiAttachListener) baseFragment).attachEmojiFragment(emojiFragment);
		}
		if (baseFragment instanceof ToolbarFragmentHost) {
			ToolbarFragment toolbarFragment = new ToolbarFragment();
			ft.replace(R.id.toolbar_content, toolbarFragment);
			((ToolbarFragmentHost) baseFragment).setToolbarFragment(toolbarFragment);
			// Hiding the emoji container also makes onBackPressed skip the emoji panel, because
			// that branch requires the container to be visible.
			emojiContainer.setVisibility(View.GONE);
			toolbarContainer.setVisibility(View.VISIBLE);
		}
		// Nothing is added until this single commit, so the host calls above receive helper
		// fragments that are not yet attached.
		ft.commit();
	}
	@Override
	protected int getLayoutId() {
		return R.layout.activity_simple_detail;
	}

	@Override
	protected int getTitleResId() {
		return R.string.TPDETAIL;
	}
	@Override
	protected boolean hasBackButton() {
		return true;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected int getCustomViewLayoutId() {
		return R.layout.custom_top_middle;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	 @Override
	    public void onBackPressed() {
	        // the emoji panel or the content fragment may consume the back press
	        if (emojiFragmentRef != null && emojiFragmentRef.get() != null && 
	        		emojiContainer.getVisibility() == View.VISIBLE && emojiFragmentRef.get().onBackPressed()) {
	        } else if (contentFragmentRef != null && contentFragmentRef.get() != null && 
	        		contentFragmentRef.get().onBackPressed()) {
	        } else {
	            // This runs only when neither fragment reports that it consumed the press.
	            super.onBackPressed();
	        }
	    }
}
