package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import android.widget.TextView;

public final class MonthListClickHandler extends Lambda implements Function1 {
  public final MonthPickerHost host;

  @Override
  public Object invoke(Object obj) {
    Intrinsics.checkParameterIsNotNull((TextView) obj, "");
    this.host.setViewMode(MonthPickerHost.ViewMode.MONTH_LIST);
    return Unit.INSTANCE;
  }

  public MonthListClickHandler(MonthPickerHost monthPickerHost) {
    super(1);
    this.host = monthPickerHost;
  }
}
