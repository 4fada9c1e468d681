/*
 * Static helpers. selectVideos picks items from a list by index, extractYoutubeId pulls an id out
 * of a YouTube-style link, and the loop pair stores a boolean under LOOP_FLAG in preferences,
 * which reads as false until it is set.
 */
package com.velvodor.fenster.loader;

import android.content.Context;

import com.velvodor.fenster.model.VideoFileInfo;
import com.ixrovel.themelibrary.PrefUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoPlaybackUtils {

    /**
     * Output follows the order of selectedIndex and repeats duplicates. Indices at or above the
     * size are skipped, and negative or null ones throw inside the try and are skipped too. Each
     * LinkedList.get walks the list from one end.
     */
    public static List<VideoFileInfo> selectVideos(ArrayList<Integer> selectedIndex, LinkedList<VideoFileInfo> videoFIleList) {
        List<VideoFileInfo> selectedVideoList = new LinkedList<>();
        for (int i = 0; i < selectedIndex.size(); i++) {
            try {
                int index = selectedIndex.get(i);
                if (index < videoFIleList.size()) {
                    selectedVideoList.add(videoFIleList.get(index));
                }
            } catch (Exception ex) {
            }
        }
        return selectedVideoList;
    }

    public static String extractYoutubeId(String url){
        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(url);
        if(matcher.find()){
            return matcher.group(); // Youtube Id
        }
        return "";
    }

    public static boolean isLoopEnabled(Context context){
        return PrefUtils.getBoolean(context,"LOOP_FLAG",false);
    }

    public static void setLoopEnabled(Context context,boolean flag){
        PrefUtils.putBoolean(context,"LOOP_FLAG",flag);
    }
}
