package unnamed;

/**
 * The qualities a video downloads in, each named by the key of its URL.
 */
public enum VideoQuality {
    SD("sd"),
    HD("hd"),
    FHD("fhd");

    public final String value;

    VideoQuality(String value) {
        this.value = value;
    }
}
