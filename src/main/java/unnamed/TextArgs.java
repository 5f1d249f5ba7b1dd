/*
 * Holds nothing: the constructor drops its text, args and flags.
 */
package unnamed;

public final class TextArgs {
   public TextArgs(String text, String[] args, int flags) {
   }
}
