/*
 * Mutable holder for a name, with a nested Detail holding a label; the marker constructors set no
 * fields.
 */
package unnamed;

public final class ProfileHolder {
    public String name;

    public static final class Detail {
        public String label;

        public Detail() {
        }

        public Detail(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }
    }

    public ProfileHolder(kotlin.jvm.internal.DefaultConstructorMarker marker) {
    }
}
