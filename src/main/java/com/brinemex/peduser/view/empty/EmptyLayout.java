/*
 * Switches one inflated view between loading, error and no-data looks by the state passed to
 * setErrorType. That method stores the state, sets the visibility of the layout, the spinner and
 * the image, and sets a default message. The whole layout is its own click listener and forwards
 * taps to the listener from setOnLayoutClickListener, except while loading.
 */
package com.brinemex.peduser.view.empty;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinemex.peduser.R;

/**
 * Placeholder laid over a screen's content: 1 error and 3 no data with a message (a tap runs the
 * layout click listener), 2 loading, 4 hidden so the content shows, 5 no data.
 */
public class EmptyLayout extends LinearLayout implements View.OnClickListener {

	public static final int NETWORK_ERROR = 1;
	public static final int NETWORK_LOADING = 2;
	public static final int NODATA_MESSAGE = 3;
	public static final int HIDE_LAYOUT = 4;
	public static final int NODATA = 5;

	private final ImageView image;
	private final ProgressBar progress;
	private final TextView text;
	private int errorState;
	private OnClickListener listener;

	public EmptyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_error_layout, this, true);
		image = (ImageView) findViewById(R.id.img_error_layout);
		progress = (ProgressBar) findViewById(R.id.animProgress);
		text = (TextView) findViewById(R.id.tv_error_layout);
		setOnClickListener(this);
		// Every new layout starts out showing the loading spinner.
		setErrorType(NETWORK_LOADING);
	}

	public void setErrorType(int type) {
		errorState = type;
		setVisibility(type == HIDE_LAYOUT ? GONE : VISIBLE);
		progress.setVisibility(type == NETWORK_LOADING ? VISIBLE : GONE);
		image.setVisibility(type == NETWORK_LOADING ? GONE : VISIBLE);
		// HIDE_LAYOUT and unknown types leave the text as it was. A message from setErrorMessage
		// must come after this call, since the states below overwrite the text.
		if (type == NETWORK_ERROR)
			text.setText(R.string.error_view_load_error_click_to_refresh);
		else if (type == NETWORK_LOADING)
			text.setText(R.string.error_view_loading);
		else if (type == NODATA || type == NODATA_MESSAGE)
			text.setText(R.string.error_view_no_data);
	}

	public int getErrorState() {
		return errorState;
	}

	public void setErrorMessage(String message) {
		text.setText(message);
	}

	public void setOnLayoutClickListener(OnClickListener l) {
		listener = l;
	}

	@Override
	public void onClick(View v) {
		// Taps are dropped while the spinner shows, so the listener fires only in the other
		// states.
		if (errorState != NETWORK_LOADING && listener != null)
			listener.onClick(v);
	}
}
