/*
 * Static helpers that send events and user properties to Firebase Analytics, plus public string
 * constants for event names. Each helper puts string values into a Bundle and hands it with an
 * event name to FirebaseAnalytics.getInstance(context). The null-context check and the try block
 * that discards any Exception live in each helper that calls Firebase directly. logEvent(Context,
 * String, String) and logFeatureEvent reach that guard by delegating to logEvent(Context, String,
 * Bundle). The class keeps no state between calls.
 */
package com.ixrovel.themelibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsLogger
{
    public static String retentionEvent="RETENTION_EVENT";
    public static String dayParam="DAY";


    //Day
    public static String day0="D0";
    public static String day1="D1";
    public static String day3="D3";
    public static String day7="D7";
    public static String day14="D14";
    public static String day28="D28";


    //HOME DOWNLOADER
    public static String nhFbDownloaderClick="NH_FB_DOWNLOADER_CLICK";
    public static String nhInstaDownloaderClick="NH_INSTA_DOWNLOADER_CLICK";
    public static String nhMoreDownloaderClick="NH_MORE_DOWNLOADER_CLICK";
    public static String nhWhatsAppDownloaderClick="NH_WHATS_APP_DOWNLOADER_CLICK";

    //HOME RECENT ADDED
    public static String nhRecentAddedViewAllClick="NH_RECENT_ADDED_VIEWALL_CLICK";

    //HOME RECENT PLAYED
    public static String nhRecentPlayedItemClick="NH_RECENT_PLAYED_ITEM_CLICK";
    public static String nhRecentPlayedViewAllClick="NH_RECENT_PLAYED_VIEWALL_CLICK";
    public static String nhRecentPlayedMoreClick="NH_RECENT_PLAYED_MORE_CLICK";

    //HOME FOLDER
    public static String nhFolderViewAllClick="NH_FOLDER_VIEWALL_CLICK";
    public static String nhFolderItemClick="NH_FOLDER_ITEM_CLICK";

    //MYDOWNLOADS
    public static String nhMyDownloadItemClick="NH_MYDOWNNLOAD_ITEM_CLICK";


    /**
     * Sends an event named pageName with title under both "Value" and "select_item"; for pageName
     * "HOME" and title "Songs" the event HOME carries Value=Songs and select_item=Songs.
     */
    public static void logSelectItem(Context context, String title, String pageName)
    {
        // Any Exception thrown while building or sending the event is caught and dropped, so the
        // caller gets no sign that nothing was logged.
        try
        {
            if (context != null)
            {
                Bundle arguments = new Bundle();
                arguments.putString("Value", title);
                arguments.putString("select_item", title);

                // The Firebase instance is fetched on every call rather than held in a field.
                FirebaseAnalytics.getInstance(context).logEvent(pageName, arguments);
            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Takes an Activity rather than a Context because getLocalClassName is an Activity method.
     */
    public static void logScreenView(Activity context, String title)
    {
        try
        {
            if (context != null)
            {
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, title);
                // getLocalClassName gives the class name with the app package prefix removed.
                bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, context.getLocalClassName());
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
            }
        }
        catch (Exception e)
        {

        }
    }
    /**
     * Shared sender for the two String overloads further down; the bundle is passed through
     * unchanged.
     */
    public static void logEvent(Context context, String eventName, Bundle bundle)
    {
        try
        {
            if (context != null)
            {
                FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
            }
        }
        catch (Exception e)
        {

        }
    }



    /**
     * Sends one parameter, param=title, on eventName; for example logEventParam(ctx,
     * retentionEvent, dayParam, day3) sends RETENTION_EVENT with DAY=D3.
     */
    public static void logEventParam(Context context, String eventName, String param, String title)
    {
        try
        {
            if (context != null)
            {
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                Bundle bundle = new Bundle();
                bundle.putString(param,title);
                mFirebaseAnalytics.logEvent(eventName, bundle);
            }
        }
        catch (Exception e)
        {

        }
    }
    /**
     * Roles differ from logEventParam: the event is named by title and eventName becomes the value
     * under param, so (ctx, "Songs", "item", "NH_FOLDER_ITEM_CLICK") sends NH_FOLDER_ITEM_CLICK
     * with item=Songs.
     */
    public static void logParamEvent(Context context, String eventName, String param, String title)
    {
        try
        {
            if (context != null)
            {
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                Bundle bundle = new Bundle();
                bundle.putString(param,eventName);
                mFirebaseAnalytics.logEvent(title, bundle);
            }
        }
        catch (Exception e)
        {

        }
    }
    public static void logItemSelect(Context context, String eventName, String param, String title)
    {
        try
        {
            if (context != null)
            {
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
                Bundle bundle = new Bundle();
                // If param is "select_item", the next put writes the same key again with the same
                // value, leaving one entry.
                bundle.putString("select_item", title);
                bundle.putString(param,title);
                mFirebaseAnalytics.logEvent(eventName, bundle);
            }
        }
        catch (Exception e)
        {

        }
    }


    /**
     * Logs eventName with value under "item_name".
     */
    public static void logEvent(Context context, String eventName, String value)
    {
        // The bundle is built before the delegate's null check, so with a null context it is
        // created and then logs nothing.
        Bundle bundle = new Bundle();
        bundle.putString("item_name", value);
        logEvent(context, eventName, bundle);
    }

    /**
     * Logs which feature was opened: eventName with feature under "feature".
     */
    public static void logFeatureEvent(Context context, String eventName, String feature)
    {
        Bundle bundle = new Bundle();
        bundle.putString("feature", feature);
        logEvent(context, eventName, bundle);
    }

    /**
     * Sets a user property (for example the favourite online category). Failures are swallowed.
     */
    public static void setUserProperty(Context context, String name, String value)
    {
        // Same guard as the event helpers: a null context or any thrown Exception leaves the
        // property unset without notice.
        try
        {
            if (context != null)
            {
                FirebaseAnalytics.getInstance(context).setUserProperty(name, value);
            }
        }
        catch (Exception e)
        {
        }
    }

}
