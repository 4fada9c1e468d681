package com.ixrovel.model;

/**
 * One tab of the music home: its id ("0" songs, "1" artists, "2" albums, "3" genres,
 * "4" playlists, "5" folders) and title. The saved tab order is a Gson list of these.
 */
public class TabModel {
    private String id;
    private String title;

    public TabModel(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
