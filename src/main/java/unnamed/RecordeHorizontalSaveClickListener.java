/*
 * Save button handler for RecordeHorizontalFragment. It shows the submit progress, then either
 * sends the new record to the server or, without a baby id, finishes the fragment with its result
 * directly.
 */
package unnamed;

import android.view.View;

import com.brinemex.peduser.R;
import com.brinemex.peduser.activity.recorde.fragment.RecordeHorizontalFragment;
import com.brinemex.peduser.restapi.remote.RecordAPI;

public class RecordeHorizontalSaveClickListener implements View.OnClickListener {
    final RecordeHorizontalFragment fragment;

    public RecordeHorizontalSaveClickListener(RecordeHorizontalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        RecordeHorizontalFragment.showLoading(fragment, R.string.progress_submit);

        // Only a positive baby id triggers the request, with the fragment's type mapped through
        // RecordValueUtils.getRecordType; a zero or negative id skips both the server and
        // fragment.recordHandler.
        if (RecordeHorizontalFragment.getBabyId(fragment) > 0)
            RecordAPI.addRecord(0, RecordeHorizontalFragment.getBabyId(fragment),
                    RecordeHorizontalFragment.getDate(fragment),
                    RecordeHorizontalFragment.getRulerValue(fragment),
                    RecordValueUtils.getRecordType(RecordeHorizontalFragment.getType(fragment)), fragment.recordHandler);
        else
            RecordeHorizontalFragment.finishWithResult(fragment);
    }
}
