/*
 * Immutable Gson model whose fields map from the JSON keys in their SerializedName annotations,
 * native_name going to nativeName.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * The language a coaching video is spoken in.
 */
public final class Language {

    @SerializedName("id")
    public final int id;

    @SerializedName("code")
    public final String code;

    @SerializedName("name")
    public final String name;

    @SerializedName("native_name")
    public final String nativeName;

    public Language(int id, String code, String name, String nativeName) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.nativeName = nativeName;
    }
}
