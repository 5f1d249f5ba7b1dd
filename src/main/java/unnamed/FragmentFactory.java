/*
 * Resolves fragment class names to Class objects through a static cache shared by all factories.
 * Subclasses supply instantiate. Lookup failures surface as Fragment.InstantiationException when
 * loading a fragment class, and as false when only testing the class.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public abstract class FragmentFactory {
  public static final androidx.collection.SimpleArrayMap<String, Class<?>> classCache = new androidx.collection.SimpleArrayMap<>();
  
  public static Class<?> loadClass(ClassLoader classLoader, String className) throws ClassNotFoundException {
    // The cache is keyed by name alone, so a class loaded through one class loader is returned for
    // later calls made with a different loader.
    Class<?> clazz = classCache.getOrDefault(className, null);
    if (clazz == null) {
      // Passing false defers static initialization of the class until it is first used.
      clazz = Class.forName(className, false, classLoader);
      classCache.put(className, clazz);
    } 
    return clazz;
  }
  
  public static Class<? extends Fragment> loadFragmentClass(ClassLoader classLoader, String className) {
    try {
      return (Class<? extends Fragment>)loadClass(classLoader, className);
    } catch (ClassNotFoundException classNotFoundException) {
      // A missing class and a wrong type each produce an InstantiationException whose message
      // names the class and the likely cause.
      throw new Fragment.InstantiationException(StringHelpers.concatThreeStrings("Unable to instantiate fragment ", className, ": make sure class name exists"), classNotFoundException);
    } catch (ClassCastException classCastException) {
      throw new Fragment.InstantiationException(StringHelpers.concatThreeStrings("Unable to instantiate fragment ", className, ": make sure class is a valid subclass of Fragment"), classCastException);
    } 
  }
  
  public abstract Fragment instantiate(ClassLoader classLoader, String className);
  
  public static boolean isFragmentClass(ClassLoader classLoader, String className) {
    try {
      Class<?> clazz = loadClass(classLoader, className);
      // Missing classes and existing non-Fragment classes both give false instead of an exception.
      return Fragment.class.isAssignableFrom(clazz);
    } catch (ClassNotFoundException classNotFoundException) {
      return false;
    } 
  }
}
