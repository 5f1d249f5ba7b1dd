/*
 * Declares an interface extending gr0.b over ExoPlayer Format arrays, with start, stop, reset,
 * getState and getCapabilities plus methods taking a zy0 stream, positions, offsets or a playback
 * speed, several of which may throw qq0.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

public interface Renderer extends gr0.b {
    boolean a();

    void b(int offset);

    boolean c();

    void d();

    boolean f();

    void g(
            jr0 configuration,
            Format[] formats,
            zy0 stream,
            long positionUs,
            boolean joining,
            long offsetUs)
            throws qq0;

    jq0 getCapabilities();

    int getState();

    void h();

    void j(long positionUs, long elapsedRealtimeUs) throws qq0;

    zy0 l();

    void m(float currentPlaybackSpeed) throws qq0;

    void n();

    long o();

    void p(long positionUs) throws qq0;

    boolean q();

    v31 r();

    void reset();

    void start();

    void stop();

    int t();

    void u(Format[] formats, zy0 stream, long offsetUs);
}
