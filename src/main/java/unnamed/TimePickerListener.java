/*
 * Keeps a date-time dialog's positive button in step with the chosen time. On each time change it
 * checks whether the dialog's date picker and the stored time picker give a future time. It
 * enables the button unless checkDateMatch is set and that check fails.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.widget.TimePicker;

import com.afollestad.date.DatePicker;

import java.util.Calendar;

public final class TimePickerListener implements TimePicker.OnTimeChangedListener {
   
	
	public final TimePicker timePicker;
    public final com.afollestad.materialdialogs.MaterialDialog dialog;
    public final boolean checkDateMatch;

	@Override
	public final void onTimeChanged(TimePicker tp, int hour, int minute) {
		DatePicker activeDatePicker = com.afollestad.materialdialogs.datetime.utils.ViewExtKt.getDatePicker(this.dialog);
		Intrinsics.checkExpressionValueIsNotNull(activeDatePicker, "getDatePicker()");
		 TimePicker timePicker = this.timePicker;
		// The stored picker is checked, not the tp argument passed in.
		Intrinsics.checkExpressionValueIsNotNull(timePicker, "this");
		boolean validDate = com.afollestad.materialdialogs.datetime.utils.DateTimeExtKt.isFutureTime(activeDatePicker, timePicker);
		// Example: with checkDateMatch false the button is always enabled; with it true, a time
		// that is not in the future disables it.
		com.afollestad.materialdialogs.actions.DialogActionExtKt.setActionButtonEnabled(this.dialog, com.afollestad.materialdialogs.WhichButton.POSITIVE, !this.checkDateMatch || validDate);
		
	}

	public TimePickerListener(TimePicker timePicker, com.afollestad.materialdialogs.MaterialDialog confirmDialog, boolean extraOption, Calendar calendar, boolean checkDateMatch) {
		 this.timePicker = timePicker;
        this.dialog = confirmDialog;
        this.checkDateMatch = checkDateMatch;
	}
}
