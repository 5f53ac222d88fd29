/*
 * Validates the baby entered in a BabyEditDialog. Once both birthday and name are present, it
 * submits that baby to the server as a new baby for the logged-in user. The dialog's baby is
 * stored on the fragment first, and the fragment's saveBabyHandler handles the server reply.
 */
package unnamed;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.brinemex.peduser.R;
import com.brinemex.peduser.AppContext;
import com.brinemex.peduser.activity.recorde.fragment.RecordeViewPageFragment;
import com.brinemex.peduser.model.Baby;
import com.brinemex.peduser.restapi.remote.RecordAPI;

public class BabyAddConfirmListener implements DialogInterface.OnClickListener {
    final RecordeViewPageFragment fragment;
    final BabyEditDialog owner;

    public BabyAddConfirmListener(RecordeViewPageFragment fragment, BabyEditDialog owner) {
        this.fragment = fragment;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // getBaby copies the trimmed name from the edit box into the baby before returning it.
        Baby baby = owner.getBaby();

        if (baby != null) {
            // The fragment's baby is replaced here even when one of the checks below fails.
            RecordeViewPageFragment.setBaby(fragment, baby);
            // Birthday is checked before name, so with both empty only the birthday prompt shows;
            // the dialog is dismissed only when both checks pass.
            if (TextUtils.isEmpty(RecordeViewPageFragment.getBaby(fragment).getBirthDay()))
                AppContext.showToast("请设置宝宝生日");
            else if (TextUtils.isEmpty(RecordeViewPageFragment.getBaby(fragment).getName()))
                AppContext.showToast("请设置宝宝昵称");
            else {
                dialogInterface.dismiss();
                RecordeViewPageFragment.showLoading(fragment, R.string.progress_submit);
                long userId = AppContext.getInstance().getLoginUid();
                RecordAPI.addBaby(RecordeViewPageFragment.getBaby(fragment), userId, fragment.saveBabyHandler);
            }
        } else {
            AppContext.showToast("请设置宝宝信息");
        }
    }
}
