/*
 * Shows a message above a text field that may be prefilled, and returns what the user typed.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinemex.peduser.R;

public class InputDialog extends BaseDialog {

	private EditText inputField;
	private TextView messageView;
	private String defaultText = "";
	private String messageText = "";

	public InputDialog(Context context, String inputText, String message) {
		super(context);
		defaultText = inputText;
		messageText = message;

		// This runs only after both fields are assigned, because it reads them.
		initInputView(context);
	}


	private void initInputView(Context context) {
		View v = getLayoutInflater().inflate(R.layout.dialog_input, null);
		super.setCustomView(v, 0);

		messageView = (TextView) v.findViewById(R.id.message_text);
		messageView.setText(messageText);

		inputField = (EditText) v.findViewById(R.id.input_field);
		// Null or empty input text leaves the field blank.
		if (!TextUtils.isEmpty(defaultText)) {
			inputField.setText(defaultText);
		}
	}
	

	public String getInputText() {
		return inputField.getText().toString();
	}

}
