/*
 * Switch listener that is also given its ViewFlow and told of scroll offset changes.
 */
package unnamed;

import com.brinemex.peduser.view.viewflow.ViewFlow;

public interface ViewFlowListener extends SwitchListener
{
	void setViewFlow(ViewFlow viewFlow);
	
	void onScrolled(int h, int v, int oldh, int oldv);
}
