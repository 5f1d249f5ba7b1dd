package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * The debug log file the user can send from the drawer (set by the app when debugging is on).
 */
public class LogFileManager {
    private static LogFileManager instance;
    public File logFile;

    public static LogFileManager getInstance() {
        if (instance == null) {
            instance = new LogFileManager();
        }
        return instance;
    }

    public File getLogFile() {
        return logFile != null && logFile.exists() ? logFile : null;
    }

    public void log(String line) {
        if (logFile == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(line + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
