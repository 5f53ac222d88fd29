/*
 * Looks up a row's icon image and checked-text view once by id and keeps them in public fields,
 * together with the adapter that made the holder.
 */
package unnamed;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.thirdauth.adapter.AuthAdapter;

public class AuthViewHolder {
	public ImageView icon;
    public CheckedTextView checkBox;

	final AuthAdapter adapter;
    public AuthViewHolder(AuthAdapter authAdapter, View view) {
        adapter = authAdapter;
        icon = (ImageView) view.findViewById(R.id.iv_icon);
        checkBox = (CheckedTextView) view.findViewById(R.id.tv_is_auth);
    }
}
