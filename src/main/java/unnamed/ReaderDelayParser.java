/*
 * Reads a JSON object and returns a WaitMillisResponse for its first nextRequestWaitMillis field,
 * which may be a number or a numeric string, so "500" and 500 both give 500. Other fields are
 * skipped, and a missing field raises IOException. The JsonReader, and with it the given reader,
 * is closed on every exit.
 */
package unnamed;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Reader;

public abstract class ReaderDelayParser {
    public static ReaderDelayParser parseWaitMillis(Reader reader) throws IOException {
        JsonReader jsonReader = new JsonReader(reader);
        try {
            jsonReader.beginObject();
            while (jsonReader.hasNext()) {
                if (jsonReader.nextName().equals("nextRequestWaitMillis")) {
                    long j = jsonReader.peek() == JsonToken.STRING ? Long.parseLong(jsonReader.nextString()) : jsonReader.nextLong();
                    return new WaitMillisResponse(j);
                }
                jsonReader.skipValue();
            }
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        } finally {
            jsonReader.close();
        }
    }
}
