/*
 * One-argument Kotlin lambda run on each TimePicker change. It enables the dialog's positive
 * button only when date checking is off or the chosen date and time lie in the future.
 */
package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import android.widget.TimePicker;

import com.afollestad.date.DatePicker;

public final class TimePickerValidator extends Lambda implements Function1 {
  public final boolean checkDate;
  public final MaterialDialog dialog;

  @Override
  public Object invoke(Object obj) {
    TimePicker it = (TimePicker) obj;
    Intrinsics.checkParameterIsNotNull(it, "");
    DatePicker datePicker = com.afollestad.materialdialogs.datetime.utils.ViewExtKt.getDatePicker(this.dialog);
    boolean valid = com.afollestad.materialdialogs.datetime.utils.DateTimeExtKt.isFutureTime(datePicker, it);
    // With checkDate true and a past time, the button is disabled; with checkDate false, it stays
    // enabled whatever the time.
    com.afollestad.materialdialogs.actions.DialogActionExtKt.setActionButtonEnabled(this.dialog, com.afollestad.materialdialogs.WhichButton.POSITIVE, !this.checkDate || valid);
    return Unit.INSTANCE;
  }

  public TimePickerValidator(MaterialDialog dialogBuilder, boolean checkDate) {
    super(1);
    this.dialog = dialogBuilder;
    this.checkDate = checkDate;
  }
}
