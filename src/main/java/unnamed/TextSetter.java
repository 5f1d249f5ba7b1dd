package unnamed;

import kotlin.jvm.internal.Intrinsics;

/**
 * Passes the dialog and its current input text, or an empty string, to a callback.
 */
public final class TextSetter extends FunctionBase implements UnaryFunction<DialogBuilder, UnitValue> {
    public final  DialogBuilder view;
    public final  BinaryFunction callback;

    /**
     * @param view the dialog whose input text is read
     * @param callback receives the dialog and its input text
     */
    public TextSetter(final DialogBuilder view, final BinaryFunction callback) {
        super(1);
        this.view = view;
        this.callback = callback;
    }

    @Override
    public UnitValue apply1(final DialogBuilder $this$query) {
        Intrinsics.checkNotNullParameter($this$query, "");
        
        final Object text = ViewHelpers.getInputField(this.view).getText();
        this.callback.apply2(this.view, text == null ? "" : text);
        
        return UnitValue.INSTANCE;
    }
}
