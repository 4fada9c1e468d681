package ralsalix.loremar.lmvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.ixrovel.paid.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import ralsalix.loremar.lmvideodownloader.download_feature.DownloadManager;
import ralsalix.loremar.lmvideodownloader.download_feature.lists.CompletedVideos;
import ralsalix.loremar.lmvideodownloader.download_feature.lists.DownloadQueuesNew;
import start.Hub;
import start.MediaFiles;

/**
 * Downloading a video found on a page: the browser spots the video, the info sheet shows it, "download" queues it
 * and starts the download service, which fetches the file from a server on this machine into the downloads folder
 * and lists it among the completed downloads.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoDownloadTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private byte[] video;

    @Before
    public void serveAVideo() throws Exception {
        video = Files.readAllBytes(MediaFiles.mp4("source.mp4", 1000).toPath());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/media/clip.mp4", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "video/mp4");
            if ("HEAD".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(video.length));
                exchange.sendResponseHeaders(200, -1);
            } else {
                exchange.sendResponseHeaders(200, video.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(video);
                }
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aVideoFoundOnAPageIsDownloadedAndListedAsCompleted() throws Exception {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Intent intent = Hub.drawer(Hub.open(), 4);
        RocksDownloaderMainScreen screen = Robolectric.buildActivity(RocksDownloaderMainScreen.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View home = screen.getSupportFragmentManager().findFragmentById(R.id.main).getView();
        EditText box = home.findViewById(R.id.web);
        assertTrue(box.requestFocus());
        shadowOf(screen).setCurrentFocus(box);
        box.setText(base + "/page.html");
        home.findViewById(R.id.go).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // the page plays a video: the browser sees it load
        WebView web = screen.getBrowserFragment().getActiveBrowser().getWebView();
        shadowOf(web).getWebViewClient().onLoadResource(web, base + "/media/clip.mp4");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        android.view.ViewGroup page = (android.view.ViewGroup) web.getParent();
        View downloadFound = page.getChildAt(page.getChildCount() - 1);
        assertEquals("Download", ((android.widget.TextView) downloadFound).getText().toString());
        assertEquals(View.VISIBLE, downloadFound.getVisibility());
        downloadFound.performClick();
        // the info sheet (name, size read from the server) with its download button
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(ViewId.downloadButton) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals("clip", ((android.widget.TextView) sheet.findViewById(ViewId.videofileName)).getText().toString());
        sheet.findViewById(ViewId.downloadButton).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, DownloadQueuesNew.load(app).getList().size());

        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadManager.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(DownloadManager.class, download).create().startCommand(0, 1);
        File saved = new File(DownloadManager.getDownloadPath(), "clip.mp4");
        waitFor(() -> CompletedVideos.load(app).getVideos().size() == 1);
        assertTrue(saved.exists());
        assertEquals(video.length, saved.length());
        assertEquals(0, DownloadQueuesNew.load(app).getList().size());
    }
}
