/*
 * Holds the lobby's state: view references that stay null until assigned, the room, a player
 * store, and a single-thread scheduler with the countdown's future and counters. setWaiting shows
 * or hides the progress bar, dismiss closes the dialog if one exists, and release cancels the
 * countdown and shuts the scheduler down. The null checks let these run before the views or the
 * dialog exist.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * The multiplayer lobby of the older player: the room's players, the user's readiness and the
 * countdown to the start. LobbyDialogTask builds its view.
 */
public class LobbyDialog {
    /** The players of the room, as the lobby lists them. */
    public static final class PlayerStore {
        public java.util.List<String> getPlayers() {
            // Returns a fresh copy of the manager's player keys, so callers may change it; order
            // follows the key set's iteration order.
            return new java.util.ArrayList<>(PlayerListManager.getInstance().players.keySet());
        }
    }

    /** Seconds of countdown before the room's start. */
    static final int COUNTDOWN = 10;

    public final Context context;
    public final LobbyListener listener;
    public View rootView;
    public TextView connectionStatusField;
    public ProgressBar connectingProgress;
    public TextView connectErrorField;
    public Button retryConnectButton;
    public TextView joinGameErrorField;
    public Button retryJoinButton;
    public Button readyButton;
    public TextView connectedPlayersField;
    public RecyclerView playersList;
    public TextView startStatusMessageField;
    public TextView startTimerField;
    public AlertDialog dialog;
    public PlayController.MultiplayerGame room = new PlayController.MultiplayerGame();
    public final PlayerStore playerStore = new PlayerStore();
    public RecyclerView.Adapter<?> adapter;
    /**
     * Created once with the object; release shuts it down and sets it to null, and nothing here
     * creates it again.
     */
    public ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    public ScheduledFuture<?> countdownFuture;
    public boolean countdownStarted;
    public int countdownStart;
    public int elapsedSeconds;
    boolean ready;
    boolean waiting;

    public LobbyDialog(Context context, LobbyListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
        if (connectingProgress != null) {
            connectingProgress.setVisibility(waiting ? View.VISIBLE : View.GONE);
        }
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void release() {
        if (countdownFuture != null) {
            // cancel(false) lets a running tick finish; shutdownNow then drops queued tasks and
            // interrupts any still running.
            countdownFuture.cancel(false);
            countdownFuture = null;
        }
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
    }
}
