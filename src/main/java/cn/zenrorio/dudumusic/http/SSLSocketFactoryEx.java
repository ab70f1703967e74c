/*
 * Supplies Apache HttpClient with TLS sockets limited to protocol versions without "SSL" in their
 * name, and on API levels below 21 it also widens the enabled cipher suites. A static block probes
 * one throwaway socket from the xUtils default factory and computes both lists once per class
 * load. Every socket made from the instance's own SSLContext then gets the lists through
 * upgradeTLS, and the layered createSocket also checks the hostname.
 */
package cn.zenrorio.dudumusic.http;

import android.os.Build;

import com.lidroid.xutils.http.client.DefaultSSLSocketFactory;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class SSLSocketFactoryEx extends SSLSocketFactory {

    /**
     * Because this is a field initializer, getInstance's NoSuchAlgorithmException has to be
     * declared by every constructor. Both overrides take their sockets from this context, not from
     * the one super builds from the truststore.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    /**
     * These stay null if the probe socket is null, and cipherSuites also stays null on API 21 and
     * above. upgradeTLS then leaves the matching setting alone.
     */
    static String[] cipherSuites = null;
    static String[] protocols = null;

    static {
        try {
            SSLSocket socket = (SSLSocket) DefaultSSLSocketFactory.getSocketFactory().createSocket();
            if (socket != null) {
                List<String> enabledProtocols = new LinkedList<>();
                for (String supportedProtocol : socket.getSupportedProtocols()) {
                    // The match ignores case: supported {SSLv3, TLSv1, TLSv1.1, TLSv1.2} leaves
                    // {TLSv1, TLSv1.1, TLSv1.2}.
                    if (!supportedProtocol.toUpperCase().contains("SSL")) {//exclude ssl
                        enabledProtocols.add(supportedProtocol);
                    }
                }
                protocols = new String[enabledProtocols.size()];
                protocols = enabledProtocols.toArray(protocols);
                if (Build.VERSION.SDK_INT < 21) {
                    List<String> addedCipherSuites = Arrays.asList(
                            "TLS_RSA_WITH_AES_256_GCM_SHA384",
                            "TLS_RSA_WITH_AES_128_GCM_SHA256",
                            "TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA256",
                            "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256",
                            "TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384",
                            "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256",
                            "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256",
                            "TLS_RSA_WITH_3DES_EDE_CBC_SHA",
                            "TLS_RSA_WITH_AES_128_CBC_SHA",
                            "TLS_RSA_WITH_AES_256_CBC_SHA",
                            "TLS_ECDHE_ECDSA_WITH_3DES_EDE_CBC_SHA",
                            "TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA",
                            "TLS_ECDHE_RSA_WITH_3DES_EDE_CBC_SHA",
                            "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA");
                    List<String> supportedCipherSuites = Arrays.asList(socket.getSupportedCipherSuites());
                    // The result is enabled ∪ (listed ∩ supported). Example: 10 enabled and 6
                    // listed-and-supported with 2 overlapping gives 14 suites.
                    HashSet<String> recommendedCipherSuites = new HashSet<>(addedCipherSuites);
                    // Dropping listed suites the device lacks is required, because
                    // setEnabledCipherSuites throws IllegalArgumentException on an unsupported
                    // name.
                    recommendedCipherSuites.retainAll(supportedCipherSuites);
                    HashSet<String> enabledCipherSuites = new HashSet<>(Arrays.asList(socket.getEnabledCipherSuites()));
                    // Adding the currently enabled suites means no suite the platform already
                    // enables is lost.
                    recommendedCipherSuites.addAll(enabledCipherSuites);
                    cipherSuites = new String[recommendedCipherSuites.size()];
                    recommendedCipherSuites.toArray(cipherSuites);
                }
                socket.close();
            }
        } catch (IOException e) {
            // Wrapping the IOException makes class loading fail with ExceptionInInitializerError,
            // and later uses of the class then fail with NoClassDefFoundError.
            throw new RuntimeException(e);
        }
    }

    public SSLSocketFactoryEx(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(truststore);

        // null trust managers: use the platform's default certificate validation
        sslContext.init(null, null, null);
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
        Socket socket1 = sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        if (socket1 instanceof SSLSocket) {
            upgradeTLS((SSLSocket) socket1);
            // Verifying reads the socket's session, which starts the handshake, so upgradeTLS must
            // run first. A hostname mismatch surfaces as an IOException to the caller.
            getHostnameVerifier().verify(host, (SSLSocket) socket1);
        }
        return socket1;
    }

    @Override
    public Socket createSocket() throws IOException {
        // This socket is returned unconnected and without any hostname check here.
        Socket socket = sslContext.getSocketFactory().createSocket();
        if (socket instanceof SSLSocket) {
            upgradeTLS((SSLSocket) socket);
        }
        return socket;
    }

    private void upgradeTLS(SSLSocket socket) {
        if (protocols != null) {
            socket.setEnabledProtocols(protocols);
        }

        if (Build.VERSION.SDK_INT < 21 && cipherSuites != null) { //以上包含跟系统绑定，重新设置ciphers可能出错
            socket.setEnabledCipherSuites(cipherSuites);
        }
    }
}
