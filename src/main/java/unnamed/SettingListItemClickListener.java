/*
 * Closes the avatar source dialog first, then passes the tapped row's position to the settings
 * fragment's dispatchAvatarSource.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.brinemex.peduser.activity.user.fragment.UserSetingFragment;

/**
 * 点击对话框响应，完成调用拍照或者图库
 *
 */
public class SettingListItemClickListener implements AdapterView.OnItemClickListener {

    final UserSetingFragment fragment;
    final BaseDialog dialog;

    public SettingListItemClickListener(UserSetingFragment fragment, BaseDialog baseDialog) {
        this.fragment = fragment;
        this.dialog = baseDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        UserSetingFragment.dispatchAvatarSource(fragment, position);
    }
}
