/*
 * Click handler for a list row that asks the user for a numeric code and forwards it. onClick
 * builds and shows a dialog on the row's context with a number-only input capped at 6. The inner
 * CodeEnteredAction is the callback the dialog runs with the entered text; it passes that text as
 * a String, with the row's context, to RemoteDisplayManager.sendHandshake.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.text.InputType;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.input.DialogInputExtKt;

import com.jalrilia.trainingapps.helper.remotedisplay.RemoteDisplayManager;

final public class EnterCodeClickListener implements View.OnClickListener {
    final public RemoteDeviceAdapter.DeviceViewHolder holder;

    public EnterCodeClickListener(RemoteDeviceAdapter.DeviceViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        View itemView = this.holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        Context context = itemView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
        // Each click builds and shows a new dialog; the context comes from the row view at click
        // time.
        MaterialDialog dialog = new MaterialDialog(context, MaterialDialog.getDEFAULT_BEHAVIOR());
        dialog.message(R.string.enter_code_desc, null, null);
        Integer max = 6;
        DialogInputExtKt.input(dialog, null, R.string.enter_code_title, null, null, InputType.TYPE_CLASS_NUMBER, max, false, false, new CodeEnteredAction());
        dialog.show();
    }

    final class CodeEnteredAction extends Lambda implements Function2 {
        public CodeEnteredAction() {
            super(2);
        }

        @Override
        public Object invoke(Object first, Object second) {
            MaterialDialog dialog = (MaterialDialog) first;
            CharSequence code = (CharSequence) second;
            Intrinsics.checkParameterIsNotNull(dialog, "<anonymous parameter 0>");
            Intrinsics.checkParameterIsNotNull(code, "charSequence");
            RemoteDisplayManager manager = RemoteDisplayManager.INSTANCE;
            View itemView = EnterCodeClickListener.this.holder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
            Context context = itemView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
            manager.sendHandshake(context, code.toString());
            // Returns Unit.INSTANCE because Function2 must return an Object.
            return Unit.INSTANCE;
        }
    }
}
