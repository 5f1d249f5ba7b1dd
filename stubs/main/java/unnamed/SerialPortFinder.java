package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the outside serial-port library's port finder (served by no registry): the serial
 * drivers that the kernel lists in /proc/tty/drivers. root is where proc/ and dev/ are looked up,
 * "/" on a device; a test may point it at a folder of its own.
 */
public class SerialPortFinder {
    public static String root = "/";

    public List<SerialDriver> getDrivers() throws IOException {
        List<SerialDriver> drivers = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(new File(root, "proc/tty/drivers")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // name, device path prefix, major, minor range, type
                String[] words = line.trim().split("\\s+");
                if (words.length >= 5 && words[words.length - 1].equals("serial")) {
                    drivers.add(new SerialDriver(words[0], words[1]));
                }
            }
        }
        return drivers;
    }
}
