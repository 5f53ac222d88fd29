/*
 * Applies the gender chosen in the single-choice list to a BabyEditDialog: it dismisses the list,
 * shows the picked label and sets isBoy on the dialog's baby.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

class BabyGenderItemClickListener implements AdapterView.OnItemClickListener {

    final BabyEditDialog owner;
    final BaseDialog dialog;
    final String[] genders;

    BabyGenderItemClickListener(BabyEditDialog owner, BaseDialog dialog, String[] genders) {
        this.owner = owner;
        this.dialog = dialog;
        this.genders = genders;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        dialog.dismiss();

        String gender = genders[i];
        owner.genderView.setText(gender);
        // Only the boy label sets isBoy to true; any other option means girl.
        owner.baby.isBoy = "男孩".equals(gender);
    }
}
