package unnamed;

import com.brinemex.peduser.view.viewflow.ViewFlow;

public class AutoScrollRunnable implements Runnable
{
	final ViewFlow flow;
	
	public AutoScrollRunnable(ViewFlow instance)
	{
		this.flow = instance;
	}
	
	@Override
	public void run()
	{
		// Advances one page and reposts flow.autoScrollRunnable, so this repeats every 5000 ms until removed.
		flow.snapNext();
		flow.postDelayed(flow.autoScrollRunnable, 5000);
	}
}
