/*
 * Runs DownloadFileFromUrl against a local HTTP server that answers any path with the same 5000
 * random bytes. The tests check where a file lands for each URL extension, that its bytes match,
 * that its path goes to the media scanner, and that one progress dialog is shown and dismissed.
 * They also expect a null result for an unknown extension or a cut-short transfer, and a later
 * download to work after a cancel. The file extension in the URL path picks the folder and the
 * file name prefix.
 */
package com.fenvezo.core.tasks;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Environment;

import com.fenvezo.core.ActivityTest;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class DownloadFileFromUrlTest extends ActivityTest {
    /**
     * Seed 7 makes the bytes the same on every run, and this array is both served and compared
     * against the saved file.
     */
    private final byte[] body = new byte[5000];
    private HttpServer server;

    @Before
    public void serve() throws Exception {
        new Random(7).nextBytes(body);
        // Port 0 lets the system pick a free port and a backlog of 0 uses the system default. The
        // real port is read back when the URL is built.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The length is declared up front, so the client can tell when it has the whole body.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /**
     * The second argument "core" shows up as the folder under external storage. get blocks for up
     * to 20 seconds for the background work, then idle runs the main-thread work that follows,
     * such as dismissing the dialog. The result is the saved path or null.
     */
    private String download(String path) throws Exception {
        DownloadFileFromUrl task = new DownloadFileFromUrl(activity, "core",
                "http://127.0.0.1:" + server.getAddress().getPort() + path);
        task.execute();
        String file = task.get(20, TimeUnit.SECONDS);
        idle();
        return file;
    }

    @Test
    public void aJpgIsSavedUnderImagesWithOneProgressDialog() throws Exception {
        String path = download("/photo.jpg");
        File file = new File(path);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "core/images"), file.getParentFile());
        // File names are IMG_ followed by digits, then the extension taken from the URL.
        assertTrue(file.getName().matches("IMG_\\d+\\.jpg"));
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        // Exactly this path, and no other, must be handed to the media scanner.
        assertEquals(Collections.singleton(path), ShadowMediaScannerConnection.getSavedPaths());
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // One progress dialog for one download, and it must be closed by the end.
        assertEquals(1, dialogs.size());
        assertFalse(dialogs.get(0).isShowing());
    }

    @Test
    public void theUrlPicksTheFolder() throws Exception {
        // .mp4 goes under videos with a VID_ prefix, .gif under gif with IMG_, and .txt gives no
        // file at all.
        assertTrue(download("/clip.mp4").matches(".*/core/videos/VID_\\d+\\.mp4"));
        assertTrue(download("/loop.gif").matches(".*/core/gif/IMG_\\d+\\.gif"));
        assertNull(download("/notes.txt"));
    }

    @Test
    public void aTransferCutShortGivesNoFile() throws Exception {
        server.createContext("/cut", exchange -> {
            // A length of 0 makes HttpServer send the body chunked. The exception then cuts the
            // stream before it ends, so the client sees a broken transfer even though all the
            // bytes were written.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(body);
            exchange.getResponseBody().flush();
            throw new IOException("connection lost");
        });
        assertNull(download("/cut/photo.jpg"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    @Test
    public void cancellingOneDownloadDoesNotStopTheNext() throws Exception {
        download("/first.jpg");
        ((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        String next = download("/next.jpg");
        assertArrayEquals(body, Files.readAllBytes(new File(next).toPath()));
    }
}
