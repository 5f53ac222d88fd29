/*
 * Serves three fixed drawables as full-size picture pages; getCount, getItem and getView all index
 * the same static array.
 */
package com.brinemex.peduser.activity.boot;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brinemex.peduser.R;

/**
 * 引导页图片
 */
public class BootImageAdapter extends BaseAdapter {

	/**
	 * Array order is page order, so position 0 shows the first id and a new page needs only a new
	 * entry here.
	 */
	private static final int[] IMAGES = { R.drawable.boot_page_1, R.drawable.boot_page_2, R.drawable.boot_page_3 };

	private Context context;

	public BootImageAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return IMAGES.length;
	}

	@Override
	public Object getItem(int position) {
		return IMAGES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		// A recycled ImageView keeps its scale type and layout params, and only its picture is
		// swapped; a new view is built only when none is passed in.
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		imageView.setImageResource(IMAGES[position]);
		return imageView;
	}
}
