package unnamed;

import java.io.File;

/** Stand-in for the outside serial-port library's open listener (served by no registry). */
public interface SerialConnectListener {
    void onConnected(File device);
}
