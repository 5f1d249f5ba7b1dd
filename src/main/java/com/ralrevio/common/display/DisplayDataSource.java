/*
 * Integer codes for where an element's or page sound's binary key comes from: its own default
 * numbering, a system key, a global entry, or invalid.
 */
package com.ralrevio.common.display;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DisplayDataSource {

    public static final int DEFAULT = 0x00;
    public static final int SYSTEM  = 0x01; // AKA Stock String (DisplaySystemStringKey)
    public static final int GLOBAL  = 0x02; // AKA Global String
    public static final int INVALID = 0xFF;

    @Retention(RetentionPolicy.SOURCE)
    public @interface DisplayDataSourceEnum {
    }

}
