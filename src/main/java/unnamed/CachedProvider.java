/*
 * Shared instance whose zza delegates to a supplier built once in the constructor from a new u12
 * source.
 */
package unnamed;

public final class CachedProvider implements tt1 {
    public static CachedProvider instance = new CachedProvider();
    public final tt1<v12> supplier;

    public CachedProvider() {
        u12 source = new u12();
        this.supplier = ye1.b1(new vt1<>(source));
    }

    @Override
    public final Object zza() {
        return this.supplier.zza();
    }
}
