/*
 * Organization entry whose equals returns true for the same instance and false for objects outside
 * AbstractOrganization, whose hashCode always throws, and whose toString reports a null clsId.
 */
package unnamed;

public final class Organization extends OrganizationModel.Entry.Details.AbstractOrganization {
    // clsId is always null here, so comparing or hashing it fails.
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof OrganizationModel.Entry.Details.AbstractOrganization) {
            if ((Organization) (OrganizationModel.Entry.Details.AbstractOrganization) o != null) {
                throw null;
            }
            throw null;
        }
        return false;
    }

    @Override
    public int hashCode() {
        throw null;
    }

    @Override
    public String toString() {
        return "Organization{clsId=null}";
    }
}
