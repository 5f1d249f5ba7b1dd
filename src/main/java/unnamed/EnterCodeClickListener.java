package unnamed;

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
        nx4.b(itemView, "itemView");
        // The context comes from the row's item view at click time, so the dialog belongs to the
        // screen showing that row.
        Context context = itemView.getContext();
        nx4.b(context, "itemView.context");
        jt dialog = new jt(context, null, 2);
        jt.d(dialog, string.enter_code_desc, null, null, 6);
        Integer max = 6;
        mp.V0(dialog, null, string.enter_code_title, null, null, 2, max, false, false, new CodeEnteredAction(), 205);
        dialog.show();
    }

    final class CodeEnteredAction extends ox4 implements xw4<jt, CharSequence, uu4> {
        public CodeEnteredAction() {
            super(2);
        }

        @Override
        public Object h(Object first, Object second) {
            jt dialog = (jt) first;
            CharSequence code = (CharSequence) second;
            nx4.f(dialog, "<anonymous parameter 0>");
            nx4.f(code, "charSequence");
            RemoteDisplayManager manager = RemoteDisplayManager.instance;
            // The context is read again when the code arrives rather than kept from the click.
            View itemView = EnterCodeClickListener.this.holder.itemView;
            nx4.b(itemView, "itemView");
            Context context = itemView.getContext();
            nx4.b(context, "itemView.context");
            // The code is passed on as typed, converted to a String.
            manager.sendHandshake(context, code.toString());
            return uu4.a;
        }
    }
}
