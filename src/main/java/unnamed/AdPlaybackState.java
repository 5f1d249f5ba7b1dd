/*
 * Holds a set of ad groups, one AdGroup per start time in microseconds. The constructor copies the
 * given times and fills each slot with a default AdGroup whose count is -1 and whose arrays are
 * empty. It sets the resume position to 0 and the content duration to Long.MIN_VALUE + 1. AdGroup
 * reports which ad is the next pending one and whether any ads are unplayed. Both classes define
 * value equality over all their fields, so two states built from equal times compare equal.
 */
package unnamed;

import androidx.core.util.Preconditions;
import android.net.Uri;

import java.util.Arrays;

final public class AdPlaybackState {

    /**
     * Shared instance built with no times, so adGroupCount is 0 and both arrays are empty.
     */
    public final static AdPlaybackState NONE = new AdPlaybackState();
    public final long[] adGroupTimesUs;
    public final AdGroup[] adGroups;
    public final long adResumePositionUs;
    public final int adGroupCount;
    public final long contentDurationUs;

    public static final class AdGroup {
        public final int count;
        public final long[] durationsUs;
        public final int[] states;
        public final Uri[] uris;

        public AdGroup(){
            final int[] states = new int[0];
            final Uri[] uris = new Uri[0];
            final long[] durationsUs = new long[0];
            Preconditions.checkArgument(true);
            // A count of -1 makes hasUnplayedAds return true without looking at the states.
            this.count = -1;
            this.states = states;
            this.uris = uris;
            this.durationsUs = durationsUs;
        }

        /**
         * Scans forward from n + 1 and returns the first index whose state is 0 or 1, or
         * states.length if there is none; states {2, 0, 1} with n = 0 gives 1. With empty states
         * the loop does not run and n + 1 comes back, so n = -1 gives 0.
         */
        public int findNextPendingIndex(int n) {
            int i = n + 1;
            for (; i < states.length; i++) {
                if (states[i] == 0 || states[i] == 1) {
                    return i;
                }
            }
            return i;
        }

        public boolean hasUnplayedAds() {
            // For a known count, this is true while the first pending index from the start is
            // below count; count 2 with states {2, 2} gives 2, so false.
            return count == -1 || findNextPendingIndex(-1) < count;
        }

        public boolean equals(Object object) {
            boolean bl = true;
            if (this == object) {
                return true;
            }
            if (object == null || AdGroup.class != object.getClass()) {
                return false;
            }
            AdGroup adGroup = (AdGroup)object;
            if (this.count != adGroup.count || !Arrays.equals(this.uris, adGroup.uris) || !Arrays.equals(this.states, adGroup.states) || !Arrays.equals(this.durationsUs, adGroup.durationsUs)) {
                bl = false;
            }
            return bl;
        }

        public int hashCode() {
            // Combines the same four fields that equals checks, so equal groups get equal hashes.
            return 31 * (31 * (31 * this.count + Arrays.hashCode(this.uris)) + Arrays.hashCode(this.states)) + Arrays.hashCode(this.durationsUs);
        }
    }

    public AdPlaybackState(final long ... adGroupTimesUs){
        this.adGroupCount = adGroupTimesUs.length;
        // The copy keeps later writes to the caller's array out of this state.
        this.adGroupTimesUs = Arrays.copyOf(adGroupTimesUs, this.adGroupCount);
        this.adGroups = new AdGroup[this.adGroupCount];
        int i = 0;
        while(i < this.adGroupCount){
            this.adGroups[i] = new AdGroup();
            i++;
        }
        this.adResumePositionUs = 0L;
        this.contentDurationUs = -9223372036854775807L;
    }

    public boolean equals(final Object object){
        boolean bl = true;
        if(this == object){
            return true;
        }
        if(object == null || AdPlaybackState.class != object.getClass()){
            return false;
        }
        final AdPlaybackState adPlaybackState = (AdPlaybackState)object;
        // adGroups is compared element by element through AdGroup.equals.
        if(this.adGroupCount != adPlaybackState.adGroupCount || this.adResumePositionUs != adPlaybackState.adResumePositionUs || this.contentDurationUs != adPlaybackState.contentDurationUs || !Arrays.equals(this.adGroupTimesUs, adPlaybackState.adGroupTimesUs) || !Arrays.equals(this.adGroups, adPlaybackState.adGroups)){
            bl = false;
        }
        return bl;
    }

    public int hashCode() {
        // The long fields are cast to int, so only their low 32 bits feed the hash; equal states
        // still hash alike.
        return 31 * (31 * (31 * (31 * this.adGroupCount + (int)this.adResumePositionUs) + (int)this.contentDurationUs) + Arrays.hashCode(this.adGroupTimesUs)) + Arrays.hashCode(this.adGroups);
    }
}
