/*
 * Reports that no class is supported, so callers should never reach zzb, which throws
 * IllegalStateException if it is called.
 */
package unnamed;

public final class EmptyMessageInfoFactory implements pk1 {
    @Override // unnamed.pk1
    public final ok1 zzb(Class<?> cls) {
        throw new IllegalStateException("This should never be called.");
    }

    @Override // unnamed.pk1
    public final boolean zza(Class<?> cls) {
        return false;
    }
}
