/*
 * Empty class exposing one shared INSTANCE created when the class loads.
 */
package unnamed;

public class Defaults {

    public static final Defaults INSTANCE = new Defaults();
}
