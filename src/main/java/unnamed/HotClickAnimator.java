/*
 * Moves a HotClickView's content in a straight line from a start point to an end point. Each step
 * advances 20 units along the dominant axis and repeats every 10 ms. Each run computes the step's
 * x and y offsets, posts them to the view's handler (which translates the matrix), and reschedules
 * itself until the end point is reached. It then clears isAnimation, which the constructor set.
 */
package unnamed;

import com.brinemex.peduser.view.HotClickView;

/**
 * 处理动画
 * 
 *
 */
public class HotClickAnimator implements Runnable{
	
	final HotClickView hotClickView;
	
	private float startX;
	
	private float startY;
	
	private float endX;
	
	private float endY;
	//斜率
	private float slope;
	//截距
	private float intercept;

	private boolean horizontal;
    //方向
	private float direction;
	
	public HotClickAnimator(HotClickView hotClickView, float startX, float startY, float endX, float endY) {
		this.hotClickView = hotClickView;
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
		// For a purely horizontal or vertical move, slope and intercept stay 0, and run then
		// leaves the minor axis unchanged.
		if(endY - startY == 0 || endX - startX == 0){
			//Do Nothing
		}else{
			//获取斜率
			this.slope = (endY - startY)/(endX - startX);
			//截距
			this.intercept = endY - slope * endX;
		}
		//判断主要移动方向
		this.horizontal = Math.abs(startX - endX) > Math.abs(startY - endY);
		// Example: start (0,0) and end (100,30) give horizontal true and direction 1; end (0,-50)
		// gives vertical with direction -1.
		this.direction = (horizontal ?((endX - startX) > 0 ? 1: -1):((endY - startY)>0 ? 1: -1));
		hotClickView.isAnimation = true;
	}

	@Override
	public void run() {
		boolean end = false;
		float distanceX = 0;
		float distanceY = 0;
		
		// 计算实际实际绘图距离
		if(horizontal){
			//应移动的x轴上的实际距离
			distanceX = direction * 20; 
			startX += distanceX;
			//到位判断
			if(direction > 0 ? startX >= endX : startX <= endX){
				startX -= distanceX;
				distanceX = endX - startX;
				startX = endX;
				end = true;
			}
			if(slope == 0 && intercept == 0){
			}else{
				// The minor coordinate is recomputed from y = slope*x + intercept, and the offset
				// is the difference from the previous y.
				float y = slope * startX;
				float nextY = y + intercept;
				distanceY = nextY - startY;
				startY = nextY;
			}
		}else{
			distanceY = direction * 20; 
			startY += distanceY;
			if(direction > 0 ? startY >= endY : startY <= endY){
				startY -= distanceY;
				distanceY = endY - startY;
				startY = endY;
				end = true;
			}
			if(slope == 0 && intercept == 0){
			}else{
				float x = (startY - intercept)/slope;
				distanceX = x - startX;
				startX = x;
			}
		}
        // 绘画
		hotClickView.mViewHandler.obtainMessage(0, new Float[]{distanceX,distanceY}).sendToTarget();
		// 当还在执行 将标记置位，当动画结束后取消标记
		if(!end){
			// Reposted on the same handler, so the steps run in order on its thread, after the
			// draw message just sent.
			hotClickView.mViewHandler.postDelayed(this, 10);
		}else{
			hotClickView.isAnimation = false;
			AppLog.debug(HotClickView.TAG,hotClickView.isAnimation + ", End!");
		}
	}
}
