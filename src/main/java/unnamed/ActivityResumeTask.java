/*
 * Runnable that applies an activity resume at a captured timestamp. It logs the resume and calls
 * the owner's resume listener. It may also cancel the session timer's two pending tasks and
 * restart its start and last times at that timestamp. Finally, if the host is active, it calls the
 * tracker with the current time.
 */
package unnamed;

public final class ActivityResumeTask implements Runnable {
   public final ActivityResumeOwner owner;
   public final long timestamp;

   public ActivityResumeTask(ActivityResumeOwner owner, long timestamp) {
      this.owner = owner;
      this.timestamp = timestamp;
   }

   @Override
   public final void run() {
      ActivityResumeOwner owner = this.owner;
      long timestamp = this.timestamp;

      owner.checkOnWorkerThread();
      owner.ensureHandler();
      owner.getLog().verbose.log("Activity resumed, time", timestamp);
      // With RESUME_HANDLING on, the timer is reset first, when auto tracking is on or resumedFlag
      // is set, and the listener runs afterwards. With it off, the listener runs first and only
      // auto tracking resets the timer.
      if (owner.host.config.isEnabled(FeatureFlags2.RESUME_HANDLING)) {
         if (owner.host.config.isAutoTracking() || owner.getPreferences().resumedFlag.get()) {
            SessionTimer sessionTimer = owner.sessionTimer;
            sessionTimer.timeoutTask.cancel();
            sessionTimer.engagementTask.cancel();
            sessionTimer.startTime = timestamp;
            sessionTimer.lastTime = timestamp;
         }

         owner.resumeListener.onResume();
      } else {
         owner.resumeListener.onResume();
         if (owner.host.config.isAutoTracking()) {
            SessionTimer sessionTimer = owner.sessionTimer;
            sessionTimer.timeoutTask.cancel();
            sessionTimer.engagementTask.cancel();
            sessionTimer.startTime = timestamp;
            sessionTimer.lastTime = timestamp;
         }
      }

      ResumeTracker tracker = owner.tracker;
      tracker.owner.checkOnWorkerThread();
      // resumedFlag is cleared only while RESUME_HANDLING is off. track receives the wall-clock
      // time at this moment, not the resume timestamp.
      if (tracker.owner.host.isActive()) {
         if (!tracker.owner.host.config.isEnabled(FeatureFlags2.RESUME_HANDLING)) {
            tracker.owner.getPreferences().resumedFlag.set(false);
         }

         tracker.track(System.currentTimeMillis(), false);
      }
   }
}
