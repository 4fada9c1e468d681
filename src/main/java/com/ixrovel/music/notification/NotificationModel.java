/*
 * Holds one pushed notification, parsed by Gson from JSON, with each field bound to a snake_case
 * key. Every field starts as an empty string, so keys missing from the JSON stay empty instead of
 * null, while an explicit JSON null still sets null. The class is Serializable so it can be put
 * into intent extras.
 */
package com.ixrovel.music.notification;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationModel implements Serializable {

    @SerializedName (value = "title")
    public String title = "";
    @SerializedName (value = "body")
    public String body = "";
    @SerializedName (value = "big_image")
    public String bigImage = "";
    @SerializedName (value = "landing_type")
    public String landingType = "";
    @SerializedName (value = "landing_value")
    public String landingValue = "";
    @SerializedName (value = "app_version")
    public String appVersion = "";
    @SerializedName (value = "toolbar_title")
    public String toolbarTitle = "";
    @SerializedName (value = "large_icon")
    public String largeIcon = "";


    public String getAppVersion() {
        return appVersion;
    }

    public String getBigImage() {
        return bigImage;
    }

    public String getBody() {
        return body;
    }

    public String getLargeIcon() {
        return largeIcon;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Leaves out toolbar_title and large_icon.
     */
    @Override
    public String toString() {
        return "NotificationModel{" +
                "title='" + title + '\'' +
                ", body='" + body + '\'' +
                ", big_image='" + bigImage + '\'' +
                ", landing_type='" + landingType + '\'' +
                ", landing_value='" + landingValue + '\'' +
                ", app_version='" + appVersion + '\'' +
                '}';
    }
}
