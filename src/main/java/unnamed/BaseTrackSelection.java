/*
 * Holds a fixed subset of one track group's formats, sorted by the comparator b, and keeps for
 * each sorted position the index of that format in the group. The constructor builds both arrays
 * once; the getters read them, and equality and the cached hash rest on the group's identity plus
 * that index array. Subclasses supply b() to pick the selected position; the lifecycle hooks are
 * empty, except i(), which defers to TrackSelectionDefaults.
 */
package unnamed;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;

public abstract class BaseTrackSelection implements TrackSelection {
    /**
     * Cached hash; 0 means not yet computed, so a hash that really is 0 is recomputed on each
     * call.
     */
    public int e;
    public final Format[] formats;
    /**
     * Group index of each entry in formats, in the same sorted order.
     */
    public final int[] c;
    public final int length;
    public final TrackGroup a;

    // Sorts formats by decreasing bitrate.
    public static final class b implements Comparator<Format> {
        public b() {
        }

        @Override // java.util.Comparator
        public int compare(Format format, Format format2) {
            // Positive when format2's i is larger, so larger values sort first: 800 against 500
            // gives 300, placing the 800 format earlier.
            return format2.i - format.i;
        }
    }

    public BaseTrackSelection(TrackGroup trackGroup, int... iArr) {
        // At least one index is required; an empty selection fails here.
        Checks.check(iArr.length > 0);
        Objects.requireNonNull(trackGroup);
        this.a = trackGroup;
        int length = iArr.length;
        this.length = length;
        this.formats = new Format[length];
        for (int i = 0; i < iArr.length; i++) {
            // Indices outside the group's array throw ArrayIndexOutOfBoundsException.
            this.formats[i] = trackGroup.f[iArr[i]];
        }
        Arrays.sort(this.formats, new b());
        this.c = new int[this.length];
        int i = 0;
        int i2;
        while (true) {
            i2 = this.length;
            if (i >= i2) {
                break;
            }
            // Finds each sorted format in the group by reference, not equals. Example: indices {0,
            // 2} where format 2 has the larger i sort to [f2, f0], so c becomes {2, 0}.
            int[] iArr2 = this.c;
            Format format = this.formats[i];
            int i3 = 0;
            while (true) {
                Format[] formatArr = trackGroup.f;
                if (i3 >= formatArr.length) {
                    i3 = -1;
                    break;
                } else if (format == formatArr[i3]) {
                    break;
                } else {
                    i3++;
                }
            }
            iArr2[i] = i3;
            i++;
        }
        long[] jArr = new long[i2];
    }

    @Override // unnamed.TrackSelection
    public final TrackGroup getTrackGroup() {
        return this.a;
    }

    @Override // unnamed.TrackSelection
    public final Format getFormat(int i) {
        return this.formats[i];
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BaseTrackSelection baseTrackSelection = (BaseTrackSelection) obj;
        // The group is compared by reference, and c must match in order as well as content.
        return this.a == baseTrackSelection.a && Arrays.equals(this.c, baseTrackSelection.c);
    }

    @Override // unnamed.TrackSelection
    public final int getIndexInTrackGroup(int i) {
        return this.c[i];
    }

    @Override // unnamed.TrackSelection
    public final Format getSelectedFormat() {
        // The index from b() addresses the sorted formats array, not the group's array.
        return this.formats[b()];
    }

    @Override // java.lang.Object
    public int hashCode() {
        if (this.e == 0) {
            // identityHashCode agrees with the reference comparison of the group in equals.
            this.e = Arrays.hashCode(this.c) + (System.identityHashCode(this.a) * 31);
        }
        return this.e;
    }

    @Override // unnamed.TrackSelection
    public final int length() {
        return this.c.length;
    }

    @Override // unnamed.TrackSelection
    public void d() {
    }

    @Override // unnamed.TrackSelection
    public void e() {
    }

    @Override // unnamed.TrackSelection
    public void i() {
        TrackSelectionDefaults.handleDefault(this);
    }

    @Override // unnamed.TrackSelection
    public void onPlaybackSpeed(float f) {
    }
}
