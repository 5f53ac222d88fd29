/*
 * showImagePager packs a position and a URL array into an intent and starts this activity.
 * onCreate reads both back, hands the URLs to ImagePagerAdapter and moves the pager to that
 * position.
 */
package com.brinemex.peduser.activity.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.brinemex.peduser.R;

import unnamed.ImagePagerAdapter;

/**
 * Full-size pictures, one zoomable page each, opened at a given picture.
 */
public class ImagePagerActivity extends Activity {
	private static final String EXTRA_POSITION = "position";
	private static final String EXTRA_URLS = "urls";

	public static void showImagePager(Context context, int position, String[] urls) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra(EXTRA_POSITION, position);
		intent.putExtra(EXTRA_URLS, urls);
		// Starting an activity from a non-Activity context, such as the application context,
		// requires FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_pager);
		String[] urls = getIntent().getStringArrayExtra(EXTRA_URLS);
		ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
		// Missing URLs become an empty array, so the adapter never gets null; a missing position
		// defaults to 0.
		pager.setAdapter(new ImagePagerAdapter(urls == null ? new String[0] : urls));
		pager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0));
	}
}
