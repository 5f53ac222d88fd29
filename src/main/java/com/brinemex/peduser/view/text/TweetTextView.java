package com.brinemex.peduser.view.text;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Text of posts and comments: HTML with clickable links that leaves other touches to its row.
 */
public class TweetTextView extends TextViewFixTouchConsume {

	public TweetTextView(Context context) {
		// This class adds no behaviour. Touches go to the parent only after
		// setDispatchToParent(true).
		super(context);
	}

	public TweetTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
