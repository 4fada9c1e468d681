// Stand-in for com.masterwok.opensubtitlesandroid.models.OpenSubtitleItem (masterwok/opensubtitles-android 0.0.1, not
// served by Maven Central): one search result of the OpenSubtitles REST API, read from its JSON with Gson. Only the
// fields the app and the service use.
package com.masterwok.opensubtitlesandroid.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class OpenSubtitleItem implements Parcelable {
    @SerializedName("SubFileName")
    private String subFileName;
    @SerializedName("SubDownloadLink")
    private String subDownloadLink;
    @SerializedName("SubLanguageID")
    private String subLanguageId;
    @SerializedName("SubFormat")
    private String subFormat;

    public OpenSubtitleItem() {
    }

    protected OpenSubtitleItem(Parcel in) {
        subFileName = in.readString();
        subDownloadLink = in.readString();
        subLanguageId = in.readString();
        subFormat = in.readString();
    }

    public String getSubFileName() {
        return subFileName;
    }

    public String getSubDownloadLink() {
        return subDownloadLink;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subFileName);
        dest.writeString(subDownloadLink);
        dest.writeString(subLanguageId);
        dest.writeString(subFormat);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OpenSubtitleItem> CREATOR = new Creator<OpenSubtitleItem>() {
        @Override
        public OpenSubtitleItem createFromParcel(Parcel in) {
            return new OpenSubtitleItem(in);
        }

        @Override
        public OpenSubtitleItem[] newArray(int size) {
            return new OpenSubtitleItem[size];
        }
    };
}
