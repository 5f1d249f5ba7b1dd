/*
 * Value object for an application event, holding its execution, optional custom attributes, an
 * optional background flag and a UI orientation in public final fields. equals, hashCode and
 * toString all read the same four fields, so objects that are equal also hash equally.
 * customAttributes and background may be null and are compared and hashed null-safely, while
 * execution is dereferenced directly and so must be non-null.
 */
package unnamed;

public final class ApplicationConfig extends Diagnostics.Session.Event.Application {
    public final Diagnostics.Session.Event.Application.Execution execution;
    public final ReadOnlyList<Diagnostics.CustomAttribute> customAttributes;
    public final Boolean background;
    public final int uiOrientation;

    public ApplicationConfig(Diagnostics.Session.Event.Application.Execution execution, ReadOnlyList<Diagnostics.CustomAttribute> customAttributes,
            Boolean background, int uiOrientation) {
        this.execution = execution;
        this.customAttributes = customAttributes;
        this.background = background;
        this.uiOrientation = uiOrientation;
    }


    /**
     * A match on identity returns at once. For another Application, execution is compared with
     * equals, customAttributes and background null-safely (two nulls count as equal), and
     * uiOrientation with ==. Null and any other type give false, because instanceof is false for
     * them.
     */
    @Override
    public boolean equals(Object o) {
        boolean equal = true;
        if (o == this) {
            return true;
        } else if (o instanceof Diagnostics.Session.Event.Application) {
            Diagnostics.Session.Event.Application application = (Diagnostics.Session.Event.Application) o;
            ReadOnlyList<Diagnostics.CustomAttribute> attributes;
            Boolean bool;
            if (this.execution.equals(((ApplicationConfig) application).execution) && ((attributes = this.customAttributes) != null ? attributes.equals(((ApplicationConfig) application).customAttributes) : ((ApplicationConfig) application)
                    .customAttributes == null) && ((bool = this.background) != null ? bool.equals(((ApplicationConfig) application).background) : ((ApplicationConfig) application).background == null) && this.uiOrientation == ((ApplicationConfig) application).uiOrientation) {
                return equal;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Each step XORs the running value with one field's hash and multiplies by 1000003. A null
     * customAttributes or background adds 0, and uiOrientation is XORed in last with no multiply
     * after it.
     */
    @Override
    public int hashCode() {
        int i = (this.execution.hashCode() ^ 1000003) * 1000003;
        ReadOnlyList<Diagnostics.CustomAttribute> attributes = this.customAttributes;
        int i2 = 0;
        int hashCode = (i ^ (attributes == null ? 0 : attributes.hashCode())) * 1000003;
        Boolean bool = this.background;
        if (bool != null) {
            i2 = bool.hashCode();
        }
        return ((hashCode ^ i2) * 1000003) ^ this.uiOrientation;
    }

    @Override
    public String toString() {
        return "Application{execution=" + this.execution + ", customAttributes=" + this.customAttributes + ", background=" + this.background + ", uiOrientation=" + this.uiOrientation + "}";
    }

}
