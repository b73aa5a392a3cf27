/*
 * Installs a process-wide default socket factory for HttpsURLConnection that wraps the factory of
 * a TLS 1.2 SSLContext. Each socket from any createSocket overload is first built by the wrapped
 * factory, then passed through enable, which sets its protocol list. Cipher suite queries pass
 * straight through to the wrapped factory.
 */
package pridanix.cognitotechware.com.tranportfree.Helper;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * API 16 to 20 support TLS 1.2 but leave it switched off. updateTLS makes the default HTTPS socket
 * factory, which Volley's requests use, turn TLS 1.2 on for every socket it creates.
 */
public class HelperUpdateTLS {

    public static void updateTLS(Context context) {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
            // Null key managers, trust managers and random source make the context use the
            // platform defaults, so certificate checks stay as they were.
            sslContext.init(null, null, null);
            // Only connections opened after this call use the new factory, so it must run before
            // the first HTTPS request.
            HttpsURLConnection.setDefaultSSLSocketFactory(new Tls12SocketFactory(sslContext.getSocketFactory()));
        } catch (GeneralSecurityException e) {
            Log.e("HelperUpdateTLS", "TLS 1.2 not available", e);
        }
    }

    private static class Tls12SocketFactory extends SSLSocketFactory {
        private final SSLSocketFactory base;

        Tls12SocketFactory(SSLSocketFactory base) {
            this.base = base;
        }

        /**
         * Only an SSLSocket gets the list, which replaces whatever was enabled before. A plain
         * socket comes back untouched.
         */
        private Socket enable(Socket socket) {
            if (socket instanceof SSLSocket) {
                ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1", "TLSv1.1", "TLSv1.2"});
            }
            return socket;
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return base.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return base.getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            // Layers TLS over an already connected socket. autoClose decides whether closing the
            // TLS socket also closes s.
            return enable(base.createSocket(s, host, port, autoClose));
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return enable(base.createSocket(host, port));
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return enable(base.createSocket(host, port, localHost, localPort));
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return enable(base.createSocket(host, port));
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return enable(base.createSocket(address, port, localAddress, localPort));
        }
    }
}
