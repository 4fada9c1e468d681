/*
 * Extends AppGlideModule without overriding anything, so it adds no options of its own to Glide's
 * defaults.
 */
package com.ixrovel.themelibrary;

import com.bumptech.glide.module.AppGlideModule;

public class GlideModuleCustom extends AppGlideModule {
}
