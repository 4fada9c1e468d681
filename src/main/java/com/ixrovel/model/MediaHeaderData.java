/*
 * Serializable holder for a header's title, artist, art URI and song count text.
 */
package com.ixrovel.model;

import android.net.Uri;

import java.io.Serializable;

public class MediaHeaderData implements Serializable {
    public String title;
    public String artistName;
    public Uri artUri;
    public String songCount;

}
