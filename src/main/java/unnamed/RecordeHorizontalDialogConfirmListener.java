/*
 * Confirms a date chosen in a DateSelectDialog for RecordeHorizontalFragment. It stores the
 * selected date string on the fragment, closes the picker and then refreshes the fragment's date
 * text.
 */
package unnamed;

import android.content.DialogInterface;

import com.brinemex.peduser.activity.recorde.fragment.RecordeHorizontalFragment;

public class RecordeHorizontalDialogConfirmListener implements DialogInterface.OnClickListener {
    final RecordeHorizontalFragment fragment;
    final DateSelectDialog dialog;

    public RecordeHorizontalDialogConfirmListener(RecordeHorizontalFragment fragment, DateSelectDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The selected string is read from the picker before it is dismissed.
        String result = dialog.getSelectedDateString();
        RecordeHorizontalFragment.setDate(fragment, result);
        dialogInterface.dismiss();
        RecordeHorizontalFragment.updateDateText(fragment);
    }
}
