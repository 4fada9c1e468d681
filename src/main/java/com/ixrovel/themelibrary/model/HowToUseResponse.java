/*
 * Gson fills the three lists from the JSON keys thumbnails, fb_data and insta_data; @Expose lets
 * them through when Gson skips unexposed fields. None of the fields has an initializer, so a key
 * missing from the JSON leaves its getter returning null.
 */
package com.ixrovel.themelibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** The how-to-use content from remote config: the pager thumbnails and the Facebook / Instagram guides. */
public class HowToUseResponse implements Serializable {

    @Expose
    @SerializedName("thumbnails")
    private ArrayList<ThemeImage> thumbnails;

    @Expose
    @SerializedName("fb_data")
    private ArrayList<HowToUseItem> fbData;

    @Expose
    @SerializedName("insta_data")
    private ArrayList<HowToUseItem> instaData;

    public ArrayList<ThemeImage> getThumbnails() {
        return thumbnails;
    }

    public ArrayList<HowToUseItem> getFbData() {
        return fbData;
    }

    public ArrayList<HowToUseItem> getInstaData() {
        return instaData;
    }
}
