/*
 * Shared ValueSupplier whose zza returns the value of a wrapped supplier built around an
 * EnabledCheckImpl.
 */
package unnamed;

public final class SingletonSupplier implements ValueSupplier {
    public static SingletonSupplier INSTANCE = new SingletonSupplier();
    public final ValueSupplier<EnabledCheck> supplier = SupplierUtils.wrap(new SupplierAdapter<>(new EnabledCheckImpl()));

    @Override // unnamed.ValueSupplier
    public final Object zza() {
        return this.supplier.zza();
    }
}
