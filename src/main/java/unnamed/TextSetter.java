package unnamed;

import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Passes the dialog and its current input text, or an empty string, to a callback.
 */
public final class TextSetter extends Lambda<Unit> implements Function1<MaterialDialog, Unit> {
    public final  MaterialDialog view;
    public final  Function2 callback;

    /**
     * @param view the dialog whose input text is read
     * @param callback receives the dialog and its input text
     */
    public TextSetter(final MaterialDialog view, final Function2 callback) {
        super(1);
        this.view = view;
        this.callback = callback;
    }

    @Override
    public Unit invoke(final MaterialDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "");
        
        final Object text = com.afollestad.materialdialogs.input.DialogInputExtKt.getInputField(this.view).getText();
        this.callback.invoke(this.view, text == null ? "" : text);
        
        return Unit.INSTANCE;
    }
}
