package unnamed;

import android.view.View;

public final class MeasureListener extends FunctionBase implements Transformer3<View, Unit> {
    public final DialogBuilder builder;

    public MeasureListener(DialogBuilder builder, boolean flag) {
        super(1);
        this.builder = builder;
    }

    @Override
    public Unit apply3(View view) {
        // Uses the view's measured width, which Android reports as zero before the view is
        // measured.
        DialogBuilder.applyWidth(builder, null, view.getMeasuredWidth(), 1);
        return Unit.INSTANCE;
    }
}
