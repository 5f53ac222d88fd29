/*
 * Link-click listener tied to a TextViewFixTouchConsume; onLinkClicked is empty, so link clicks
 * trigger nothing more.
 */
package unnamed;

import com.brinemex.peduser.view.text.TextViewFixTouchConsume;

public class TouchConsumeListener implements LinkClickListener
{
	final TextViewFixTouchConsume consumer;
	
	public TouchConsumeListener(TextViewFixTouchConsume caller)
	{
		this.consumer = caller;
	}
	
	@Override
	public void onLinkClicked()
	{
		
	}

}
