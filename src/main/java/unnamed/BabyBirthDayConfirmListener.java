/*
 * Applies the date picked in a DateSelectDialog to a BabyEditDialog, updating both the shown
 * birthday text and the dialog's Baby, so a later getBaby returns the new date.
 */
package unnamed;

import android.content.DialogInterface;

class BabyBirthDayConfirmListener implements DialogInterface.OnClickListener {
    final BabyEditDialog owner;
    final DateSelectDialog dialog;

    BabyBirthDayConfirmListener(BabyEditDialog owner, DateSelectDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String date = dialog.getSelectedDateString();
        dialogInterface.dismiss();

        owner.birthDayView.setText(date);
        owner.baby.setBirthDay(date);
    }
}
