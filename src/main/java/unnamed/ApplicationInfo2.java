/*
 * Holds one application's identity as seven read-only fields and gives it value semantics through
 * equals, hashCode and toString. identifier and version are dereferenced without null checks, so
 * both must be non-null. The other five may be null, and two nulls count as equal.
 */
package unnamed;

public final class ApplicationInfo2 extends Diagnostics.Report.AppInfo {

    public final String identifier;

    public final String version;

    public final String displayVersion;

    public final Diagnostics.Report.AppInfo.Organization organization;

    public final String installationUuid;

    public final String developmentPlatform;

    public final String developmentPlatformVersion;

    /**
     * Stores each argument as given, with no checks or copying.
     */
    public ApplicationInfo2(String identifier, String version, String displayVersion, Diagnostics.Report.AppInfo.Organization organization, String installationUuid, String developmentPlatform, String developmentPlatformVersion, ApplicationInfo2$Accessor accessor) {
        this.identifier = identifier;
        this.version = version;
        this.displayVersion = displayVersion;
        // the organization argument is kept as given
        this.organization = organization;
        this.installationUuid = installationUuid;
        this.developmentPlatform = developmentPlatform;
        this.developmentPlatformVersion = developmentPlatformVersion;
    }

    @Override
    public boolean equals(Object other) {
        String str;
        String str2;
        String str3;
        String str4;
        Diagnostics.Report.AppInfo.Organization org;
        if (other == this) {
            return true;
        }
        if (other instanceof Diagnostics.Report.AppInfo) {
            Diagnostics.Report.AppInfo another = (Diagnostics.Report.AppInfo) other;
            // identifier and version are compared directly. Each nullable field matches when both
            // sides are null or when equals holds, and any mismatch falls through to false.
            if (this.identifier.equals(((ApplicationInfo2) another).identifier) && this.version.equals(((ApplicationInfo2) another).version) && ((str = this.displayVersion) != null ? str.equals(((ApplicationInfo2) another).displayVersion) : ((ApplicationInfo2) another).displayVersion == null) && ((org = this.organization) != null ? org.equals(((ApplicationInfo2) another).organization) : ((ApplicationInfo2) another).organization == null) && ((str2 = this.installationUuid) != null ? str2.equals(((ApplicationInfo2) another).installationUuid) : ((ApplicationInfo2) another).installationUuid == null) && ((str3 = this.developmentPlatform) != null ? str3.equals(((ApplicationInfo2) another).developmentPlatform) : ((ApplicationInfo2) another).developmentPlatform == null) && ((str4 = this.developmentPlatformVersion) != null ? str4.equals(((ApplicationInfo2) another).developmentPlatformVersion) : ((ApplicationInfo2) another).developmentPlatformVersion == null)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        int i = 0;
        // Each step multiplies the running value by 1000003 and XORs in the next field's hash,
        // starting from identifier's hash XORed with 1000003. A null field adds 0, so with all
        // five optional fields null only identifier and version change the result.
        int hashCode = 1000003 * ((1000003 * (this.identifier.hashCode() ^ 1000003)) ^ this.version.hashCode());
        String str = this.displayVersion;
        int hashCode2 = 1000003 * (hashCode ^ (str == null ? 0 : str.hashCode()));
        Diagnostics.Report.AppInfo.Organization org = this.organization;
        int hashCode3 = 1000003 * (hashCode2 ^ (org == null ? 0 : org.hashCode()));
        String str2 = this.installationUuid;
        int hashCode4 = 1000003 * (hashCode3 ^ (str2 == null ? 0 : str2.hashCode()));
        String str3 = this.developmentPlatform;
        int hashCode5 = 1000003 * (hashCode4 ^ (str3 == null ? 0 : str3.hashCode()));
        String str4 = this.developmentPlatformVersion;
        if (str4 != null) {
            i = str4.hashCode();
        }
        // The last field is XORed in without a further multiply; a null developmentPlatformVersion
        // leaves i at 0 and hashCode5 unchanged.
        return hashCode5 ^ i;
    }

    @Override
    public String toString() {
        // Null fields are printed as the text null.
        return "Application{identifier=" + this.identifier + ", version=" + this.version + ", displayVersion=" + this.displayVersion + ", organization=" + this.organization + ", installationUuid=" + this.installationUuid + ", developmentPlatform=" + this.developmentPlatform + ", developmentPlatformVersion=" + this.developmentPlatformVersion + "}";
    }
}
