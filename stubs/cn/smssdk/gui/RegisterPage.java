package cn.smssdk.gui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import java.util.HashMap;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

/**
 * Stand-in for SMSSDK's phone verification page: a dialog where the user types a phone number,
 * which is reported to the callback as verified (country "86"). An empty number is reported as
 * an error; cancelling reports nothing.
 */
public class RegisterPage {

	private EventHandler callback;

	public void setRegisterCallback(EventHandler callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		final EditText phoneEdit = new EditText(context);
		phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		phoneEdit.setHint("手机号码");
		new AlertDialog.Builder(context).setTitle("手机号码验证").setView(phoneEdit)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						verified(phoneEdit.getText().toString().trim());
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}

	private void verified(String phone) {
		if (callback == null) {
			return;
		}
		if (phone.length() == 0) {
			callback.afterEvent(SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE, SMSSDK.RESULT_ERROR, null);
			return;
		}
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("country", "86");
		data.put("phone", phone);
		callback.afterEvent(SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE, SMSSDK.RESULT_COMPLETE, data);
	}
}
