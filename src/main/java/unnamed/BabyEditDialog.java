/*
 * Dialog for entering a baby's birthday, gender and name, used both to create a new baby and to
 * edit an existing one. It holds its own Baby, which the birthday and gender listeners write into
 * through the package-visible baby, birthDayView and genderView fields. The name is read from the
 * edit box only when getBaby is called. Tapping the birthday or gender text opens the matching
 * picker, seeded from the current value.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brinemex.peduser.R;
import com.brinemex.peduser.model.Baby;

import java.util.Calendar;
import java.util.Date;

public class BabyEditDialog extends BaseDialog implements View.OnClickListener {
    Baby baby;
    private String[] genderOptions;

    TextView birthDayView;
    TextView genderView;
    private EditText nameEdit;

    /**
     * With mode 1 and a non-null baby, the fields are copied into a new Baby, so edits do not
     * touch the caller's object; any other case leaves baby null, and initViews then creates a
     * fresh one.
     */
    private BabyEditDialog(Context context, int type, int mode, Baby baby) {
        super(context, type);

        if (mode == 1 && baby != null) {
            this.baby = new Baby();
            this.baby.setBirthDay(baby.getBirthDay());
            this.baby.setBoy(baby.isBoy);
            this.baby.setId(baby.getId());
            this.baby.setName(baby.getName());
        }

        initViews(context);
    }

    public BabyEditDialog(Context context, int mode, Baby baby) {
        this(context, R.style.dialog_common, mode, baby);
    }

    /**
     * 以source为初始日期弹出日期选择框
     */
    private void showDatePicker(String source, String title) {
        // When parseDate returns null, the calendar keeps the current time, so the picker opens on
        // today.
        Date date = DateFormatUtils.parseDate(source, "yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        if (date != null)
            calendar.setTime(date);

        DateSelectDialog dialog = new DateSelectDialog(getContext(), calendar);
        dialog.setTitle(title);
        dialog.setCancelable(true);
        dialog.setPositiveButton(R.string.cancle, null);
        // The ok-labelled button carries the confirm listener; the cancel-labelled one has none.
        dialog.setNegativeButton(R.string.ok, new BabyBirthDayConfirmListener(this, dialog));
        dialog.show();
    }

    /**
     * 弹出单选框，选中与source相同的项
     */
    private void showSingleChoiceDialog(String[] options, String source, String title) {
        if (options != null) {
            // Stays -1 when no option equals source, including a null source, and -1 is then
            // passed to setItems as the checked position.
            int checkedPosition = -1;

            for (int i = 0; i < options.length; i++)
                if (options[i].equals(source)) {
                    checkedPosition = i;
                    break;
                }

            BaseDialog dialog = DialogFactory.createBaseDialog(getContext());
            dialog.setTitle(title);
            dialog.setPositiveButton(R.string.cancle, null);
            dialog.setItems(options, checkedPosition, new BabyGenderItemClickListener(this, dialog, options));
            dialog.show();
        }
    }

    private void initViews(Context context) {
        genderOptions = context.getResources().getStringArray(R.array.baby_gender_entries);

        View view = getLayoutInflater().inflate(R.layout.dialog_baby_edit, null);
        setCustomView(view, 0);
        birthDayView = (TextView) view.findViewById(R.id.birthday);
        genderView = (TextView) view.findViewById(R.id.gender);
        nameEdit = (EditText) view.findViewById(R.id.name);

        // Reached when no baby was copied in the constructor; the new baby's birthday defaults to
        // today's date.
        if (baby == null) {
            baby = new Baby();
            baby.setBirthDay(DateFormatUtils.format(new Date(), "yyy-MM-dd"));
        }

        birthDayView.setText(baby.getBirthDay());
        // The gender text uses the same boy label that BabyGenderItemClickListener compares
        // against when a gender is picked.
        genderView.setText(baby.isBoy ? "男孩" : "女孩");
        nameEdit.setText(baby.getName());

        birthDayView.setOnClickListener(this);
        genderView.setOnClickListener(this);
    }

    /**
     * Never returns null once the constructor has run, because initViews assigns baby whenever it
     * is null; the trimmed name overwrites any name set earlier.
     */
    public Baby getBaby() {
        if (baby != null)
            baby.setName(nameEdit.getText().toString().trim());
        return baby;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.birthday:
                showDatePicker(baby.getBirthDay(), "选择宝宝生日");
                break;
            case R.id.gender:
                // The current gender is turned back into its label so the matching option can be
                // found and preselected.
                String gender = baby.isBoy ? "男孩" : "女孩";
                showSingleChoiceDialog(genderOptions, gender, "选择性别");
                break;
            default:
                break;
        }
    }
}
