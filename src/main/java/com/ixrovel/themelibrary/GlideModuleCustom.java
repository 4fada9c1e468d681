package com.ixrovel.themelibrary;

import com.bumptech.glide.l.a;

/**
 * Adds no members. All behaviour comes from the superclass.
 */
public class GlideModuleCustom extends a {
}
