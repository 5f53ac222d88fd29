/*
 * When the date picker for RecordeVerticalEditFragment is confirmed, the selected date string is
 * saved on the fragment, the picker is dismissed and the fragment's date text is redrawn.
 */
package unnamed;

import android.content.DialogInterface;

import com.brinemex.peduser.activity.recorde.fragment.RecordeVerticalEditFragment;

public class RecordeVerticalDialogConfirmListener implements DialogInterface.OnClickListener {
    final RecordeVerticalEditFragment fragment;
    final DateSelectDialog dialog;

    public RecordeVerticalDialogConfirmListener(RecordeVerticalEditFragment fragment, DateSelectDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The selected string is read from the picker before it is dismissed.
        String result = dialog.getSelectedDateString();
        RecordeVerticalEditFragment.setDate(fragment, result);
        dialogInterface.dismiss();
        RecordeVerticalEditFragment.updateDateText(fragment);
    }
}
