/*
 * Integer codes that identify each kind of display element. Element classes return them from
 * getDisplayElementType, and DisplayGlobalString writes its code as the first byte of its record.
 * 255 marks an invalid kind and is also what DisplayElementGroup returns. The source-retained
 * annotation declares no value list.
 */
package com.ralrevio.common.display;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DisplayElementType {
    
    public static final int WF_DISPLAY_ELEMENT_PAGE            = 1;
    public static final int WF_DISPLAY_ELEMENT_RECT            = 3;
    public static final int WF_DISPLAY_ELEMENT_STRING          = 4;
    public static final int WF_DISPLAY_ELEMENT_BITMAP          = 6;
    public static final int WF_DISPLAY_ELEMENT_GLOBAL_SOUND    = 8;
    public static final int WF_DISPLAY_ELEMENT_GLOBAL_STRING   = 9;
    public static final int WF_DISPLAY_ELEMENT_GLOBAL_BITMAP   = 10;
    public static final int WF_DISPLAY_ELEMENT_INVALID         = 255;

    @Retention(RetentionPolicy.SOURCE)
    public @interface DisplayElementTypeEnum {}
}
