package com.ixrovel.themelibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** One picture of a remote list (how-to-use thumbnails): its URL. */
public class ThemeImage implements Serializable {

    @Expose
    @SerializedName("image_path")
    private String imagePath;

    public ThemeImage(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
