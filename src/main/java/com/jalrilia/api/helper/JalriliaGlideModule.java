package com.jalrilia.api.helper;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide module of the app; it keeps the default configuration.
 */
public class JalriliaGlideModule extends AppGlideModule {

}
