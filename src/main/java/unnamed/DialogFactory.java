package unnamed;

import android.app.Activity;
import android.content.Context;

public class DialogFactory {

	/**
	 * Same theme as the one-argument BaseDialog constructor, but cancelable by back key and
	 * outside touch.
	 */
	public static BaseDialog createBaseDialog(Context context) {
		BaseDialog dialog =  new BaseDialog(context, 2131165347);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}
	
	/**
	 * 创建一个加载对话框
	 */
	public static LoadingDialog createLoadingDialog(Activity activity, String text) {
		LoadingDialog dlg = null;
		try {	
			dlg = new LoadingDialog(activity, 2131165350);
			dlg.setMessage(text);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dlg;
	}
}
