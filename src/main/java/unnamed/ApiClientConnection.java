/*
 * Declares a client connection that can connect, disconnect and reconnect, report its
 * ConnectionResult and connected state, dump diagnostics, accept f91 listeners and execute calls.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public interface ApiClientConnection {

    void connect();

    void dump(String prefix, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args);

    boolean addListener(f91 listener);

    void disconnect();

    void reconnect();

    ConnectionResult getConnectionResult();

    boolean isConnected();

    <A extends e81.b, T extends u81<? extends o81, A>> T execute(T call);
}
