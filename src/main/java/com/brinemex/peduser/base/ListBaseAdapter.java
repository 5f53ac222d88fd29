/*
 * Base for paged list adapters. Subclasses draw data rows in getRealView, and this class adds one
 * footer row after the data whose look follows state. getCount, getItemViewType and getView all
 * treat positions the same way: data at 0 to size - 1, and the footer at size. Callers change
 * state through setState, which doesn't notify, so they must redraw afterwards.
 */
package com.brinemex.peduser.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brinemex.peduser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter of a paged list. State 1 (more to load), 2 (no more) and 5 (a later page failed)
 * add a footer row below the data; any other state shows the data alone.
 */
public abstract class ListBaseAdapter extends BaseAdapter {

	public static final int STATE_LOAD_MORE = 1;
	public static final int STATE_NO_MORE = 2;
	public static final int STATE_NETWORK_ERROR = 5;

	@SuppressWarnings("rawtypes")
	protected List _data = new ArrayList();
	/**
	 * 0 is the starting state and shows no footer.
	 */
	private int state = 0;
	private LayoutInflater inflater;

	protected abstract View getRealView(int position, View convertView, ViewGroup parent);

	/**
	 * Created from the first context passed in and reused after that.
	 */
	protected LayoutInflater getLayoutInflater(Context context) {
		if (inflater == null)
			inflater = LayoutInflater.from(context);
		return inflater;
	}

	private boolean hasFooter() {
		// An empty list never has a footer. For example, 0 rows in STATE_NO_MORE give a count of
		// 0, while 10 rows in STATE_LOAD_MORE give 11.
		return _data.size() > 0 && (state == STATE_LOAD_MORE || state == STATE_NO_MORE || state == STATE_NETWORK_ERROR);
	}

	@Override
	public int getCount() {
		return _data.size() + (hasFooter() ? 1 : 0);
	}

	public int getDataSize() {
		return _data.size();
	}

	@Override
	public Object getItem(int position) {
		// The footer and any other out-of-range position give null instead of throwing.
		return position >= 0 && position < _data.size() ? _data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Type 0 is a data row and type 1 the footer, so a recycled footer is never handed to
		// getRealView.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position < _data.size() ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < _data.size())
			return getRealView(position, convertView, parent);
		if (convertView == null)
			convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_cell_footer, parent, false);
		// The spinner shows only in STATE_LOAD_MORE. The text is "loading", "no more" or the
		// tap-to-retry error for the remaining footer state.
		convertView.findViewById(R.id.footer_progress).setVisibility(state == STATE_LOAD_MORE ? View.VISIBLE : View.GONE);
		((TextView) convertView.findViewById(R.id.footer_text)).setText(state == STATE_LOAD_MORE ? R.string.loading
				: state == STATE_NO_MORE ? R.string.loading_no_more : R.string.error_view_load_error_click_to_refresh);
		return convertView;
	}

	@SuppressWarnings("rawtypes")
	public ArrayList getData() {
		// The cast holds because every value assigned to _data is an ArrayList.
		return (ArrayList) _data;
	}

	/**
	 * Replaces the rows and redraws the list.
	 */
	@SuppressWarnings("rawtypes")
	public void setData(ArrayList data) {
		// null becomes an empty list. The given list is kept rather than copied, so later changes
		// to it show at the next redraw.
		_data = data == null ? new ArrayList() : data;
		notifyDataSetChanged();
	}

	@SuppressWarnings("unchecked")
	public void addData(List<?> data) {
		// A null list adds nothing but still notifies.
		if (data != null)
			_data.addAll(data);
		notifyDataSetChanged();
	}

	public void clear() {
		_data.clear();
		notifyDataSetChanged();
	}

	public void setState(int state) {
		// Doesn't notify, so the footer changes only at the next redraw.
		this.state = state;
	}

	public int getState() {
		return state;
	}
}
