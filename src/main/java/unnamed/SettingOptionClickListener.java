/*
 * Applies a choice from a list dialog to one user setting. The chosen option is shown in the view,
 * stored in the user field picked by type, and the user is sent for update before the dialog
 * closes.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.brinemex.peduser.activity.user.fragment.UserSetingFragment;

/**
 * 下拉列表回调
 *
 */
public class SettingOptionClickListener implements AdapterView.OnItemClickListener {

    final UserSetingFragment fragment;

    final View view;
    final String[] options;
    final int type;
    final BaseDialog dialog;

    public SettingOptionClickListener(UserSetingFragment userSetingFragment, View view, String[] options, int type, BaseDialog dialog) {
        this.fragment = userSetingFragment;
        this.view = view;
        this.options = options;
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The position indexes options directly, so it must lie within the array; for example,
        // options {A, B} with position 1 gives B.
        if (view instanceof TextView) {
            ((TextView) view).setText(options[position]);
        }

        // Type 1 stores the option as the period and type 2 as the gender. Any other type only
        // changes the view.
        switch (type) {
            case 1:
                UserSetingFragment.getUser(fragment).setPeriod(options[position]);
                break;
            case 2:
                UserSetingFragment.getUser(fragment).setGender(options[position]);
                break;
            default:
                break;
        }

        UserSetingFragment.dispatchUpdateUser(fragment, UserSetingFragment.getUser(fragment));
        dialog.dismiss();
    }

}
