/*
 * Marks a text range as clickable but draws it as plain black text with no underline, replacing
 * ClickableSpan's default link look. onClick is empty, so tapping the range triggers nothing.
 */
package unnamed;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.brinemex.peduser.view.text.TextViewFixTouchConsume;

public class PlainTextClickableSpan extends ClickableSpan
{
	private String text;
	
	final TextViewFixTouchConsume consume;

	public PlainTextClickableSpan(TextViewFixTouchConsume consumer, String text)
	{
		super();
		consume = consumer;
		this.text = text;
	}

	@Override
	public void onClick(View widget)
	{
	}

	@Override
	public void updateDrawState(TextPaint ds)
	{
		ds.setColor(Color.BLACK);
		ds.setUnderlineText(false);
		
	}
}
