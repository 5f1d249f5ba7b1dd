/*
 * Redraws a pill for one tick on the UI thread, choosing the display from the event's current
 * status. Scheduled falls back to showScheduled. In lobby shows a green background with the "in"
 * label. Any other status shows orange with the "since" label. Both forms show the label above the
 * elapsed time formatted from the tick value.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import unnamed.EventRepository.LobbyStatus;

public final class PillUpdateTask implements Runnable {
    public final Context context;
    public final PillCallback callback;
    public final long ms;

    @Override
    public final void run() {
        String status;
        if (Intrinsics.areEqual(this.callback.holder.event.status, LobbyStatus.SCHEDULED.label)) {
            this.callback.holder.showScheduled();
        } else {
            status = this.callback.holder.event.status;
            if (Intrinsics.areEqual(status, LobbyStatus.IN_LOBBY.label)) {
                this.callback.holder.pillParent.setBackground(this.callback.holder.pillView.getResources().getDrawable(R.drawable.background_round_green));
                // Passes the two values, their count, a format placing them on two lines, and the
                // timer text view to be filled.
                StringHelpers.formatToView(new Object[]{this.context.getString(R.string.home_in), AppUtils.formatElapsed(this.ms)}, 2, "%1s\n%2s", "java.lang.String.format(format, *args)", this.callback.holder.timerText);
            } else {
                this.callback.holder.pillParent.setBackground(this.callback.holder.pillView.getResources().getDrawable(R.drawable.background_round_orange));
                StringHelpers.formatToView(new Object[]{this.context.getString(R.string.home_since), AppUtils.formatElapsed(this.ms)}, 2, "%1s\n%2s", "java.lang.String.format(format, *args)", this.callback.holder.timerText);
            }
        }

    }

    public PillUpdateTask(Context context, PillCallback callback, long ms) {
        super();
        this.context = context;
        this.callback = callback;
        this.ms = ms;
    }
}
