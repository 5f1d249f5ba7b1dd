package com.ralrevio.common.display;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A musical note of a display sound, written as a letter, an optional sharp (#) or flat (b) and
 * an octave, e.g. "A4" (440 Hz), "C#5" or "Bb3". Frequencies follow equal temperament.
 */
public class DisplaySoundNote {

    private static final Pattern NOTE = Pattern.compile("([A-Ga-g])([#b]?)(-?\\d)");

    /** Semitones above C of the letters A to G. */
    private static final int[] SEMITONES = {9, 11, 0, 2, 4, 5, 7};

    /** Semitones above C0. */
    public final int semitone;

    private DisplaySoundNote(int semitone) {
        this.semitone = semitone;
    }

    /** Null when the text is no note. */
    @Nullable
    public static DisplaySoundNote fromString(@NonNull String note) {
        final Matcher m = NOTE.matcher(note.trim());
        if (!m.matches()) {
            return null;
        }
        int semitone = SEMITONES[m.group(1).toUpperCase(Locale.US).charAt(0) - 'A'];
        if (m.group(2).equals("#")) {
            semitone++;
        } else if (m.group(2).equals("b")) {
            semitone--;
        }
        return new DisplaySoundNote(semitone + 12 * Integer.parseInt(m.group(3)));
    }

    /** The frequency in Hz, 0 for no note. */
    public static double getFreq(@Nullable DisplaySoundNote note) {
        if (note == null) {
            return 0;
        }
        // A4, 57 semitones above C0, is 440 Hz.
        return 440.0 * Math.pow(2, (note.semitone - 57) / 12.0);
    }
}
