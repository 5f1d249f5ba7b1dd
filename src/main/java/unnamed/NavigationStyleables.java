/*
 * Index constants and attribute arrays for three navigation styleables. Each index of 0 selects
 * the single entry of its one-element array.
 */
package unnamed;

public final class NavigationStyleables {
    public static final int DialogFragmentNavigator_android_name = 0;
    public static final int FragmentNavigator_android_name = 0;
    public static final int NavHostFragment_defaultNavHost = 0;

    public static final int[] DialogFragmentNavigator = {16842755};
    public static final int[] FragmentNavigator = {16842755};
    public static final int[] NavHostFragment = {2130968927};
}
