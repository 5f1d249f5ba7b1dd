package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.widget.TimePicker;

import com.afollestad.date.DatePicker;

import java.util.Calendar;

public final class TimePickerListener implements TimePicker.OnTimeChangedListener {
   
	
	public final TimePicker timePicker;
    public final ConfirmDialog dialog;
    public final boolean checkDateMatch;

	/**
	 * Re-checked on every time change. The positive button is always enabled when checkDateMatch
	 * is false; otherwise only when isValidDateTime passes.
	 */
	@Override
	public final void onTimeChanged(TimePicker tp, int hour, int minute) {
		DatePicker activeDatePicker = Assertions.getDatePicker(this.dialog);
		Intrinsics.checkExpressionValueIsNotNull(activeDatePicker, "getDatePicker()");
		 // Reads the stored picker, not tp.
		 TimePicker timePicker = this.timePicker;
		Intrinsics.checkExpressionValueIsNotNull(timePicker, "this");
		boolean validDate = Assertions.isValidDateTime(activeDatePicker, timePicker);
		Assertions.setActionButtonEnabled(this.dialog, DialogAction.POSITIVE, !this.checkDateMatch || validDate);
		
	}

	public TimePickerListener(TimePicker timePicker, ConfirmDialog confirmDialog, boolean extraOption, Calendar calendar, boolean checkDateMatch) {
		 this.timePicker = timePicker;
        this.dialog = confirmDialog;
        this.checkDateMatch = checkDateMatch;
	}
}
