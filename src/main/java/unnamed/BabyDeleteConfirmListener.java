/*
 * Runs the confirmed deletion of the fragment's current baby. It closes the confirm dialog, shows
 * the submit progress and asks the server to delete that baby by id; the reply goes to the
 * fragment's deleteBabyHandler.
 */
package unnamed;

import android.content.DialogInterface;

import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.recorde.fragment.RecordeViewPageFragment;
import com.brinemex.peduser.restapi.remote.RecordAPI;

public class BabyDeleteConfirmListener implements DialogInterface.OnClickListener {
    final RecordeViewPageFragment fragment;

    public BabyDeleteConfirmListener(RecordeViewPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        RecordeViewPageFragment.showLoading(fragment, R.string.progress_submit);
        // Throws NullPointerException if no baby is selected.
        RecordAPI.delBaby(RecordeViewPageFragment.getBaby(fragment).getId(), fragment.deleteBabyHandler);
    }
}
