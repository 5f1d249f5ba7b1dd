/*
 * Value object for one interval training: its number, name, free flag and image URL. Equality and
 * hashing cover all four fields, and toString gives a readable summary.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class IntervalTraining {
    public String imageUrl;
    public boolean free;
    public String name;
    public long trainingNumber = 0;

    /**
     * The no-argument form yields number 0, an empty name and URL, and not free. Its null checks
     * on literals always pass.
     */
    public IntervalTraining() {
        Intrinsics.checkParameterIsNotNull("", "name");
        Intrinsics.checkParameterIsNotNull("", "url_image");
        this.name = "";
        this.free = false;
        this.imageUrl = "";
    }

    @Override
    public String toString() {
        // Shows "Gratuit" when free and "Abonnement" otherwise.
        return "IntervalTraining n°" + this.trainingNumber + " - " + this.name + " (" + (this.free ? "Gratuit" : "Abonnement") + ") : " + this.imageUrl;
    }

    public IntervalTraining(long trainingNumber, String name, boolean free, String imageUrl) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(imageUrl, "url_image");
        this.trainingNumber = trainingNumber;
        this.name = name;
        this.free = free;
        this.imageUrl = imageUrl;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof IntervalTraining) {
                IntervalTraining intervalTraining = (IntervalTraining) obj;
                // Two trainings are equal only when all four fields match, with the strings
                // compared by null-safe equality.
                if (this.trainingNumber == intervalTraining.trainingNumber && Intrinsics.areEqual((Object) this.name, (Object) intervalTraining.name) && this.free == intervalTraining.free && Intrinsics.areEqual((Object) this.imageUrl, (Object) intervalTraining.imageUrl)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the same four fields as equals, in the same order, with multiplier 31 and null
        // strings counted as 0. For example, number 1 with empty strings and not free gives
        // ((1·31+0)·31+0)·31+0 = 29791.
        int hashCode = Long.hashCode(this.trainingNumber) * 31;
        String name = this.name;
        int imageHash = 0;
        int nameHashed = (hashCode + (name != null ? name.hashCode() : 0)) * 31;
        boolean free = this.free;
        int freeHashed = (nameHashed + (free ? 1 : 0)) * 31;
        String imageUrl = this.imageUrl;
        if (imageUrl != null) {
            imageHash = imageUrl.hashCode();
        }
        return freeHashed + imageHash;
    }
}
