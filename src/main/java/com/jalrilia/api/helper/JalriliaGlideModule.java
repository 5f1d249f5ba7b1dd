package com.jalrilia.api.helper;

import unnamed.k50;

/**
 * Glide module of the app; it keeps the default configuration.
 */
public class JalriliaGlideModule extends k50 {

}
