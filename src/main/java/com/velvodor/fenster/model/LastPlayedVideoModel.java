/*
 * Holds a list of VideoFileInfo entries plus an int and a long, each stored under the JSON key
 * given in its SerializedName annotation. Gson uses those keys rather than the Java field names.
 */
package com.velvodor.fenster.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** The last played queue, its index and the position in it; saved as JSON by PlayerUtils.saveLastPlayed. */
public class LastPlayedVideoModel implements Serializable {

    /**
     * Saved JSON is matched by these key strings, so changing one makes earlier saved data load
     * with that field left at its default.
     */
    @SerializedName("queue_list")
    private List<VideoFileInfo> queue_list;

    @SerializedName("position")
    private int position;

    @SerializedName("duration")
    private long duration;

    public List<VideoFileInfo> getQueue_list() {
        return queue_list;
    }

    public void setQueue_list(List<VideoFileInfo> queue_list) {
        this.queue_list = queue_list;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
