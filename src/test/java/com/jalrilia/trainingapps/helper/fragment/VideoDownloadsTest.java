/*
 * Exercises the video download manager against the stub back-end and a hand-made socket server,
 * checking the rows the downloads list reads. Each test inserts video 101's row through videoRow,
 * initializes the shared manager and attaches a RecordingListener. It then enqueues a Fetch
 * request tagged "101" and polls the row or the recorded errors with waitFor. The cases covered
 * are a complete download, a missing file, a connection dropped partway, and how Video2 decides a
 * video is downloaded. The after-hook stops the back-end and drops the database singleton.
 */
package com.jalrilia.trainingapps.helper.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.jalrilia.api.helper.db.JalriliaDatabase;
import com.tonyodev.fetch2.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;
import unnamed.JalriliaVideo;
import unnamed.JalriliaVideoDao2;
import unnamed.Video2;
import unnamed.VideoDownloadManagerV3;

/** Video downloads: a video file is fetched from the back-end into the row VideoDownloads lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoDownloadsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = BackendServer.start();
    }

    @After
    public void stop() {
        backend.stop();
        // Closing alone would leave the static pointing at a closed database; nulling it means the
        // next test does not find that closed instance.
        if (JalriliaDatabase.INSTANCE != null) {
            JalriliaDatabase.INSTANCE.close();
            JalriliaDatabase.INSTANCE = null;
        }
    }

    /**
     * Polls up to 200 times, idling the main looper and sleeping 25 ms each round, so roughly 5
     * seconds at most. It does not fail on timeout and leaves that to the caller's assertions. The
     * final idle runs any callbacks posted after the condition turned true.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Inserts the row of video 101 with where its file goes, as the download dialog does. */
    private JalriliaVideo videoRow(JalriliaVideoDao2 dao, String file) {
        JalriliaVideo video = new JalriliaVideo();
        video.videoId = 101;
        video.title = "Lakeside loop";
        video.type = "section";
        // The id insertVideo returns goes into the object, so the updateVideo below can find this
        // row by it.
        video.id = dao.insertVideo(video);
        video.filePath = file;
        dao.updateVideo(video);
        return video;
    }

    @Test
    public void downloadLandsWhereTheDownloadsListShowsIt() throws Exception {
        JalriliaVideoDao2 dao = new JalriliaVideoDao2(context);
        // The destination is videos/101 plus the MP4 format's extension under the app's files
        // directory; Fetch writes the body there.
        String file = new File(context.getFilesDir(), "videos/101" + VideoDownloadManagerV3.FetchFormat.MP4.getExtension()).getPath();
        videoRow(dao, file);
        VideoDownloadManagerV3 manager = VideoDownloadManagerV3.getInstance();
        manager.initialize(context);
        List<String> errors = new ArrayList<>();
        manager.addListener(new RecordingListener(errors));

        Request request = new Request(backend.url() + "/files/video-101-sd.mp4", file);
        // The tag carries the same "101" that findByVideoId looks the row up by below.
        request.setTag("101");
        // Passing the manager's onEnqueued and onEnqueueError as Fetch's callbacks hands the
        // enqueue result back to the manager.
        manager.getFetch().enqueue(request, manager::onEnqueued, manager::onEnqueueError);
        // Polls until the row is marked complete; if that never happens, the assertions below
        // fail.
        waitFor(() -> dao.findByVideoId("101").downloadComplete);

        List<JalriliaVideo> listed = dao.videoDao.getDownloadedVideos();
        assertEquals(1, listed.size());
        JalriliaVideo row = listed.get(0);
        assertTrue(row.downloadComplete);
        // The stored status is asserted as 4, and the size as 2032 bytes, which must also equal
        // the length of the file written at filePath.
        assertEquals(4, row.downloadStatus);
        assertEquals(2032, row.fileSize);
        assertEquals(2032, new File(row.filePath).length());
        // A successful download reports no error to the listener.
        assertTrue(errors.isEmpty());
    }

    @Test
    public void missingFileIsReportedAndTheRowStaysUnfinished() throws Exception {
        JalriliaVideoDao2 dao = new JalriliaVideoDao2(context);
        String file = new File(context.getFilesDir(), "videos/101.mp4").getPath();
        videoRow(dao, file);
        VideoDownloadManagerV3 manager = VideoDownloadManagerV3.getInstance();
        manager.initialize(context);
        List<String> errors = new ArrayList<>();
        manager.addListener(new RecordingListener(errors));

        Request request = new Request(backend.url() + "/files/no-such-video.mp4", file);
        request.setTag("101");
        manager.getFetch().enqueue(request, manager::onEnqueued, manager::onEnqueueError);
        // Waits for the first reported error, since the row never becomes complete here.
        waitFor(() -> !errors.isEmpty());

        // The listener receives the error as its name string, "REQUEST_NOT_SUCCESSFUL" for the
        // missing file.
        assertEquals("REQUEST_NOT_SUCCESSFUL", errors.get(0));
        assertTrue(!dao.findByVideoId("101").downloadComplete);
    }

    @Test
    public void downloadDroppedPartwayNoLongerShowsAsDownloading() throws Exception {
        JalriliaVideoDao2 dao = new JalriliaVideoDao2(context);
        String file = new File(context.getFilesDir(), "videos/101.mp4").getPath();
        videoRow(dao, file);
        VideoDownloadManagerV3 manager = VideoDownloadManagerV3.getInstance();
        manager.initialize(context);
        List<String> errors = new ArrayList<>();
        manager.addListener(new RecordingListener(errors));
        // a server that sends a quarter of the file, then the connection breaks
        ServerSocket server = new ServerSocket(0);
        // Port 0 lets the system pick a free port; the thread serves one connection and then ends.
        new Thread(() -> {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                // Reads request lines up to the blank line that ends the headers, so the response
                // is written only after the whole request has arrived.
                while (!in.readLine().isEmpty()) { }
                // The header promises 4000 bytes but the body sends 1000, so the progress the row
                // keeps below is 1000 / 4000 = 25.
                socket.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: 4000\r\n\r\n" + "x".repeat(1000)).getBytes());
                // The pause gives the client time to read and record the quarter before the
                // connection goes.
                Thread.sleep(500);
                // Linger on with timeout 0 makes the close at the end of try-with-resources reset
                // the connection, so the client sees a broken stream rather than a normal end.
                socket.setSoLinger(true, 0);
            } catch (Exception e) { }
        }).start();

        Request request = new Request("http://127.0.0.1:" + server.getLocalPort() + "/video.mp4", file);
        request.setTag("101");
        manager.getFetch().enqueue(request, manager::onEnqueued, manager::onEnqueueError);
        waitFor(() -> !errors.isEmpty());
        // The listening socket is closed once the error is in; the accepted connection was handled
        // by the thread above.
        server.close();

        // A broken connection surfaces as "UNKNOWN", unlike the missing file's
        // "REQUEST_NOT_SUCCESSFUL".
        assertEquals("UNKNOWN", errors.get(0));
        JalriliaVideo row = dao.findByVideoId("101");
        assertEquals(25, row.downloadProgress);
        // Progress keeps its last value, 25, while status drops to 0.
        assertEquals("no longer downloading", 0, row.downloadStatus);
    }

    /**
     * Only onError records anything and every other callback is a no-op, so the tests see errors
     * in arrival order and nothing else.
     */
    private static final class RecordingListener implements unnamed.DownloadListener {
        private final List<String> errors;

        RecordingListener(List<String> errors) {
            this.errors = errors;
        }

        @Override public void onAdded(com.tonyodev.fetch2.Download download) {}
        @Override public void onProgress(com.tonyodev.fetch2.Download download, long eta, long bytesPerSecond) {}
        @Override public void onPaused(com.tonyodev.fetch2.Download download) {}
        @Override public void onCompleted(com.tonyodev.fetch2.Download download) {}
        @Override public void onCancelled(com.tonyodev.fetch2.Download download) {}
        @Override public void onError(String error) { errors.add(error); }
    }

    /** A video counts as downloaded while its row and its file are there; deleting the row forgets it. */
    @Test
    public void aVideoIsDownloadedWhileItsRowAndFileAreThere() throws Exception {
        JalriliaVideoDao2 dao = new JalriliaVideoDao2(context);
        File file = new File(context.getFilesDir(), "videos/101.mp4");
        file.getParentFile().mkdirs();
        JalriliaVideo row = videoRow(dao, file.getPath());
        Video2 video = new Video2();
        video.videoId = 101;

        // isDownloaded needs both the row and the file: the row exists here, but the file does not
        // yet.
        assertFalse("no file yet", video.isDownloaded(context));
        assertTrue(file.createNewFile());
        assertTrue(video.isDownloaded(context));
        // A positive check also puts the local file path into the video's urls under LOCALE.
        assertEquals(file.getPath(), video.urls.get(Video2.UrlType.LOCALE));

        dao.deleteVideo(row);
        assertEquals(null, dao.findByVideoId("101"));
        // A fresh Video2 with the same id is checked after the row is deleted; the file is still
        // on disk, so the false result comes from the missing row.
        Video2 other = new Video2();
        other.videoId = 101;
        assertFalse(other.isDownloaded(context));
    }
}
