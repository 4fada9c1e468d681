/*
 * Integer ids of XML resources, held as compile-time constants.
 */
package com.ixrovel.themelibrary;

public final class XmlIds
{
    public static final int provider_paths = 2132148235;

    public static final int remote_config_default = 2132148236;
}
