package com.ralrevio.common.util;

import java.util.Locale;

/**
 * Locales for text that must not change with the phone's language, such as hex and lower-case ids.
 */
public class LocaleUtils {

    public static final Locale US = Locale.US;
}
