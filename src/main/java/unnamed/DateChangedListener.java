/*
 * Copies each date the picker reports into the owning DateSelectDialog's year, month and day
 * fields, so its getters return the latest choice.
 */
package unnamed;

import android.widget.DatePicker;

class DateChangedListener implements DatePicker.OnDateChangedListener {

	final DateSelectDialog owner;

	DateChangedListener(DateSelectDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onDateChanged(DatePicker datePicker, int year, int month, int day) {
		owner.year = year;
		owner.month = month;
		owner.day = day;
	}
	
}
