/*
 * Defines a gender enum whose members carry integer codes, plus a static SparseArray index that
 * turns a code back into its member.
 */
package com.ralrevio.connector.util.gymconn;

import android.util.SparseArray;

public class GymConnUserData {
    public enum FEGender {
        NONE(0),
        MALE(1),
        FEMALE(2);
        public final int code;

        FEGender(int code) {
            this.code = code;
        }

        public boolean isMale() {
            return this == MALE;
        }

        public boolean isFemale() {
            return this == FEMALE;
        }

        public int getCode() {
            return code;
        }

        /**
         * VALUES is declared before the static block below, so it is already filled in when that
         * block reads it.
         */
        public static final FEGender VALUES[] = FEGender.values();

        public static SparseArray<GymConnUserData.FEGender> CODE_LOOKUP = new SparseArray<>();

        static {
            for (GymConnUserData.FEGender item : GymConnUserData.FEGender.VALUES) {
                // A duplicate code throws AssertionError during class initialization, which makes
                // the whole enum unusable.
                if (CODE_LOOKUP.indexOfKey(item.getCode()) >= 0)
                    throw new AssertionError("Non unique code " + item.getCode());
                CODE_LOOKUP.put(item.getCode(), item);
            }
        }

        /**
         * Returns null for any code not in the table, for example 3.
         */
        public static GymConnUserData.FEGender fromCode(int code) {
            return CODE_LOOKUP.get(code);
        }
    }
}
