/*
 * Downloads an image by name from one fixed endpoint, sending the name and the session token as
 * request headers.
 */
package app.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import com.allenex.easypay.helper.ApiConstants;
import app.databinding.UserSession;

public class ImageDownloader {

    public ImageDownloader() {

    }

    public static InputStream fetchImage(String imagePath) throws IOException {
        try {
            URL url = new URL(ApiConstants.IMAGE_URL);
            HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
            conn.setReadTimeout(20 * 1000);
            conn.setConnectTimeout(40 * 1000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setRequestProperty("sessionToken", UserSession.getInstance().getSessionToken());
            conn.setRequestProperty("imageName", imagePath);
            conn.connect();

            // Did we receive a successful response code?
            int responseCode = conn.getResponseCode();
            // Any status other than 200, as well as any connection failure, is printed and turned
            // into a null return, so callers check for null rather than catching.
            if (responseCode != HttpURLConnection.HTTP_OK)
                throw new IOException("Got response code " + responseCode);

            // The caller owns this stream and must close it.
            return conn.getInputStream();
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
