/*
 * Binds an array of labels to dialog rows. getView inflates a row once and keeps its label and
 * radio button in a tagged holder for reuse. On every bind it sets the text, the radio button's
 * visibility and its check from selected and showChk.
 */
package com.brinemex.peduser.view.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brinemex.peduser.R;

import unnamed.ItemViewHolder;

/**
 * Rows of a dialog's item list. With the check shown, each row has a radio button and the row at
 * the selected position starts checked.
 */
public class DialogAdapter extends BaseAdapter {

	private final CharSequence[] items;
	/**
	 * Position of the pre-checked row; -1, the default, matches no position, so no row is checked.
	 */
	private final int selected;
	private boolean showChk = true;

	public DialogAdapter(CharSequence[] items) {
		this(items, -1);
	}

	public DialogAdapter(CharSequence[] items, int selected) {
		this.items = items;
		this.selected = selected;
	}

	public void setShowChk(boolean showChk) {
		this.showChk = showChk;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_list_item, parent, false);
			holder = new ItemViewHolder(this);
			holder.labelView = (TextView) convertView.findViewById(R.id.title_tv);
			holder.radioButton = (RadioButton) convertView.findViewById(R.id.rb_select);
			holder.itemView = convertView;
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		holder.labelView.setText(items[position]);
		holder.radioButton.setVisibility(showChk ? View.VISIBLE : View.GONE);
		// Set on every bind because a recycled row keeps the check of the row it last showed; with
		// the check hidden, every row is unchecked.
		holder.radioButton.setChecked(showChk && position == selected);
		return convertView;
	}
}
