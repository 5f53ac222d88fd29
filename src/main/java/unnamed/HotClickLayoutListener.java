/*
 * Runs once, after the HotClickView's first layout: it unregisters itself, stores the view's size
 * in static fields, then centers the source bitmap and scales it to fit.
 */
package unnamed;

import android.view.ViewTreeObserver;

import com.brinemex.peduser.view.HotClickView;

public class HotClickLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
	final HotClickView hotClickView;
	
	public HotClickLayoutListener(HotClickView hotClickView){
		this.hotClickView = hotClickView;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		// Removing the listener first keeps later layout passes from centering and rescaling the
		// image again.
		hotClickView.getViewTreeObserver().removeGlobalOnLayoutListener( this);
		HotClickView.VIEW_HEIGHT = hotClickView.getHeight(); //确定好高度和宽度后再做缩放
		HotClickView.VIEW_WIDTH = hotClickView.getWidth();
		// Centering happens before scaling, and both use the source bitmap field, which must
		// already be set.
		hotClickView.moveToCenter(hotClickView.mSourceBitmap); //将原图实际画布的中心移至屏幕中心
		hotClickView.scaleToFit(hotClickView.mSourceBitmap); //图片较大时 缩放至view height
	}
}
