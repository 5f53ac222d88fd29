/*
 * When the adapter's data changes, finds which adapter item equals the view in the flow's current
 * buffer slot, stores that index as the flow's current adapter index, then resets the flow's
 * focus; with no view or no match the index stays as it was.
 */
package unnamed;

import android.database.DataSetObserver;
import android.view.View;

import com.brinemex.peduser.view.viewflow.ViewFlow;

public class AdapterChangeObserver extends DataSetObserver
{
	final ViewFlow flow;
	
	public AdapterChangeObserver(ViewFlow instance)
	{
		this.flow = instance;
	}
	
    @Override
    public void onChanged()
    {
        View v = flow.getChildAt(flow.mCurrentBufferIndex);
        
        if (v != null)
        {
            for (int index = 0; index < flow.mAdapter.getCount(); index++)
            {
                if (v.equals(flow.mAdapter.getItem(index)))
                {
                	flow.mCurrentAdapterIndex = index;
                    break;
                }
            }
        }
        
        flow.resetFocus();
    }
    
    @Override
    public void onInvalidated()
    {
    }
}
