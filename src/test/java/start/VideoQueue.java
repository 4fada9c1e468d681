/*
 * Builds a play queue of synthetic video files for tests. of() writes one MP4 per name under the
 * external storage's Movies folder, tells Robolectric's MediaPlayer shadow its length, and stores
 * the VideoFileInfo list in ExoPlayerDataHolder. mp4() nests ISO base media boxes built by box(),
 * whose fields come from ints, shorts and ascii, all big-endian as ByteBuffer writes by default.
 */
package start;

import android.content.Context;
import android.net.Uri;

import com.velvodor.fenster.helper.ExoPlayerDataHolder;
import com.velvodor.fenster.model.VideoFileInfo;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A play queue as the video lists hand it to the players: 10-minute MP4 files under Movies/,
 * listed in ExoPlayerDataHolder and known to Robolectric's MediaPlayer shadow. Each file has one
 * AC-3 track (no decoder here, so ExoPlayer plays it on its own clock for the file's length).
 */
public final class VideoQueue {
    /**
     * Ten minutes, used both as the length written into each file and as the duration given to the
     * MediaPlayer shadow.
     */
    public static final int LENGTH_MS = 600_000;

    private VideoQueue() {
    }

    public static List<VideoFileInfo> of(Context context, String... names) throws IOException {
        // Registered on every call, which also empties FileProvider's cached roots before this
        // test's files are written.
        MediaStoreHost.register();
        List<VideoFileInfo> list = new ArrayList<>();
        for (String name : names) {
            // A repeated name rewrites the same file but still adds a second entry to the list.
            File f = mp4("Movies/" + name, LENGTH_MS);
            // MediaInfo(LENGTH_MS, 0) gives the shadow a duration matching the file and no
            // preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.fromFile(f)),
                    new ShadowMediaPlayer.MediaInfo(LENGTH_MS, 0));
            VideoFileInfo v = new VideoFileInfo();
            v.file_name = name;
            v.file_path = f.getPath();
            list.add(v);
        }
        // With no names the holder gets an empty list.
        ExoPlayerDataHolder.setVideoList(list);
        return list;
    }

    /** An MP4 (ftyp, moov with one AC-3 track of the given length, mdat with one sample). */
    public static File mp4(String relPath, int millis) throws IOException {
        // The identity transform in the fixed-point layout that the mvhd and tkhd boxes use.
        int[] matrix = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
        byte[] ftyp = box("ftyp", ascii("isom"), ints(0));
        // Timescale 1000 makes every duration count milliseconds; 0x10000 rate and 0x100 volume
        // mean 1.0; next track ID 2 follows the single track 1.
        byte[] mvhd = box("mvhd", ints(0, 0, 0, 1000, millis, 0x10000), shorts(0x100), new byte[10], ints(matrix), new byte[24], ints(2));
        byte[] tkhd = box("tkhd", ints(7, 0, 0, 1, 0, millis), new byte[8], shorts(0, 0, 0x100, 0), ints(matrix), ints(0, 0));
        byte[] mdhd = box("mdhd", ints(0, 0, 0, 1000, millis), shorts(0x55c4, 0));
        byte[] hdlr = box("hdlr", ints(0, 0), ascii("soun"), new byte[13]);
        byte[] stsd = box("stsd", ints(0, 1), box("ac-3", new byte[6], shorts(1), new byte[8], shorts(2, 16), new byte[4], ints(48000 << 16)));
        // One sample that lasts the whole length in timescale units.
        byte[] stts = box("stts", ints(0, 1, 1, millis));
        byte[] stsc = box("stsc", ints(0, 1, 1, 1, 1));
        byte[] stsz = box("stsz", ints(0, 4, 1));
        // stco must hold the file offset of the sample inside mdat, so moov's size is summed
        // ahead: each nested box's 8-byte header plus its children, with 20 for stco itself
        // (header plus three ints).
        int moovSize = 8 + mvhd.length + 8 + tkhd.length + 8 + mdhd.length + hdlr.length + 8 + 8
                + stsd.length + stts.length + stsc.length + stsz.length + 20;
        // ftyp is 16 bytes, so the offset is 16 + moov + 8, the first of mdat's four bytes, the
        // one 4-byte sample stsz declares.
        byte[] stco = box("stco", ints(0, 1, ftyp.length + moovSize + 8));
        byte[] moov = box("moov", mvhd, box("trak", tkhd, box("mdia", mdhd, hdlr, box("minf", box("stbl", stsd, stts, stsc, stsz, stco)))));
        File f = MediaFiles.file(relPath);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(ftyp);
            out.write(moov);
            out.write(box("mdat", new byte[4]));
        }
        return f;
    }

    private static byte[] box(String type, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] p : parts) body.write(p, 0, p.length);
        // The size field counts the 8-byte header, so box("mdat", new byte[4]) is 12 bytes.
        return ByteBuffer.allocate(8 + body.size()).putInt(8 + body.size()).put(ascii(type)).put(body.toByteArray()).array();
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }

    private static byte[] ints(int... v) {
        ByteBuffer b = ByteBuffer.allocate(v.length * 4);
        for (int x : v) b.putInt(x);
        return b.array();
    }

    private static byte[] shorts(int... v) {
        ByteBuffer b = ByteBuffer.allocate(v.length * 2);
        for (int x : v) b.putShort((short) x);
        return b.array();
    }
}
