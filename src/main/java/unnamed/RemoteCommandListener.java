/*
 * Callbacks for a remote display link: session control commands, text messages, device info
 * updates, command responses and the closing of the link.
 */
package unnamed;

import com.jalrilia.remotedisplay.model.json.CommandResponse;

public interface RemoteCommandListener {

    void onStart();

    void onStop();

    void onMessage(String message);

    void onPause();

    void onResume();

    void onReset();

    /**
     * Receives the distance to move to, as a long.
     */
    void onSeek(long distance);

    void onFinish();

    void onUpdate(JalriliaRemoteDevice info);

    void onResponse(CommandResponse response);

    void onClose();
}
