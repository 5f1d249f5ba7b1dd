/*
 * Carries media load events from a loader to registered listeners. EventDispatcher keeps a list of
 * ListenerHolder pairs. Each dispatch method builds one LoadEventInfo and one MediaLoadData,
 * shifting media times by the dispatcher's offset, then delivers them to every listener on that
 * listener's own Handler thread. The onX helpers instead call one listener directly on the
 * caller's thread. Listeners are stored as MediaSourceEventDispatch but invoked through an
 * EventListener cast, so each registered listener must also implement EventListener.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.Format;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public interface MediaSourceEventDispatch {

    /**
     * Exposes the track format and track selection data of one load to listeners.
     */
    final class MediaLoadData {

        public final Format trackFormat;
        public final Object trackSelectionData;


        /**
         * The dispatch methods pass the start and end times already converted by adjustMediaTime.
         */
        public MediaLoadData(int dataType, int trackType, Format trackFormat, int trackSelectionReason,
                             Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs) {
            this.trackFormat = trackFormat;
            this.trackSelectionData = trackSelectionData;
        }

    }
    /** Data associated with loading of media data. */
    final class LoadEventInfo {
        /**
         * dispatchMediaLoaded passes dataSpec.uri here, while the other dispatch methods pass
         * their own dataUri argument.
         */
        public final Uri dataUri;

        /**
         * Creates the load event information.
         */
        public LoadEventInfo(
                DataSpec dataSpec,
                Uri dataUri,
                Map<String,List<String>>map,
                long elapsedRealtimeMs,
                long loadDurationMs,
                long bytesLoaded) {
            this.dataUri = dataUri;
        }
    }
    /** Dispatches events to {@link EventListener EventListeners}. */
    final class EventDispatcher {

        /** Holds a listener reference. */
        public static final class ListenerHolder {

            /**
             * Thread that this listener's callbacks run on; runOnHandler calls getLooper on it, so
             * it must not be null.
             */
            public final Handler handler;
            public final MediaSourceEventDispatch listener;

            public ListenerHolder(Handler handler, MediaSourceEventDispatch listener) {
                this.handler = handler;
                this.listener = listener;
            }
        }

        /**
         * Iteration over a CopyOnWriteArrayList works on a snapshot. A holder added or removed
         * while a dispatch loop runs does not cause an exception and only affects later
         * dispatches.
         */
        public final CopyOnWriteArrayList<ListenerHolder> listeners2;
        public final int windowIndex;
        /**
         * May be null, as with the no-argument constructor; it is passed to listeners as is.
         */
        public final MediaSource.MediaPeriodId mediaPeriodId;
        /**
         * After conversion to milliseconds, this is added to every media start and end time in
         * adjustMediaTime.
         */
        public final long mediaTimeOffsetUs;

        /**
         * Creates a dispatcher with no listeners, window 0, no period and zero offset; a dispatch
         * on it builds the event objects but calls no listener.
         */
        public EventDispatcher() {
            listeners2 = new CopyOnWriteArrayList<>();
            windowIndex = 0;
            mediaPeriodId = null;
            mediaTimeOffsetUs = 0;
        }


        public EventDispatcher(
                CopyOnWriteArrayList<ListenerHolder> listeners,
                int windowIndex,
                MediaSource.MediaPeriodId mediaPeriodId,
                long mediaTimeOffsetUs) {
            // The list reference is stored, not copied, so holders added to that list elsewhere
            // also receive this dispatcher's events.
            this.listeners2 = listeners;
            this.windowIndex = windowIndex;
            this.mediaPeriodId = mediaPeriodId;
            this.mediaTimeOffsetUs = mediaTimeOffsetUs;
        }

        // Methods to be called on the event origin.


        /** Dispatches a {@link LoadEventInfo} and {@link MediaLoadData}. */
        public void dispatchMediaLoaded(
                DataSpec dataSpec,
                int dataType,
                int trackType,
                Format trackFormat,
                int trackSelectionReason,
                Object trackSelectionData,
                long mediaStartTimeUs,
                long mediaEndTimeUs,
                long elapsedRealtimeMs) {
            // The header map is empty and the load duration and byte count are 0. dataSpec must be
            // non-null because its uri is read.
            LoadEventInfo loadEventInfo =new LoadEventInfo(dataSpec,dataSpec.uri, Collections.emptyMap(),elapsedRealtimeMs,0,0);
            // Both event objects are built once before the loop, so every listener receives the
            // same instances.
            MediaLoadData mediaLoadData = new MediaLoadData(
                    dataType,
                    trackType,
                    trackFormat,
                    trackSelectionReason,
                    trackSelectionData,
                    adjustMediaTime(mediaStartTimeUs),
                    adjustMediaTime(mediaEndTimeUs));
            for (ListenerHolder listenerHolder : listeners2) {

                // The lambda captures this holder's listener. The cast fails with
                // ClassCastException when the lambda runs if that listener is not an
                // EventListener.
                runOnHandler(listenerHolder.handler, () -> ((EventListener) listenerHolder.listener).onMediaLoaded(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData));
            }
        }

        /** Dispatches a {@link LoadEventInfo} and {@link MediaLoadData}. */
        public void dispatchLoadCompleted(
                DataSpec dataSpec,
                Uri dataUri,
                Map<String,List<String>> responseHeaders,
                int dataType,
                int trackType,
                Format trackFormat,
                int trackSelectionReason,
                Object trackSelectionData,
                long mediaStartTimeUs,
                long mediaEndTimeUs,
                long elapsedRealtimeMs,
                long loadDurationMs,
                long bytesLoaded) {
            // Unlike dispatchMediaLoaded, the headers, load duration and byte count here come from
            // the caller.
            LoadEventInfo loadEventInfo =
                    new LoadEventInfo(
                            dataSpec, dataUri, responseHeaders, elapsedRealtimeMs, loadDurationMs, bytesLoaded);
            MediaLoadData mediaLoadData = new MediaLoadData(
                    dataType,
                    trackType,
                    trackFormat,
                    trackSelectionReason,
                    trackSelectionData,
                    adjustMediaTime(mediaStartTimeUs),
                    adjustMediaTime(mediaEndTimeUs));
            for (ListenerHolder listenerHolder : listeners2) {

                runOnHandler(listenerHolder.handler, () -> ((EventListener) listenerHolder.listener).onLoadCompleted(windowIndex, mediaPeriodId, loadEventInfo,mediaLoadData));
            }
        }

        /** Dispatches a {@link LoadEventInfo}, a {@link MediaLoadData} and the error to be thrown. */
        public void dispatchLoadError(
                DataSpec dataSpec,
                Uri dataUri,
                Map<String,List<String>> responseHeaders,
                int dataType,
                int trackType,
                Format trackFormat,
                int trackSelectionReason,
                Object trackSelectionData,
                long mediaStartTimeUs,
                long mediaEndTimeUs,
                long elapsedRealtimeMs,
                long loadDurationMs,
                long bytesLoaded,
                IOException error,
                boolean wasCanceled) {
            LoadEventInfo loadEventInfo =
                    new LoadEventInfo(
                            dataSpec, dataUri, responseHeaders, elapsedRealtimeMs, loadDurationMs, bytesLoaded);
            MediaLoadData mediaLoadData = new MediaLoadData(
                    dataType,
                    trackType,
                    trackFormat,
                    trackSelectionReason,
                    trackSelectionData,
                    adjustMediaTime(mediaStartTimeUs),
                    adjustMediaTime(mediaEndTimeUs));
            for (ListenerHolder listenerHolder : listeners2) {

                // error and wasCanceled are passed unchanged to every listener along with the
                // shared event objects.
                runOnHandler(listenerHolder.handler, () -> ((EventListener) listenerHolder.listener)
                        .onLoadError(
                                windowIndex,
                                mediaPeriodId,
                                loadEventInfo,
                                mediaLoadData,
                                error,
                                wasCanceled));
            }
        }

        /** Dispatches a {@link LoadEventInfo} and {@link MediaLoadData}. */
        public void dispatchLoadCanceled(
                DataSpec dataSpec,
                Uri dataUri,
                Map<String,List<String>> responseHeaders,
                int dataType,
                int trackType,
                Format trackFormat,
                int trackSelectionReason,
                Object trackSelectionData,
                long mediaStartTimeUs,
                long mediaEndTimeUs,
                long elapsedRealtimeMs,
                long loadDurationMs,
                long bytesLoaded) {
            // Built the same way as in dispatchLoadCompleted; only the listener callback differs.
            LoadEventInfo loadEventInfo =
                    new LoadEventInfo(
                            dataSpec, dataUri, responseHeaders, elapsedRealtimeMs, loadDurationMs, bytesLoaded);
            MediaLoadData mediaLoadData = new MediaLoadData(
                    dataType,
                    trackType,
                    trackFormat,
                    trackSelectionReason,
                    trackSelectionData,
                    adjustMediaTime(mediaStartTimeUs),
                    adjustMediaTime(mediaEndTimeUs));
            for (ListenerHolder listenerHolder : listeners2) {

                runOnHandler(listenerHolder.handler, () -> ((EventListener) listenerHolder.listener).onLoadCanceled(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData));
            }
        }

        /**
         * Calls the listener at once on the current thread, bypassing runOnHandler, with this
         * dispatcher's window index and period id.
         */
        public void onLoadStarted(MediaSourceEventDispatch listener, MediaLoadData mediaLoadData) {
            ((EventListener) listener).onLoadStarted(windowIndex, mediaPeriodId, mediaLoadData);
        }

        /**
         * The mediaPeriodId parameter shadows the field, so the caller's period id is sent with
         * this dispatcher's windowIndex; the call runs synchronously and reaches
         * onPeriodLoadCanceled.
         */
        public void onLoadCanceled(MediaSourceEventDispatch listener, MediaSource.MediaPeriodId mediaPeriodId) {
            ((EventListener) listener).onPeriodLoadCanceled(windowIndex, mediaPeriodId);
        }

        /**
         * As in onLoadCanceled, the period id comes from the parameter rather than the field, and
         * the call is synchronous.
         */
        public void onUpstreamDiscarded(MediaSourceEventDispatch listener, MediaSource.MediaPeriodId mediaPeriodId) {
            ((EventListener) listener).onUpstreamDiscarded(windowIndex, mediaPeriodId);
        }

        /**
         * Also uses the parameter's period id with the field windowIndex, called directly on the
         * current thread.
         */
        public void onDownstreamFormatChanged(MediaSourceEventDispatch listener, MediaSource.MediaPeriodId mediaPeriodId) {
            ((EventListener) listener).onDownstreamFormatChanged(windowIndex, mediaPeriodId);
        }

        /**
         * The unset marker is checked after conversion and returned without the offset. Any other
         * value gets the converted offset added: for example, a time converting to 500 and an
         * offset converting to 1000 give 1500.
         */
        public final long adjustMediaTime(long mediaTimeUs) {
            long mediaTimeMs = TimeUtil.usToMs(mediaTimeUs);
            // -9223372036854775807L marks an unset time
            return mediaTimeMs == -9223372036854775807L
                    ? -9223372036854775807L
                    : TimeUtil.usToMs(mediaTimeOffsetUs) + mediaTimeMs;
        }

        public final void runOnHandler(Handler handler, Runnable event) {
            // A matching looper means the caller is already on the handler's thread, so the event
            // runs synchronously and finishes before the dispatch loop moves to the next listener.
            if (handler.getLooper() == Looper.myLooper()) {
                event.run();
            } else {
                // Otherwise the event is queued and runs later on the handler's thread;
                // Handler.post returns false and drops the event if that looper is quitting.
                handler.post(event);
            }
        }

    }



}
