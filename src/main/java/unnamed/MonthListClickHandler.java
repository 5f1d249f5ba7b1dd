/*
 * One-argument Kotlin lambda that, when invoked with a clicked TextView, switches its
 * DatePickerLayoutManager to month-list mode.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import android.widget.TextView;

public final class MonthListClickHandler extends Lambda implements Function1 {
  public final com.afollestad.date.managers.DatePickerLayoutManager host;

  @Override
  public Object invoke(Object obj) {
    // Throws if the argument is null; an argument that is not a TextView fails the cast first.
    Intrinsics.checkParameterIsNotNull((TextView) obj, "");
    this.host.setMode(com.afollestad.date.managers.DatePickerLayoutManager.Mode.MONTH_LIST);
    return Unit.INSTANCE;
  }

  public MonthListClickHandler(com.afollestad.date.managers.DatePickerLayoutManager monthPickerHost) {
    // 1 is the lambda's arity.
    super(1);
    this.host = monthPickerHost;
  }
}
