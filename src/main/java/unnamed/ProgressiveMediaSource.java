/*
 * Creates a progressive media period from the stored URI and factories each time createPeriod is
 * called, and publishes a fixed timeline to source-info listeners. A period sends its duration and
 * seekability back through onSourceInfoRefreshed, which ignores unchanged values before
 * notifySourceInfoRefreshed rebuilds the timeline. releasePeriod discards the period's buffered
 * samples and DRM sessions, stops its loader and tells each listener on that listener's handler.
 */
package unnamed;

import android.net.Uri;

/**
 * Provides one period that loads data from a {@link Uri}.
 */
public final class ProgressiveMediaSource extends BaseSource implements ProgressivePeriod.Listener {

  public final int continueLoadingCheckIntervalBytes;
  public final Uri uri;
  public final DataSource2.DataSourceFactory dataSourceFactory;
  public final ItemSource extractorsFactory;
  public final DrmSessionSource<?> drmSessionManager;
  public final LoadErrorPolicy loadErrorHandlingPolicy;
  public final String customCacheKey;
  public final Object tag;

  public boolean isLiveConfiguration;
  public long timelineDurationUs;
  public boolean isSeekable;

  public TransferObserver transferListener;

  public ProgressiveMediaSource(Uri uri,
                                DataSource2.DataSourceFactory dataSourceFactory,
                                ItemSource extractorsFactory,
                                DrmSessionSource<?> drmSessionManager,
                                LoadErrorPolicy loadErrorHandlingPolicy,
                                String customCacheKey,
                                int continueLoadingCheckIntervalBytes,
                                Object tag) {
    this.uri = uri;
    this.dataSourceFactory = dataSourceFactory;
    this.extractorsFactory = extractorsFactory;
    this.drmSessionManager = drmSessionManager;
    this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
    this.customCacheKey = customCacheKey;
    this.continueLoadingCheckIntervalBytes = continueLoadingCheckIntervalBytes;
    // Long.MIN_VALUE + 1 marks an unknown duration; onSourceInfoRefreshed treats an incoming value
    // equal to it as no new duration.
    this.timelineDurationUs = -9223372036854775807L;
    this.tag = tag;
  }

  /**
   * Nothing is held at source level that needs releasing.
   */
  @Override
  public void releaseSourceInternal() {

  }

  @Override
  public MediaPeriod2 createPeriod(MediaSource2.PeriodId id, BufferAllocator allocator, long startPositionUs) {
    // Each period gets a new data source; transferListener is attached only if it is already set
    // when the period is created.
    DataSource2 dataSource = dataSourceFactory.createDataSource();
    if (transferListener != null) {
      dataSource.addTransferListener(transferListener);
    }

    return new ProgressivePeriod(uri,
            dataSource,
            extractorsFactory.getItems(),
            drmSessionManager,
            loadErrorHandlingPolicy,
            new MediaEventListener.EventDispatcher(eventDispatcher.listenerEntries, 0, id, 0L),
            this,
            allocator,
            customCacheKey,
            continueLoadingCheckIntervalBytes);
  }

  @Override
  public void releasePeriod(MediaPeriod2 mediaPeriod) {
    // mediaPeriod must be a ProgressivePeriod from createPeriod; any other type makes this cast
    // throw ClassCastException.
    ProgressivePeriod period = (ProgressivePeriod) mediaPeriod;
    // Discard buffered samples and release their DRM sessions.
    if (period.prepared) {
      for (SampleBuffer sampleBuffer : period.sampleQueues) {
        sampleBuffer.discardToEnd();
        DrmSessionHolder holder = sampleBuffer.drmHolder;
        DrmSession2 session = holder.session;
        if (session != null) {
          session.release();
          holder.session = null;
          holder.sessionFormat = null;
        }
      }
    }
    // The running load is cancelled first. The release task is then queued before shutdown, and an
    // executor still runs tasks submitted before shutdown.
    TaskLoader loader = period.loader;
    TaskLoader.Task currentTask = loader.currentTask;
    if (currentTask != null) {
      currentTask.cancel(true);
    }
    loader.executor.execute(new TaskLoader.ReleaseTask(period));
    loader.executor.shutdown();
    // Clearing pending handler messages and the callback stops queued work from reaching the old
    // callback after release.
    period.handler.removeCallbacksAndMessages(null);
    period.callback = null;
    period.released = true;
    MediaEventListener.EventDispatcher dispatcher = period.eventDispatcher;
    MediaSource2.PeriodId periodId = dispatcher.periodId;
    // The period id must be non-null, because each listener is told which period was released.
    Preconditions.checkNotNull(periodId);
    // Tell each registered listener on its own handler that the period was released.
    for (MediaEventListener.EventDispatcher.ListenerAndHandler entry : dispatcher.listenerEntries) {
      MediaEventListener listener = entry.listener;
      dispatcher.postOrRun(entry.handler, () -> dispatcher.notifyPeriodReleased(listener, periodId));
    }
  }

  /**
   * Stores the values, builds a new timeline and calls every source-info listener synchronously. A
   * direct call skips the no-change check in onSourceInfoRefreshed.
   */
  public final void notifySourceInfoRefreshed(
          long durationUs, boolean isSeekable, boolean isLiveConfiguration) {
    this.timelineDurationUs = durationUs;
    this.isSeekable = isSeekable;
    this.isLiveConfiguration = isLiveConfiguration;
    super.timeline = new FixedTimeline(timelineDurationUs, isSeekable, false, isLiveConfiguration, null, tag);
    for (MediaSource2.SourceInfoListener listener : sourceInfoListeners) {
      listener.onSourceInfoChanged(this, super.timeline);
    }

  }

  /**
   * An unknown duration keeps the stored one. Example: with 5,000,000 µs stored, a call with
   * unknown duration and the same flags returns without notifying anyone.
   */
  public void onSourceInfoRefreshed(
          long durationUs, boolean isSeekable, boolean isLiveConfiguration) {
    if (durationUs == -9223372036854775807L) {
      durationUs = timelineDurationUs;
    }
    if (this.timelineDurationUs == durationUs
            && this.isSeekable == isSeekable
            && this.isLiveConfiguration == isLiveConfiguration) {
      // Suppress no-op source info changes.
      return;
    }
    notifySourceInfoRefreshed(durationUs, isSeekable, isLiveConfiguration);
  }
}
