/*
 * Checks a network trainer connection end to end against a loopback server socket that plays the
 * trainer. The test connects, accepts the app's socket, writes reading lines to it and waits on
 * the recorder until the main looper has delivered the resulting events and samples. It then sets
 * a slope and reads back the grade text the app writes on the same socket. After each test the
 * connection is disconnected and the server closed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A trainer reached over the network (ProfileManager's "host:port" entry): it sends its readings as
 * key=value lines and takes the grade the app sends back. The test's socket server plays the
 * trainer on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BikeTcpTrainerTest {
    final ServerSocket server;
    final EquipmentRecorder recorder = new EquipmentRecorder();
    BikeTrainerConnection trainer;

    public BikeTcpTrainerTest() throws Exception {
        // Port 0 lets the system pick a free port, read back later through getLocalPort; a backlog
        // of one covers the single connection, and binding to loopback keeps it on this machine.
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    }

    @After
    public void close() throws Exception {
        // Null when a test failed before creating the connection.
        if (trainer != null) {
            trainer.disconnect();
        }
        server.close();
    }

    /** Lets the app's main looper handle what the socket thread posted until the condition holds. */
    static void await(String what, java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Each poll first runs the main looper's pending tasks, so callbacks posted from the
        // socket thread can make the condition true.
        PeerLink.await(what, () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return condition.getAsBoolean();
        });
    }

    @Test
    public void trainerReadingsReachTheAppAndTheGradeReachesTheTrainer() throws Exception {
        trainer = new BikeTrainerConnection(server.getInetAddress().getHostAddress(), server.getLocalPort());
        trainer.listener = recorder;
        trainer.connect();
        // connect is called first so that accept has the app's client socket to return.
        Socket link = server.accept();
        Writer toApp = new OutputStreamWriter(link.getOutputStream(), StandardCharsets.US_ASCII);
        Reader fromApp = new InputStreamReader(link.getInputStream(), StandardCharsets.US_ASCII);
        await("connected", () -> trainer.connected);
        assertTrue(recorder.events.contains("connected"));

        // Two lines in one write: the version line must yield no sample, so the first reading
        // comes from the second line only.
        toApp.write("version=1.2\nkph=30.0 watts=250 hr=120 cad=90\n");
        toApp.flush();
        await("reading", () -> !recorder.samples.isEmpty());
        EquipmentSample sample = recorder.nextSample();
        assertEquals(30f, sample.speed, 0.01f);
        assertEquals(250, sample.watt);
        assertEquals(120, sample.pulse);
        assertEquals(90, sample.rpm);
        assertTrue("version lines are no readings", recorder.samples.isEmpty());

        // 0xFFFF is the trainer's "no cadence": the last cadence stays
        toApp.write("kph=30.0 watts=260 hr=121 cad=65535\n");
        toApp.flush();
        await("second reading", () -> !recorder.samples.isEmpty());
        sample = recorder.nextSample();
        assertEquals(90, sample.rpm);
        assertEquals(260, sample.watt);

        trainer.setFeatureValue(Equipment.Feature2.FEATURE_SLOPE, 4.5f);
        char[] grade = new char[5];
        int read = 0;
        while (read < grade.length) {
            // read may return fewer chars than asked, so the loop keeps filling from the offset
            // reached until all five, the length of "g=4.5", are in.
            read += fromApp.read(grade, read, grade.length - read);
        }
        assertEquals("g=4.5", new String(grade));
    }
}
