/*
 * Value class holding a list of files and an org id, with toString, equals and hashCode all
 * defined over those two fields.
 */
package unnamed;

public final class FilesPayload extends Diagnostics.FilesPayload {
    public final ImmutableList<Diagnostics.FilesPayload.File> files;
    public final String orgId;

    public FilesPayload(ImmutableList files, String orgId, FilesPayload$Builder builder) {
        this.files = files;
        this.orgId = orgId;
    }

    @Override
    public String toString() {
        // Produces text such as FilesPayload{files=[...], orgId=abc}.
        StringBuilder sb = StringHelpers.newStringBuilder("FilesPayload{files=");
        sb.append(this.files);
        sb.append(", orgId=");
        return StringHelpers.appendTwoStrings(sb, this.orgId, "}");
    }

    @Override
    public boolean equals(Object obj) {
        boolean z = false;
        if (obj == this) {
            return true;
        }
        // Accepts any Diagnostics.FilesPayload but casts it to this class to read its fields; two
        // null orgIds count as equal.
        if (obj instanceof Diagnostics.FilesPayload) {
            Diagnostics.FilesPayload other = (Diagnostics.FilesPayload) obj;
            if (this.files.equals(((FilesPayload) other).files)) {
                String str = this.orgId;
                String orgId2 = ((FilesPayload) other).orgId;
                if (str == null ? orgId2 == null : str.equals(orgId2)) {
                    z = true;
                }
            }
        }
        return z;
    }

    @Override
    public int hashCode() {
        // Mixes the files hash and the orgId hash (0 for null) with the multiplier 1000003, so
        // objects equal by both fields hash alike.
        int hashCode = (this.files.hashCode() ^ 1000003) * 1000003;
        return hashCode ^ (this.orgId == null ? 0 : this.orgId.hashCode());
    }
}
