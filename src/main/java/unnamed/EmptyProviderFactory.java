/*
 * A ClassInfoFactory that supports no class: isSupported always returns false, and getFactory
 * throws if it is called anyway.
 */
package unnamed;

public final class EmptyProviderFactory implements ClassInfoFactory {

  @Override
  public final DeviceSettings getFactory(Class<?> targetClass) {
    throw new IllegalStateException("This should never be called.");
  }

  @Override
  public final boolean isSupported(Class<?> targetClass) {
    return false;
  }
}
