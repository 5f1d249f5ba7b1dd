package unnamed;

import java.util.Map;

public interface Settings {
    /**
     * Built once from a fresh builder, with no values added here.
     */
    Settings DEFAULT = create();

    Map<String, String> getValues();

    static Settings create()  {
        MapSettings.Builder builder = new MapSettings.Builder();
       return new MapSettings(builder.values);
    }
}
