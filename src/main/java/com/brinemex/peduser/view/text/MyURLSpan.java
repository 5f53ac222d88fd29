package com.brinemex.peduser.view.text;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import unnamed.UrlClickableSpan;

/**
 * Turns the links of an HTML text into spans that open in-app pages (or the browser).
 */
public class MyURLSpan {

	/**
	 * Replaces every URLSpan of spanned by a UrlClickableSpan and shows the result in view. Views
	 * that are not a TextViewFixTouchConsume keep the plain links.
	 */
	public static void parseLinkText(TextView view, Spanned spanned, int flags) {
		// With null text, or a view of another type, the view's text is left unchanged.
		if (spanned == null || !(view instanceof TextViewFixTouchConsume)) {
			return;
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
		for (URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
			// The bounds are read before removeSpan because a removed span no longer has a start
			// or end.
			int start = builder.getSpanStart(span);
			int end = builder.getSpanEnd(span);
			builder.removeSpan(span);
			builder.setSpan(new UrlClickableSpan((TextViewFixTouchConsume) view, span.getURL()),
					start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		// The builder is a copy, so spanned itself keeps its URLSpans.
		view.setText(builder);
	}
}
