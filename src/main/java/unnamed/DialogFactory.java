/*
 * Static helpers that build preconfigured dialogs.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.brinemex.peduser.R;

public class DialogFactory {

	public static BaseDialog createBaseDialog(Context context) {
		BaseDialog dialog =  new BaseDialog(context, R.style.dialog_common);
		// Unlike the BaseDialog default, this dialog closes on the back key or on a touch outside
		// it.
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}
	
	/**
	 * 创建一个加载对话框
	 */
	public static LoadingDialog createLoadingDialog(Activity activity, String text) {
		// Stays null if building the dialog or setting its text throws, so callers must check the
		// result.
		LoadingDialog dlg = null;
		try {	
			dlg = new LoadingDialog(activity, R.style.dialog_waiting);
			dlg.setMessage(text);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dlg;
	}
}
