/*
 * Replaces the activity's results dialog with a fresh PlayDialog for one controller entry and then
 * shows results. With an enabled user account, it first shows a fetching message and loads
 * previous activities. When online, the load runs on an io thread and is delivered on the main
 * thread to an observer wrapping the controller's callback. When offline, the controller's
 * listener is called directly with null. Without an enabled account, the dialog is shown at once
 * with no previous activities.
 */
package com.jalrilia.trainingapps.helper.activity.play;

import java.util.List;

import unnamed.PreviousActivityLoader;
import unnamed.PreviousActivitiesObserver;
import unnamed.PreviousActivitiesCall;
import unnamed.R;
import unnamed.PlayController;
import unnamed.PreviousActivitiesCallback;
import unnamed.PlaySession;
import unnamed.PlayDialog;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

final class ResultsDialogTask
  implements Runnable
{
  final PlayActivity activity;
  final PlayController.Entry entry;
  final String textOne;
  final String textTwo;
  final String textThree;
  final int numberOne;
  final int numberTwo;
  
  // Only the entry is passed in; the other dialog values keep their defaults.
  ResultsDialogTask(PlayActivity playActivity, PlayController.Entry resultEntry)
  {
    activity = playActivity;
    entry = resultEntry;
    // These fields are fixed here: the texts stay null and both numbers are -1, and run copies
    // them onto the dialog unchanged.
    textOne = null;
    textTwo = null;
    textThree = null;
    numberOne = -1;
    numberTwo = -1;
  }
  
  public final void run()
  {
    // Closing and clearing the old dialog first keeps more than one results dialog from staying
    // open on the activity.
    if (activity.resultsDialog != null)
    {
      activity.resultsDialog.close();
      activity.resultsDialog = null;
    }
    activity.resultsDialog = new PlayDialog(activity, activity.startDialogListener);
    PlayDialog dialog = activity.resultsDialog;
    PlayController.Entry dialogEntry = entry;
    String first = textOne;
    String second = textTwo;
    String third = textThree;
    int firstNumber = numberOne;
    int secondNumber = numberTwo;
    dialog.entry = dialogEntry;
    dialog.textOne = first;
    dialog.textTwo = second;
    dialog.textThree = third;
    dialog.numberOne = firstNumber;
    dialog.numberTwo = secondNumber;
    // The mode is copied only when the session has one. Otherwise lastMode keeps its earlier value
    // and the new dialog's mode is not set.
    if (activity.session.currentMode != null)
    {
      activity.lastMode = activity.session.currentMode;
      activity.resultsDialog.mode = activity.lastMode;
    }
    if (activity.userAccount.isEnabled())
    {
      // In this branch the dialog is not shown here; showing it is left to whatever consumes the
      // previous-activities result.
      activity.showMessage(activity.getString(R.string.fetching_previous_activities), false, 5000);
      PlayController controller = activity.session;
      if (controller.onlineStatus.isOnline())
      {
        PlaySession playSession = controller.playSession;
        PreviousActivitiesCallback callback = new PreviousActivitiesCallback(controller);
        String trackId = controller.track.trackId;
        PreviousActivityLoader loader = new PreviousActivityLoader();
        String userId = playSession.profile.userId;
        PreviousActivitiesObserver observer = new PreviousActivitiesObserver(loader, callback);
        // Load the previous activities in the background and deliver them on the main thread.
        Observable.fromCallable(new PreviousActivitiesCall(loader, userId, trackId)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
      }
      else
      {
        // Offline, the listener gets null right away instead of waiting on a request that cannot
        // be made.
        controller.previousActivitiesListener.onPreviousActivities((List)null);
      }
    }
    else if (activity.resultsDialog != null)
    {
      // The dialog is shown with null in place of previous activities, along with the activity's
      // resumed flag and the session's progress.
      activity.resultsDialog.show(null, activity.resumed, activity.session.getProgress());
    }
  }
}
