/*
 * A DrawerStateListener that adds no members of its own.
 */
package unnamed;

public final class EmptyCallback implements DrawerStateListener {

   public EmptyCallback(Supplier supplier) {
   }
}
