/*
 * Shows a date picker inside the base dialog and returns the user's choice as a Calendar or a
 * string. The constructor copies the starting date into year, month and day, fills in default
 * bounds, and then builds the picker. The picker's change listener writes back into those same
 * fields.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import com.brinemex.peduser.R;

import java.util.Calendar;

public class DateSelectDialog extends BaseDialog {
    int year;
    int month;
    int day;
    private DatePicker datePicker;
    private Calendar maxDate;
    private Calendar minDate;

    public DateSelectDialog(Context context, Calendar selectedDate) {
        this(context, selectedDate, null, null);
    }

    public DateSelectDialog(Context context, Calendar selectedDate, Calendar maxDate, Calendar minDate) {
        super(context, R.style.dialog_date);
        year = selectedDate.get(Calendar.YEAR);
        month = selectedDate.get(Calendar.MONTH);
        day = selectedDate.get(Calendar.DAY_OF_MONTH);

        // A missing max means now. A missing min means 1 January, ten years back, at the current
        // time of day.
        if (maxDate == null) {
            maxDate = Calendar.getInstance();
        }
        if (minDate == null) {
            minDate = Calendar.getInstance();
            minDate.add(Calendar.YEAR, -10);
            minDate.set(Calendar.MONTH, 0);
            minDate.set(Calendar.DATE, 1);
        }

        this.maxDate = maxDate;
        this.minDate = minDate;

        // This must run last, because the picker reads the fields and both bounds.
        initDatePicker(context);
    }

    @SuppressLint("NewApi")
    private void initDatePicker(Context context) {
        View v = getLayoutInflater().inflate(R.layout.dialog_date, null);
        super.setCustomView(v, 0);

        datePicker = (DatePicker) v.findViewById(R.id.dialog_datepicker);
        datePicker.setMinDate(minDate.getTimeInMillis());
        datePicker.setMaxDate(maxDate.getTimeInMillis());
        datePicker.init(year, month, day, new DateChangedListener(this));
    }

    /**
     * 获取选中的日期
     *
     * @return 日期
     */
    public Calendar getSelectedDate() {
        Calendar c = Calendar.getInstance();
        // Only the date fields are set, so the Calendar keeps the current time of day. The month
        // is zero-based, as Calendar expects.
        c.set(year, month, day);
        return c;
    }

    /**
     * 获取选中的日期字串
     *
     * @return format:yyyy-MM-dd
     */
    public String getSelectedDateString() {
        return DateFormatUtils.format(getSelectedDate().getTime(), "yyyy-MM-dd");
    }

}
