package com.ixrovel.music.ytube.homepage.topplaylist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the top-playlist feed (CallGetApi.getPlayerData): the playlists picked for a country.
 */
public class PlayerResponse {

    @SerializedName("data")
    @Expose
    private List<DataPlayer> playerList;

    public List<DataPlayer> getPlayerList() {
        return playerList;
    }

    public void setPlayerList(List<DataPlayer> playerList) {
        this.playerList = playerList;
    }
}
