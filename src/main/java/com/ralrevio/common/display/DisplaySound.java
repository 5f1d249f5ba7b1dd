/*
 * Represents a display sound whose tones are kept as text in value and are turned into (frequency,
 * duration) pairs only when the binary form is built. tones chooses the parser: text containing a
 * comma is read as comma-separated "note duration" entries, and anything else goes to tonesOld,
 * which reads alternating note and duration tokens separated by single spaces. Each note is looked
 * up through DisplaySoundNote and falls back to a plain integer frequency. The pairs are then
 * written through Encode.uint16_LE inside a length-prefixed record.
 */
package com.ralrevio.common.display;

import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.common.codecs.Encode;
import com.ralrevio.common.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringHelpers;

/**
 * A representation of a single display sound.
 */
public class DisplaySound extends DisplayObject {

    public static final String TAG = "DisplaySound";

    public static final Logger L = new Logger(TAG);

    /**
     * Tone text in one of the two formats that tones accepts; set to an empty string when JSON has
     * no "value".
     */
    public String value;

    @NonNull
    public static DisplaySound fromJson(@NonNull JSONObject json) {
        DisplaySound sound = new DisplaySound();
        // Uses populateWithJson, which sets the same fields as populateFromJson.
        sound.populateWithJson(json);
        return sound;
    }

    private void populateWithJson(@NonNull JSONObject json) {
        super.populateFromJson(json);
        this.value = json.optString("value", "");
    }

    @NonNull
    private List<Pair<Integer, Integer>> tones() {
        if (!value.contains(",")) {
            L.d("tones need to use tonesOld");
            return tonesOld();
        } else {
            L.d("tones using new method");
        }
        ArrayList<Pair<Integer, Integer>> pairs = new ArrayList<>();

        String clean = value.replaceAll("/s", "0").trim();
        // Example: "A4 100, 440 250" splits into "A4 100" and "440 250", which gives two pairs.
        String[] compoundPieces = clean.split(",");
        for (String compound : compoundPieces) {
            compound = compound.trim();
            String[] singlePieces = compound.split(" ");
            // Entries without exactly two tokens are dropped silently; "A4  100" with a double
            // space splits into three tokens and is skipped.
            if (singlePieces.length == 2) {
                String note = singlePieces[0];
                int freq = 0, duration = 0;
                DisplaySoundNote sound = DisplaySoundNote.fromString(note);
                freq = (int) DisplaySoundNote.getFreq(sound);
                // A zero frequency from the note lookup means the token is retried as a number
                // such as 440; a token that is neither a note nor a number gives 0.
                if (freq == 0) {
                    try {
                        freq = Integer.valueOf(note);
                    } catch (Exception e) {
                        freq = 0;
                    }
                }
                try {
                    // A non-numeric duration becomes 0 rather than dropping the tone.
                    duration = Integer.valueOf(singlePieces[1]);
                } catch (Exception e) {
                    duration = 0;
                }

                pairs.add(new Pair<>(freq, duration));
            }
        }
        return pairs;
    }

    @NonNull
    private List<Pair<Integer, Integer>> tonesOld() {
        ArrayList<Pair<Integer, Integer>> pairs = new ArrayList<>();
        String clean = value.replaceAll("/s", "0");
        String[] components = clean.split(" ");
        // Tokens must come in note and duration pairs. An odd count logs an error and yields no
        // tones; this includes an empty value, which splits into one empty token.
        if (components.length % 2 == 0) {
            int i = 0;
            while (i < components.length) {
                String note = components[i++];
                int freq = 0, duration = 0;
                DisplaySoundNote sound = DisplaySoundNote.fromString(note);
                freq = (int) DisplaySoundNote.getFreq(sound);
                if (freq == 0) {
                    try {
                        freq = Integer.valueOf(note);
                    } catch (Exception e) {
                        freq = 0;
                    }
                }
                try {
                    duration = Integer.valueOf(components[i++]);
                } catch (Exception e) {
                    duration = 0;
                }

                pairs.add(new Pair<>(freq, duration));
            }
        } else {
            L.e("tonesOld error decoding tones");
        }
        return pairs;
    }

    @Override
    public byte[] binaryRepresentationForVersion(int version) throws IOException {

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The payload is built separately first so its length can be written before it in the
        // outer record.
        ByteArrayOutputStream data = new ByteArrayOutputStream();

        List<Pair<Integer, Integer>> tones = tones();

        int tonesCount = tones.size();
        // write(int) stores only the low 8 bits of the source and the binary key.
        data.write(getSource()); // binary source
        data.write(getBinaryKey()); // binary key
        data.write(Encode.uint16_LE(tonesCount)); // uint16 tone count

        for (Pair<Integer, Integer> p : tones) {
            data.write(Encode.uint16_LE(p.first)); // frequency
            data.write(Encode.uint16_LE(p.second)); // duration
        }
        // Record type byte, followed by the payload length and then the payload; version does not
        // change this layout.
        out.write(8);
        byte[] d = data.toByteArray();
        out.write(Encode.uint16_LE(d.length)); // uint16 length in bytes

        out.write(d);

        return out.toByteArray();

    }

    @Override
    public void populateFromJson(@NonNull JSONObject json) {
        super.populateFromJson(json);
        this.value = json.optString("value", "");
    }

    @Nullable
    @Override
    public JSONObject toJson() {
        try {
            JSONObject json = super.toJson();
            // A null value is left out by org.json's put and reads back as an empty string.
            json.put("value", this.value);
            return json;
        } catch (JSONException e) {
            L.e(StringHelpers.appendExceptionMessage(e, StringHelpers.newBuilder("toJson")));
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public @NonNull
    String toString() {
        return StringHelpers.newBuilder("DisplaySound [value=")
                .append(value)
                .append(", getBinaryKey()=")
                .append(getBinaryKey())
                .append(", getKey()=")
                .append(getKey())
                .append("]")
                .toString();
    }
}
