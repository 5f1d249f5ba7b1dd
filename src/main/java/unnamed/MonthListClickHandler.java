package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.widget.TextView;

public final class MonthListClickHandler extends FunctionBase implements Transformer3<TextView, Unit> {
  public final MonthPickerHost host;

  @Override
  public Object apply3(Object obj) {
    Intrinsics.checkParameterIsNotNull((TextView) obj, "");
    this.host.setViewMode(MonthPickerHost.ViewMode.MONTH_LIST);
    return Unit.INSTANCE;
  }

  public MonthListClickHandler(MonthPickerHost monthPickerHost) {
    super(1);
    this.host = monthPickerHost;
  }
}
