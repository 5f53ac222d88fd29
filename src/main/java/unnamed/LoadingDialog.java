package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brinemex.peduser.R;

/**
 * Modal spinner with one line of text, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

	private TextView messageView;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_loading);
		// Touching outside does not dismiss it; the back key can still cancel unless cancelable is
		// turned off.
		setCanceledOnTouchOutside(false);
		// waiting_tv must be in dialog_loading, since setMessage uses it without a check.
		messageView = (TextView) findViewById(R.id.waiting_tv);
	}

	/**
	 * An empty message hides the text line and leaves the spinner alone.
	 */
	public void setMessage(String message) {
		messageView.setText(message);
		messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
	}
}
