/*
 * Save button handler for RecordeVerticalEditFragment. It shows the submit progress and, when the
 * fragment has a positive baby id, posts the ruler value and date as a record. The record type is
 * mapped by RecordValueUtils.getRecordType, and fragment.recordHandler receives the reply.
 */
package unnamed;

import android.view.View;

import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.recorde.fragment.RecordeVerticalEditFragment;
import com.brinemex.peduser.restapi.remote.RecordAPI;

public class RecordeVerticalSaveClickListener implements View.OnClickListener {
    final RecordeVerticalEditFragment fragment;

    public RecordeVerticalSaveClickListener(RecordeVerticalEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        RecordeVerticalEditFragment.showLoading(fragment, R.string.progress_submit);

        // With a baby id of zero or less, no request is made and the fragment finishes with its
        // result at once.
        if (RecordeVerticalEditFragment.getBabyId(fragment) > 0)
            RecordAPI.addRecord(0, RecordeVerticalEditFragment.getBabyId(fragment),
                    RecordeVerticalEditFragment.getDate(fragment),
                    RecordeVerticalEditFragment.getRulerValue(fragment),
                    RecordValueUtils.getRecordType(RecordeVerticalEditFragment.getType(fragment)), fragment.recordHandler);
        else
            RecordeVerticalEditFragment.finishWithResult(fragment);
    }
}
