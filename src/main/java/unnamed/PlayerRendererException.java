/*
 * Playback error that carries an error code and, when a renderer caused it, that renderer's index,
 * input format and format-support value. The two-argument form records no renderer: index -1, a
 * null format and support 4.
 */
package unnamed;

import android.os.SystemClock;

import com.google.android.exoplayer2.Format;

public final class PlayerRendererException extends Exception {
    public final int errorCode;
    public final Format format;
    public final int rendererIndex;
    public final int rendererFormatSupport;

    public PlayerRendererException(int errorCode, Throwable cause) {
        super(cause);
        this.errorCode = errorCode;
        this.rendererIndex = -1;
        this.format = null;
        this.rendererFormatSupport = 4;
        SystemClock.elapsedRealtime();
    }

    public PlayerRendererException(int errorCode, Throwable cause, int rendererIndex, Format rendererFormat, int rendererFormatSupport) {
        super(cause);
        this.errorCode = errorCode;
        this.rendererIndex = rendererIndex;
        this.format = rendererFormat;
        this.rendererFormatSupport = rendererFormatSupport;
        SystemClock.elapsedRealtime();
    }
}
