/*
 * Declares how a player gets DRM sessions. It also provides DUMMY, a stateless manager for content
 * without DRM support: it never allows a session, and acquireSession returns an error-state
 * session that wraps UnsupportedDrmException(1). Its b, prepare and release methods pass
 * themselves to DrmSessionManagerDefaults.
 */
package unnamed;

import android.os.Looper;

import com.google.android.exoplayer2.drm.DrmInitData;

public interface DrmSessionManager<T extends ExoMediaCrypto>
{
    /**
     * Shared instance; canAcquireSession is false for any init data, so callers should not expect
     * a working session.
     */
    public static final DrmSessionManager<ExoMediaCrypto> DUMMY = new DrmSessionManager<ExoMediaCrypto>() {
        @Override
        public boolean canAcquireSession(final DrmInitData drmInitData) {
            return false;
        }
        
        @Override
        public DrmSession<ExoMediaCrypto> acquireSession(final Looper looper, final DrmInitData drmInitData) {
            return new ErrorStateDrmSession<>(new DrmSession.DrmSessionException(new UnsupportedDrmException(1)));
        }
        
        @Override
        public DrmSession<ExoMediaCrypto> b(final Looper looper, final int n) {
            return DrmSessionManagerDefaults.acquireSession(this, looper, n);
        }
        
        @Override
        public void prepare() {
            DrmSessionManagerDefaults.prepare(this);
        }
        
        @Override
        public void release() {
            DrmSessionManagerDefaults.release(this);
        }
    };
    
    boolean canAcquireSession(DrmInitData p0);
    
    DrmSession<T> acquireSession(Looper p0, DrmInitData p1);
    
    DrmSession<T> b(Looper p0, int p1);
    
    void prepare();
    
    void release();
}
