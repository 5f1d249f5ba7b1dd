/*
 * Builds and shows the multiplayer lobby dialog for the play activity. It stores a new LobbyDialog
 * on the activity, inflates its layout, wires each view field and button listener, and then shows
 * a non-cancelable AlertDialog. Each listener receives the LobbyDialog rather than the activity,
 * so its clicks act on the dialog's state.
 */
package com.jalrilia.trainingapps.helper.activity.play;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.LobbyDialog;
import unnamed.LobbyRetryConnectListener;
import unnamed.LobbyRetryJoinListener;
import unnamed.LobbyReadyToggleListener;
import unnamed.LobbyLeaveListener;
import unnamed.R;

final class LobbyDialogTask
  implements Runnable
{
  final PlayActivity activity;
  
  LobbyDialogTask(PlayActivity playActivity)
  {
    activity = playActivity;
  }
  
  public final void run()
  {
    // The new dialog replaces whatever the activity held before. It is then filled in through the
    // local reference below, so both names point to the same object.
    activity.lobbyDialog = new LobbyDialog(activity, activity.lobbyListener);
    LobbyDialog lobbyDialog = activity.lobbyDialog;
    // The layout is inflated with no parent, and every findViewById below searches this root. Each
    // ID must exist in dialog_lobby, or the field is left null.
    lobbyDialog.rootView = LayoutInflater.from(lobbyDialog.context).inflate(R.layout.dialog_lobby, null);
    lobbyDialog.connectionStatusField = ((TextView)lobbyDialog.rootView.findViewById(R.id.connectionStatusField));
    lobbyDialog.connectingProgress = ((ProgressBar)lobbyDialog.rootView.findViewById(R.id.connectingProgress));
    lobbyDialog.connectErrorField = ((TextView)lobbyDialog.rootView.findViewById(R.id.connectErrorField));
    lobbyDialog.retryConnectButton = ((Button)lobbyDialog.rootView.findViewById(R.id.retryConnectButton));
    lobbyDialog.joinGameErrorField = ((TextView)lobbyDialog.rootView.findViewById(R.id.joinGameErrorField));
    lobbyDialog.retryJoinButton = ((Button)lobbyDialog.rootView.findViewById(R.id.retryJoinButton));
    lobbyDialog.readyButton = ((Button)lobbyDialog.rootView.findViewById(R.id.buttonReady));
    lobbyDialog.connectedPlayersField = ((TextView)lobbyDialog.rootView.findViewById(R.id.connectedPlayersField));
    lobbyDialog.playersList = ((RecyclerView)lobbyDialog.rootView.findViewById(R.id.playersList));
    lobbyDialog.startStatusMessageField = ((TextView)lobbyDialog.rootView.findViewById(R.id.startStatusMessageField));
    lobbyDialog.startTimerField = ((TextView)lobbyDialog.rootView.findViewById(R.id.startTimerField));
    // The listeners are attached only after every view field has been assigned, because they are
    // handed the same LobbyDialog whose fields they will use.
    lobbyDialog.retryConnectButton.setOnClickListener(new LobbyRetryConnectListener(lobbyDialog));
    lobbyDialog.retryJoinButton.setOnClickListener(new LobbyRetryJoinListener(lobbyDialog));
    lobbyDialog.readyButton.setOnClickListener(new LobbyReadyToggleListener(lobbyDialog));
    // Because the dialog is not cancelable, back presses and outside touches do not dismiss it, so
    // the exit-session button is the shown way out. Builder.show() creates and displays the dialog
    // in one call, and its result is kept so it can be dismissed later.
    lobbyDialog.dialog = new AlertDialog.Builder(lobbyDialog.context).setView(lobbyDialog.rootView).setCancelable(false).setPositiveButton(lobbyDialog.context.getString(R.string.mp_lobby_exit_session), new LobbyLeaveListener(lobbyDialog)).show();
  }
}
