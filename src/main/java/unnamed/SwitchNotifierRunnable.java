/*
 * Runnable that tells a ViewFlow to report a view switch in its last scroll direction; any
 * exception is printed and swallowed.
 */
package unnamed;

import com.brinemex.peduser.view.viewflow.ViewFlow;

public class SwitchNotifierRunnable implements Runnable
{
	final ViewFlow flow;
	
	public SwitchNotifierRunnable(ViewFlow instance)
	{
		this.flow = instance;
	}
	
	@Override
	public void run()
	{
		try
        {
        	flow.postViewSwitched(flow.mLastScrollDirection);
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
	}
}
