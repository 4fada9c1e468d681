/*
 * Gson-mapped record for one entry of the top-playlist feed, which PlayerResponse holds as a list.
 * Each private field is bound to its snake_case JSON key by @SerializedName and marked @Expose,
 * and plain getters and setters expose it. FetchPlaylistAsyncTask reads only the playlist id. The
 * timestamps and meta_data are kept as raw strings and never parsed.
 */
package com.ixrovel.music.ytube.homepage.topplaylist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataPlayer {

    @SerializedName("created_at")
    @Expose
    private String created_at;

    public String getCreated_at() {
        return created_at;
    }

    public String getDeleted_at() {
        return deleted_at;
    }

    public int getId() {
        return id;
    }

    public String getMeta_data() {
        return meta_data;
    }

    public String getName() {
        return name;
    }

    /**
     * Source of the ids that FetchPlaylistAsyncTask passes on; a missing key leaves this null, and
     * the null is added to the list as it is.
     */
    public String getPlaylist_id() {
        return playlist_id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDeleted_at(String deleted_at) {
        this.deleted_at = deleted_at;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMeta_data(String meta_data) {
        this.meta_data = meta_data;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlaylist_id(String playlist_id) {
        this.playlist_id = playlist_id;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    @SerializedName("deleted_at")
    @Expose
    private String deleted_at;

    /**
     * A missing id key leaves the int at 0.
     */
    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("meta_data")
    @Expose
    private String meta_data;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("playlist_id")
    @Expose
    private String playlist_id;

    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;

    @SerializedName("updated_at")
    @Expose
    private String updated_at;
}
