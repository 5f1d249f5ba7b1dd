package com.jalrilia.trainingapps.helper;

/**
 * Hides the subscribe view when subscriptionManager.isSubscribed() is true, and shows it otherwise.
 */
final class SubscriptionViewRunnable implements Runnable {
    final MainActivity activity;

    SubscriptionViewRunnable(MainActivity mainactivity) {
        activity = mainactivity;
    }

    @Override
    public final void run() {
        if (activity.subscriptionManager.isSubscribed()) {
            activity.subscribeView.setVisibility(8);
            return;
        } else {
            activity.subscribeView.setVisibility(0);
            return;
        }
    }
}
