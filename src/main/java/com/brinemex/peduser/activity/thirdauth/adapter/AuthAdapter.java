/*
 * Lists the share platforms that can report user info and renders each as a row with its logo and
 * a checkable label that shows whether it is authorized. The list is built once in the constructor
 * from the ShareSDK platform registry, so platforms registered later appear only in a new adapter.
 * getView combines getItem, getIcon and getName, and the label shows the stored nickname when the
 * platform is authorized.
 */
package com.brinemex.peduser.activity.thirdauth.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.sharesdk.framework.CustomPlatform;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.ShareCore;

import com.brinemex.peduser.R;

import java.util.ArrayList;

import unnamed.AuthViewHolder;

public class AuthAdapter extends BaseAdapter {

	/**
	 * Filled only in the constructor; positions passed to getItem index straight into it.
	 */
	private ArrayList<Platform> platforms;

	public AuthAdapter() {
		Platform[] plats = ShareSDK.getPlatformList();
		platforms = new ArrayList<Platform>();
		if (plats != null) {
			for (Platform plat : plats) {
				String name = plat.getName();
				if (plat instanceof CustomPlatform) {
					continue;// 如果是自定义平台则不通过改接口取得
				}
				// Platforms that cannot return user info are left out, so they never show as rows.
				if (ShareCore.canGetUserInfo(plat.getContext(), name)) {
					platforms.add(plat);
				}
			}
		}
	}

	private Bitmap getIcon(Platform plat, Context context) {
		if (plat == null || plat.getName() == null) {
			return null;
		}
		// The drawable is found by name: a platform named "Demo" resolves the resource "logo_Demo"
		// in R.drawable.
		int resId = cn.sharesdk.framework.utils.R.getResId(R.drawable.class, "logo_" + plat.getName());
		return BitmapFactory.decodeResource(context.getResources(), resId);
	}

	private String getName(Platform plat, Context context) {
		if (plat == null) {
			return "";
		}

		// The platform name is also the key of a string resource that holds its display label.
		return plat.getName() == null ? "" : context.getString(cn.sharesdk.framework.utils.R.getStringRes(context, plat.getName()));
	}

	@Override
	public int getCount() {
		return platforms == null ? 0 : platforms.size();
	}

	@Override
	public Platform getItem(int position) {
		return platforms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AuthViewHolder holder;
		// Rows reuse a recycled view's holder from its tag; only new views are inflated and
		// tagged.
		if (convertView != null && convertView.getTag() != null) {
			holder = (AuthViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(parent.getContext(), R.layout.item_auth, null);
			holder = new AuthViewHolder(this, convertView);
			convertView.setTag(holder);
		}

		Platform plat = getItem(position);
		Bitmap icon = getIcon(plat, parent.getContext());
		if (icon != null && !icon.isRecycled()) {
			holder.icon.setImageBitmap(icon);
		}
		holder.checkBox.setChecked(plat.isValid());
		if (plat.isValid()) {
			String name = plat.getDb().get("nickname");
			// The nickname comes from the platform's stored account data; null, empty or the
			// literal text "null" fall back to the display label from getName.
			if (name == null || name.length() <= 0 || "null".equals(name)) {
				name = getName(plat, parent.getContext());
			}
			holder.checkBox.setText(name);
		} else {
			holder.checkBox.setText(R.string.not_auth);
		}

		return convertView;
	}
}
