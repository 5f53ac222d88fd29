package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinemex.peduser.R;

/**
 * BaseDialog whose content is a column of texts under an icon row: enableCustomContent builds the
 * column, the setters fill it (an empty text hides its line) and applyContent puts it in the dialog.
 */
public class MessageDialog extends BaseDialog {

	/**
	 * Null until enableCustomContent runs; every setter and applyContent need it first.
	 */
	private View content;

	public MessageDialog(Context context) {
		super(context);
	}

	public void enableCustomContent() {
		// Inflated without a parent, so layout params on the file's root are not applied until
		// setCustomView attaches it.
		content = LayoutInflater.from(getContext()).inflate(R.layout.dialog_message_content, null);
	}

	public void setIconItem(int iconRes, String label) {
		((ImageView) content.findViewById(R.id.message_icon)).setImageResource(iconRes);
		setLine(R.id.message_icon_label, label);
	}

	public void setHeaderText(String text) {
		setLine(R.id.message_header, text);
	}

	public void setSubtitleText(String text) {
		setLine(R.id.message_subtitle, text);
	}

	public void setMessageText(String text) {
		setLine(R.id.message_body, text);
	}

	public void setDetailText(String text) {
		setLine(R.id.message_detail, text);
	}

	public void setExtraText(String text) {
		setLine(R.id.message_extra, text);
	}

	public void setFooterText(String text) {
		setLine(R.id.message_footer, text);
	}

	public void setFooterSubText(String text) {
		setLine(R.id.message_footer_sub, text);
	}

	public void applyContent() {
		// Call this after enableCustomContent; with content still null there is nothing to show.
		setCustomView(content);
	}

	private void setLine(int id, String text) {
		TextView tv = (TextView) content.findViewById(id);
		tv.setText(text);
		// null and "" both hide the line, and GONE takes no space, so the remaining lines close
		// up.
		tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}
}
