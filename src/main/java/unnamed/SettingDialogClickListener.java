/*
 * Applies the text typed into an input dialog to one user setting. The shown view takes the text,
 * the user field chosen by type is set, the whole user is sent for update, and then the dialog
 * closes.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.brinemex.peduser.activity.user.fragment.UserSetingFragment;

/**
 * 如果是昵称或者医院信息，则出现对话框
 *
 */
public class SettingDialogClickListener implements DialogInterface.OnClickListener {

    final UserSetingFragment fragment;

    final InputDialog dialog;
    final View view;
    final int type;

    public SettingDialogClickListener(UserSetingFragment userSetingFragment, InputDialog dialog, View view, int type) {
        this.fragment = userSetingFragment;
        this.dialog = dialog;
        this.view = view;
        this.type = type;
    }

    @Override
    public void onClick(DialogInterface d,int keyOrId){
        String result = dialog.getInputText();
        if (view instanceof TextView) {
            ((TextView) view).setText(result);
        }
        // Type 0 sets the nickname and type 4 sets the hospital. For example, type 4 with input A
        // stores A as the hospital, while any other type changes only the view text but still
        // sends the update.
        switch (type) {
            case 0:
                UserSetingFragment.getUser(fragment).setNick(result);
                break;
            case 4:
                UserSetingFragment.getUser(fragment).setHospital(result);
                break;
            default:
                break;
        }
        UserSetingFragment.dispatchUpdateUser(fragment, UserSetingFragment.getUser(fragment));
        d.dismiss();
    }
}
