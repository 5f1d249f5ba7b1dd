/*
 * Receives progress events for a pill holder. Ticks are handed to the UI thread as PillUpdateTask.
 * Finishing marks the event in progress.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import unnamed.EventRepository.LobbyStatus;

public final class PillCallback implements PieProgressListener {
    public final MultiplayerPillHolder holder;

    @Override
    public void onTick(long seconds) {
        Context context = this.holder.pillView.getContext();
        if (context != null) {
            ((Activity) context).runOnUiThread(new PillUpdateTask(context, this, seconds));
            return;
        }

    }

    @Override
    public void onStopped() {
    }

    @Override
    public void onFinished() {
        this.holder.pillParent.setBackground(this.holder.pillView.getResources().getDrawable(R.drawable.background_round_orange));
        // Changing the status makes later ticks render the orange "since" form in PillUpdateTask.
        this.holder.event.status = LobbyStatus.IN_PROGRESS.label;
    }

    public PillCallback(MultiplayerPillHolder holder) {
        super();
        this.holder = holder;
    }
}
