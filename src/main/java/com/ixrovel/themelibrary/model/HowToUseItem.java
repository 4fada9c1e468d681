package com.ixrovel.themelibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One step of the downloader's how-to-use guide: a picture. */
public class HowToUseItem implements Serializable {

    @Expose
    @SerializedName("image")
    private String image;

    public String getImage() {
        return image;
    }
}
