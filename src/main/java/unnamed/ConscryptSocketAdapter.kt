/*
 * Applies TLS settings to Conscrypt sockets and reads back their negotiated application protocol;
 * each call first checks that the socket is Conscrypt, returning null or doing nothing otherwise.
 */
package unnamed

import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt

internal object ConscryptSocketAdapter : SocketAdapter {
    override fun isSupported(): Boolean = Platform.isConscryptPreferred

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? =
        if (matchesSocket(sslSocket)) Conscrypt.getApplicationProtocol(sslSocket) else null

    override fun matchesSocket(sslSocket: SSLSocket): Boolean = Conscrypt.isConscrypt(sslSocket)

    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        if (!matchesSocket(sslSocket)) return

        // With a null hostname, session tickets and the hostname stay unset, but ALPN names are
        // still applied.
        if (hostname != null) {
            Conscrypt.setUseSessionTickets(sslSocket, true)
            Conscrypt.setHostname(sslSocket, hostname)
        }

        Conscrypt.setApplicationProtocols(sslSocket, ProtocolNegotiation.alpnProtocolNames(protocols).toTypedArray())
    }
}
