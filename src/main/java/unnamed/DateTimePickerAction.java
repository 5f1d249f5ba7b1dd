/*
 * Serves as the one-argument action for a MaterialDialog that holds a date picker and a time
 * picker. When invoked, it reads both pickers from the dialog captured at construction, not from
 * the argument. It merges them into one Calendar and passes the argument dialog and that Calendar
 * to the optional callback, returning Unit.INSTANCE in every case.
 */
package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import android.widget.TimePicker;

import com.afollestad.date.DatePicker;

import java.util.Calendar;

public final class DateTimePickerAction extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {

  public final MaterialDialog dialog$inlined;

  public final Function2 callback$inlined;

  @Override
  public Unit invoke(MaterialDialog it) {
    Intrinsics.checkParameterIsNotNull(it, "it");
    DatePicker datePicker = com.afollestad.materialdialogs.datetime.utils.ViewExtKt.getDatePicker(this.dialog$inlined);
    Intrinsics.checkExpressionValueIsNotNull(datePicker, "getDatePicker()");
    TimePicker timePicker = com.afollestad.materialdialogs.datetime.utils.ViewExtKt.getTimePicker(this.dialog$inlined);
    Intrinsics.checkExpressionValueIsNotNull(timePicker, "getTimePicker()");
    // Combines the selected date and the selected time of day into a single Calendar.
    Calendar calendar = com.afollestad.materialdialogs.datetime.utils.DateTimeExtKt.toCalendar(datePicker, timePicker);
    Function2 binaryFunction = this.callback$inlined;
    // A null callback skips delivery; the action still completes normally.
    if (binaryFunction != null) {
      Unit unit = (Unit)binaryFunction.invoke(it, calendar);
    }
    return Unit.INSTANCE;
  }

  public DateTimePickerAction(
    MaterialDialog dialog,
    Function2 callback) {
    // Arity 1 for the Kotlin Lambda base, matching Function1.
    super(1);
    this.dialog$inlined = dialog;
    this.callback$inlined = callback;
  }
}
