package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.widget.TimePicker;

import com.afollestad.date.DatePicker;

import java.util.Calendar;

public final class DateTimePickerAction extends FunctionBase implements Transformer3<DialogBuilder, Unit> {

  public final DialogBuilder dialog$inlined;

  public final BinaryFunction callback$inlined;

  /**
   * Merges the dialog's date and time pickers into one Calendar and passes it, with the dialog, to
   * the callback. With a null callback nothing is reported.
   */
  @Override
  public Unit apply3(DialogBuilder it) {
    Intrinsics.checkParameterIsNotNull(it, "it");
    DatePicker datePicker = DialogUtils.getDatePicker(this.dialog$inlined);
    Intrinsics.checkExpressionValueIsNotNull(datePicker, "getDatePicker()");
    TimePicker timePicker = DialogUtils.getTimePicker(this.dialog$inlined);
    Intrinsics.checkExpressionValueIsNotNull(timePicker, "getTimePicker()");
    Calendar calendar = DialogUtils.toCalendar(datePicker, timePicker);
    BinaryFunction binaryFunction = this.callback$inlined;
    if (binaryFunction != null) {
      Unit unit = (Unit)binaryFunction.apply2(it, calendar);
    }
    return Unit.INSTANCE;
  }

  public DateTimePickerAction(
    DialogBuilder dialog,
    BinaryFunction callback) {
    super(1);
    this.dialog$inlined = dialog;
    this.callback$inlined = callback;
  }
}
