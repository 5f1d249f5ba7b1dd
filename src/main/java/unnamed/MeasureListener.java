package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import android.view.View;

public final class MeasureListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final MaterialDialog builder;

    public MeasureListener(MaterialDialog builder, boolean flag) {
        // The arity 1 passed to Lambda matches the single View parameter.
        super(1);
        this.builder = builder;
    }

    @Override
    public Unit invoke(View view) {
        MaterialDialog.applyWidth(builder, null, view.getMeasuredWidth(), 1);
        return Unit.INSTANCE;
    }
}
