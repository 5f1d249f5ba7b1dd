/*
 * Holds one shared Runnable whose run does nothing; toString gives a readable label.
 */
package unnamed;

public final class EmptyRunnables {

    public static final Runnable EMPTY = new Runnable() {
        @Override
        public void run() {
        }

        @Override
        public String toString() {
            return "EmptyRunnable";
        }

    };

}
