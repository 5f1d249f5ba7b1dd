package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.app.Service;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.socket.emitter.Emitter;

import java.util.Arrays;

/**
 * Broadcasts a web disconnect and stops the service.
 */
public final class WebDisconnectListener implements Emitter.Listener {
    
    
    /** The broadcast manager. */
    public final LocalBroadcastManager broadcastManager;
    
    /** The service. */
    public final Service service;

    /**
     * Instantiates a new listener web disconnect.
     *
     * @param service the service
     * @param broadcastManager the broadcast manager
     */
    public WebDisconnectListener(final Service service, final LocalBroadcastManager broadcastManager) {
        super();
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(broadcastManager, "broadcastManager");
        this.service = service;
        this.broadcastManager = broadcastManager;
    }

    /**
     * Logs the arguments, broadcasts the disconnect and stops the service.
     *
     * @param args the args
     */
    @SuppressWarnings("nls")
    @Override
    public void call(final Object... args) {
        
        Intrinsics.checkNotNullParameter(args, "args");
        
        final String contentString = Arrays.toString(args);
        Intrinsics.checkNotNullExpressionValue(contentString, "java.util.Arrays.toString(this)");
        System.out.println("ListenerWebDisconnect: " + contentString);
        
        broadcastManager.sendBroadcast(new Intent(SocketAction.WEB_DISCONNECT.getAction()));
        
        service.stopSelf();
    }
}
