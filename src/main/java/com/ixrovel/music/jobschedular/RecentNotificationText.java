/*
 * Fixed texts for the recent-media notification channel and title; channelDescription alone is
 * non-final and can be reassigned.
 */
package com.ixrovel.music.jobschedular;

public class RecentNotificationText
{
    public static final CharSequence channelName = "Scanning Recent Notifications";
    public static String channelDescription = "Notification for recent added videos";

    public static final CharSequence notificationTitle = "Recent added videos";
}
