/*
 * Playlist value object that can be passed in a Parcel. equals and hashCode use the id together
 * with the name. data holds the cover path the adapters load, and songCount defaults to -1.
 */
package com.ixrovel.music.playlist;

import android.os.Parcel;
import android.os.Parcelable;

public class Playlist implements Parcelable {

    public final long id;

    public final String name;

    public String data;

    /**
     * -1 stands for a count that was not given, as in the no-argument constructor.
     */
    public int songCount = -1;

    public String firstThumbnailPath;

    /**
     * The audio id of the playlist's first member, as text (PlaylistUtils.loadPlaylistStats).
     */
    public String firstAudioId;

    public Playlist(long id, String name, int songCount, String albumPath) {
        this.id = id;
        this.name = name;
        this.songCount = songCount;
        this.data = albumPath;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        // Requires the exact class, so a subclass instance never equals a Playlist.
        if (obj == null || Playlist.class != obj.getClass())
            return false;
        Playlist playlist = (Playlist) obj;
        if (id != playlist.id)
            return false;

        return name != null ? name.equals(playlist.name) : playlist.name == null;
    }

    @Override
    public int hashCode() {
        // Example: id 2 and name "a" (hash 97) give 2*31+97 = 159; the long sum is then narrowed
        // to int.
        return (int) (id * 31 + (name != null ? name.hashCode() : 0));
    }

    @Override
    public String toString() {
        return "Playlist{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", data='" + data + '\'' +
                ", songCount=" + songCount +
                ", firstThumnailPath='" + firstThumbnailPath + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor: id, name,
        // songCount, data, firstThumbnailPath.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.songCount);
        dest.writeString(this.data);
        dest.writeString(this.firstThumbnailPath);
    }

    public Playlist() {
        // Default values: id -1 and an empty name, with data and the thumbnail path left null.
        this.id = -1;
        this.name = "";
        this.songCount = -1;
    }

    protected Playlist(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.songCount = in.readInt();
        this.data = in.readString();
        this.firstThumbnailPath = in.readString();
    }

    public static final Parcelable.Creator<Playlist> CREATOR = new Parcelable.Creator<Playlist>() {
        @Override
        public Playlist createFromParcel(Parcel source) {
            return new Playlist(source);
        }

        @Override
        public Playlist[] newArray(int size) {
            return new Playlist[size];
        }
    };
}
