/*
 * Holds one advert's id, texts, image and link addresses, link kind and a canceled flag, all
 * public and mutable. The masked constructor sets each field to either its argument or a fixed
 * default, then rejects null for the five reference fields before assigning them. The no-argument
 * constructor passes mask 127 to take every default. equals and hashCode both cover all seven
 * fields, so two instances built from the same values compare equal and hash alike.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class AdObject {

    public int id;

    public String name;

    public String description;

    public String imageUrl;

    public String linkUrl;

    public LinkType linkType;

    public boolean canceled;

    /**
     * Each constant carries a lowercase text value; NONE is the default link kind chosen by mask
     * bit 32.
     */
    public enum LinkType {
        EXTERNAL("external"), URL_SCHEME("url_scheme"), NONE("null");

        public final String value;

        LinkType(String value) {
            this.value = value;
        }
    }

    // Each set bit of mask selects the default value of one field.
    public AdObject(int id, String name, String description, String imageUrl, String linkUrl, LinkType linkType, boolean canceled, int mask) {
        // Defaults are applied before the null checks, so a null argument is accepted whenever its
        // mask bit is set. For example, a null name with mask 2 gives an empty name.
        int idValue = (mask & 1) != 0 ? 0 : id;
        String nameValue = (mask & 2) != 0 ? "" : name;
        String descriptionValue = (mask & 4) != 0 ? "" : description;
        String imageUrlValue = (mask & 8) != 0 ? "" : imageUrl;
        String linkUrlValue = (mask & 16) != 0 ? "" : linkUrl;
        LinkType linkTypeValue = (mask & 32) != 0 ? LinkType.NONE : linkType;
        boolean canceledValue = (mask & 64) != 0 ? false : canceled;
        // Kotlin's null check fails the construction when a resolved string or linkType is still
        // null, and names the parameter in the error.
        Intrinsics.checkParameterIsNotNull(nameValue, "name");
        Intrinsics.checkParameterIsNotNull(descriptionValue, "description");
        Intrinsics.checkParameterIsNotNull(imageUrlValue, "imageUrl");
        Intrinsics.checkParameterIsNotNull(linkUrlValue, "linkUrl");
        Intrinsics.checkParameterIsNotNull(linkTypeValue, "linkType");
        this.id = idValue;
        this.name = nameValue;
        this.description = descriptionValue;
        this.imageUrl = imageUrlValue;
        this.linkUrl = linkUrlValue;
        this.linkType = linkTypeValue;
        this.canceled = canceledValue;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String toString() {
        return "AdObject(id=" + this.id + ", name='" + this.name + "', description='" + this.description + "', imageUrl='" + this.imageUrl + "', linkUrl='" + this.linkUrl + "', linkType='" + this.linkType + "', canceled=" + this.canceled + ')';
    }

    public AdObject() {
        // Mask 127 sets bits 1 through 64, so all seven fields take their defaults: id 0, empty
        // strings, LinkType.NONE and canceled false.
        this(0, null, null, null, null, null, false, 127);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof AdObject) {
                AdObject adObject = (AdObject) obj;
                if (this.id == adObject.id && Intrinsics.areEqual(this.name, adObject.name) && Intrinsics.areEqual(this.description, adObject.description) && Intrinsics.areEqual(this.imageUrl, adObject.imageUrl) && Intrinsics.areEqual(this.linkUrl, adObject.linkUrl) && Intrinsics.areEqual(this.linkType, adObject.linkType) && this.canceled == adObject.canceled) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each step adds one field's hash and multiplies by 31, in declaration order. A null field
        // adds 0, and canceled adds 1 or 0 at the end.
        int idPart = this.id * 31;
        String name = this.name;
        int namePart = (idPart + (name != null ? name.hashCode() : 0)) * 31;
        String description = this.description;
        int descriptionPart = (namePart + (description != null ? description.hashCode() : 0)) * 31;
        String imageUrl = this.imageUrl;
        int imageUrlPart = (descriptionPart + (imageUrl != null ? imageUrl.hashCode() : 0)) * 31;
        String linkUrl = this.linkUrl;
        int linkUrlPart = (imageUrlPart + (linkUrl != null ? linkUrl.hashCode() : 0)) * 31;
        LinkType linkType = this.linkType;
        int linkTypePart = (linkUrlPart + (linkType != null ? linkType.hashCode() : 0)) * 31;
        boolean canceled = this.canceled;
        return linkTypePart + (canceled ? 1 : 0);
    }
}
