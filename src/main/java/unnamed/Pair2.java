/*
 * An immutable, serializable pair of values. equals compares both components using null-safe
 * equality. hashCode is firstHash × 31 + secondHash, with null counting as 0, so a pair of nulls
 * hashes to 0. toString prints "(first, second)".
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.io.Serializable;

public final class Pair2<A, B> implements Serializable {
    public final A first;
    public final B second;

    public Pair2(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof Pair2<?, ?>)) {
            return false;
        } else if (!Intrinsics.areEqual(this.first, ((Pair2)obj).first)) {
            return false;
        } else {
            return Intrinsics.areEqual(this.second, ((Pair2)obj).second);
        }
    }

    public int hashCode() {
        int secondHash = 0;
        int firstHash;
        if (this.first != null) {
            firstHash = this.first.hashCode();
        } else {
            firstHash = 0;
        }

        if (this.second != null) {
            secondHash = this.second.hashCode();
        }

        return firstHash * 31 + secondHash;
    }

}
