package com.ixrovel.themelibrary.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/** A titled row of the online home page (top countries, moods, genres ...) from remote config. */
public class TopCountryResponse implements Serializable {

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("data")
    private ArrayList<TopCountryData> dataList = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    /** Whether the cards of this row show their names (the online home's "type" flag). */
    @Expose
    @SerializedName("type")
    private Boolean type;

    public Boolean getType() {
        return type;
    }

    public ArrayList<TopCountryData> getDataList() {
        return dataList != null ? dataList : new ArrayList<>();
    }

    /** One card of the row: a name, its picture and the playlist it opens. */
    public static class TopCountryData implements Serializable {
        @Expose
        @SerializedName("country_name")
        private String countryName;
        @Expose
        @SerializedName("flag_url")
        private String flagUrl;
        @Expose
        @SerializedName("playlist_id")
        private String playlistId;
        @Expose
        @SerializedName("header_image")
        private String headerImage;

        public String getCountryName() {
            return countryName;
        }

        public String getFlagUrl() {
            return flagUrl;
        }

        public String getPlaylistId() {
            return playlistId;
        }

        public String getHeaderImage() {
            return headerImage;
        }
    }
}
