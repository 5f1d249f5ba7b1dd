/*
 * Shared provider built eagerly at class load. It wraps a new k02 in vt1, passes it to ye1.b1, and
 * returns what the stored supplier yields from zza.
 */
package unnamed;

public final class SingletonProvider implements tt1
{
    public static SingletonProvider instance;
    public final tt1<l02> supplier;
    
    @Override
    public final Object zza() {
        return (l02) this.supplier.zza();
    }
    
    public SingletonProvider() {
        final k02 factory = new k02();
        final vt1 adapter = new vt1<>(factory);
        this.supplier = ye1.b1(adapter);
    }
    
    static {
        // Created once during class initialization, before any caller can read instance.
        SingletonProvider.instance = new SingletonProvider();
    }
}
