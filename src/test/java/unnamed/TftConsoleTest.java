/*
 * Points SerialPortFinder at a temporary root whose tty drivers file lists /dev/ttyS. A file
 * standing in for that port holds the console's report and receives the frames the app writes. The
 * first test reads the reported level into the bike and PhysicsModel, then checks the connect,
 * set-level and query frames that follow a slope change. The second shows that a second controller
 * closes the first one's port and sending thread. After each test the sender is stopped,
 * TftManager cleared and the finder's root restored.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.io.FileDescriptor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The TFT console on its tty (a file under the finder's root): the level it reports, the level the slope asks for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TftConsoleTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    BikeEquipmentDevice bike;

    @After
    public void release() {
        if (bike != null) {
            // The sending thread is quit so it does not keep writing into the next test.
            bike.manager.serialPort.sendingThread.quit();
        }
        TftManager.instance = null;
        SerialPortFinder.root = "/";
    }

    /** The tty that the finder lists under the test's root, which the finder now reads. */
    private File listedTty() throws Exception {
        // The drivers line follows the Linux /proc/tty/drivers layout, listing /dev/ttyS with
        // minors 64 to 67. TftManager is cleared so it finds the port under this new root.
        File root = folder.getRoot();
        new File(root, "proc/tty").mkdirs();
        new File(root, "dev").mkdirs();
        Files.write(new File(root, "proc/tty/drivers").toPath(),
                "serial               /dev/ttyS       4 64-67 serial\n".getBytes(StandardCharsets.US_ASCII));
        SerialPortFinder.root = root.getPath();
        TftManager.instance = null;
        return new File(root, "dev/ttyS3");
    }

    @Test
    public void consoleReportsItsLevelAndASlopeChangeWhileRunningSendsTheLevelFrame() throws Exception {
        File tty = listedTty();
        // noise, then the console's report of level 7: 0xF0, 0xA5, length 1, 7, checksum
        byte[] report = {0x13, 0x00, (byte) 0xF0, (byte) 0xA5, 1, 7, (byte) 0x9D};
        Files.write(tty.toPath(), report);

        bike = new BikeEquipmentDevice(Robolectric.buildActivity(Activity.class).setup().get());
        // The bike counts as connected once the file opened as its port.
        assertTrue("connected once the port opened", bike.connected);
        // the level reaches the bike in a task posted to the main thread after the report is read
        PeerLink.await("report read", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return bike.currentLevel == 7f;
        });
        // The reported level is also stored as PhysicsModel's sampleRate.
        assertEquals(7, PhysicsModel.getInstance().sampleRate);

        bike.slopeMin = -10;
        bike.slopeMax = 20;
        bike.minLevel = 1;
        bike.maxLevel = 32;
        // The 100 ms idle lets the startup tasks run before the slope range is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // 5 % of -10..20 gives level 17 of 1..32
        bike.setFeatureValue(Equipment.Feature2.FEATURE_SLOPE, 5f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The two 500 ms idles let the set-level frame and then the query frame go out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        byte[] sent = {
                (byte) 0xF0, 0, 0, (byte) 0xF0,              // connect
                (byte) 0xF0, 0, 1, 17, 2,                    // set level 17
                (byte) 0xF0, (byte) 0xA5, 0, (byte) 0x95};   // ask for the level applied
        // Frames are appended after the report's bytes, so the file must grow by at least the
        // expected frames.
        PeerLink.await("frames written", () -> tty.length() >= report.length + sent.length);
        byte[] written = Files.readAllBytes(tty.toPath());
        assertArrayEquals(sent, Arrays.copyOfRange(written, report.length, written.length));
    }

    @Test
    public void aSecondControllerClosesThePortTheFirstOpened() throws Exception {
        listedTty().createNewFile();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        BikeEquipmentDevice first = new BikeEquipmentDevice(activity);
        // The first controller's descriptor and sending thread are kept before the second
        // controller is created.
        FileDescriptor firstPort = first.manager.serialPort.fileDescriptor;
        Thread firstSender = first.manager.serialPort.sendingThread;
        bike = new BikeEquipmentDevice(activity);
        // Joining for up to 1 s gives the first sender time to end.
        firstSender.join(1000);
        assertFalse("the first port is closed", firstPort.valid());
        assertFalse("the first sending thread has ended", firstSender.isAlive());
    }
}
