/*
 * Downloads a video or an image found on a page, against an HttpServer that listens on loopback on
 * a port picked by the system. The server serves clip.mp4 (a HEAD request gets only its length),
 * photo.png, and slow.mp4, which sends half its bytes and then waits on a latch. Tests either walk
 * the browser and info sheet, or fill DownloadQueuesNew directly with queue and start
 * DownloadManager with start. They then build the service from its intent and poll with waitFor
 * until CompletedVideos or the service's own stop shows the outcome. The after hook releases the
 * latch, stops the server and clears the private-download flag.
 */
package ralsalix.loremar.lmvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixrovel.paid.R;
import com.sun.net.httpserver.HttpServer;
import com.velvodor.fenster.helper.ExoPlayerDataHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import ralsalix.loremar.lmvideodownloader.download_feature.DownloadManager;
import ralsalix.loremar.lmvideodownloader.download_feature.DownloadVideo;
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

    /**
     * The video and image bytes are read once per test. The server sends them, and the assertions
     * compare saved files against them.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private byte[] video;
    private byte[] image;
    /** Holds back the second half of /media/slow.mp4 until the test lets it go. */
    private final CountDownLatch gate = new CountDownLatch(1);

    @Before
    public void serveAVideo() throws Exception {
        video = Files.readAllBytes(MediaFiles.mp4("source.mp4", 1000).toPath());
        image = Files.readAllBytes(MediaFiles.png("source.png").toPath());
        // Port 0 makes the system choose a free port, which base() reads back. A backlog of 0
        // means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/media/clip.mp4", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "video/mp4");
            // A HEAD request gets only headers. A body length of -1 tells HttpServer that no body
            // follows, while Content-Length carries the file's size.
            if ("HEAD".equals(exchange.getRequestMethod())) {
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(video.length));
                exchange.sendResponseHeaders(200, -1);
            } else {
                // A GET declares the full length before writing the bytes.
                exchange.sendResponseHeaders(200, video.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(video);
                }
            }
            exchange.close();
        });
        server.createContext("/media/photo.png", exchange -> {
            // No Content-Type is set for the image, only the length and the bytes.
            exchange.sendResponseHeaders(200, image.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(image);
            }
            exchange.close();
        });
        server.createContext("/media/slow.mp4", exchange -> {
            // The declared length is the whole file. The client therefore sees a body still
            // arriving, not a finished short one, while the second half is held back.
            exchange.sendResponseHeaders(200, video.length);
            try (OutputStream out = exchange.getResponseBody()) {
                // For n bytes, n/2 are sent and flushed so the client can store them, then the
                // rest follows: 1000 gives 500 and 500, and 1001 gives 500 and 501. The handler
                // waits on the gate for up to 20 seconds before sending the rest.
                out.write(video, 0, video.length / 2);
                out.flush();
                gate.await(20, TimeUnit.SECONDS);
                out.write(video, video.length / 2, video.length - video.length / 2);
            } catch (InterruptedException e) {
                // The interrupt flag is set again so the server thread still sees that it was
                // interrupted.
                Thread.currentThread().interrupt();
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        // The gate is released before stopping, so a slow.mp4 handler still waiting on it can
        // finish instead of sitting out its 20 seconds.
        gate.countDown();
        server.stop(0);
        // The private flag is set through a static method, so it would carry into the next test
        // unless cleared here.
        DownloadManager.setPrivateDownload(false);
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static RocksDownloaderMainScreen openFromTheDrawer() {
        Intent intent = Hub.drawer(Hub.open(), 4);
        RocksDownloaderMainScreen screen = Robolectric.buildActivity(RocksDownloaderMainScreen.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return screen;
    }

    /** Opens the page in the downloader's browser. */
    private WebView openThePage(RocksDownloaderMainScreen screen) {
        View home = screen.getSupportFragmentManager().findFragmentById(R.id.main).getView();
        EditText box = home.findViewById(R.id.web);
        assertTrue(box.requestFocus());
        shadowOf(screen).setCurrentFocus(box);
        // /page.html has no handler on the server. Robolectric's WebView loads nothing, and the
        // address is later read back as the page a download came from.
        box.setText(base() + "/page.html");
        home.findViewById(R.id.go).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return screen.getBrowserFragment().getActiveBrowser().getWebView();
    }

    /** Opens the page, lets it play clip.mp4 and taps "Download": the info sheet. */
    private Dialog infoSheetOfTheVideoOnAPage(RocksDownloaderMainScreen screen) throws Exception {
        WebView web = openThePage(screen);
        // The client is told that clip.mp4 was loaded as a resource of the page, which is what
        // makes the browser spot the video.
        shadowOf(web).getWebViewClient().onLoadResource(web, base() + "/media/clip.mp4");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        android.view.ViewGroup page = (android.view.ViewGroup) web.getParent();
        // The found-video button is the last child of the view holding the WebView.
        View downloadFound = page.getChildAt(page.getChildCount() - 1);
        assertEquals("Download", ((TextView) downloadFound).getText().toString());
        assertEquals(View.VISIBLE, downloadFound.getVisibility());
        downloadFound.performClick();
        // The sheet fills in after the download button has been tapped, so the helper polls until
        // the latest dialog has a download button.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(ViewId.downloadButton) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // There are up to 100 rounds. Each round idles 100 ms of looper time and sleeps 30 ms of
        // real time so background threads can move, which gives roughly 3 seconds before the final
        // assert fails.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(30);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void aVideoFoundOnAPageIsDownloadedAndListedAsCompleted() throws Exception {
        RocksDownloaderMainScreen screen = openFromTheDrawer();
        // the info sheet (name, size read from the server) with its download button
        Dialog sheet = infoSheetOfTheVideoOnAPage(screen);
        // The sheet shows the name without its extension.
        assertEquals("clip", ((android.widget.TextView) sheet.findViewById(ViewId.videofileName)).getText().toString());
        sheet.findViewById(ViewId.downloadButton).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, DownloadQueuesNew.load(app).getList().size());

        // Robolectric only records the service start. The test builds the service from that intent
        // and calls startCommand itself.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadManager.class.getName(), download.getComponent().getClassName());
        Robolectric.buildService(DownloadManager.class, download).create().startCommand(0, 1);
        File saved = new File(DownloadManager.getDownloadPath(), "clip.mp4");
        waitFor(() -> CompletedVideos.load(app).getVideos().size() == 1);
        assertTrue(saved.exists());
        // The saved file has the same length as the bytes the server sent.
        assertEquals(video.length, saved.length());
        // Once complete, the download has left the queue.
        assertEquals(0, DownloadQueuesNew.load(app).getList().size());
    }

    @Test
    public void aLongPressOnAnImageOfAPageOffersItAndItsDownloadIsListedAsCompleted() throws Exception {
        RocksDownloaderMainScreen screen = openFromTheDrawer();
        WebView web = openThePage(screen);
        // Robolectric's WebView has no engine to hand a long press to its listener: the listener takes it here
        View.OnLongClickListener longPress = shadowOf(web).getOnLongClickListener();
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, base() + "/next.html"));
        // A long press on a plain link returns false, so it is not handled. An image returns true
        // and opens the image sheet.
        assertFalse(longPress.onLongClick(web)); // a plain link is not offered
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, base() + "/media/photo.png"));
        assertTrue(longPress.onLongClick(web));
        ShadowLooper.idleMainLooper();
        assertEquals("Image download", ((TextView) ShadowDialog.getLatestDialog().findViewById(ViewId.txtHeading)).getText().toString());
        // The heading shows at once, but the title fills in later, so the test polls for it.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(ViewId.txtHeaderTitle) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // the page's title (Robolectric's WebView gives its address) names the image
        assertEquals(web.getTitle(), ((TextView) sheet.findViewById(ViewId.txtHeaderTitle)).getText().toString());
        EditText name = sheet.findViewById(ViewId.videofileName);
        // The suggested name is the page title, an underscore, and more text.
        assertTrue(name.getText().toString().startsWith(web.getTitle() + "_"));
        // The size is the image's byte count formatted the same way the sheet formats it.
        assertEquals(Formatter.formatShortFileSize(app, image.length),
                ((TextView) sheet.findViewById(ViewId.downloadCompletedSize)).getText().toString());
        name.setText("photo");
        sheet.findViewById(ViewId.downloadButton).performClick();

        Intent download = shadowOf(app).getNextStartedService();
        // The "website" extra carries the page the image was found on.
        assertEquals(base() + "/page.html", download.getStringExtra("website"));
        Robolectric.buildService(DownloadManager.class, download).create().startCommand(0, 1);
        waitFor(() -> CompletedVideos.load(app).getVideos().size() == 1);
        // The file is named photo.jpg even though the server sent PNG bytes, so the extension is
        // not taken from the URL.
        File saved = new File(DownloadManager.getDownloadPath(), "photo.jpg");
        assertTrue(Arrays.equals(image, Files.readAllBytes(saved.toPath())));
        screen.findViewById(R.id.finishedholder).performClick();
        ShadowLooper.idleMainLooper();
        // In the finished tab, the new image is row 0 and its name is shown without an extension.
        assertEquals("photo", ((TextView) row(screen, 0).findViewById(R.id.downloadCompletedName)).getText().toString());
    }

    @Test
    public void anImageWithAnEmptyNameIsNotQueuedAndItsSheetStaysOpenForAName() throws Exception {
        RocksDownloaderMainScreen screen = openFromTheDrawer();
        WebView web = openThePage(screen);
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, base() + "/media/photo.png"));
        assertTrue(shadowOf(web).getOnLongClickListener().onLongClick(web));
        ShadowLooper.idleMainLooper();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(ViewId.txtHeaderTitle) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(ViewId.videofileName)).setText("");
        // With an empty name, the download button only shows a toast. The sheet stays open and
        // nothing is queued.
        sheet.findViewById(ViewId.downloadButton).performClick();
        assertEquals("Please enter a file name", ShadowToast.getTextOfLatestToast());
        assertTrue(sheet.isShowing());
        assertEquals(0, DownloadQueuesNew.load(app).getList().size());
    }

    @Test
    public void renameInTheInfoSheetQueuesTheDownloadUnderTheNewName() throws Exception {
        RocksDownloaderMainScreen screen = openFromTheDrawer();
        Dialog sheet = infoSheetOfTheVideoOnAPage(screen);
        sheet.findViewById(ViewId.rename).performClick();
        ShadowLooper.idleMainLooper();
        MaterialDialog rename = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The rename dialog starts with the sheet's current name.
        assertEquals("clip", rename.getInputEditText().getText().toString());
        rename.getInputEditText().setText("holiday");
        // Confirming writes the new name back into the sheet. The download then queues under that
        // name and passes it to the service.
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("holiday", ((TextView) sheet.findViewById(ViewId.videofileName)).getText().toString());
        sheet.findViewById(ViewId.downloadButton).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("holiday", DownloadQueuesNew.load(app).getTopVideo().name);
        assertEquals("holiday", shadowOf(app).getNextStartedService().getStringExtra("name"));
    }

    /** Puts a video in the download queue as the info sheet's "download" does. */
    private void queue(String name) {
        DownloadQueuesNew queue = DownloadQueuesNew.load(app);
        // The last argument is false here and true in the private-download test.
        queue.add(String.valueOf(video.length), "mp4", base() + "/media/" + name + ".mp4", name, base() + "/page.html",
                false, "https://www.facebook.com", null, "video", false);
        queue.save(app);
    }

    /** Starts the download service on the queue's top video as the info sheet's "download" does. */
    private DownloadManager start(String name) {
        DownloadManager.prepareDownload();
        // The link is built from the name, so queue(name) and start(name) point at the same server
        // path.
        Intent intent = new Intent(app, DownloadManager.class).putExtra("link", base() + "/media/" + name + ".mp4")
                .putExtra("name", name).putExtra("type", "mp4");
        // get() returns the service instance, so tests can ask its shadow whether it stopped
        // itself.
        return Robolectric.buildService(DownloadManager.class, intent).create().startCommand(0, 1).get();
    }

    private String progressRow(RocksDownloaderMainScreen screen) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The in-progress tab's view is a ListView of strings in the form name, newline, saved of
        // total. An empty list gives null.
        ListView rows = (ListView) screen.getSupportFragmentManager().findFragmentById(R.id.main).getView();
        return rows.getAdapter().getCount() == 0 ? null : (String) rows.getAdapter().getItem(0);
    }

    @Test
    public void aDownloadIsShownQueuedThenWithTheBytesSavedSoFarThenItLeavesTheQueueForTheCompletedList() throws Exception {
        queue("slow");
        RocksDownloaderMainScreen screen = openFromTheDrawer();
        // The progress badge counts queued downloads, so one queued entry shows 1 before anything
        // starts.
        assertEquals("1", ((TextView) screen.findViewById(R.id.newProgressTextView)).getText().toString());
        screen.findViewById(R.id.dwnholder).performClick();
        String total = " / " + Formatter.formatShortFileSize(app, video.length);
        // Before the service starts, the row reads "slow", a newline, then zero bytes of the full
        // size.
        assertEquals("slow\n" + Formatter.formatShortFileSize(app, 0) + total, progressRow(screen));
        DownloadManager service = start("slow");
        File saved = new File(DownloadManager.getDownloadPath(), "slow.mp4");
        // Polls until exactly half is on disk: 500 of 1000 bytes, for example, while the server
        // waits on the gate.
        waitFor(() -> saved.length() == video.length / 2);
        assertEquals("slow\n" + Formatter.formatShortFileSize(app, video.length / 2) + total, progressRow(screen));
        assertEquals(0, CompletedVideos.load(app).getVideos().size());

        // Releasing the gate sends the rest. The service stops itself once nothing is left in the
        // queue.
        gate.countDown();
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        assertEquals(video.length, saved.length());
        // The finished download no longer has a progress row.
        assertEquals(null, progressRow(screen));
        assertEquals(0, DownloadQueuesNew.load(app).getList().size());
        assertEquals(saved.getPath(), CompletedVideos.load(app).getVideos().get(0).path);
        TextView finishedBadge = screen.findViewById(R.id.newFinishedTextView);
        // The finished badge shows 1 until the finished tab is opened, and then it hides.
        assertEquals("1", finishedBadge.getText().toString());
        assertEquals(View.VISIBLE, finishedBadge.getVisibility());
        screen.findViewById(R.id.finishedholder).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, finishedBadge.getVisibility());
        assertEquals(1, completedList(screen).getAdapter().getItemCount());
    }

    @Test
    public void aFailedDownloadIsToldLeavesTheQueueAndTheNextOneIsSaved() throws Exception {
        // No handler on the server matches /media/missing.mp4, so HttpServer answers that request
        // with 404.
        queue("missing");
        queue("clip");
        RocksDownloaderMainScreen screen = openFromTheDrawer();
        // Only the failing download is started. The service goes on to clip by itself, as its
        // saved file below shows.
        DownloadManager service = start("missing");
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.showedToast("Download failed: missing.mp4"));
        assertFalse(new File(DownloadManager.getDownloadPath(), "missing.mp4").exists());
        assertEquals(video.length, new File(DownloadManager.getDownloadPath(), "clip.mp4").length());
        assertEquals(0, DownloadQueuesNew.load(app).getList().size());
        assertEquals(1, CompletedVideos.load(app).getVideos().size());
        // With the queue empty, the progress badge hides.
        assertEquals(View.GONE, screen.findViewById(R.id.newProgressTextView).getVisibility());
    }

    @Test
    public void aPrivateDownloadGoesToThePrivateAlbumAndNotToTheMediaStore() throws Exception {
        DownloadQueuesNew queue = DownloadQueuesNew.load(app);
        queue.add(String.valueOf(video.length), "mp4", base() + "/media/clip.mp4", "clip", base() + "/page.html",
                false, "https://www.facebook.com", null, "video", true);
        queue.save(app);
        // The static flag is set as well as the queued entry's own last argument.
        DownloadManager.setPrivateDownload(true);
        DownloadManager service = start("clip");
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        // Nothing lands in the public downloads folder. The bytes are stored under an encoded name
        // in the private album, and no path is handed to the media scanner.
        assertFalse(new File(DownloadManager.getDownloadPath(), "clip.mp4").exists());
        File saved = new File(com.ixrovel.themelibrary.dbstorage.StorageUtils.getPrivateAlbumStorageDirR(),
                com.ixrovel.themelibrary.dbstorage.StorageUtils.encode("clip.mp4", 17));
        assertEquals(video.length, saved.length());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    /** Two finished downloads on the storage and in the completed list, then the downloader's "finished" tab. */
    private RocksDownloaderMainScreen completedTab() throws Exception {
        CompletedVideos completed = CompletedVideos.load(app);
        for (String name : new String[]{"first.mp4", "second.mp4"}) {
            File file = new File(DownloadManager.getDownloadPath(), name);
            // The files are really written, so a refresh finds them on storage.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), video);
            DownloadVideo done = new DownloadVideo();
            done.name = name;
            done.title = name;
            done.path = file.getPath();
            done.link = base() + "/media/" + name;
            done.type = "video";
            // first.mp4 is added before second.mp4. The tests below see second.mp4 as row 0.
            completed.addVideo(done);
        }
        completed.save(app);
        RocksDownloaderMainScreen screen = openFromTheDrawer();
        screen.findViewById(R.id.finishedholder).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return screen;
    }

    private static RecyclerView completedList(RocksDownloaderMainScreen screen) {
        RecyclerView list = screen.findViewById(R.id.downloadsCompletedList);
        // The list is measured and laid out at 1080 by 5000 so its rows are bound before a view
        // holder is looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    private static View row(RocksDownloaderMainScreen screen, int position) {
        return completedList(screen).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the row's three dots and then the given entry of the options sheet. */
    private static void option(RocksDownloaderMainScreen screen, int position, int entry) {
        // The row's menu opens an options sheet, and the given entry is tapped on that latest
        // dialog.
        row(screen, position).findViewById(R.id.menu).performClick();
        ShadowDialog.getLatestDialog().findViewById(entry).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tappingACompletedVideoPlaysItInThePlayerAmongTheOtherDownloads() throws Exception {
        RocksDownloaderMainScreen screen = completedTab();
        View second = row(screen, 0);
        assertEquals("second", ((TextView) second.findViewById(R.id.downloadCompletedName)).getText().toString());
        assertEquals("mp4", ((TextView) second.findViewById(R.id.downloadCompletedExt)).getText().toString());
        // Row 1 is first.mp4. The player gets POS 1, and index 1 of the shared player list is that
        // file, so the list order matches the rows.
        row(screen, 1).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertTrue(play.getComponent().getClassName().endsWith("PlayerActivity"));
        assertEquals(1, play.getIntExtra("POS", -1));
        assertEquals(new File(DownloadManager.getDownloadPath(), "first.mp4").getPath(),
                ExoPlayerDataHolder.getVideoList().get(1).file_path);
    }

    @Test
    public void shareOfACompletedVideoSendsItThroughTheFileProvider() throws Exception {
        RocksDownloaderMainScreen screen = completedTab();
        option(screen, 0, R.id.tvShare);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, which carries the stream and type.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        // The file is shared as a content URI through the app's provider, not as a file path. Row
        // 0 is second.mp4.
        assertEquals("content://com.ixrovel.paid.provider/external_files/Download/RocksDownloads/second.mp4",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void deleteAsksThenTakesTheVideoOffTheCompletedList() throws Exception {
        RocksDownloaderMainScreen screen = completedTab();
        option(screen, 0, R.id.tvDelete);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("Do you want to delete?", ((TextView) ask.findViewById(R.id.txtHeading)).getText().toString());
        // Confirming removes second.mp4 both from the shown list and from the stored completed
        // list.
        ask.findViewById(R.id.ok).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, completedList(screen).getAdapter().getItemCount());
        assertEquals("first", ((TextView) row(screen, 0).findViewById(R.id.downloadCompletedName)).getText().toString());
        assertEquals(1, CompletedVideos.load(app).getVideos().size());
        assertEquals("first.mp4", CompletedVideos.load(app).getVideos().get(0).name);
    }

    @Test
    public void aCompletedDownloadWhoseFileIsGoneFromTheStorageIsDroppedOnRefresh() throws Exception {
        RocksDownloaderMainScreen screen = completedTab();
        assertTrue(new File(DownloadManager.getDownloadPath(), "second.mp4").delete());
        // Refresh checks storage and drops the entry whose file is gone, keeping first.
        screen.findViewById(R.id.refresh).performClick();
        assertEquals(1, completedList(screen).getAdapter().getItemCount());
        assertEquals("first", ((TextView) row(screen, 0).findViewById(R.id.downloadCompletedName)).getText().toString());
    }

    @Test
    public void theEmptyPageIsShownOnRefreshWhenEveryDownloadedFileIsGoneFromTheStorage() throws Exception {
        RocksDownloaderMainScreen screen = completedTab();
        assertTrue(new File(DownloadManager.getDownloadPath(), "first.mp4").delete());
        assertTrue(new File(DownloadManager.getDownloadPath(), "second.mp4").delete());
        // With every file gone, refresh shows the empty page and hides the list.
        screen.findViewById(R.id.refresh).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.zeropage).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.downloadsCompletedList).getVisibility());
    }
}
