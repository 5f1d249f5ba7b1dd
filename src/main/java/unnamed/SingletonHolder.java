/*
 * Holds one static, mutable instance reference; nothing here sets it.
 */
package unnamed;

public class SingletonHolder {

    public static SingletonHolder instance;
}
