/*
 * Immutable description of an operating system (platform, version, build version and a jailbroken
 * flag) used as a diagnostics report entry, with value-based equals, hashCode and toString over
 * all four fields. version and buildVersion must be non-null, because equals and hashCode call
 * methods on them.
 */
package unnamed;

public final class OperatingSystemInfo extends Diagnostics.Report.ReportBase {
    public final String buildVersion;
    public final boolean jailbroken;
    public final int platform;
    public final String version;

    public OperatingSystemInfo(int platform, String version, String buildVersion, boolean jailbroken, OperatingSystemInfoBuilder builder) {
        this.platform = platform;
        this.version = version;
        this.buildVersion = buildVersion;
        this.jailbroken = jailbroken;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Diagnostics.Report.ReportBase) {
            Diagnostics.Report.ReportBase other = (Diagnostics.Report.ReportBase) obj;
            // Matches only when all four fields are equal; strings are compared with equals, not
            // by reference.
            return this.platform == ((OperatingSystemInfo) other).platform && this.version.equals(((OperatingSystemInfo) other).version) && this.buildVersion.equals(((OperatingSystemInfo) other).buildVersion) && this.jailbroken == ((OperatingSystemInfo) other).jailbroken;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is folded in by XOR and then multiplied by 1000003; the boolean adds 1231 or
        // 1237, the same values as Boolean.hashCode.
        return ((((((this.platform ^ 1000003) * 1000003) ^ this.version.hashCode()) * 1000003) ^ this.buildVersion.hashCode()) * 1000003) ^ (this.jailbroken ? 1231 : 1237);
    }

    @Override
    public String toString() {
        StringBuilder newBuilderOf = StringHelpers.newBuilderOf("OperatingSystem{platform=");
        newBuilderOf.append(this.platform);
        newBuilderOf.append(", version=");
        newBuilderOf.append(this.version);
        newBuilderOf.append(", buildVersion=");
        newBuilderOf.append(this.buildVersion);
        newBuilderOf.append(", jailbroken=");
        // Produces, e.g., OperatingSystem{platform=1, version=…, buildVersion=…,
        // jailbroken=false}.
        return StringHelpers.appendBooleanString(newBuilderOf, this.jailbroken, "}");
    }
}
