package com.brinemex.peduser.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import unnamed.Emoji;

/**
 * Text input that shows emoji as images: an emoji is stored in the text as its code, under an
 * ImageSpan, so the sent text carries the code.
 */
public class EmojiEditText extends EditText {

	public EmojiEditText(Context context) {
		super(context);
	}

	public EmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Replaces the selection (or inserts at the cursor) with the emoji.
	 */
	public void insertEmoji(Emoji emoji) {
		Editable text = getText();
		// With no cursor the selection is -1, so it is clamped to 0 to insert at the start.
		int start = Math.max(getSelectionStart(), 0);
		int end = Math.max(getSelectionEnd(), 0);
		String code = emoji.getCode();
		// The selection can run backwards, so min and max order it.
		text.replace(Math.min(start, end), Math.max(start, end), code);
		int from = Math.min(start, end);
		Drawable d = getResources().getDrawable(emoji.getResId());
		// The image is a square the size of the text.
		int size = (int) getTextSize();
		d.setBounds(0, 0, size, size);
		// The span covers exactly the code. For example, a 4-character code at 3 spans 3 to 7.
		// With EXCLUSIVE_EXCLUSIVE, text typed at either edge stays outside the image.
		text.setSpan(new ImageSpan(d), from, from + code.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
	}

	/**
	 * Backspace: removes the emoji ending at the cursor as a whole, else one character.
	 */
	public void delete() {
		Editable text = getText();
		int start = getSelectionStart();
		int end = getSelectionEnd();
		if (start != end) {
			text.delete(Math.min(start, end), Math.max(start, end));
			return;
		}
		// Covers both the start of the text and -1 when there is no cursor.
		if (end <= 0) {
			return;
		}
		for (ImageSpan span : text.getSpans(end, end, ImageSpan.class)) {
			if (text.getSpanEnd(span) == end) {
				int from = text.getSpanStart(span);
				// The span is dropped and its whole code deleted, so no part of an emoji code is
				// left behind.
				text.removeSpan(span);
				text.delete(from, end);
				return;
			}
		}
		// No emoji ends at the cursor, so one character is deleted.
		text.delete(end - 1, end);
	}
}
