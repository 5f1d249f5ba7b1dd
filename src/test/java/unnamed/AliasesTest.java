/*
 * Checks that the JSON and data models work with the stock Gson and with generated value equality
 * and null checks. Gson maps the models' JSON keys both ways, and CheckPair compares by value
 * while HeartRateZoneModel rejects a null first argument.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jalrilia.api.helper.Coordinate;
import com.jalrilia.api.helper.model.me.HeartRateZoneModel;
import com.jalrilia.remotedisplay.model.json.CheckPair;
import java.util.ArrayList;
import org.junit.Test;

/** Models that named Gson and Kotlin under other names now run on the real libraries. */
public class AliasesTest {

    @Test
    public void gsonReadsAndWritesTheJsonKeysTheModelsName() {
        // A default Gson with no adapters, so the key mapping comes from the models' own
        // annotations.
        Gson gson = new Gson();
        // was @JsonField: the JSON key differs from the field name
        Coordinate c = gson.fromJson("{\"elevation_google\":12.5,\"lat\":45.0,\"lng\":5.5}", Coordinate.class);
        // Read from the "elevation_google" key; "lng" fills longitude.
        assertEquals(12.5f, c.elevation, 0f);
        assertEquals(5.5f, c.longitude, 0f);
        // was @k53
        CheckPair pair = new CheckPair("d1", "tv", "web", "ann", null, "b1", "1.0", "app", "fr", "metric", true);
        JsonObject json = gson.toJsonTree(pair).getAsJsonObject();
        // The first constructor argument is written under "device_id" and the last, true, under
        // "is_osm".
        assertEquals("d1", json.get("device_id").getAsString());
        assertTrue(json.get("is_osm").getAsBoolean());
    }

    @Test
    public void kotlinChecksCompareAndRejectNulls() {
        CheckPair a = new CheckPair("d1", "tv", "web", "ann", null, "b1", "1.0", "app", "fr", "metric", true);
        CheckPair b = new CheckPair("d1", "tv", "web", "ann", null, "b1", "1.0", "app", "fr", "metric", true);
        CheckPair c = new CheckPair("d2", "tv", "web", "ann", null, "b1", "1.0", "app", "fr", "metric", true);
        // a and b are separate objects with the same eleven values, so they are equal by value; c
        // differs only in its first value.
        assertEquals(a, b);
        assertNotEquals(a, c);
        // A null for the first argument throws at construction, and the message names the
        // parameter "type".
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> new HeartRateZoneModel(null, 60, new ArrayList<>()));
        assertTrue(e.getMessage().contains("type"));
    }
}
