/*
 * Counts ticks on a background thread and, once the count reaches the indicator's fadeOutTime,
 * plays the platform fade-out animation on the CircleFlowIndicator with the indicator's animation
 * listener attached. resetTimer sets the count back to zero while the loop runs, which postpones
 * the fade. isRunning reports whether the counting loop has not yet finished.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.animation.AnimationUtils;

import com.brinemex.peduser.view.viewflow.CircleFlowIndicator;

public class FadeOutTask extends AsyncTask<Void, Integer, Void>
{
	final CircleFlowIndicator indicator;
	
	private boolean running = true;
	private int elapsedTicks = 0;

	public FadeOutTask(CircleFlowIndicator indicator)
	{
		this.indicator = indicator;
	}

	public static boolean isRunning(FadeOutTask instance)
	{
		return instance.running;
	}
	
	@Override
	protected Void doInBackground(Void... params)
	{
		while(running)
		{
			try
			{
				// Each tick sleeps at least 1 ms, so fadeOutTime is roughly in milliseconds: a
				// value of 500 fades after about half a second.
				Thread.sleep(1);
				
				++elapsedTicks;

				if (elapsedTicks == indicator.fadeOutTime)
					running = false;
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}

		return null;
	}
	
	public void resetTimer()
	{
		elapsedTicks = 0;
	}
	
	@Override
	protected void onPostExecute(Void result)
	{
		indicator.animation = AnimationUtils.loadAnimation(indicator.getContext(), android.R.anim.fade_out);
        indicator.animation.setAnimationListener(indicator.animationListener);
        indicator.startAnimation(indicator.animation);
	}
}
