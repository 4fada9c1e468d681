/*
 * A text view that shows SRT subtitles in step with an IjkVideoView. setSubtitleSource parses the
 * file into cues keyed by start time, and setPlayer supplies the clock. While the view is
 * attached, run polls every 300 ms and shows the cue covering the player's position. Until both a
 * player and cues are set, polling continues without changing the text.
 */
package com.velvodor.fenster.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.util.Map;
import java.util.TreeMap;

public class SubtitleViewIJK  extends AppCompatTextView implements  Runnable {

    private IjkVideoView player;
    private TreeMap<Long, SubtitleEntry> cues;
    public  float  subtitleTextSize = 15;

    public SubtitleViewIJK(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Any failure, including a null uri or missing file, is printed and returns null, which
     * replaces earlier cues and stops text updates.
     */
    private TreeMap<Long, SubtitleEntry> loadSubtitles(String uri) {
            InputStream inputStream = null;
            try {
                File file = null;
                if (uri != null) {
                    file = new File(uri);
                }
                inputStream = new FileInputStream(file);
                return parseCues(inputStream);
            } catch(Exception e){
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        return null;
    }

    /**
     * Scans cues in start order up to the first that starts after currentTimeMs; among those, the
     * last one still running wins. Cues 1000–3000 A and 2500–4000 B give B at 2800, and empty at
     * 4500.
     */
    private String cueTextAt(long currentTimeMs) {
        String lastText = "";
        for (Map.Entry<Long, SubtitleEntry> entry : cues.entrySet()) {
            if (currentTimeMs < entry.getKey()) {
                break;
            } else if (currentTimeMs < entry.getValue().endMs) {
                lastText = entry.getValue().text;
            }
        }
        return lastText;
    }

    /**
     * Parses HH:MM:SS,mmm: 00:01:02,500 gives 60000 + 2000 + 500 = 62500 ms.
     */
    private static long parseTimestamp(String s) {
        long hrs = Long.parseLong(s.split(":")[0].trim()) * 60 * 60 * 1000;
        long mins = Long.parseLong(s.split(":")[1].trim()) * 60 * 1000;
        long secs = Long.parseLong(s.split(":")[2].split(",")[0].trim()) * 1000;
        long ms = Long.parseLong(s.split(":")[2].split(",")[1].trim());
        return hrs + mins + secs + ms;
    }

    // Each SRT block: an index line, a timing line, then text lines up to a blank line
    public static TreeMap<Long, SubtitleEntry> parseCues(InputStream inputStream) throws IOException {
        String line = null;
        LineNumberReader r = new LineNumberReader(new InputStreamReader(inputStream, "UTF-8"));
        TreeMap<Long, SubtitleEntry> cues = new TreeMap<>();
        while ((line = r.readLine()) != null) {
            if (line.trim().equals("")) {
                continue;
            }
            // The first non-blank line, the index, is discarded; the next line must be the timing
            // line.
            String timeString = r.readLine();
            StringBuilder sb = new StringBuilder();
            while ((line = r.readLine()) != null && !line.trim().equals("")) {
                sb.append(line).append("\n");
            }
            long begin = parseTimestamp(timeString.split("-->")[0]);
            long end = parseTimestamp(timeString.split("-->")[1]);
            // A cue starting at the same time as an earlier one replaces it.
            cues.put(begin, new SubtitleEntry(begin, end, sb.toString()));
        }
        return cues;
    }


    public void setSubtitleSource(String uri,String mimeType) {
        // Any type other than SRT throws before a file is read.
        if (!mimeType.equals("application/x-subrip")) {
            throw new UnsupportedOperationException("Parser only built for SRT subs");
        }
        cues = loadSubtitles(uri);
    }

    public void resetTextSize(){
        setTextSize(15);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first poll runs 300 ms after attach; run keeps rescheduling itself until detach
        // removes it.
        postDelayed(this, 300);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(this);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void run() {
        if (player != null && cues != null) {
            int time = player.getCurrentPosition() / 1000;
            String text = cueTextAt(player.getCurrentPosition());
            setText(text + "");
        }
        postDelayed(this, 300);
    }

    public void setPlayer(IjkVideoView mediaPlayer) {
        this.player = mediaPlayer;
    }



    public void setSubtitleTextColor(int fontColor) {
        setTextColor(fontColor);
    }

    public void setSubtitleTextSize(float fontSize) {
        setTextSize(fontSize);
        subtitleTextSize = fontSize;
    }

    public static class SubtitleEntry {
        public SubtitleEntry(long startTimeMs, long endTimeMs, String text) {
            this.startMs = startTimeMs;
            this.endMs = endTimeMs;
            this.text = text;
        }

        long startMs;
        long endMs;
        String text;
    }


}
