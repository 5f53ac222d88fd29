/*
 * After a global layout pass, removes the flow's orientationChangeListener from the view tree and
 * then moves the flow back to its current adapter index, once view sizes are laid out.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.brinemex.peduser.view.viewflow.ViewFlow;

public class ViewFlowLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final ViewFlow flow;
	
	public ViewFlowLayoutListener(ViewFlow instance)
	{
		this.flow = instance;
	}
	
	@Override
	public void onGlobalLayout()
	{
		flow.getViewTreeObserver().removeGlobalOnLayoutListener(flow.orientationChangeListener);
		flow.setSelection(flow.mCurrentAdapterIndex);
	}
}
