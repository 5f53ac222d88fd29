/*
 * Handles clicks on an AvatarView by checking the view's name field with TextUtils.isEmpty, which
 * treats both null and "" as empty.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.brinemex.peduser.view.AvatarView;

public class AvatarClickListener implements View.OnClickListener{
	final AvatarView avatarView;
	
	public AvatarClickListener(AvatarView avatarView){
		this.avatarView = avatarView;
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(avatarView.name)) {
		}
	}
}
