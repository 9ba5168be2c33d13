/*
 * Sends a ServiceRequest over HTTPS and returns the response body as a string, or null when the
 * request fails with an I/O error. execute first builds a trust manager from the system trust
 * store, then opens the connection, writes a JSON body for non-empty POSTs, and hands the response
 * stream to readStream, which buffers it into a string.
 */
package app.util;

import android.net.http.X509TrustManagerExtensions;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpClient {

    /**
     * Copies the stream in 1024-byte chunks until read reports end of stream, then decodes with
     * the platform default charset; a read failure is printed and yields null.
     */
    private static String readStream( InputStream in ) throws IOException {
        final byte[] buffer = new byte[1024];
        String result = null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        BufferedOutputStream outstream = null;

        try {
            outstream = new BufferedOutputStream(bytes);
            int len;
            while ((len = in.read(buffer)) > 0) {
                outstream.write(buffer, 0, len);
            }
            outstream.flush();
            result = bytes.toString();

        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (outstream != null) {
                outstream.close();
            }
        }
        return result;
    }

    public static String execute(ServiceRequest request) throws IOException {
        String mUrlString = request.getUrl();
        X509TrustManager x509TrustManager = null;
        X509TrustManagerExtensions x509TrustManagerExtensions = null;
        try {
            // A null KeyStore makes the factory use the system's default trusted certificates; a
            // failure here is only printed and the request still goes ahead.
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);

            for (TrustManager trustManager : tmf.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    x509TrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }
            // The extensions and pin set are built here but never checked against the server chain
            x509TrustManagerExtensions = new X509TrustManagerExtensions((X509TrustManager) x509TrustManager);
            Set<String> pins = Collections.singleton("TAGppkIawexbmGw74wFQecO27Dm0SMti4UNqyE4yj2Q=");
        } catch (KeyStoreException ex) {
            ex.printStackTrace();
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }

        String mResultString = null;

        InputStream instream = null;

        try {
            URL url = new URL(mUrlString);
            // The URL must be https, since an http URL makes this cast throw ClassCastException,
            // which nothing here catches.
            HttpsURLConnection mConn = (HttpsURLConnection) url.openConnection();
            mConn.setReadTimeout(30 * 1000);
            mConn.setConnectTimeout(60 * 1000);
            mConn.setRequestMethod(request.getMethod());
            mConn.setDoInput(true);
            mConn.setRequestProperty("Content-Type", "application/json; charset=utf8");
            // A body is written only for POST with non-empty text; getOutputStream already opens
            // the connection, so connect() then has no further effect.
            if (request.getMethod().equals("POST")) {
                if (request.getBody().length() > 0) {

                    mConn.setDoOutput(true);
                    OutputStreamWriter out = new OutputStreamWriter(mConn.getOutputStream());
                    out.write(request.getBody());
                    out.flush();
                    out.close();
                }
            }
            mConn.connect();

            // A non-success status makes getInputStream throw, which the catch turns into a null
            // result; only an IOException from closing the stream reaches the caller.
            instream = mConn.getInputStream();
            mResultString = readStream(instream);
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            if (instream != null) {
                instream.close();
            }
        }

        return mResultString;
    }

}
