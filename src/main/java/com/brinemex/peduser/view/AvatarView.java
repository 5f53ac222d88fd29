package com.brinemex.peduser.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brinemex.peduser.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import unnamed.AvatarClickListener;

/**
 * A user's or group's picture, loaded from its URL; without one it shows the default avatar.
 */
public class AvatarView extends ImageView {

	public String name;

	public AvatarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Every instance starts with this listener. A later setOnClickListener replaces it.
		setOnClickListener(new AvatarClickListener(this));
	}

	public void setAvatarUrl(String url) {
		// Null or "" shows the default avatar and starts no request.
		if (TextUtils.isEmpty(url)) {
			setImageResource(R.drawable.ic_default_avatar);
			return;
		}
		ImageLoader.getInstance().displayImage(url, this);
	}
}
