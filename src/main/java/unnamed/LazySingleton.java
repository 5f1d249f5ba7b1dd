/*
 * Keeps one shared instance built at class load; its provider is created once in the constructor,
 * and isEnabled reads through it on each call.
 */
package unnamed;

public final class LazySingleton implements tt1 {

    public static LazySingleton instance = new LazySingleton();

    public final tt1<k12> provider;

    public LazySingleton(){
        final n12 n12Instance = new n12();
        final vt1 supplierAdapter = new vt1<>(n12Instance);
        provider = ye1.b1(supplierAdapter);
    }

    public static boolean isEnabled() {
        return ((k12) instance.zza()).zza();
    }

    @Override
    public final Object zza() {
        return (k12) provider.zza();
    }

}
