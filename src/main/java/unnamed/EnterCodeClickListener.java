package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.View;

import com.jalrilia.trainingapps.helper.remotedisplay.RemoteDisplayManager;

/**
 * Opens a dialog in which the user types a code for a device row. The typed code is sent as a
 * handshake through RemoteDisplayManager.
 */
final public class EnterCodeClickListener implements View.OnClickListener {
    final public RemoteDeviceAdapter.DeviceViewHolder holder;

    public EnterCodeClickListener(RemoteDeviceAdapter.DeviceViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        View itemView = this.holder.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        // The context comes from the row's item view at click time, so the dialog belongs to the
        // screen showing that row.
        Context context = itemView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
        jt dialog = new jt(context, null, 2);
        jt.d(dialog, string.enter_code_desc, null, null, 6);
        Integer max = 6;
        mp.V0(dialog, null, string.enter_code_title, null, null, 2, max, false, false, new CodeEnteredAction(), 205);
        dialog.show();
    }

    final class CodeEnteredAction extends Lambda implements Function2 {
        public CodeEnteredAction() {
            super(2);
        }

        @Override
        public Object invoke(Object first, Object second) {
            jt dialog = (jt) first;
            CharSequence code = (CharSequence) second;
            Intrinsics.checkParameterIsNotNull(dialog, "<anonymous parameter 0>");
            Intrinsics.checkParameterIsNotNull(code, "charSequence");
            RemoteDisplayManager manager = RemoteDisplayManager.instance;
            // The context is read again when the code arrives rather than kept from the click.
            View itemView = EnterCodeClickListener.this.holder.itemView;
            Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
            Context context = itemView.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
            // The code is passed on as typed, converted to a String.
            manager.sendHandshake(context, code.toString());
            return Unit.INSTANCE;
        }
    }
}
