package start;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Small real media files written on the device's external storage, for the media store stand-in to serve. */
public final class MediaFiles {
    private MediaFiles() {
    }

    public static File file(String relPath) {
        File f = new File(Environment.getExternalStorageDirectory(), relPath);
        f.getParentFile().mkdirs();
        return f;
    }

    /** A PCM WAV (8 kHz, mono, 8 bit) of the given length. */
    public static File wav(String relPath, int millis) throws IOException {
        int n = millis * 8;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.ISO_8859_1)).putInt(36 + n).put("WAVE".getBytes(StandardCharsets.ISO_8859_1));
        b.put("fmt ".getBytes(StandardCharsets.ISO_8859_1)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
        b.put("data".getBytes(StandardCharsets.ISO_8859_1)).putInt(n);
        return write(relPath, b.array());
    }

    /**
     * An MP3 as an encoder writes it: an ID3v2.3 tag (title, artist, album, genre, no length), then silent MPEG-1
     * Layer III frames (128 kbit/s, 44.1 kHz, 417 bytes each) for about the given length (ms).
     */
    public static File mp3(String relPath, String title, String artist, String album, String genre, int millis)
            throws IOException {
        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        frame(frames, "TIT2", title);
        frame(frames, "TPE1", artist);
        frame(frames, "TALB", album);
        if (genre != null) frame(frames, "TCON", genre);
        byte[] body = frames.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{'I', 'D', '3', 3, 0, 0});
        int s = body.length;
        out.write(new byte[]{(byte) (s >> 21 & 0x7f), (byte) (s >> 14 & 0x7f), (byte) (s >> 7 & 0x7f), (byte) (s & 0x7f)});
        out.write(body);
        for (int i = 0; i < (millis * 16 + 416) / 417; i++) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xfb, (byte) 0x90, 0x64});
            out.write(new byte[413]);
        }
        return write(relPath, out.toByteArray());
    }

    private static void frame(ByteArrayOutputStream out, String id, String text) throws IOException {
        byte[] t = text.getBytes(StandardCharsets.ISO_8859_1);
        int len = t.length + 1;
        out.write(id.getBytes(StandardCharsets.ISO_8859_1));
        out.write(new byte[]{(byte) (len >> 24), (byte) (len >> 16), (byte) (len >> 8), (byte) len, 0, 0, 0});
        out.write(t);
    }

    /** An MP4 (ftyp + moov/mvhd) that says it lasts the given time. */
    public static File mp4(String relPath, int millis) throws IOException {
        ByteBuffer b = ByteBuffer.allocate(16 + 8 + 108);
        b.putInt(16).put("ftyp".getBytes(StandardCharsets.ISO_8859_1)).put("isom".getBytes(StandardCharsets.ISO_8859_1)).putInt(0);
        b.putInt(8 + 108).put("moov".getBytes(StandardCharsets.ISO_8859_1));
        b.putInt(108).put("mvhd".getBytes(StandardCharsets.ISO_8859_1)).putInt(0).putInt(0).putInt(0).putInt(1000).putInt(millis);
        return write(relPath, b.array());
    }

    /** A 1x1 PNG. */
    public static File png(String relPath) throws IOException {
        return write(relPath, Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
    }

    private static File write(String relPath, byte[] data) throws IOException {
        File f = file(relPath);
        try (FileOutputStream os = new FileOutputStream(f)) {
            os.write(data);
        }
        return f;
    }
}
