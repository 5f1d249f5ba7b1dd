/*
 * Records an equipment listener's callbacks for the tests. Each state callback appends a short
 * text to events, while readings go to a blocking queue that nextSample takes from one at a time,
 * waiting up to five seconds for each.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Listens to an equipment as ProfileManager does, keeping its events and readings for a test. */
class EquipmentRecorder implements EquipmentListener {
    /**
     * Copy-on-write, so a test can check it while callbacks append from the equipment's threads.
     */
    final List<String> events = new CopyOnWriteArrayList<>();
    final BlockingQueue<EquipmentSample> samples = new LinkedBlockingQueue<>();

    EquipmentSample nextSample() throws InterruptedException {
        // poll returns null after five seconds without a reading, which is turned into an
        // assertion failure with a message.
        EquipmentSample sample = samples.poll(5, TimeUnit.SECONDS);
        if (sample == null) throw new AssertionError("no reading from the equipment");
        return sample;
    }

    @Override public void onIdle() { events.add("idle"); }
    @Override public void onPaused() { events.add("paused"); }
    @Override public void onStarted() { events.add("started"); }
    @Override public void onStopped() { events.add("stopped"); }
    @Override public void onRetry() { events.add("retry"); }
    @Override public void onConnected() { events.add("connected"); }
    @Override public void onDisconnected() { events.add("disconnected"); }
    /**
     * Only the title is kept.
     */
    @Override public void onMessage(String title, String message) { events.add("message " + title); }
    @Override public void onFeatureUpdated(Equipment.Feature2 feature, float value) { events.add(feature + " " + value); }
    @Override public void onReset() { events.add("reset"); }
    @Override public void onFailed() { events.add("failed"); }
    @Override public void onStatusChanged() { events.add("status"); }
    /**
     * Readings are queued for nextSample, not recorded as events.
     */
    @Override public void onDataUpdated(EquipmentSample sample) { samples.add(sample); }
}
