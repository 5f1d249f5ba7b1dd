package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the outside serial-port library's tty driver entry (served by no registry): its
 * name and the device files whose paths start with its prefix (e.g. /dev/ttyS).
 */
public class SerialDriver {
    public final String name;
    public final String prefix;

    public SerialDriver(String name, String prefix) {
        this.name = name;
        this.prefix = prefix;
    }

    /** Each device under the finder's root, named by its path on the device (e.g. /dev/ttyS3). */
    public List<File> getDevices() {
        List<File> devices = new ArrayList<>();
        File folder = new File(SerialPortFinder.root, new File(prefix).getParent());
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                final String path = new File(prefix).getParent() + "/" + file.getName();
                if (path.startsWith(prefix)) {
                    devices.add(new File(SerialPortFinder.root, path) {
                        @Override
                        public String getAbsolutePath() {
                            return path;
                        }
                    });
                }
            }
        }
        return devices;
    }
}
