/*
 * Opens a URL when the span is clicked. It first notifies the owning text view's link listener,
 * then parses the URL: a parsed result opens an in-app page by object type, id and key, and a null
 * result sends the raw URL to an external opener.
 */
package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

import com.brinemex.peduser.model.URLs;
import com.brinemex.peduser.view.text.TextViewFixTouchConsume;

public class UrlClickableSpan extends ClickableSpan
{
	private String url;
	
	final TextViewFixTouchConsume consume;

	public UrlClickableSpan(TextViewFixTouchConsume consumer, String url)
	{
		super();
		consume = consumer;
		this.url = url;
		
		
	}

	@Override
	public void onClick(View widget)
	{
		consume.mLinkClickListener.onLinkClicked();
		
		URLs parsedContent = URLs.parseURL(url);
		
		if (parsedContent != null)
			PageLauncher.openByType(widget.getContext(), parsedContent.getObjType(), parsedContent.getObjId(), parsedContent.getObjKey());
		else
			PageLauncher.openExternalUrl(widget.getContext(), url);
	}
}
