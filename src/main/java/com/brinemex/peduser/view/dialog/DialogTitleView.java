package com.brinemex.peduser.view.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinemex.peduser.R;

/**
 * Title bar of a BaseDialog: the title text over a divider line.
 */
public class DialogTitleView extends LinearLayout {

	public TextView titleTv;

	public DialogTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// With attachToRoot true the inflated views become children of this view, so findViewById
		// below finds title_tv.
		LayoutInflater.from(context).inflate(R.layout.dialog_title_view, this, true);
		titleTv = (TextView) findViewById(R.id.title_tv);
	}
}
