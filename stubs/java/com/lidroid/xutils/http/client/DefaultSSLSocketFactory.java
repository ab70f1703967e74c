// Stand-in for xUtils 2.x com.lidroid.xutils.http.client.DefaultSSLSocketFactory (not served by any
// registry). Unlike the library's, it keeps the platform's certificate checks.
package com.lidroid.xutils.http.client;

import org.apache.http.conn.ssl.SSLSocketFactory;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;

/**
 * An Apache SSLSocketFactory over a TLS context with the platform's default trust, made once.
 */
public class DefaultSSLSocketFactory extends SSLSocketFactory {

    private static DefaultSSLSocketFactory instance;

    private final SSLContext sslContext;

    public static synchronized DefaultSSLSocketFactory getSocketFactory() {
        if (instance == null) {
            try {
                instance = new DefaultSSLSocketFactory();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    private DefaultSSLSocketFactory() throws Exception {
        super(emptyTrustStore());
        sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, null, null);
    }

    private static KeyStore emptyTrustStore() throws Exception {
        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
        trustStore.load(null, null);
        return trustStore;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }
}
